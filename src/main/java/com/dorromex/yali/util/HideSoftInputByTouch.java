/*
 * Lets an Activity hide the soft keyboard when the user touches outside an EditText. The Activity
 * forwards each touch event to dispatchTouchEvent, which on a press takes the view viewGetter
 * returns for the touch point and hides the keyboard unless that view is an EditText containing
 * the point. Events then go to the optional callback, or to the window and then the Activity's
 * onTouchEvent.
 */
package com.dorromex.yali.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 处理EditText点击其他区域收起键盘
 */

public class HideSoftInputByTouch {

    private final String TAG = HideSoftInputByTouch.class.getSimpleName();
    private Activity activity;
    ViewGetter viewGetter;
    IDispatchTouchEvent dispatchTouchEvent;

    public HideSoftInputByTouch(Activity activity) {
        this.activity = activity;
        viewGetter = new ViewGetter(this.activity);

    }

    public void setDispatchTouchEvent(IDispatchTouchEvent dispatchTouchEvent) {
        this.dispatchTouchEvent = dispatchTouchEvent;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = viewGetter.getView((int) ev.getX(), (int) ev.getY());
            hideSoftInput(v, ev);
            // When a callback is set, its result is returned for the press and the window never
            // receives that ACTION_DOWN.
            if (dispatchTouchEvent != null) {
                return dispatchTouchEvent.dispatchTouchEvent(ev);
            }
        }

        // Same order as default Activity dispatch: window views first, then the Activity itself if
        // none consumed the event.
        if (activity.getWindow().superDispatchTouchEvent(ev)) {//从window中查找view
            return true;
        }

        return activity.onTouchEvent(ev);
    }

    /**
     * 隐藏系统软键盘
     *
     * @param v 响应Touch事件的view
     */
    private void hideSoftInput(View v, MotionEvent ev) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && imm.isActive()) {
            if (isShouldHideInput(v, ev)) {
                // With no view under the touch, the decor view's window token is used.
                IBinder token = v == null ? activity.getWindow().getDecorView().getWindowToken() : v.getWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }


    /**
     * 判断是否需要隐藏软键盘
     * @return  是否需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v == null ) {
            return true;
        }
        if (v instanceof EditText) {
            return !viewGetter.isPointInView(v, (int) ev.getX(), (int) ev.getY());
        }
        return true;
    }

    /**
     * 用来接口 dispatchTouchEvent 方法让外部处理
     */
    public interface IDispatchTouchEvent{
        boolean dispatchTouchEvent(MotionEvent ev);
    }
}
