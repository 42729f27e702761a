/*
 * Shows a given popup below an anchor view, stretching it down to the screen bottom on API 24 and
 * later.
 */
package com.dorromex.yali.base;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public void showAsDropDown(PopupWindow mMorePop, View anchor, int xOff, int yOff) {
        //判断是否为7.0及以上的版本
        if (Build.VERSION.SDK_INT >= 24) {
            //获取Rect
            Rect rect = new Rect();
            //获取View在屏幕上的可见区域
            anchor.getGlobalVisibleRect(rect);
            //设置高度
            mMorePop.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            //显示
            mMorePop.showAsDropDown(anchor, xOff, yOff);
        } else {
            //小于的话直接显示
            mMorePop.showAsDropDown(anchor, xOff, yOff);
        }
    }
}
