// Stand-in for XPopup 1.8 (support-library line): a dimmed full-screen layer over the activity's decor view holding the popup's own layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * show() runs initPopupContent() once (it inflates getImplLayoutId()), then lays the popup over the
 * activity; a tap outside the content or back dismisses it, and onDismiss() follows every dismiss.
 */
public abstract class BasePopupView extends FrameLayout {
    public boolean enableDrag = true;
    protected View implView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> dismiss());
    }

    protected abstract int getImplLayoutId();

    /** Where the content sits in the layer (Gravity). */
    abstract int getPopupGravity();

    protected void initPopupContent() {
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        // taps on the content must not reach the layer, which dismisses
        implView.setClickable(true);
        // the content draws on a solid background, as a dialog does, over the dimmed page
        if (implView.getBackground() == null) implView.setBackgroundColor(Color.WHITE);
        ((LayoutParams) implView.getLayoutParams()).gravity = getPopupGravity();
        addView(implView);
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            created = true;
            initPopupContent();
        }
        ViewGroup decor = (ViewGroup) activity(getContext()).getWindow().getDecorView();
        decor.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    protected void onDismiss() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
        return true;
    }

    private static Activity activity(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }
}
