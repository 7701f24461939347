/*
 * Gathers the size and type rules for feed list rows. Image widths start from the screen's shorter
 * side minus dimension resources, and heights scale those widths by integer ratio resources.
 * getItemType picks a row type from a note's layout string, and getItemViewByType turns that type
 * into a template instance. The sizing helpers that take no Context parameter read resources
 * through the application context.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.model.FeedNote;

/**
 * Description: 列表模板帮助类
 */
public class TempUtils {
    /**
     * These are the layout strings a note can carry. Only the topic value is compared here; every
     * other value falls to the waterfall type.
     */
    public static final String LAYOUT_CHOSEN_HORIZONTAL = "small_horizontal";
    public static final String LAYOUT_CHOSEN_VERTICAL = "small_vertical";
    public static final String LAYOUT_CHOSEN_SQUARE = "small_square";
    public static final String LAYOUT_CHOSEN_TOPIC = "topic";
    public static final String LAYOUT_CHOSEN_WATERFLOW = "waterflow";

    /**
     * 获取屏幕的最小边，即竖屏情况下屏幕的宽度
     *
     * @param context 上下文
     * @return 最小边大小
     */
    public static int getScreenWidth(final Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the minimum makes the result independent of orientation: a 1920x1080 landscape
        // display still yields 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 获取屏幕的最大边，即竖屏情况下屏幕的高度
     *
     * @param context 上下文
     * @return 最大边大小
     */
    public static int getScreenHeight(final Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 获取卡片图片的宽度，即屏幕宽度
     *
     * @param context 上下文
     * @return 卡片宽度
     */
    public static int getCardImageWidth(final Context context) {
        // Returns the same value as getScreenWidth.
        int imgWidth = getScreenWidth(context);
        return imgWidth;
    }

    /**
     * 获取瀑布流的一个格子的宽度
     *
     * @return 格子宽度
     */
    public static int getFeedStaggerWidth() {
        int screen = getScreenWidth(XifanApplication.getContext());
        // 两列，屏幕宽度减去间隔后平分
        int imageWidth = (int)((float)(screen -
                XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.dimens_12dp) -
                XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.dimens_9dp)) / 2.f);
        return imageWidth;
    }

    /**
     * 获取竖排小图的图片宽度
     *
     * @return 图片宽度
     */
    public static int getVerticalImgWidth() {
        int screen = getScreenWidth(XifanApplication.getContext());
        // x = (屏幕宽度 - 间隔 * 2) / 3
        int imgWidth = (int) ((float)(screen - XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_triple_space) * 2) / 3.f);
        return imgWidth;
    }

    /**
     * 获取竖排小图的图片高度
     *
     * @return 图片高度
     */
    public static int getVerticalImgHeight(final int imgWidth) {
        // The product of the width and the height-ratio value is formed in int before the float
        // division. For example, width 340 with ratio values 4 and 3 gives 1360 / 3 = 453.3, which
        // is truncated to 453. The ratio's width value must not be zero.
        int imgHeight = (int) ((float)(imgWidth * XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_vertical_img_height))
                / (float)XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_vertical_img_width));
        return imgHeight;
    }

    /**
     * 获取方形大图的宽度
     *
     * @return 图片宽度
     */
    public static int getSquareImgWidth() {
        int screen = getScreenWidth(XifanApplication.getContext());
        // 宽度 = 屏幕宽度 - margin * 2 - 间隔 - 竖排小图宽度
        int imgWidth = screen - XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_margin_left) * 2
                - XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_triple_space) - getVerticalImgWidth();
        return imgWidth;
    }

    /**
     * 获取方形大图的图片高度
     *
     * @return 图片高度
     */
    public static int getSquareImgHeight(final int imgWidth) {
        // Scales the width by the square ratio resources in the same way as the vertical height,
        // truncating the result.
        int imgHeight = (int) ((float)(imgWidth *  XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_square_img_height))
                / (float)XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_square_img_width));
        return imgHeight;
    }

    /**
     * 获取横排小图的图片宽度
     *
     * @return 图片宽度
     */
    public static int getHorizontalImgWidth() {
        int screen = getScreenWidth(XifanApplication.getContext());
        // 宽度为屏幕宽度 - margin * 2
        int imgWidth = screen - XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_margin_left) * 2;
        return imgWidth;
    }

    /**
     * 获取横排小图的图片高度
     *
     * @return 图片高度
     */
    public static int getHorizontalImgHeight(final int imgWidth) {
        // Uses the same int-then-float scaling, with the horizontal ratio resources.
        int imgHeight = (int) ((float)(imgWidth *  XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_horizontal_img_height))
                / (float)XifanApplication.getContext().getResources().getInteger(R.integer.temp_feed_horizontal_img_width));
        return imgHeight;
    }

    /**
     * 3: 瀑布流，4: 话题
     */
    public static int getItemType(final FeedNote model) {
        // Defaults to 3 so that a null note or an empty layout still gets the waterfall template.
        int type = 3;

        if (model != null && !TextUtils.isEmpty(model.mLayout)) {
            if (LAYOUT_CHOSEN_TOPIC.equals(model.mLayout)) {
                type = 4;
            } else {
                type = 3;
            }
        }
        return type;
    }

    /**
     * 根据类型获取对应模板
     *
     * @param type    类型
     * @param context 上下文
     * @return 对应模板
     */
    public static View getItemViewByType(final int type, final Context context) {
        // Codes 0 to 4 map to the five templates; any other code returns null, which callers must
        // handle.
        View view = null;
        switch (type) {
            case 0:
                view = new FeedVerticalImgTemp(context);
                break;
            case 1:
                view = new FeedSquareImgTemp(context);
                break;
            case 2:
                view = new FeedHorizontalImgTemp(context);
                break;
            case 3:
                view = new FeedStaggerTemp(context);
                break;
            case 4:
                view = new FeedTopicHubTemp(context);
                break;
            default:
                break;
        }
        return view;
    }
}
