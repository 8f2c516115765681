/*
 * Reformats the withdraw amount as it is typed and keeps the confirm button in step with the
 * balance. On each edit it strips leading zeros, cuts the amount to two decimals and writes the
 * cleaned text back. It then puts the cursor at the end. The whole pass is guarded by the
 * activity's amountWatcherIdle flag.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;

import com.qualarel.smjs.client.R;

class AmountTextWatcher implements TextWatcher {
    final WithdrawActivity activity;

    AmountTextWatcher(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires afterTextChanged again, and the flag is false during that nested
        // call, so the nested call returns at once instead of recursing.
        if (activity.amountWatcherIdle) {
            //运行标记值
            activity.amountWatcherIdle = false;
            // 字符串截取控制输入格式
            String amountStr = activity.moneyEdit.getText().toString().trim();
            int amountLength = amountStr.length();
            // Repeating up to the text's length lets each pass drop one more leading zero; for
            // example "007.456" becomes "07.45" on pass one and "7.45" on pass two, and later
            // passes change nothing.
            for (int i = 0; i < amountLength; i++) {

                if (!amountStr.startsWith("0.") && amountStr.startsWith("0") && amountStr.length() >= 2) {
                    amountStr = amountStr.substring(1, amountStr.length());
                }
                if (amountStr.contains(".")) {

                    int index = amountStr.lastIndexOf(".");
                    if (amountStr.length() >= index + 3) {
                        index = index + 3;
                        amountStr = amountStr.substring(0, index);
                    }
                }
            }

            // 控制输入金额不能超过余额
            if (activity.balance != null && !"".equals(activity.balance)) {
                // The text is rewritten only when both balance and amount are non-empty; otherwise
                // only the cursor is moved.
                if (amountStr != null && !"".equals(amountStr)) {
                    // A lone "." becomes "0." here, so it never reaches Double.valueOf.
                    if (!".".equals(amountStr)) {
                        // With a balance of "100", an amount of "120.5" disables and greys the
                        // button, while "99.99" enables it.
                        if (Double.valueOf(amountStr) > Double.valueOf(activity.balance)) {
                            activity.confirmButton.setEnabled(false);
                            activity.confirmButton.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
                        } else {
                            activity.confirmButton.setEnabled(true);
                            activity.confirmButton.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);
                        }

                        activity.moneyEdit.setText(amountStr);
                    }else {
                        amountStr = "0.";
                        activity.moneyEdit.setText(amountStr);
                    }
                }
            }

            // Rewriting the text moves the cursor, so it is placed back after the last character.
            activity.moneyEdit.setSelection(amountStr.length());

            //运行标记值
            activity.amountWatcherIdle = true;
        }
    }
}
