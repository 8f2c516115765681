/*
 * Cleans the amount typed into the activity's amountEdit after each change, then compares it with
 * maxAmount to enable or disable confirmView and restyle it. It reads and writes the activity's
 * fields directly, so amountEdit and confirmView must be set up before any text change arrives.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;

import com.qualarel.smjs.client.R;

/**
 * 金额输入框文本变化监听器
 * 功能：
 * - 去掉多余的开头0
 * - 限制小数位数为2位
 * - 输入.时转换为0.
 * - 检查输入金额是否超过可用金额并启用/禁用提交按钮
 */
class AmountInputWatcher implements TextWatcher {

    private final PersonMyMtActivity activity;
    /**
     * Upper limit as text, parsed with Double.valueOf on each change. When it is null or empty,
     * the whole compare-and-rewrite block below is skipped.
     */
    private final String maxAmount;

    AmountInputWatcher(PersonMyMtActivity activity, String maxAmount) {
        this.activity = activity;
        this.maxAmount = maxAmount;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // amountWatcherIdle guards against re-entry. The setText calls below fire this method again, and
        // the cleared flag turns that nested call into a no-op.
        if (activity.amountWatcherIdle) {
            activity.amountWatcherIdle = false;
            String inputText = activity.amountEdit.getText().toString().trim();

            // Runs once per original character so that repeated leading zeros are each removed:
            // "007" becomes "07", then "7". Empty text makes no passes.
            final int inputLength = inputText.length();
            for (int i = 0; i < inputLength; i++) {
                // 以0开头且不以0.开头时，去掉开头的0
                if (!inputText.startsWith("0.") && inputText.startsWith("0") && inputText.length() >= 2) {
                    inputText = inputText.substring(1, inputText.length());
                }

                // 检查小数位数，超过2位则截断
                if (inputText.contains(".")) {
                    int dotIndex = inputText.lastIndexOf(".");
                    // dotIndex + 3 keeps the dot and two digits: in "1.234" the dot is at 1, so it
                    // is cut to "1.23". "1.2" has length 3, which is less than 4, so it is left as
                    // is.
                    if (inputText.length() >= dotIndex + 3) {
                        inputText = inputText.substring(0, dotIndex + 3);
                    }
                }
            }

            // 检查输入金额是否超过可用金额
            if (maxAmount != null && !"".equals(maxAmount) && inputText != null && !"".equals(inputText)) {
                if (!".".equals(inputText)) {
                    // Text ending in a dot, such as "1.", still parses, here to 1.0.
                    Double maxValue = Double.valueOf(maxAmount);
                    Double inputValue = Double.valueOf(inputText);

                    if (inputValue > maxValue) {
                        // 金额过大，禁用提交按钮
                        activity.confirmView.setEnabled(false);
                        activity.confirmView.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
                    } else {
                        // 金额可用，启用提交按钮
                        activity.confirmView.setEnabled(true);
                        activity.confirmView.setBackgroundResource(R.drawable.selector_common_btn_bg_light_yellow_solid);
                    }
                    // Writing the cleaned text back fires afterTextChanged again, which the
                    // cleared flag ignores. The cursor is then moved to the end.
                    activity.amountEdit.setText(inputText);
                } else {
                    // 输入.时，转换为0.
                    activity.amountEdit.setText("0.");
                    // inputText is updated as well, so the selection below lands at index 2, after
                    // "0.".
                    inputText = "0.";
                }
            }

            // 将光标移到文本末尾
            activity.amountEdit.setSelection(inputText.length());
            // Restored only at the end, so the next edit by the user is processed again.
            activity.amountWatcherIdle = true;
        }
    }
}
