/*
 * Confirm handler for the exchange dialog in PersonMyMtActivity. An empty trimmed amount shows a
 * toast and leaves the dialog open. Otherwise the text goes to exchangeMt and the dialog is then
 * dismissed.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.utils.ToastUtil;

/**
 * 兑换确认点击监听器 - 验证输入并执行兑换
 */
class ExchangeConfirmClickListener implements View.OnClickListener {

    private final PersonMyMtActivity activity;

    ExchangeConfirmClickListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String inputAmount = activity.amountEdit.getText().toString().trim();
        if ("".equals(inputAmount)) {
            ToastUtil.show(activity, "请输入兑换数量", Toast.LENGTH_SHORT);
        } else {
            activity.exchangeMt(inputAmount);
            activity.dialog.dismiss();
        }
    }
}
