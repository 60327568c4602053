package com.torvovan.view.pop;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup for the loading overlay. Clipping is off, so a MATCH_PARENT popup shown at the top also
 * covers the status bar.
 */
public class FullScreenPopup extends PopupWindow {

    public FullScreenPopup(View contentView, int width, int height) {
        super(contentView, width, height);
        setClippingEnabled(false);
    }
}
