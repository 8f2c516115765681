/*
 * Runnable wrapper that lets unbindBank be passed around as a task; its only state is the
 * BankDetailActivity it acts on.
 */
package com.qualarel.smjs.client.purse;

/**
 * Unbinds the activity's cardId. The field is read when run() executes, not when the task is
 * built.
 */
class UnbindCardTask implements Runnable {
    UnbindCardTask(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unbindBank(activity.cardId);
    }

    final BankDetailActivity activity;
}
