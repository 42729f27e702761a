// Stand-in for XPopup 1.8 (support-library line): the builder that shows the app's custom popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private Boolean enableDrag;

        public Builder(Context context) {
        }

        /** Bottom popups: dragging the content down far enough closes it (on by default). */
        public Builder enableDrag(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (enableDrag != null) popupView.enableDrag = enableDrag;
            return popupView;
        }
    }
}
