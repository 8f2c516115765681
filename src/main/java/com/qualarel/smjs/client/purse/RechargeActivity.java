/*
 * Recharge screen with two tabs, each backed by a fragment page in a ViewPager. initData reads the
 * starting amount from the intent, builds the fragment list in tab order and opens page 0 with tab
 * 0 highlighted. Page changes and tab clicks go to listener classes that receive this activity,
 * and selectTab keeps the two tab labels in step with the page. updateMoneyText writes one amount
 * into both fragments, and permission results are passed on to the first fragment.
 */
package com.qualarel.smjs.client.purse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 *
 */
public class RechargeActivity extends BaseActivity {

    private TextView tabDika;
    private TextView tabYouhui;
    private List<Fragment> fragments;
    ViewPager viewPager;
    private RechargeDikaFragment dikaFragment;
    private CouponRechargeFragment youhuiFragment;
    /**
     * Starts as "0" but initData overwrites it; getStringExtra returns null when the extra is
     * missing, so the value can become null.
     */
    private String rechargeMoney = "0";

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_recharge);
        CommonTitleBar.addPlainTitle(this, "嘀卡");
        tabDika = (TextView) findViewById(R.id.recharge_dika_tv);
        tabYouhui = (TextView) findViewById(R.id.recharge_youhui_tv);
        viewPager = (ViewPager) findViewById(R.id.recharge_view_pager);
    }


    @Override
    public void initData() {
        setRechargeMoney(getIntent().getStringExtra("RechargeActivity"));
        fragments = new ArrayList<>();
        dikaFragment = new RechargeDikaFragment();
        youhuiFragment = new CouponRechargeFragment();

        // 把fragment添加到List集合里面
        fragments.add(dikaFragment);
        // List order fixes the page indices: 0 is the dika fragment and 1 the coupon fragment,
        // matching the indices selectTab handles.
        fragments.add(youhuiFragment);
        FragmentManager fm = this.getSupportFragmentManager();
        RechargeFragmentAdapter myAdapter = new RechargeFragmentAdapter(fm, fragments);
        viewPager.setAdapter(myAdapter);
        // The tab is marked by hand because setting the page does not call selectTab here, and the
        // page listener is attached later in initListeners.
        selectTab(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListeners() {
        viewPager.setOnPageChangeListener(new RechargePageChangeListener(this));
        tabDika.setOnClickListener(new RechargeDikaTabClickListener(this));
        tabYouhui.setOnClickListener(new RechargeCouponTabClickListener(this));
    }

    /**
     * Index 1 selects the coupon tab, and every other index, such as 2 or -1, falls back to
     * highlighting the dika tab.
     */
    public void selectTab(int tab) {
        switch (tab) {
            case 0:
                tabDika.setSelected(true);
                tabYouhui.setSelected(false);
                break;
            case 1:
                tabDika.setSelected(false);
                tabYouhui.setSelected(true);
                break;
            default:
                tabDika.setSelected(true);
                tabYouhui.setSelected(false);
        }
    }

    public void updateMoneyText(String money) {
        // Both fragments get the same text, so a money value of "50" shows as "￥50" on each page.
        dikaFragment.getBalanceText().setText("￥" + money);
        youhuiFragment.getBalanceText().setText("￥" + money);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that reach the activity are passed only to the dika fragment, and only once it
        // has been created.
        if (dikaFragment != null) {
            dikaFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Pages map straight onto the list passed in, so the pager has two pages, in the order
     * initData added them.
     */
    class RechargeFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private List<Fragment> list;

        public RechargeFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public int getCount() {
            return list.size();
        }

    }

}
