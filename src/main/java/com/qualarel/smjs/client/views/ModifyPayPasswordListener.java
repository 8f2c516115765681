/*
 * Menu action for the wallet popup's change-password item. When a payment password is set, it
 * opens the password verification screen with the modify-password value in the "from" extra;
 * otherwise it shows a short toast asking to set one first. The popup is dismissed in both cases.
 */
package com.qualarel.smjs.client.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.purse.VerificationPwdActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

class ModifyPayPasswordListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    ModifyPayPasswordListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        if (popup.userInfo.getPaymentPwd()) {
            Intent intent = new Intent(popup.context, VerificationPwdActivity.class);
            intent.putExtra("from", VerificationPwdActivity.FROM_MODIFY_PASSWORD);
            popup.context.startActivity(intent);
        } else {
            ToastUtil.show(popup.context, "请先设置支付密码", Toast.LENGTH_SHORT);
        }
        popup.dismiss();
    }
}
