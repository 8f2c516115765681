/*
 * Click handler that opens DialogForBankList with the dialog's parsed cards under "bank", using
 * request code 12. It does nothing until BankCardListCallback has filled a non-empty list.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.utils.LogUtil;

class BankListOpenListener implements View.OnClickListener {
    
    final DialogForTiXianMima dialog;
    
    BankListOpenListener(DialogForTiXianMima dialog) {
        this.dialog = dialog;
    }
    
    /**
     * 打开银行卡列表
     */
    @Override
    public void onClick(View v) {
        if (dialog.bankCards == null
                || dialog.bankCards.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        LogUtil.debug("DialogForTiXianMima", dialog.bankCards.toString());
        intent.putParcelableArrayListExtra("bank", dialog.bankCards);
        intent.setClass(dialog, DialogForBankList.class);
        dialog.startActivityForResult(intent, 12);
    }
    
}
