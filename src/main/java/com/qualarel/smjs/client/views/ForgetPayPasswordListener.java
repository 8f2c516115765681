/*
 * Menu action for the wallet popup's forgot-password item. When a payment password is set, it
 * opens the security screen with the forgot mode in the "from" extra; otherwise it shows a short
 * toast asking to set a password first. The popup is dismissed either way.
 */
package com.qualarel.smjs.client.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.purse.SetSecurityActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

class ForgetPayPasswordListener implements BottomPopupBase.ItemClickListener {
    final WalletPopupWindow popup;

    ForgetPayPasswordListener(WalletPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(final View view) {
        if (popup.userInfo.getPaymentPwd()) {
            Intent intent = new Intent(popup.context, SetSecurityActivity.class);
            intent.putExtra("from", SetSecurityActivity.MODE_FORGOT);
            popup.context.startActivity(intent);
        } else {
            ToastUtil.show(popup.context, "请先设置支付密码", Toast.LENGTH_SHORT);
        }
        popup.dismiss();
    }
}
