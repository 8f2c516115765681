/*
 * Menu action for the wallet popup that opens the bank card list screen from the popup's context
 * and then dismisses the popup.
 */
package com.qualarel.smjs.client.views;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.purse.BankListActivity;

class BankCardManageListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    BankCardManageListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        popup.context.startActivity(new Intent(popup.context, BankListActivity.class));
        popup.dismiss();
    }
}
