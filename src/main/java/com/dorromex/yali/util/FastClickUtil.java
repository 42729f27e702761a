/*
 * Flags clicks within 3000 ms of the last accepted click, timed by one static field shared by all
 * callers.
 */
package com.dorromex.yali.util;

/**
 * 防止快速点击
 */

public class FastClickUtil {

    public static long lastClickTime; //最后一次点击的时间

    /**
     * 是否快速点击
     * @return true过于频繁, 不可点击
     */
    public static boolean isFastDoubleClick() {
        long currentTime=System.currentTimeMillis();
        long timeDifference=currentTime-lastClickTime;
        if (0<timeDifference&&timeDifference<3000){
            return true;
        }
        // Only accepted clicks restart the 3000 ms window.
        lastClickTime=currentTime;
        return false;
    }

}
