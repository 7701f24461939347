/*
 * Catalog of the actions offered in the share and menu bottom sheets. Each constant ties a view id
 * to an icon drawable and the label shown under it. The first six are share targets and the rest
 * are item menu actions. Callers can use getId to match a tapped view back to its action.
 */
package com.baidu.xifan.core.share;

import com.baidu.xifan.R;

public enum ActionType {
    QQ(R.id.id_share_qq, R.drawable.share_qq_ic, "QQ好友"),
    QZONE(R.id.id_share_qzone, R.drawable.share_share_qzone_ic, "QQ空间"),
    WECHAT_SESSION(R.id.id_share_wechat_session, R.drawable.share_wechat_session_ic, "微信好友"),
    WECHAT_TIMELINE(R.id.id_share_wechat_timeline, R.drawable.share_wechat_timeline_ic, "朋友圈"),
    WEIBO(R.id.id_share_weibo, R.drawable.share_weibo_ic, "新浪微博"),
    MORE(R.id.id_share_more, R.drawable.share_more_ic, "更多"),

    // 收藏
    COLLECT(R.id.id_menu_collect, R.drawable.collect_button_selector, "收藏"),
    COPYURL(R.id.id_menu_copy_url, R.drawable.menu_copy_url_ic, "复制链接"),
    REPORT(R.id.id_menu_report, R.drawable.menu_report_ic, "举报"),
    UNLIKE(R.id.id_menu_unlike, R.drawable.menu_unlike_ic, "不感兴趣"),
    DELETE(R.id.id_menu_delete, R.drawable.menu_delete_ic, "删除");

    private final int id;
    private final int dreableRes;
    private final String name;

    /**
     * The arguments come in the order view id, drawable resource, label, and every constant above
     * must follow that order.
     */
    ActionType(int id, int res, String name) {
        this.id = id;
        this.dreableRes = res;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getDreableRes() {
        return dreableRes;
    }

    public String getName() {
        return name;
    }
}
