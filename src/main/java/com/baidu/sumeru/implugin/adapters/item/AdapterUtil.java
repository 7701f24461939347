/*
 * Maps a length in seconds to a width that grows from minWidth up to four times minWidth.
 */
package com.baidu.sumeru.implugin.adapters.item;

/**
 * 适配器辅助类
 */
public class AdapterUtil {

    /**
     * 根据秒数获取最小宽度
     */
    public static int getMinWidth(float minWidth, int second) {
        int width = 0;

        if (second >= 0 && second < 10) {
            // Below 10 seconds the width grows a tenth per second: minWidth 100 at 5 seconds gives
            // 150.
            width = (int) (minWidth * (1.0f + (float) second / 10f));
        } else if (second >= 10 && second < 20) {
            width = (int) (minWidth * 2);
        } else if (second >= 20 && second < 30) {
            width = (int) (minWidth * 2.5);
        } else if (second >= 30 && second < 40) {
            width = (int) (minWidth * 3);
        } else if (second >= 40 && second < 50) {
            width = (int) (minWidth * 3.5);
        } else if (second >= 10 && second <= 60) {
            width = (int) (minWidth * 4);
        } else {
            width = (int) (minWidth * 4);
        }
        
        return width;
    }
}
