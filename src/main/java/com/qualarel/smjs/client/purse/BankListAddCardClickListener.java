/*
 * Sends an add-card tap to the payment password screen in FROM_CARD_LIST mode; after a successful
 * check, VerifyPwdCallback opens BindCardActivity with the "fromlist" extra.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

class BankListAddCardClickListener implements View.OnClickListener {
    final BankListActivity activity;

    BankListAddCardClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到绑定界面，传递一个 参数,说明是从列表跳转到绑卡界面
        Intent toBindIntent = new Intent(activity, VerificationPwdActivity.class);
        toBindIntent.putExtra("from", VerificationPwdActivity.FROM_CARD_LIST);
        activity.startActivity(toBindIntent);

    }
}
