// Stand-in for XPopup 1.8 (support-library line): a popup whose content sits at the bottom; dragging it down closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

public class BottomPopupView extends BasePopupView {
    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        implView.setOnTouchListener((v, e) -> {
            if (!enableDrag) return false;
            float dy = Math.max(0, e.getRawY() - downY);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationY(dy);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setTranslationY(0);
                    // Dragging past a third of the content's height closes the popup. A shorter
                    // drag snaps back at once, without the library's animated drag layout.
                    if (dy > v.getHeight() / 3f) dismiss();
                    break;
            }
            return false;
        });
    }
}
