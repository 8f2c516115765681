/*
 * Task that moves PIN entry to box index of the activity's pwdBoxes: it enables and focuses that
 * box, opens the keyboard on it, and disables the box before it.
 */
package com.qualarel.smjs.client.purse;

// 让指定的输入框获得焦点
class VerificationPinFocusRunnable implements Runnable {
    final VerificationPinTextWatcher owner;
    final int index;
	/**
	 * index must be a valid position in pwdBoxes.
	 */
	VerificationPinFocusRunnable(VerificationPinTextWatcher owner, int index){
        this.owner = owner;
        this.index = index;

	}

    @Override
    public void run() {
        // The box is enabled first because a disabled view does not take focus.
        owner.activity.pwdBoxes[index].setEnabled(true);
        owner.activity.pwdBoxes[index].requestFocus();
        owner.activity.showKeyboard(owner.activity.pwdBoxes[index]);
        // 如果存在前一个输入框
        if (index >= 1) {
            // 前一个设为不可用
            owner.activity.pwdBoxes[index - 1].setEnabled(false);
        }
    }
}
