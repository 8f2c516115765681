/*
 * Handles the reply to a payment password check and routes it by the screen's fromMode. Success
 * opens the modify-password screen, opens one of two card binding paths, or, for unbinding, flags
 * the detail screen and closes; the boxes are then cleared. A failure with status "0" shows an
 * error result, and any other status shows a dialog offering the forgot-password route.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyPwdCallback extends BaseCallback<SmjsHttpBean> {
    final VerificationPwdActivity activity;
    /**
     * The password is held so that a modify flow can hand the verified password on as "oldPwd".
     */
    private final String password;

    VerifyPwdCallback(VerificationPwdActivity activity, Context context, boolean showProgress, String password) {
        super(context, showProgress);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(SmjsHttpBean t) {
        try {
            JSONObject jsonRoot = new JSONObject(t.getJsonStr());
            JsonWrapper json = new JsonWrapper(jsonRoot);
            activity.showResult("验证支付密码成功", LoadingToast.LoadStatus.LOAD_NOIMG);

            // Each mode is checked on its own; a mode matching none of the four only shows the
            // success result and clears the boxes.
            if (activity.fromMode == VerificationPwdActivity.FROM_MODIFY_PASSWORD) {
                Intent intent = new Intent(activity, SetPayPasswordActivity.class);
                intent.putExtra("oldPwd", password);
                intent.putExtra("from", SetPayPasswordActivity.MODE_MODIFY);
                activity.startActivity(intent);
            }

            // FROM_BIND_CARD and FROM_CARD_LIST both open binding and differ only in the "from" extra,
            // "nofromlist" versus "fromlist".
            if (activity.fromMode == VerificationPwdActivity.FROM_BIND_CARD) {
                //向下个界面传递参数
                Intent intent = new Intent(activity, BindCardActivity.class);
                intent.putExtra("isBind", true);
                intent.putExtra("from", "nofromlist");
                activity.startActivity(intent);
            }

            if (activity.fromMode == VerificationPwdActivity.FROM_CARD_LIST) {
                Intent intent = new Intent(activity, BindCardActivity.class);
                intent.putExtra("isBind", true);
                intent.putExtra("from", "fromlist");
                activity.startActivity(intent);
            }

            if (activity.fromMode == VerificationPwdActivity.FROM_UNBIND_CARD) {
                // Unbind mode sets the detail screen's unbindPending flag and closes this screen instead
                // of opening another one.
                BankDetailActivity.unbindPending = true;
                activity.finish();
            }

            // This runs after every branch, even after finish in unbind mode, so the entered
            // password does not stay in the boxes.
            activity.clearInputs(activity.pwdBoxes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean t) {
        // Status "0" gets a failure result, while other non-success statuses get a dialog whose
        // "忘记密码" button is handled by VerificationForgotDialogListener, which receives this
        // callback.
        if ("0".equals(t.getStatus())) {
            activity.showResult(t.getNow(), LoadingToast.LoadStatus.LOAD_FAILURE);
        } else {
            ConfirmRemindDialog dialog = new ConfirmRemindDialog(activity, t.getNow(),
                    "取消", "忘记密码", new VerificationForgotDialogListener(this));
            dialog.show();
        }
    }
}
