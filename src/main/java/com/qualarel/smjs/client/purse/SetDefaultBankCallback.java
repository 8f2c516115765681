/*
 * Handles the reply to setting a default bank card. On success it raises BankListActivity.reload
 * and shows a confirmation toast. On any other status it shows the server's getNow message.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

class SetDefaultBankCallback extends BaseCallback<SmjsHttpBean> {
    final BankDetailActivity activity;

    SetDefaultBankCallback(BankDetailActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean t) {
        try {
            // Parsing here only checks that the body is JSON; if it is not, the catch skips both
            // the reload flag and the toast.
            JSONObject jsonRoot = new JSONObject(t.getJsonStr());
            JsonWrapper json = new JsonWrapper(jsonRoot);

            // The flag is static, so BankListActivity sees it without holding a reference to this
            // screen.
            BankListActivity.reload = true;
            LoadingToast.show(activity, "设置默认银行卡成功",
                    Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean t) {
        LoadingToast.show(activity, t.getNow(),
                Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
    }
}
