/*
 * Shows the user's orders in four tabs: waiting for acceptance, waiting for service, waiting for
 * payment and finished. Each tab is an OrderListFragment built with a status string from "0" to
 * "3". The lists are kept in step by three sources: activity results carrying an operation of
 * "evaluation" or "cancel", payment results through the static PayResultActivity callback, and
 * XMPP demand confirmations. A move removes an order from one fragment and adds it to the top of
 * another. Both listeners are registered in initData and removed in onDestroy.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.order.api.OrderResultCallback;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.xmpp.manager.DemandIQ;
import com.qualarel.smjs.client.xmpp.manager.DemandManager;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements OrderResultCallback, DemandManager.DemandListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private OrderListFragment waitReceiveFragment;//待接单
    private OrderListFragment waitPayFragment;//待支付
    private OrderListFragment finishedFragment;//已完成
    private OrderListFragment waitServiceFragment;//待服务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupTabs makes the four lists anew each time; restored ones would be other instances,
        // made without their status.
        super.onCreate(null);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order);
        CommonTitleBar.addTitleWithBack(this, getResources().getString(R.string.order_title), new OrderBackClickListener(this));
        tabLayout = (TabLayout) findViewById(R.id.order_fragment_tab);
        viewPager = (ViewPager) findViewById(R.id.order_view_pager);
    }

    @Override
    public void initData() {
        setupTabs();
        // This is a static registration, so payment results reach this instance through onResult;
        // onDestroy clears it.
        PayResultActivity.setPayCallback(this);
        // onDemand makes its list change through runOnUiThread rather than directly.
        DemandManager.getInstance().addDemandListener(this);//订单监听
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DemandManager.getInstance().removeDemandListener(this);
        // The callback is cleared only if it still points here, so a newer OrderActivity that
        // registered later keeps its own.
        if (PayResultActivity.payCallback == this) {
            PayResultActivity.setPayCallback(null);
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * Titles, tabs and fragments must share one order, because the adapter maps position i to
     * fragments.get(i) and titles.get(i). For example, position 2 is the wait-pay list with status
     * "2".
     */
    private void setupTabs() {
        List<String> titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.order_wait_receive));
        titles.add(getResources().getString(R.string.order_wait_service));
        titles.add(getResources().getString(R.string.order_wait_pay));
        titles.add(getResources().getString(R.string.order_finished));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(3)));
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The same status strings are passed again when an order is moved in: "1" for service and
        // "3" for finished.
        waitReceiveFragment = new OrderListFragment("0");
        waitServiceFragment = new OrderListFragment("1");
        waitPayFragment = new OrderListFragment("2");
        finishedFragment = new OrderListFragment("3");
        fragmentList.add(waitReceiveFragment);
        fragmentList.add(waitServiceFragment);
        fragmentList.add(waitPayFragment);
        fragmentList.add(finishedFragment);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Both calls fill the tab strip from the adapter's getPageTitle, which reads the same
        // titles list, so the tabs shown match the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in setupTabs. FragmentPagerAdapter asks for it only when
            // no fragment is attached yet for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // This method returns the title of the tab according to the position.
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    public void evaluateOrder(String id,String commentId){
        // Only the finished list is touched: the order is given status "3" and the new comment id.
        finishedFragment.updateOrderStatus(id, "3", commentId);
    }

    /**
     * A cancel may concern an order in either of the first two lists, so the id is removed from
     * both.
     */
    public void cancelOrder(String id){
        waitReceiveFragment.removeOrder(id);
        waitServiceFragment.removeOrder(id);
    }

    /**
     * 待支付->已完成
     */
    public void moveToFinished(String id){
        // The bean returned by removeOrder is put back at the top of the finished list with status
        // "3".
        OrderBean waitPayBean=waitPayFragment.removeOrder(id);
        finishedFragment.addOrderToTop(waitPayBean, "3");
    }

    public void moveToService(String id){
        // An accepted order moves from the first tab to the second with status "1".
        OrderBean waitReceiveBean=waitReceiveFragment.removeOrder(id);
        waitServiceFragment.addOrderToTop(waitReceiveBean,"1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, and requestCode is not checked. An empty or missing
        // operation is ignored, and unknown operations do nothing. For example, "evaluation" with
        // an id and comment_id updates the finished list.
        if (resultCode == RESULT_OK){
            String operation=data.getStringExtra("operation");
            if(!TextUtils.isEmpty(operation)){
                String id=data.getStringExtra("id");
                String commentId=data.getStringExtra("comment_id");
                if(operation.equals("evaluation")){
                    evaluateOrder(id,commentId);
                }else if(operation.equals("cancel")){
                    cancelOrder(id);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(final String id) {
        // Reached through the static PayResultActivity callback; the paid order moves from
        // wait-pay to finished.
        moveToFinished(id);//待支付->已完成
    }

    @Override
    public void onDemand(final DemandIQ demandIQ) {
        // Only ACTION_CONFIRM is handled. The move is posted to the UI thread because it changes
        // fragment lists.
        if(demandIQ.getAction().equals(DemandIQ.DemandAction.ACTION_CONFIRM)){
            runOnUiThread(new MoveToServiceRunnable(OrderActivity.this,demandIQ.getId()));
        }
    }
}
