/*
 * Menu action for the wallet popup's cancel item that only dismisses the popup.
 */
package com.qualarel.smjs.client.views;

import android.view.View;

class CancelPopupListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    CancelPopupListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        popup.dismiss();
    }
}
