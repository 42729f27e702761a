// Stand-in for XPopup 1.8 (support-library line): a popup whose content sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    int getPopupGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // a full-width content keeps a margin, as a dialog does
        MarginLayoutParams lp = (MarginLayoutParams) implView.getLayoutParams();
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.leftMargin = lp.rightMargin = getResources().getDisplayMetrics().widthPixels * 7 / 100;
        }
    }
}
