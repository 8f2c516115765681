package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot timer task that shows or hides the soft keyboard for editText. It runs on the Timer's
 * thread, and cancels that timer so its thread ends.
 */
final class ShowKeyboardTask extends TimerTask {
  ShowKeyboardTask(EditText editText, String action, Timer timer) {
    this.editText = editText;
    this.action = action;
    this.timer = timer;
  }

  // "1" shows the soft keyboard, anything else hides it
  @Override
  public void run() {
    timer.cancel();
    // The action check is an exact string match, so callers must pass exactly "1" to show.
    InputMethodManager inputManager = (InputMethodManager)this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (this.action.equals("1"))
      inputManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    else
      inputManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
  }

  final EditText editText;
  final String action;
  final Timer timer;
}
