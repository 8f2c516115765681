/*
 * Text watcher on DialogForTiXianMima's PIN boxes that moves entry forward one box per digit and,
 * once the last box is filled, builds the PIN and submits a withdrawal. Forward steps go through
 * runOnUiThread with a WithdrawPinFocusRunnable. Called on the UI thread, runOnUiThread runs the
 * task at once, still inside this text callback. The submit uses the card at selectedPosition in
 * bankCards together with the dialog's amount.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;

import com.qualarel.smjs.client.utils.LogUtil;

class WithdrawPinTextWatcher implements TextWatcher {
    
    final DialogForTiXianMima dialog;
    
    WithdrawPinTextWatcher(DialogForTiXianMima dialog) {
        this.dialog = dialog;
    }
    
    /**
     * 输入一位后跳到下一格，最后一格输入完成后提交提现
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The watcher holds no box reference, so the focused view's id identifies which box
        // changed.
        int id = dialog.getWindow().getCurrentFocus().getId();
        // Clearing a box to empty leaves focus where it is; only a new digit moves forward.
        if (s.toString().trim().length() > 0) {
            for (int i = 0; i < dialog.pwdBoxes.length; i++) {
                if (dialog.pwdBoxes[i].getId() == id) {
                    // pos is the box to move to. When pos equals pwdBoxes.length, the edited box
                    // was the last one.
                    int pos = i + 1;
                    if (pos != dialog.pwdBoxes.length) {
                        dialog.runOnUiThread(new WithdrawPinFocusRunnable(this, pos));
                    }
                    else {
                        // After the last box, the digits of all boxes are joined into the PIN and
                        // submitted for the selected card.
                        String pin = "";
                        for (int k = 0; k < dialog.pwdBoxes.length; k++) {
                            // Each box adds its text in order, so boxes holding 1 to 6 give
                            // "123456". An empty box adds nothing, which makes the PIN shorter.
                            pin += dialog.pwdBoxes[k].getText().toString();
                        }
                        LogUtil.debug("DialogForTiXianMima", "input is success");
                        // Without loaded cards, the complete PIN is not submitted and the keyboard
                        // stays open.
                        if (dialog.bankCards != null && dialog.bankCards.size() != 0) {
                            // The cid, account number and account name all come from the same
                            // selectedPosition entry, which has to be a valid index into
                            // bankCards.
                            dialog.submitWithdraw(pin, dialog.bankCards.get(dialog.selectedPosition)
                                    .getCid(), dialog.bankCards.get(dialog.selectedPosition).getBankAccount(),
                                    dialog.bankCards.get(dialog.selectedPosition).getAccountName(), dialog.amount);
                            // The keyboard is hidden through box 5, the sixth box, and only after
                            // a submit.
                            dialog.hideKeyboard(dialog.pwdBoxes[5]);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
