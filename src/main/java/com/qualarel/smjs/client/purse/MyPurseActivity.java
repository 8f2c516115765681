/*
 * Shows the wallet overview with entries for change, DK and Mt accounts, and loads the latest
 * balances from the purse API. Each time the screen comes to the front, onResume rebuilds the
 * popup menu and requests the balances again, so values changed on the child screens appear on
 * return. The reply is handled by MyPurseBalanceCallback, and taps on the three rows open their
 * detail screens.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.WalletPopupWindow;

import java.util.HashMap;
import java.util.Map;

/***
 * 我的钱包界面
 * 
 */
public class MyPurseActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout purseLayout;
    TextView lingqianTv;
    TextView dikaTv;
    TextView matTv;
    WalletPopupWindow purseMenu;
    private LinearLayout lingqianLayout;
    private LinearLayout dikaLayout;
    private LinearLayout matLayout;
    private PurseApi purseApi;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mypurse);
        // The title bar has a back action and an icon button, each with its own listener.
        CommonTitleBar.addTitleWithIcon(this, "我的钱包",
                new MyPurseFinishListener(this), R.drawable.selector_common_password,
                new MyPurseMenuClickListener(this));
        purseLayout = (LinearLayout) findViewById(R.id.purse_layout);
        lingqianLayout = (LinearLayout) findViewById(R.id.lingqian_layout);
        dikaLayout = (LinearLayout) findViewById(R.id.dika_layout);
        matLayout = (LinearLayout) findViewById(R.id.mat_layout);
        lingqianTv = (TextView) findViewById(R.id.lingqian_tv);
        dikaTv = (TextView) findViewById(R.id.dika_tv);
        matTv = (TextView) findViewById(R.id.mat_tv);
    }

    @Override
    public void initData() {
        purseApi = ApiFactory.create(PurseApi.class);
    }

    @Override
    public void initListeners() {
        // The activity is the single click handler for all three rows, and onClick tells them
        // apart by view id.
        lingqianLayout.setOnClickListener(this);
        dikaLayout.setOnClickListener(this);
        matLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu is built again on every resume, so purseMenu always points to the newest
        // window.
        createPurseMenu();
        loadPurseInfo();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.lingqian_layout:
                startActivity(new Intent(this, PersonMyChangeActivity.class));
                break;
            case R.id.dika_layout:
                startActivity(new Intent(this, PersonMyDKActivity.class));
                break;
            case R.id.mat_layout:
                startActivity(new Intent(this, PersonMyMtActivity.class));
                break;
        }
    }

    /**
     * 获取用户的最新余额
     */
    public void loadPurseInfo() {
        // Sends only the login id.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());
        purseApi.getMoreInfo(paramsMap).enqueue(
                new MyPurseBalanceCallback(MyPurseActivity.this,
                        MyPurseActivity.this, true));
    }

    public void createPurseMenu() {
        // Builds the window with a 0 argument and the purse_linearlayout view.
        purseMenu = new WalletPopupWindow(this,0, findViewById(R.id.purse_linearlayout));
    }
    
}
