/*
 * Shows one bank card using values passed in the launch intent. It lets the user make that card
 * the default or unbind it through PurseApi calls keyed by the card id and the logged-in user's
 * id. Clicks and responses are handled by separate listener and callback classes that are given
 * this activity. A static flag checked in onResume can schedule a delayed unbind task.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡详情
 */
public class BankDetailActivity extends BaseActivity {

    /**
     * Set by other screens to ask this one to unbind its card on its next resume. It is cleared after use
     * and on destroy so it does not carry over to a later instance.
     */
    public static boolean unbindPending = false;
    private TextView name;
    private TextView bankNum;
    private TextView bankName;
    private ImageView bankIcon;
    private TextView bankSubName;
    private TextView cancelBindView;
    private TextView setDefaultView;
    private PurseApi api;
    /**
     * Filled from the cid extra in initData; starts empty and becomes null if the extra is absent.
     */
    String cardId = "";

    @Override
    protected void onResume() {
        super.onResume();
        if (unbindPending) {
            // The unbind task runs one second after resume rather than immediately.
            new Handler().postDelayed(new UnbindCardTask(this), 1000);
            // Cleared right after scheduling so a later resume does not queue a second unbind.
            unbindPending = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPending = false;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_bank_detail);
        CommonTitleBar.addTitleWithBack(this, "我的银行卡", new
                BankDetailBackClickListener(this));
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankName = (TextView) findViewById(R.id.bank_name);
        bankNum = (TextView) findViewById(R.id.bank_num);
        name = (TextView) findViewById(R.id.name);
        bankSubName = (TextView) findViewById(R.id.bank_sub_name);
        setDefaultView = (TextView) findViewById(R.id.set_isdefault);
        cancelBindView = (TextView) findViewById(R.id.cancle_bind);
    }

    @Override
    public void initData() {
        // Must run before any click can reach setDefaultBank or unbindBank, which both use api.
        api = ApiFactory.create(PurseApi.class);
        Intent intent = getIntent();
        // The icon is loaded only for a non-empty URL; otherwise the view keeps its layout
        // default.
        if (intent.getStringExtra("bank_icon") != null && !"".equals(intent.getStringExtra("bank_icon"))) {
            ImageLoader.load(this, intent.getStringExtra("bank_icon"), bankIcon);
        }
        bankName.setText(intent.getStringExtra("bank_name"));
        // Shows 尾号 followed by the last four characters, so 6222000011112345 becomes 尾号2345. The
        // bank_num extra must be present and at least four characters long.
        bankNum.setText("尾号" + intent.getStringExtra("bank_num").substring(intent.getStringExtra("bank_num").length() - 4));
        name.setText(intent.getStringExtra("name"));
        bankSubName.setText(intent.getStringExtra("bank_sub_name"));
        cardId = intent.getStringExtra("cid");
    }

    @Override
    public void initListeners() {
        setDefaultView.setOnClickListener(new SetDefaultCardClickListener(this));
        cancelBindView.setOnClickListener(new UnbindCardClickListener(this));
    }

    /**
     * Sends cid and the user id asynchronously through enqueue; the response is handled by
     * SetDefaultBankCallback.
     */
    public void setDefaultBank(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // The login info is read at call time, so the id of the currently logged-in user is sent.
        params.put("id", ClientApplication.getInstance().getLoginInfo().getId());
        api.setDefaultCard(params).enqueue(new SetDefaultBankCallback(this, this, true));
    }

    /**
     * Same request shape as setDefaultBank, but calls deleteCard and routes the response to
     * UnbindCardCallback.
     */
    public void unbindBank(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getId());
        params.put("cid", cid);
        api.deleteCard(params).enqueue(new UnbindCardCallback(this, this, true));
    }
}
