/*
 * Drives the wallet's pay-password and bank-card screens end to end under Robolectric, then checks
 * both the messages on screen and the backend User and Cards records the app wrote. Most flows
 * start from the home tabs: wallet() opens the wallet, menu() picks an item from its popup, pin()
 * types digits box by box, and bindCard() runs the bank selector and hands its result back by hand
 * through receiveResult. PIN is the one pay password every pre-set user carries, so withPin,
 * logInWithPin and every verification step must agree on it.
 */
package com.qualarel.smjs.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.purse.BankDetailActivity;
import com.qualarel.smjs.client.purse.BankListActivity;
import com.qualarel.smjs.client.purse.BindCardActivity;
import com.qualarel.smjs.client.purse.MyPurseActivity;
import com.qualarel.smjs.client.purse.SelectorBankActivity;
import com.qualarel.smjs.client.purse.SetPayPasswordActivity;
import com.qualarel.smjs.client.purse.SetSecurityActivity;
import com.qualarel.smjs.client.purse.VerificationPwdActivity;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Cards;
import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends JobTest {
    /**
     * Stored by withPin and typed at each verification step; it must stay six digits, because
     * pin() indexes its six boxes by character position and a longer value would run past the
     * array.
     */
    private static final String PIN = "135790";

    @Test
    public void setsThePayPasswordWithAQuestion() {
        // The returned User is the backend record the app writes to, so the field checks at the
        // end read the saved password and question straight from it.
        User user = logIn();
        MyPurseActivity purse = wallet();
        menu(purse, "设置支付密码");
        SetPayPasswordActivity set = next(SetPayPasswordActivity.class);
        // A box shows a dot for its digit, read whole or in part.
        EditText box = (EditText) set.findViewById(R.id.ed1);
        box.setText("7");
        CharSequence shown = box.getTransformationMethod().getTransformation(box.getText(), box);
        // U+25CF is a filled circle; only the first character of the transformed text is compared,
        // so the check does not depend on the CharSequence type the transformation returns.
        assertEquals('\u25CF', shown.subSequence(0, 1).charAt(0));
        // A full first entry moves the same screen to its confirm step, which shows only in the
        // tip title changing.
        pin(set, PIN);
        assertEquals("请输入支付确认密码", text(set, R.id.tip_title));
        // A confirmation that differs in its last digit is refused with a toast, and the screen
        // goes back to asking for a new password, so the next two pin() calls start over from the
        // first entry.
        pin(set, "135791");
        assertEquals("输入不一致,请重新输入", latestToast());
        assertEquals("请输入新的支付密码", text(set, R.id.tip_title));
        pin(set, PIN);
        pin(set, PIN);
        // Only matching entries lead on to the security-question step; the user's fields are
        // checked only after that step is submitted.
        SetSecurityActivity security = next(SetSecurityActivity.class);
        click(security, R.id.problem);
        // The question list is a popup window, not a dialog, so it is found through the
        // application shadow's latest popup and its item is clicked by its visible text.
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "您的出生地是？");
        ((EditText) security.findViewById(R.id.answer_ed)).setText("上海");
        click(security, R.id.sure_security);
        // Both screens close together once the question is saved, so the wait covers the
        // set-password screen underneath as well as the security screen.
        waitFor("the screens to close", () -> security.isFinishing() && set.isFinishing());
        // The backend keeps the encoded form, so the expected value is encoded the same way rather
        // than compared as plain digits.
        assertEquals(PasswordEncoder.encode(PIN), user.payPassword);
        // The birthplace question is stored as "4", and the same value must also reach the app's
        // cached login info.
        assertEquals("4", user.securityQuestion);
        assertEquals("上海", user.securityAnswer);
        assertEquals("4", app.getLoginInfo().getQid());
        assertTrue(app.getLoginInfo().getPaymentPwd());
    }

    @Test
    public void checksThePayPasswordAndChangesIt() {
        User user = logInWithPin();
        menu(wallet(), "修改支付密码");
        VerificationPwdActivity verify = next(VerificationPwdActivity.class);
        assertEquals("修改支付密码", title(verify));
        // A wrong entry brings up a dialog; cancelling it must empty the boxes, checked here on
        // the last one, so the retry types from the first box again.
        pin(verify, "111111");
        Dialog wrong = waitForDialog("支付密码错误");
        clickText(wrong.getWindow().getDecorView(), "取消");
        assertEquals("", text(verify, R.id.ed6));
        pin(verify, PIN);
        // The check's answer arrives after typing ends, so the next screen is waited for rather
        // than taken at once.
        SetPayPasswordActivity set = waitForNext(SetPayPasswordActivity.class);
        pin(set, "246802");
        pin(set, "246802");
        // The new password is taken only when both entries match, and then both the set screen and
        // the verification screen close.
        waitFor("the screens to close", () -> set.isFinishing() && verify.isFinishing());
        assertEquals(PasswordEncoder.encode("246802"), user.payPassword);
    }

    @Test
    public void resetsAForgottenPayPasswordByTheAnswer() {
        User user = logInWithPin();
        menu(wallet(), "忘记支付密码");
        SetSecurityActivity security = next(SetSecurityActivity.class);
        // withPin stored question "4", and the forgot flow shows that question's text on the
        // security screen.
        assertEquals("您的出生地是？", text(security, R.id.problem));
        ((EditText) security.findViewById(R.id.answer_ed)).setText("北京");
        click(security, R.id.sure_security);
        // A wrong answer brings up a dialog; cancelling it keeps the security screen open so the
        // answer can be typed again.
        Dialog wrong = waitForDialog("密保答案错误");
        clickText(wrong.getWindow().getDecorView(), "取消");
        ((EditText) security.findViewById(R.id.answer_ed)).setText("上海");
        click(security, R.id.sure_security);
        SetPayPasswordActivity set = waitForNext(SetPayPasswordActivity.class);
        pin(set, "246802");
        pin(set, "246802");
        waitFor("the screens to close", () -> set.isFinishing() && security.isFinishing());
        assertEquals(PasswordEncoder.encode("246802"), user.payPassword);
    }

    @Test
    public void bindsTwoCardsChoosingTheBanksBySearch() {
        User user = logInWithPin();
        menu(wallet(), "绑定银行卡");
        VerificationPwdActivity verify = next(VerificationPwdActivity.class);
        // The same verification screen carries a different title here than in the change-password
        // flow.
        assertEquals("验证支付密码", title(verify));
        pin(verify, PIN);
        BindCardActivity bind = waitForNext(BindCardActivity.class);
        // The search text narrows the bank list to one bank; bindCard fills the branch and holder
        // name, and the number here is typed with spaces.
        bindCard(bind, "建设", "6217 0000 1234 5678");
        BankListActivity list = waitForNext(BankListActivity.class);
        assertEquals(1, user.cards.size());
        assertEquals("中国建设银行", user.cards.get(0).bankName);
        // The spaces typed in the number are gone from the stored account.
        assertEquals("6217000012345678", user.cards.get(0).bankAccount);
        assertEquals("西单支行", user.cards.get(0).address);
        assertTrue(app.getLoginInfo().getBinding());
        // Binding from the wallet closes both the bind and the verification screens and opens the
        // card list, which fills a little later.
        assertTrue(bind.isFinishing());
        waitFor("the check to close", verify::isFinishing);
        waitFor("the list", () -> rows(list) == 1);

        ((ViewGroup) list.findViewById(R.id.layout_right)).getChildAt(0).performClick();
        verify = next(VerificationPwdActivity.class);
        pin(verify, PIN);
        bind = waitForNext(BindCardActivity.class);
        bindCard(bind, "招商", "6225880012345678");
        // A bind started from the list closes without opening another list; the static
        // BankListActivity.reload flag is left set and no further screen is started.
        waitFor("the second card", bind::isFinishing);
        assertEquals(2, user.cards.size());
        assertEquals("招商银行", user.cards.get(1).bankName);
        assertTrue(BankListActivity.reload);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listsTheCardsSetsTheDefaultAndUnbindsOne() {
        // The user and both cards are built in the backend before logging in, so the list has its
        // data on its first load.
        User user = Store.createUser(newPhone(), PasswordEncoder.encode("123456"));
        withPin(user);
        Cards.add(user, "www.shop.example", Cards.bank("1"), "6222020012340001", "张三", "西单支行");
        // The second card is kept so its isDefault flag can be read after the detail screen
        // changes it; its branch is left empty.
        Cards.Card second = Cards.add(user, "www.shop.example", Cards.bank("6"), "6225880012340002", "张三", "");
        logIn(user);
        menu(wallet(), "银行卡管理");
        BankListActivity list = next(BankListActivity.class);
        waitFor("the list", () -> rows(list) == 2);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // Row 1 is the second card: it shows only its last four digits and has no default mark
        // yet.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("尾号0002", ((TextView) row.findViewById(R.id.bank_num)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.isDefault).getVisibility());
        // The row click starts the detail screen; controller() builds it from that intent so it
        // can be paused and resumed later.
        rows.performItemClick(row, 1, 1);
        ActivityController<BankDetailActivity> detail = controller(BankDetailActivity.class);
        assertEquals("招商银行", text(detail.get(), R.id.bank_name));
        click(detail.get(), R.id.set_isdefault);
        // Setting a default moves the flag: the second card gains it and the first card loses it.
        waitFor("the default card", () -> "设置默认银行卡成功".equals(latestToast()));
        assertTrue(second.isDefault);
        assertFalse(user.cards.get(0).isDefault);

        // Unbinding asks for confirmation first, then for the pay password.
        click(detail.get(), R.id.cancle_bind);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        VerificationPwdActivity verify = next(VerificationPwdActivity.class);
        assertEquals("验证支付密码", title(verify));
        pin(verify, PIN);
        waitFor("the check", verify::isFinishing);
        // Pausing and resuming the detail brings it back to the front after the check, and only
        // then is it expected to drop the card and close.
        detail.pause().resume();
        idle(1000);
        waitFor("the card to go", () -> detail.get().isFinishing());
        assertEquals(1, user.cards.size());
        // Only the first card, the one not unbound, is left.
        assertEquals("6222020012340001", user.cards.get(0).bankAccount);
    }

    @Test
    public void bindingChecksItsFieldsAndTheServersRefusal() {
        User user = logInWithPin();
        // A card with this number is already bound, so the last submit below is refused by the
        // backend.
        Cards.add(user, "www.shop.example", Cards.bank("4"), "6217000012345678", "张三", "");
        // The bind screen is built directly with isBind and from extras, without the wallet menu
        // or the pay-password check.
        Intent intent = new Intent(app, BindCardActivity.class).putExtra("isBind", true).putExtra("from", "fromlist");
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
        // The fields are checked in order: the bank first, then an empty number, then the number's
        // length.
        click(bind, R.id.sure);
        assertEquals("请选择银行", latestToast());
        bindCard(bind, "建设", "");
        assertEquals("银行卡号不能为空", latestToast());
        ((EditText) bind.findViewById(R.id.bankNum)).setText("12345");
        click(bind, R.id.sure);
        // Five digits fall below the six to twenty-four range the message states.
        assertEquals("卡号长度须在6～24之间", latestToast());
        ((EditText) bind.findViewById(R.id.bankNum)).setText("6217000012345678");
        // With the app's log on, as in a debug build, the card number and the name stay out of it.
        LogUtil.enabled = true;
        try {
            click(bind, R.id.sure);
        } finally {
            LogUtil.enabled = false;
        }
        // ShadowLog keeps every log call made during the test; only entries under the
        // BindCardActivity tag are searched for the number and the name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BindCardActivity")) {
            assertFalse(item.msg, item.msg.contains("6217000012345678") || item.msg.contains("张三"));
        }
        // After the refusal the screen stays open with its submit button enabled again, so the
        // number can be corrected and sent.
        waitFor("the refusal", () -> "该银行卡已经绑定".equals(latestToast()));
        assertFalse(bind.isFinishing());
        assertTrue(bind.findViewById(R.id.sure).isEnabled());
    }

    /** Each pay password screen closed with back, then destroyed, leaves no receiver behind. */
    @Test
    public void passwordScreensLeaveNoReceiverBehind() {
        User user = logIn();
        menu(wallet(), "设置支付密码");
        // The set screen is opened from the wallet menu first, before the user has a pay password.
        closeWithBack(controller(SetPayPasswordActivity.class), SetPayPasswordActivity.ACTION_FINISH);
        // The pay password is marked as set in both the backend user and the app's login info
        // before the items that need one are opened.
        withPin(user);
        app.getLoginInfo().setPaymentPwd(true);
        menu(wallet(), "修改支付密码");
        closeWithBack(controller(VerificationPwdActivity.class), VerificationPwdActivity.FINISH_ACTION);
        menu(wallet(), "忘记支付密码");
        closeWithBack(controller(SetSecurityActivity.class), SetSecurityActivity.ACTION_FINISH_SECURITY);
    }

    /**
     * Backs out of the screen, runs its lifecycle to destroy, and then requires that nothing is
     * still registered for the screen's finish action, so a receiver the screen registers must be
     * gone by the time it is destroyed.
     */
    private void closeWithBack(ActivityController<? extends Activity> screen, String finishAction) {
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(finishAction)).isEmpty());
    }

    /** A new user whose pay password PIN is already set with question 4 (您的出生地是？), logged in. */
    private User logInWithPin() {
        // Each call uses a new phone number, so every test gets its own user; "123456" is only the
        // login password, not the pay password.
        return logIn(withPin(Store.createUser(newPhone(), PasswordEncoder.encode("123456"))));
    }

    private static User withPin(User user) {
        user.payPassword = PasswordEncoder.encode(PIN);
        user.securityQuestion = "4";
        user.securityAnswer = "上海";
        return user;
    }

    /** Chooses the bank found by the search text, then fills in the card and sends it. */
    private void bindCard(BindCardActivity bind, String search, String number) {
        // The selector is started for a result; its intent is peeked rather than taken, so next()
        // still finds it and the same intent can later be passed back as the request.
        click(bind, R.id.selectBank_no);
        Intent request = shadowOf(app).peekNextStartedActivity();
        SelectorBankActivity selector = next(SelectorBankActivity.class);
        // All eight banks must be listed before the search text filters them.
        waitFor("the banks", () -> rows(selector) == 8);
        ((EditText) selector.findViewById(R.id.search_bank)).setText(search);
        // The filter applies at once on the text change, leaving exactly one bank.
        assertEquals(1, rows(selector));
        ListView banks = (ListView) selector.findViewById(R.id.listView);
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertTrue(selector.isFinishing());
        // Robolectric does not deliver activity results, so the selector's result code and intent
        // are handed to the bind screen here.
        shadowOf(bind).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        ((EditText) bind.findViewById(R.id.bankName)).setText("西单支行");
        ((EditText) bind.findViewById(R.id.name)).setText("张三");
        ((EditText) bind.findViewById(R.id.bankNum)).setText(number);
        click(bind, R.id.sure);
    }

    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // A hidden list or one without an adapter counts as empty, so waits on a row count pass
        // only once the list is both shown and filled.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getCount();
    }

    /** The title bar's text (CommonTitleBar gives it id 5). */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(5)).getText().toString();
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> type) {
        // Takes the next started intent, checks that it targets the expected screen and builds a
        // fully set-up controller, so the caller can drive its lifecycle further.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Dialog waitForDialog(String message) {
        // The latest dialog must be showing and hold the message somewhere in its view tree; an
        // older dialog with the text does not count.
        waitFor("a dialog saying " + message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Mine > 我的钱包, as a user reaches it from the home tabs. */
    private MyPurseActivity wallet() {
        // A new home screen is built on each call, so each trip to the wallet starts afresh.
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        MineActivity mine = tab(home, 1, MineActivity.class);
        click(mine, R.id.mine_money_ll);
        return next(MyPurseActivity.class);
    }

    /** Opens the wallet menu from the title bar's icon and clicks an item. */
    private void menu(MyPurseActivity purse, String item) {
        ViewGroup right = (ViewGroup) purse.findViewById(R.id.layout_right);
        right.getChildAt(0).performClick();
        // A short idle lets the popup show before it is checked.
        idle(100);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickText(popup.getContentView(), item);
    }

    /** Taps each PIN box in turn, as the app enables them one by one, and types a digit. */
    private static void pin(Activity activity, String digits) {
        int[] boxes = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};
        for (int i = 0; i < digits.length(); i++) {
            EditText box = (EditText) activity.findViewById(boxes[i]);
            // The app enables the boxes one at a time, so a box still disabled fails here with its
            // position instead of losing the digit unnoticed.
            assertTrue("box " + (i + 1) + " takes no input", box.isEnabled());
            box.requestFocus();
            box.setText(digits.substring(i, i + 1));
            // The idle after each digit gives the app time to enable and focus the next box.
            idle(10);
        }
    }

}
