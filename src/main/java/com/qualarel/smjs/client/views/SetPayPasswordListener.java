/*
 * Menu action that starts first-time payment-password setup, or shows a toast saying a password is
 * already set, and then dismisses the popup.
 */
package com.qualarel.smjs.client.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.purse.SetPayPasswordActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

class SetPayPasswordListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    SetPayPasswordListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        // Boolean.TRUE.equals treats a null flag as not set, so setup opens in that case.
        if (Boolean.TRUE.equals(popup.userInfo.getPaymentPwd())) {
            ToastUtil.show(popup.context, "您已设置支付密码，无须重复设置", Toast.LENGTH_SHORT);
        } else {
            Intent comeIntentFromWallet = new Intent(popup.context, SetPayPasswordActivity.class);
            comeIntentFromWallet.putExtra("from", SetPayPasswordActivity.MODE_FIRST_SET);
            popup.context.startActivity(comeIntentFromWallet);
        }
        popup.dismiss();
    }
}
