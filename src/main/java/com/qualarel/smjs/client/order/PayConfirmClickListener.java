/*
 * Handles the pay button. It first needs order info with a pay method and a connected network. Any
 * method other than "2" is submitted at once. Method "2" needs a payment password and a balance
 * other than "0" before the password dialog opens; without a password, it offers to go set one.
 */
package com.qualarel.smjs.client.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.DebouncedClickListener;
import com.qualarel.smjs.client.views.LoadingToast;
import com.qualarel.smjs.client.views.PasswordInputDialog;

/**
 * 支付按钮的点击回调
 */

class PayConfirmClickListener extends DebouncedClickListener {

	final PayActivity activity;

	PayConfirmClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		// payAllowed is set on every click, before any of the checks below.
		activity.payAllowed = true;
		// No order info loaded or no pay type selected yet, so nothing is sent.
		if (activity.orderInfo == null || TextUtils.isEmpty(activity.orderInfo.getPayMethod())) {
			ToastUtil.show(activity, "请选择支付方式", Toast.LENGTH_SHORT);
		} else {
			LoginInfo info = ClientApplication.getInstance().getLoginInfo();
			if (ClientApplication.getInstance().isNetworkConnected()) {
				if (!"2".equals(activity.orderInfo.getPayMethod())) {
					activity.submitPayment(activity.orderInfo.getPayMethod(), activity.orderInfo.getMt(), "");
				} else if (info.getPaymentPwd()) {
					// The balance is compared as text, so only the exact string "0" leads to the
					// insufficient-balance toast.
					if (!"0".equals(activity.orderInfo.getBalance())) {
						PasswordInputDialog dialog = new PasswordInputDialog(activity, activity.orderInfo, true, "", false, activity.new PasswordInputCallback(activity.orderInfo));
						dialog.show();
					} else {
						// 零钱余额不足时进行提示用户
						ToastUtil.show(activity, "零钱余额不足", Toast.LENGTH_SHORT);
					}
				} else {
					String content = "您还未设置支付密码,是否立即去设置";
					// SetPasswordDialogListener reaches the activity through this listener's
					// activity field.
					ConfirmRemindDialog remindDialog = new ConfirmRemindDialog(activity, content, "取消", "现在去设置", new SetPasswordDialogListener(PayConfirmClickListener.this));
					remindDialog.show();
				}
			} else {
				LoadingToast.show(activity, activity.getString(R.string.network_time_out), Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_FAILURE);
			}
		}
	}
}
