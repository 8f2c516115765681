/*
 * Shows the change account balance and a list of its log records from the purse API's wallet call
 * of type 1. The records list is shared with a PurseRecordAdapter of type 2.
 * PersonMyChangeCallback fills the list and then calls refreshList and showBalance. The static
 * needRefresh flag, which another screen can set, makes onResume reset the list and cursor and
 * load again. Within this class the flag is cleared only when the activity is destroyed.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.adapter.PurseRecordAdapter;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.purse.beans.PurseLogBean;
import com.qualarel.smjs.client.purse.beans.PurseRecordBean;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 我的零钱账户界面
 * 
 */
public class PersonMyChangeActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance.
     */
    public static boolean needRefresh = false;
    LinearLayout wholeLayout;
    XListView recordList;
    PurseRecordAdapter recordAdapter;
    List<PurseLogBean> records;
    private TextView balanceTv;
    private RelativeLayout withdrawLayout;
    private LinearLayout emptyLayout;
    private PurseApi purseApi;
    private View topView;
    /**
     * Set when a load starts and cleared in refreshList. It keeps initData from starting a second
     * first load.
     */
    boolean loading = false;
    /**
     * Cursor sent as lastid; onResume writes "0" here whenever it resets the list.
     */
    String lastId = "0";
    String needKnow = "";
    String balance = "";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_mychange);
        CommonTitleBar.addTitleWithBack(this, "我的零钱",
                new PersonMyChangeFinishListener(this));
        balanceTv = (TextView) findViewById(R.id.lingqian_tv);
        withdrawLayout = (RelativeLayout) findViewById(R.id.tiqucrash);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_purse_no);
        topView = findViewById(R.id.loPSCTop);
        wholeLayout = (LinearLayout) findViewById(R.id.quanju_ll);
        recordList = (XListView) findViewById(R.id.purse_list);
        // Only pull-to-refresh is offered; loading more by pulling up is turned off.
        recordList.setPullLoadEnable(false);

    }

    @Override
    public void initData() {
        purseApi=ApiFactory.create(PurseApi.class);
        // The list, adapter and first load are created only once for each instance, while the
        // adapter is attached on every call.
        if(records==null){
            records = new ArrayList<PurseLogBean>();
        recordAdapter=new PurseRecordAdapter(PersonMyChangeActivity.this,records,2);
        recordAdapter.notifyDataSetChanged();
            if (!loading) {
                loading = true;
                loadRecords(false,true);
            }
        }
        recordList.setAdapter(recordAdapter);
        
    }

    @Override
    public void initListeners() {
        withdrawLayout.setOnClickListener(new WithdrawClickListener(this));
        recordList.setXListViewListener(new PersonMyChangeRefreshListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Clearing first also empties the list held by the old adapter, and then a new list
            // and adapter replace both.
            records.clear();
            lastId = "0";
            records = new ArrayList<PurseLogBean>();
            recordAdapter = new PurseRecordAdapter(PersonMyChangeActivity.this,
                    records, 2);
            recordList.setAdapter(recordAdapter);
            loading = true;
            loadRecords(true,true);
        }
    }

    @Override
    protected void onDestroy() {
        needRefresh = false;
        super.onDestroy();
    }

    public void loadRecords(boolean refresh,boolean recharge) {

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());
        paramsMap.put("type", "1");
        paramsMap.put("lastid", lastId);
        // The refresh and recharge arguments are not put into the request, which always carries
        // id, type "1" and lastid.
        purseApi.getWallet(paramsMap).enqueue(
                new PersonMyChangeCallback(PersonMyChangeActivity.this,
                        this,true));
    }

    /** 更新显示列表 */
    final void refreshList() {
        if (recordAdapter != null) {
            LogUtil.debug("PersonMyChangeActivity", "updateAdapter is run");
            recordAdapter.notifyDataSetChanged();
        }
        // The empty placeholder shows only while records holds no entries.
        if (records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // Both XListView indicators are stopped, whichever kind of load ended, and then loading is
        // cleared so that a new load can start.
        recordList.stopRefresh();
        recordList.stopLoadMore();
        loading = false;
    }

    /**
     * For example, a balance of "12.5" shows "¥12.5".
     */
    public void showBalance(PurseRecordBean bean) {
        // Shows the balance with a yuan sign, unformatted.
        balanceTv.setText("¥" + bean.getBalance());
    }


}
