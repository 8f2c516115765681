/*
 * Base for tab screens where pressing back twice within 2000 ms exits the app. A single press
 * shows a hint toast and records the time.
 */
package com.qualarel.smjs.client.index.tab;

import android.widget.Toast;

import com.qualarel.smjs.client.AppManager;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.LoadingToast;

public abstract class BaseTabActivity extends BaseActivity {

    /**
     * Starts at 0, so the first press is always far more than 2000 ms after it and only shows the
     * toast.
     */
    private Long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
            AppManager.getInstance().exitApp();
            // After AppManager closes the app, the process itself is ended.
            System.exit(0);
        } else {
            LoadingToast.show(this, "再按一次退出程序", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
            lastBackPressTime = System.currentTimeMillis();
        }
    }
}
