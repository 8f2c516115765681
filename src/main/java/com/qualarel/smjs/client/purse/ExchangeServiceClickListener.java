/*
 * Opens CommonWebViewServer with a title taken from a string resource and a relative preview url
 * as extras.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.CommonWebViewServer;

/**
 * 兑换服务说明点击监听器 - 跳转到兑换服务说明页面
 */
class ExchangeServiceClickListener implements View.OnClickListener {

    private final PersonMyMtActivity activity;

    ExchangeServiceClickListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Builds the intent, reads the title and starts the activity through the static
        // PersonMyMtActivity.instance rather than the activity field, so that static must be set
        // when a tap arrives.
        Intent intent = new Intent(PersonMyMtActivity.instance, CommonWebViewServer.class);
        intent.putExtra("title", PersonMyMtActivity.instance.getString(R.string.person_dui_huan_server));
        intent.putExtra("url", "/home/config/preview?code=mtservice");
        PersonMyMtActivity.instance.startActivity(intent);
    }
}
