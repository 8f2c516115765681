/*
 * Shows the DK account balance, a notice text and the recharge records from the purse API's
 * recharge call. Records go into a list shared with a PurseRecordAdapter of type 3.
 * PersonMyDKCallback is expected to fill it, then call refreshList and showSummary. The static
 * needRefresh flag makes onResume restart from cursor "0" with a new list and adapter. Within this
 * class it is cleared only in onDestroy, and the recharge row is handed to RechargeClickListener.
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
 * 显示我的嘀卡界面
 */
public class PersonMyDKActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance.
     */
    public static boolean needRefresh = false;
    private TextView ddbTv;
    private RelativeLayout rechargeLayout;
    private LinearLayout emptyLayout;
    private PurseApi purseApi;
    private View topView;
    LinearLayout wholeLayout;
    XListView recordList;
    PurseRecordAdapter recordAdapter;
    List<PurseLogBean> records;
    private TextView needKnowTv;
    boolean loading = false;
    /**
     * Cursor sent as lastid; "0" is the value written on reset.
     */
    String lastId = "0";
    /**
     * Starts as "0" and is replaced by the recharge value whenever showSummary runs.
     */
    String balance = "0";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_myddb);
        CommonTitleBar.addTitleWithBack(this, "我的嘀卡",
                new PersonMyDKFinishListener(this));
        recordList = (XListView) findViewById(R.id.purse_list);
        ddbTv = (TextView) findViewById(R.id.ddb_tv);
        rechargeLayout = (RelativeLayout) findViewById(R.id.chongzhi);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_purse_no);
        needKnowTv = (TextView) findViewById(R.id.youhui);
        topView = findViewById(R.id.loPSCTop);
        wholeLayout = (LinearLayout) findViewById(R.id.quanju_ll);
        // Only pull-to-refresh is offered; loading more by pulling up is turned off.
        recordList.setPullLoadEnable(false);

    }

    @Override
    public void initData() {
        purseApi = ApiFactory.create(PurseApi.class);
        // Unlike the change screen, the adapter is attached only inside this once-per-instance
        // branch.
        if (records == null) {
            records = new ArrayList<PurseLogBean>();
            recordAdapter = new PurseRecordAdapter(PersonMyDKActivity.this,
                    records, 3);
            recordAdapter.notifyDataSetChanged();
            if (!loading) {
                loading = true;
                loadRecords(true);
            }
            recordList.setAdapter(recordAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            lastId = "0";
            // A new list replaces the old one without clearing it, and loading is not set before
            // this reload.
            records = new ArrayList<PurseLogBean>();
            recordAdapter = new PurseRecordAdapter(PersonMyDKActivity.this,
                    records, 3);
            recordList.setAdapter(recordAdapter);
            loadRecords(true);
        }
    }

    @Override
    protected void onDestroy() {
        needRefresh = false;
        super.onDestroy();
    }

    @Override
    public void initListeners() {
        recordList.setXListViewListener(new PersonMyDKRefreshListener(this));
        rechargeLayout.setOnClickListener(new RechargeClickListener(this));
    }

    /**
     * showProgress is handed to PersonMyDKCallback. The request itself sends only the user id and
     * cursor.
     */
    public void loadRecords(boolean showProgress) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());
        paramsMap.put("lastid", lastId);
        // The request carries only id and lastid, and the showProgress flag is passed on to the
        // callback.
        purseApi.recharge(paramsMap).enqueue(
                new PersonMyDKCallback(PersonMyDKActivity.this, this,
                        showProgress));
    }

    /** 更新显示列表 */
    final void refreshList() {
        if (recordAdapter != null) {
            LogUtil.debug("PersonMyDKActivity", "updateAdapter is run");
            recordAdapter.notifyDataSetChanged();
        }
        // The empty placeholder shows only while records holds no entries.
        if (records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // Both XListView indicators are stopped, and then loading is cleared so that a new load
        // can start.
        recordList.stopRefresh();
        recordList.stopLoadMore();
        loading = false;
    }

    /**
     * 设置显示的内容
     */
    public void showSummary(PurseRecordBean summary) {
        // The recharge value is stored in balance and also shown with a yuan sign, for example
        // "30" shows "¥30".
        balance = summary.getRecharge();
        ddbTv.setText("¥" + summary.getRecharge());
        needKnowTv.setText(summary.getNeedKnow());
    }

}
