/*
 * Click handler that dismisses the bottom popup first and then forwards the clicked view to the
 * item listener, if one was given.
 */
package com.qualarel.smjs.client.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BottomMenuPopup popup;

    final BottomPopupBase.ItemClickListener listener;

    DismissClickListener(BottomMenuPopup popup, BottomPopupBase.ItemClickListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        if (this.listener != null) {
            this.listener.onItemClick(view);
        }
    }
}
