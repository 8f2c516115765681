package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerTask, so run() executes on the Timer's thread; it cancels that timer so its thread ends. A
 * null showFlag throws at the equals check.
 */
final class SoftInputTask extends TimerTask {

	SoftInputTask(EditText editText, String showFlag, Timer timer) {
		this.editText = editText;
		this.showFlag = showFlag;
		this.timer = timer;
	}
	@Override
	public void run() {
		timer.cancel();
		InputMethodManager inputMm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// "1" shows the soft keyboard, any other flag hides it
		if (showFlag.equals("1"))
		{
			inputMm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}else{
			// Hiding goes through the view's window token, which exists only while the view is
			// attached.
			inputMm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	final EditText editText;
	final String showFlag;
	final Timer timer;
}
