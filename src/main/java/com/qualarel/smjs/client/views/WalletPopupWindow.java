/*
 * Bottom menu for the wallet whose items depend on the logged-in user's payment-password and
 * card-binding flags. Each item is paired with a listener that opens the matching screen and
 * dismisses the popup. A null flag counts as false here.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.View;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.LogUtil;

public class WalletPopupWindow extends BottomMenuPopup {
    /**
     * Read once at construction; the item listeners read it later through the popup.
     */
    LoginInfo userInfo;

    public WalletPopupWindow(Context context, int screenHeight, View parent) {
        super(context, screenHeight, parent);
        userInfo = ClientApplication.getInstance().getLoginInfo();
        // With no login info, no items are added at all, not even cancel.
        if (userInfo != null) {
            // Setup is offered only when no password is set and no card is bound, so a bound card
            // without a password leaves only cancel.
            if ((userInfo.getPaymentPwd() == null || !userInfo.getPaymentPwd())
                    && (userInfo.getBinding() == null || !userInfo.getBinding())) {
                addTextItem("设置支付密码", new SetPayPasswordListener(this), false);
            }
            if ((userInfo.getPaymentPwd() != null && userInfo.getPaymentPwd())) {
                addTextItem("修改支付密码", new ModifyPayPasswordListener(this), false);
                addTextItem("忘记支付密码", new ForgetPayPasswordListener(this), false);
                LogUtil.debug("BottomPopupWindowForWallet", "IsBindCard=" + ClientApplication.getInstance().getLoginInfo().getBinding());// 判断是否绑定银行卡
                // With a password set, a bound card offers card management and an unbound one
                // offers binding, never both.
                if (userInfo.getBinding() != null && userInfo.getBinding()) {
                    addTextItem("银行卡管理", new BankCardManageListener(this), false);
                } else {
                    addTextItem("绑定银行卡", new BindBankCardListener(this), false);
                }
            }
            addTextItem("取消", new CancelPopupListener(this), true);
        }
    }
}
