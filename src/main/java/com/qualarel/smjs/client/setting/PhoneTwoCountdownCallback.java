/*
 * Handles resend taps from the countdown fragment on the second step. It saves the tap time in the
 * activity's prefs, restarts the countdown from the time left, and requests a new code on a new
 * thread.
 */
package com.qualarel.smjs.client.setting;

class PhoneTwoCountdownCallback implements VerificationCountdownFragment.CountdownCallback {
    final PersonalSettingChagePhoneTwo activity;

    PhoneTwoCountdownCallback(PersonalSettingChagePhoneTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onResend() {
        this.activity.prefsEditor.putLong("time", System.currentTimeMillis());
        this.activity.prefsEditor.commit();
        // The time was just saved, so the elapsed value is near zero and this branch normally
        // runs: 200 ms elapsed gives (61000 - 200) / 1000 = 60 seconds.
        if (System.currentTimeMillis() - this.activity.prefs.getLong("time", 0) < 61000) {
            this.activity.countdownSeconds = System.currentTimeMillis() - this.activity.prefs.getLong("time", 0);
            this.activity.countdownSeconds = (61000 - this.activity.countdownSeconds) / 1000;
            this.activity.countdownFragment.updateState(2, (int) this.activity.countdownSeconds);
        }
        // requestCode runs on a new thread, so the click does not wait for it.
        new Thread(new PhoneTwoSendCodeRunnable(this)).start();
    }

    @Override
    public void onCountdownStage(int stage) {

    }
}
