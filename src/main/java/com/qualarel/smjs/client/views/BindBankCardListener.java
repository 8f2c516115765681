/*
 * Menu action for the wallet popup that starts card binding. When a payment password is set, it
 * opens the password verification screen with the bind-card value in the "from" extra. Otherwise
 * it shows a short toast asking the user to set a payment password first.
 */
package com.qualarel.smjs.client.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.purse.VerificationPwdActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

class BindBankCardListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    BindBankCardListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        if (popup.userInfo.getPaymentPwd()) {
            Intent bindBankIntent = new Intent(popup.context, VerificationPwdActivity.class);
            bindBankIntent.putExtra("from", VerificationPwdActivity.FROM_BIND_CARD);
            popup.context.startActivity(bindBankIntent);
        } else {
            ToastUtil.show(popup.context, "请先设置支付密码", Toast.LENGTH_SHORT);
        }
        // The popup is dismissed in both branches, after the screen is started or the toast is
        // shown.
        popup.dismiss();
    }
}
