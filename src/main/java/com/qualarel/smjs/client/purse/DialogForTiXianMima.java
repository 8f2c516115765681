/*
 * Shows a six-box withdrawal PIN pad for the amount passed in the yuan extra, together with the
 * card the money goes to. The user's cards are loaded on open and handled by BankCardListCallback.
 * The bank row opens the card picker, and the picker's result comes back in onActivityResult. The
 * shared pwdWatcher and keyListener drive entry across the boxes. submitWithdraw sends the encoded
 * PIN, and the withdrawal reply goes to WithdrawResponseCallback.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.purse.beans.MyBankCard;
import com.qualarel.smjs.client.utils.DotPasswordTransformationMethod;
import com.qualarel.smjs.client.utils.PasswordEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/***
 * 提现密码弹出框
 */
public class DialogForTiXianMima extends BaseActivity {
    /**
     * Only the first box is enabled at start. The other five are set disabled in initPwdBoxes.
     */
    EditText[] pwdBoxes = new EditText[6];
    TextView bankView;
    private TextView amountView;
    private PurseApi purseApi;
    /**
     * Index into bankCards of the card picked in the list dialog; it stays 0 until a pick comes
     * back.
     */
    int selectedPosition;
    String amount = "0";
    ArrayList<MyBankCard> bankCards = null;
    MyBankCard selectedCard = null;
    private ImageView closeIcon;

    @Override
    public void initLayout() {
        setContentView(R.layout.dialog_for_tixian_mima);
        // Also looks up bankView, which initListeners needs, so initLayout must run before
        // initListeners.
        initPwdBoxes();

    }

    @Override
    public void initData() {
        purseApi = ApiFactory.create(PurseApi.class);
        // closeIcon is found here and not in initLayout, so initData must also run before
        // initListeners.
        closeIcon = (ImageView) findViewById(R.id.close);
        amountView = (TextView) findViewById(R.id.mt);
        amount = getIntent().getStringExtra("yuan");
        // For example, a yuan extra of "50" shows "50元".
        amountView.setText(amount + "元");
        loadBankCards();
    }

    /**
     * A field initializer, so it is already set during construction, before bindPwdWatchers
     * attaches it.
     */
    TextWatcher pwdWatcher = new WithdrawPinTextWatcher(this);

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(new DialogCloseListener(this));
        bindPwdWatchers();
        bankView.setOnClickListener(new BankListOpenListener(this));
    }

    private void bindPwdWatchers() {
        // All six boxes share the same watcher instance and the same key listener.
        for (int i = 0; i < pwdBoxes.length; i++) {
            pwdBoxes[i].addTextChangedListener(pwdWatcher);
            pwdBoxes[i].setOnKeyListener(keyListener);
        }
    }

    /**
     * Declared below bindPwdWatchers, but field initializers run at construction, so it is not
     * null when that method runs.
     */
    View.OnKeyListener keyListener = new WithdrawPinKeyListener(this);

    /**
     * 提交提现申请
     */
    final void submitWithdraw(String password, String cid,
            String bankaccount, String accountname, String amount) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());
        paramsMap.put("amount", amount);
        // Only the encoded form of the PIN is put in the request; the raw PIN is never added to
        // the map.
        paramsMap.put("password", PasswordEncoder.encode(password));
        paramsMap.put("cid", cid);
        paramsMap.put("bankaccount", bankaccount);
        paramsMap.put("accountname", accountname);
        purseApi.withdraw(paramsMap).enqueue(
                new WithdrawResponseCallback(DialogForTiXianMima.this,
                        DialogForTiXianMima.this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the picked card from bankCards, so that list must already hold an entry at the
        // returned position, which defaults to 0.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            selectedPosition = data.getIntExtra("position", 0);
            // Builds the bank name plus the last four digits, for example "中国银行(尾号5678)".
            bankView.setText(bankCards.get(selectedPosition).getBankName()
                    + "(尾号"
                    + bankCards.get(selectedPosition).getBankAccount()
                            .substring(
                                    bankCards.get(selectedPosition).getBankAccount().length() - 4,
                                    bankCards.get(selectedPosition).getBankAccount().length()) + ")");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadBankCards() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());
        // Sends only the login id.
        purseApi.getMyCards(paramsMap).enqueue(
                new BankCardListCallback(DialogForTiXianMima.this,
                        DialogForTiXianMima.this, true));
    }

    private void initPwdBoxes() {
        bankView = (TextView) findViewById(R.id.bank);// 银行信息框
        pwdBoxes[0] = (EditText) findViewById(R.id.ed1);
        // Shows dots in place of the typed digits. Each box gets its own transformation instance.
        pwdBoxes[0].setTransformationMethod(new DotPasswordTransformationMethod());
        // Asks for the keyboard at once, then queues a delayed soft input task on the same box
        // with flag "1".
        showKeyboard(pwdBoxes[0]);
        softInputAfterDelay(pwdBoxes[0],"1");
        pwdBoxes[1] = (EditText) findViewById(R.id.ed2);
        pwdBoxes[1].setEnabled(false);
        pwdBoxes[1].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[2] = (EditText) findViewById(R.id.ed3);
        pwdBoxes[2].setEnabled(false);
        pwdBoxes[2].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[3] = (EditText) findViewById(R.id.ed4);
        pwdBoxes[3].setEnabled(false);
        pwdBoxes[3].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[4] = (EditText) findViewById(R.id.ed5);
        pwdBoxes[4].setEnabled(false);
        pwdBoxes[4].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[5] = (EditText) findViewById(R.id.ed6);
        pwdBoxes[5].setEnabled(false);
        pwdBoxes[5].setTransformationMethod(new DotPasswordTransformationMethod());
    }

    /** 显示message内容 */
    final void showMessage(String message) {
        // Posts the toast to the UI thread, so this can be called from a background thread.
        runOnUiThread(new WithdrawToastRunnable(DialogForTiXianMima.this, message));
    }

    /** 显示键盘 */
    void showKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, 0);
    }

    /** 隐藏键盘 */
    public void hideKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it as active.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 延时300毫秒后对输入框执行软键盘任务
     */
    public static void softInputAfterDelay(EditText editText, String flag) {
        // Each call starts a new Timer. SoftInputTask runs on the Timer's thread, not the UI
        // thread, and then cancels the timer.
        Timer timer = new Timer();
        // The task gets the timer so that it can cancel the timer once it has run.
        timer.schedule(new SoftInputTask(editText, flag, timer), 300);
    }
}
