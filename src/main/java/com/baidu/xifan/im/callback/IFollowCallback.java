package com.baidu.xifan.im.callback;

public interface IFollowCallback {
    /**
     * 关注结果回调
     *
     * @param followState 结果 -1为失败，其余返回具体的关注状态
     */
    void onResult(int followState);
}
