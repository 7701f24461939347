package com.baidu.xifan.ui.publish;

/**
 * The screen that opens the publish selector; it is told which publish the user picked.
 */
public interface ISelectorParent {

    /**
     * @param type PublishConst.ACT_IMAGE or PublishConst.ACT_VIDEO
     */
    void navigation(int type);
}
