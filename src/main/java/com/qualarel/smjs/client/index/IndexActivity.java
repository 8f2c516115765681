/*
 * Home tab screen showing a pull-to-refresh list of service categories, with an auto-scrolling ad
 * banner in a list header. initData reads the version info, starts the index request 200 ms later
 * through LoadDataRunnable, and asks for storage permissions; the update check runs only once both
 * are granted. Helper classes in this package read and write its package-private fields directly,
 * so initData must create the lists before any callback or listener touches them.
 */
package com.qualarel.smjs.client.index;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.index.api.IndexApi;
import com.qualarel.smjs.client.index.home.CategoryAdapter;
import com.qualarel.smjs.client.index.model.AdInfo;
import com.qualarel.smjs.client.index.model.ImageTextItem;
import com.qualarel.smjs.client.index.model.ServeCategory;
import com.qualarel.smjs.client.index.tab.BaseTabActivity;
import com.qualarel.smjs.client.tabhome.WelcomeActivity;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.views.AutoViewPager;
import com.qualarel.smjs.client.views.IndexView;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseTabActivity {
    /**
     * Inflated once in initLayout, but added to the list only after the first load that returns
     * banners.
     */
    View headerView;
    AutoViewPager bannerPager;
    IndexView indicatorView;
    XListView listView;
    private IndexApi api;
    List<ServeCategory> itemList;
    List<AdInfo> bannerItems;
    CategoryAdapter adapter;
    ImageTextItem versionInfo;
    /**
     * Set by IndexRefreshListener before a reload and cleared in IndexDataCallback.onFinish, so a
     * pull-to-refresh made during a load is ignored.
     */
    boolean refreshing;

    private Handler handler = new Handler();

    /**
     * Stops headerView from being added to the list more than once across reloads.
     */
    boolean headerAdded = false;

    private LinearLayout listBackground;

    private FrameLayout bannerContainer;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_index);
        listView = (XListView) findViewById(R.id.content_list);
        listBackground = (LinearLayout)findViewById(R.id.order_list_bg);
        headerView = LayoutInflater.from(this).inflate(R.layout.index_list_hean, null);

        bannerPager = (AutoViewPager) headerView.findViewById(R.id.autoViewPager);
        indicatorView = (IndexView) headerView.findViewById(R.id.im_index);
        bannerContainer = (FrameLayout) headerView.findViewById(R.id.fl_page);
        // The banner height keeps a 1080:500 ratio to screen width. A 1080 px screen gives 500 px;
        // a 720 px screen gives 720 * 500 / 1080 = 333 with integer division.
        bannerContainer.getLayoutParams().height=DimenUtil.screenWidth*500/1080;
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(DimenUtil.screenWidth, DimenUtil.screenWidth * 500 / 1080));
        bannerPager.getLayoutParams().height = DimenUtil.screenWidth * 500 / 1080;
    }

    @Override
    public void initData() {
        //设置版本信息
        versionInfo = WelcomeActivity.getVersionInfo();
        //create api
        api = ApiFactory.create(IndexApi.class);
        //添加banner
        bannerItems = new ArrayList<>();
        itemList = new ArrayList<>();

        // All index data comes in one request, so load-more is turned off and only pull-to-refresh
        // remains.
        listView.setPullLoadEnable(false);
        //延迟加载首页数据
        handler.postDelayed(new LoadDataRunnable(this), 200);

        //设置adapter
        adapter = new CategoryAdapter(this, itemList);
        listView.setAdapter(adapter);

        //权限处理
        requestStoragePermission();
    }


    /**
     * 申请SDCard读写权限
     */
    private void requestStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        // Both read and write must already be granted. Otherwise the system prompt is shown, and
        // the update check waits for onRequestPermissionsResult.
        if ((writePermission == PackageManager.PERMISSION_GRANTED) && readPermission == PackageManager.PERMISSION_GRANTED) {
            checkUpdate();
        } else {
            // onRequestPermissionsResult matches request code 7 to recognise this request.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                // Results come in the order requested: index 0 is write and index 1 is read. An
                // empty array fails the length check and is treated as a denial.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkUpdate();
                } else {
                    // On denial a message is shown and the update check is skipped.
                    AlertHelper.show(this, "启用手机SDCard权限", false);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Runs the check on the UI thread, immediately if already there, because it may show a
        // dialog.
        runOnUiThread(new CheckUpdateRunnable(this));
    }


    final void loadData() {

        // The callback shows a loading dialog and appends to bannerItems and itemList, so a reload
        // must clear those lists first, as IndexRefreshListener does.
        api.loadUserIndex().enqueue(new IndexDataCallback(this, this, true));
    }


    @Override
    public void initListeners() {
        listView.setXListViewListener(new IndexRefreshListener(this));
        bannerPager.setOnPageChangeListener(new BannerPageListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-scroll once the screen is destroyed.
        bannerPager.stopAutoScroll();
    }
}
