/*
 * Robolectric tests that drive the wallet screens from the Mine tab against the in-memory backend.
 * Each test sets balances, logs or a pay password directly on the backend User, walks the screens
 * through helper navigation, and then checks the shown text, toasts and dialogs. Most tests finish
 * by reading the User again to confirm that the server-side balances did or did not move. When
 * Backend.down is switched on, it is always reset in a finally block so that later steps and tests
 * reach the server. The helpers at the end turn list rows, popup menus and dialogs into plain
 * strings for the assertions.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualarel.smjs.client.base.CommonWebViewServer;
import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.purse.DialogForBankList;
import com.qualarel.smjs.client.purse.DialogForTiXianMima;
import com.qualarel.smjs.client.purse.MyPurseActivity;
import com.qualarel.smjs.client.purse.PersonMyChangeActivity;
import com.qualarel.smjs.client.purse.PersonMyDKActivity;
import com.qualarel.smjs.client.purse.PersonMyMtActivity;
import com.qualarel.smjs.client.purse.RechargeActivity;
import com.qualarel.smjs.client.purse.SetPayPasswordActivity;
import com.qualarel.smjs.client.purse.WithdrawActivity;
import com.qualarel.smjs.client.utils.PasswordEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Cards;
import backend.Store;
import backend.User;
import backend.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38 to J44: the wallet, its three accounts and logs, withdraw, top-up, coupon codes and MT exchange. */
public class WalletTest extends JobTest {

    @Test
    public void walletShowsTheThreeBalancesAndItsMenu() {
        // logIn hands back the backend User, so the balances set on it below are what the wallet
        // receives when it loads.
        User user = logIn();
        user.changeBalance = 12.5;
        user.dkBalance = 30;
        user.mtBalance = 120;
        // With the server down the wallet says so.
        MineActivity mine = mine();
        // Mine is built while the server is up, so only the wallet's own load meets the outage.
        Backend.down = true;
        try {
            click(mine, R.id.mine_money_ll);
            next(MyPurseActivity.class);
            waitFor("the failure", () -> "网络连接失败，请检查网络".equals(latestToast()));
        } finally {
            Backend.down = false;
        }
        MyPurseActivity purse = openWallet();
        // Money is shown with two decimals (12.5 gives "12.50", 30 gives "30.00"), while MT is
        // shown as a whole number (120 gives "120MT").
        assertEquals("零钱（￥12.50）", text(purse, R.id.lingqian_tv));
        assertEquals("嘀卡（￥30.00）", text(purse, R.id.dika_tv));
        assertEquals("马蹄（120MT）", text(purse, R.id.mat_tv));

        // A new user's menu offers to set the pay password.
        assertEquals("[设置支付密码, 取消]", menu(purse).toString());
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "设置支付密码");
        // The default of 0 makes the assertion fail if the extra "from" is missing rather than 3.
        assertEquals(3, next(SetPayPasswordActivity.class).getIntent().getIntExtra("from", 0));
    }

    @Test
    public void changeAccountShowsItsBalanceAndPagedLog() {
        User user = logIn();
        user.changeBalance = 8;
        // Twelve entries are recorded in order 1 to 12; the screen lists them newest first, ten to
        // a page, so row 0 is 兑换12 and after loading more, row 11 is 兑换1.
        for (int i = 1; i <= 12; i++) {
            Wallet.record(user.changeLog, "马蹄兑换", "兑换" + i, String.valueOf(i));
        }
        click(openWallet(), R.id.lingqian_layout);
        PersonMyChangeActivity change = next(PersonMyChangeActivity.class);
        waitFor("the change log", () -> rows(change).size() == 10);
        assertEquals("¥8.00", text(change, R.id.lingqian_tv));
        assertEquals("马蹄兑换 兑换12 +12元", rows(change).get(0));

        // The second page holds only the two entries left over from the first ten.
        loadMore(change);
        waitFor("the second page", () -> rows(change).size() == 12);
        assertEquals("马蹄兑换 兑换1 +1元", rows(change).get(11));
    }

    /** With nothing logged the server sends no log: each account shows its balance and no rows. */
    @Test
    public void accountsWithoutALogShowTheirBalances() {
        User user = logIn();
        user.changeBalance = 3;
        user.dkBalance = 4;
        user.mtBalance = 5;
        click(openWallet(), R.id.lingqian_layout);
        PersonMyChangeActivity change = next(PersonMyChangeActivity.class);
        waitFor("the change balance", () -> "¥3.00".equals(text(change, R.id.lingqian_tv)));
        click(openWallet(), R.id.dika_layout);
        PersonMyDKActivity dk = next(PersonMyDKActivity.class);
        waitFor("the DK balance", () -> "¥4.00".equals(text(dk, R.id.ddb_tv)));
        click(openWallet(), R.id.mat_layout);
        PersonMyMtActivity mt = next(PersonMyMtActivity.class);
        waitFor("the MT balance", () -> "5MT".equals(text(mt, R.id.mt_tv)));
        // Waits for any late log answer to arrive, so that an empty list means no log rather than
        // a log not yet loaded.
        idle(500);
        assertTrue(rows(change).isEmpty() && rows(dk).isEmpty() && rows(mt).isEmpty());
    }

    @Test
    public void withdrawWithThePinToTheChosenCard() {
        User user = userWithCards(100);
        MyPurseActivity purse = openWallet();
        assertEquals("[修改支付密码, 忘记支付密码, 银行卡管理, 取消]", menu(purse).toString());
        click(purse, R.id.lingqian_layout);
        PersonMyChangeActivity change = next(PersonMyChangeActivity.class);
        waitFor("the change account", () -> text(change, R.id.lingqian_tv).equals("¥100.00"));
        click(change, R.id.tiqucrash);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.moneyEd)).setText("30");
        click(withdraw, R.id.confirmBtn);

        DialogForTiXianMima pin = next(DialogForTiXianMima.class);
        assertEquals("30元", text(pin, R.id.mt));
        waitFor("the default card", () -> text(pin, R.id.bank).equals("中国工商银行(尾号0001)"));
        click(pin, R.id.bank);
        Intent pick = shadowOf(app).peekNextStartedActivity();
        DialogForBankList cards = next(DialogForBankList.class);
        ListView list = (ListView) cards.findViewById(R.id.listView);
        // Position 1 is the second card, the one ending 0002; the list finishes as soon as a card
        // is picked.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(cards.isFinishing());
        shadowOf(pin).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("招商银行(尾号0002)", text(pin, R.id.bank));

        typePin(pin, "123456");
        waitFor("the withdrawal", () -> pin.isFinishing());
        assertEquals("已提交申请", latestToast());
        assertEquals(70, user.changeBalance, 0.001);
        // The log note names the card picked in the list, not the default card.
        assertEquals("提现到招商银行(尾号0002)", lastNote(user.changeLog));
    }

    @Test
    public void withdrawalsAreRefusedWithoutPasswordOverTheBalanceAndWithAWrongPin() {
        // No pay password yet: the gate asks to set one.
        logIn();
        click(openWallet(), R.id.lingqian_layout);
        PersonMyChangeActivity change = next(PersonMyChangeActivity.class);
        click(change, R.id.tiqucrash);
        // Without a pay password, tapping withdraw shows a dialog instead of the withdraw screen.
        assertTrue(dialogTexts().contains("你未设置支付密码,请到我的钱包设置支付密码"));

        // A new user replaces the first one, this time with a pay password, cards and a balance of
        // 20.
        User user = userWithCards(20);
        click(openWallet(), R.id.lingqian_layout);
        PersonMyChangeActivity change2 = next(PersonMyChangeActivity.class);
        waitFor("the change account", () -> text(change2, R.id.lingqian_tv).equals("¥20.00"));
        click(change2, R.id.tiqucrash);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        EditText amount = (EditText) withdraw.findViewById(R.id.moneyEd);
        amount.setText("25");
        // 25 is over the balance of 20, so confirm stays disabled.
        assertFalse(withdraw.findViewById(R.id.confirmBtn).isEnabled());
        amount.setText("5.678");
        // The field keeps at most two decimals and drops the rest without rounding: 5.678 becomes
        // 5.67.
        assertEquals("5.67", amount.getText().toString());
        click(withdraw, R.id.confirmBtn);

        DialogForTiXianMima pin = next(DialogForTiXianMima.class);
        waitFor("the default card", () -> text(pin, R.id.bank).contains("尾号0001"));
        typePin(pin, "654321");
        waitFor("the refusal", () -> pin.isFinishing());
        // A wrong pin closes the pin dialog and opens an error dialog, whose retry button reopens
        // the pin dialog.
        assertTrue(dialogTexts().contains("支付密码错误，请重新输入"));

        // Again, with the server down: the failure is told, nothing is withdrawn.
        clickText(lastDialog().getWindow().getDecorView(), "重新输入");
        DialogForTiXianMima again = next(DialogForTiXianMima.class);
        waitFor("the default card", () -> text(again, R.id.bank).contains("尾号0001"));
        Backend.down = true;
        try {
            typePin(again, "123456");
            waitFor("the failure", () -> again.isFinishing());
        } finally {
            Backend.down = false;
        }
        assertEquals("网络连接失败，请检查网络", latestToast());
        // Neither the wrong pin nor the failed request took anything from the balance of 20.
        assertEquals(20, user.changeBalance, 0.001);
    }

    @Test
    public void dkAccountShowsItsBalanceNoticeAndLog() {
        User user = logIn();
        user.dkBalance = 45;
        Wallet.record(user.dkLog, "充值", "嘀卡充值", "50.00");
        Wallet.record(user.dkLog, "消费", "服务订单", "-5.00");
        click(openWallet(), R.id.dika_layout);
        PersonMyDKActivity dk = next(PersonMyDKActivity.class);
        waitFor("the DK log", () -> rows(dk).size() == 2);
        assertEquals("¥45.00", text(dk, R.id.ddb_tv));
        assertEquals("嘀卡余额只能用于支付服务订单，不能提现", text(dk, R.id.youhui));
        // The entry recorded last is shown first; a positive amount gets a "+" and a negative one
        // keeps its own sign.
        assertEquals("[消费 服务订单 -5.00元, 充值 嘀卡充值 +50.00元]", rows(dk).toString());
    }

    @Test
    public void topUpByAmountAndChannelEndsUnpaid() {
        User user = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        RechargeActivity recharge = openTopUp();
        GridView grid = (GridView) recharge.findViewById(R.id.dika_recharge_gv);
        waitFor("the amounts", () -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The WeChat channel is sent as payid "4"; with no WeChat app on the device, payment stops
        // at the toast, leaving the top-up unpaid, the screen open and the DK balance at 0.
        click(recharge, R.id.weixin_layout);
        click(recharge, R.id.dika_recharge_bt);
        waitFor("the pay answer", () -> "您尚未安装微信,无法使用该支付功能。".equals(latestToast()));
        Wallet.TopUp topUp = lastTopUp(user);
        assertEquals(100, topUp.amount, 0.001);
        assertEquals("4", topUp.payid);
        assertFalse(topUp.paid);
        assertFalse(recharge.isFinishing());
        assertEquals(0, user.dkBalance, 0.001);
    }

    @Test
    public void aCouponCodeWorksOnceAndAWrongOneIsRefused() {
        User user = logIn();
        RechargeActivity recharge = openTopUp();
        click(recharge, R.id.recharge_youhui_tv);
        EditText code = (EditText) recharge.findViewById(R.id.youhuima_et);
        code.setText("NOSUCHCODE");
        click(recharge, R.id.youhuima_recharge_bt);
        waitFor("the refusal", () -> dialogTexts().contains("优惠码不存在"));
        assertEquals(0, user.dkBalance, 0.001);

        // Spaces around the code are tolerated; this code adds ¥20 to the DK balance and then
        // counts as used.
        code.setText(" DK20FREE ");
        click(recharge, R.id.youhuima_recharge_bt);
        waitFor("the coupon", () -> dialogTexts().contains("¥20.00"));
        assertEquals(20, user.dkBalance, 0.001);
        clickText(lastDialog().getWindow().getDecorView(), "确定");
        assertTrue(recharge.isFinishing());

        // A second user tries the same code and is told it has already been used, and their
        // balance stays 0.
        User other = logIn();
        RechargeActivity again = openTopUp();
        click(again, R.id.recharge_youhui_tv);
        ((EditText) again.findViewById(R.id.youhuima_et)).setText("DK20FREE");
        click(again, R.id.youhuima_recharge_bt);
        waitFor("the refusal", () -> dialogTexts().contains("优惠码已被使用"));
        assertEquals(0, other.dkBalance, 0.001);
    }

    @Test
    public void mtAccountExchangesForChangeAndShowsItsTerms() {
        User user = logIn();
        user.mtBalance = 120;
        Wallet.record(user.mtLog, "奖励", "完成订单", "120");
        click(openWallet(), R.id.mat_layout);
        PersonMyMtActivity mt = next(PersonMyMtActivity.class);
        waitFor("the MT log", () -> rows(mt).size() == 1);
        assertEquals("120MT", text(mt, R.id.mt_tv));
        assertEquals("奖励 完成订单 +120MT", rows(mt).get(0));

        // Exchanging 50 MT yields 5.00 in change, so the MT balance drops from 120 to 70 and a
        // -50MT row is added at the top.
        click(mt, R.id.exchange);
        View exchange = lastDialog().getWindow().getDecorView();
        ((EditText) exchange.findViewById(R.id.ed_duihuansl)).setText("50");
        exchange.findViewById(R.id.queding).performClick();
        waitFor("the exchange", () -> rows(mt).size() == 2);
        assertEquals("兑换成功", latestToast());
        assertEquals("70MT", text(mt, R.id.mt_tv));
        assertEquals("兑换 兑换零钱5.00元 -50MT", rows(mt).get(0));
        assertEquals(5, user.changeBalance, 0.001);

        click(mt, R.id.exchange);
        // The terms link in the exchange dialog opens a web page titled with the exchange terms.
        lastDialog().getWindow().getDecorView().findViewById(R.id.read_serve).performClick();
        CommonWebViewServer terms = next(CommonWebViewServer.class);
        assertEquals("马蹄兑换须知", text(terms, R.id.title_text));
        assertEquals("http://www.service.example/home/config/preview?code=mtservice",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // --- helpers ---

    /** Mine > wallet, as a logged-in user reaches it; waits for the balances. */
    private MyPurseActivity openWallet() {
        // The purse layout becomes visible only once the balances have arrived, so callers can
        // read them straight away.
        MyPurseActivity purse = wallet();
        waitFor("the balances", () -> purse.findViewById(R.id.purse_layout).getVisibility() == View.VISIBLE);
        return purse;
    }

    private MineActivity mine() {
        // A fresh tab host is built on each call, and tab 1 is Mine.
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        return tab(home, 1, MineActivity.class);
    }

    private MyPurseActivity wallet() {
        click(mine(), R.id.mine_money_ll);
        return next(MyPurseActivity.class);
    }

    /** Wallet > DK card > top up. */
    private RechargeActivity openTopUp() {
        click(openWallet(), R.id.dika_layout);
        PersonMyDKActivity dk = next(PersonMyDKActivity.class);
        waitFor("the DK account", () -> dk.findViewById(R.id.quanju_ll).getVisibility() == View.VISIBLE);
        click(dk, R.id.chongzhi);
        return next(RechargeActivity.class);
    }

    /** A logged-in user with the pay password 123456 and two cards, as the cards screens leave them. */
    private User userWithCards(double change) {
        User user = Store.createUser(newPhone(), PasswordEncoder.encode("123456"));
        user.changeBalance = change;
        // The password is encoded the same way as the login password, so typing 123456 in the pin
        // boxes matches it.
        user.payPassword = PasswordEncoder.encode("123456");
        Cards.add(user, "www.shop.example", Cards.bank("1"), "6222020000000001", "张三", "");
        Cards.add(user, "www.shop.example", Cards.bank("6"), "6225880000000002", "张三", "");
        // The log-in finishes asynchronously; the wait keeps the wallet from loading for the
        // previously logged-in user.
        logIn(user);
        waitFor("the second login", () -> user.id.equals(app.getLoginInfo().getUserId()));
        return user;
    }

    private List<String> menu(MyPurseActivity purse) {
        // The first child of the title bar's right area opens the popup menu; every child of the
        // popup must be a TextView, or the cast fails.
        ViewGroup right = (ViewGroup) purse.findViewById(R.id.layout_right);
        right.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<String> items = new ArrayList<>();
        ViewGroup content = (ViewGroup) popup.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            items.add(((TextView) content.getChildAt(i)).getText().toString());
        }
        return items;
    }

    private static void typePin(Activity pin, String digits) {
        // digits needs at least six characters, or substring throws.
        int[] boxes = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) pin.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
            // The short idle lets the screen react to each digit before the next box is filled.
            idle(10);
        }
    }

    /** The log rows shown: "type note amount". */
    private static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.purse_list);
        List<String> rows = new ArrayList<>();
        // Header and footer rows are skipped, so the load-more footer is never counted as a log
        // row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.type)).getText() + " " + ((TextView) row.findViewById(R.id.remake)).getText()
                    + " " + ((TextView) row.findViewById(R.id.money)).getText());
        }
        return rows;
    }

    private static void loadMore(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.purse_list);
        // The last adapter position is the footer, and clicking it asks for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    private static Dialog lastDialog() {
        // ShadowDialog keeps every dialog ever shown, dismissed ones included, so the list is
        // walked backwards to find the newest one still showing; the result is null if none is
        // showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the dialog showing last. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = lastDialog();
        // With no dialog showing, the list stays empty, so a contains check inside waitFor keeps
        // retrying instead of throwing.
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and EditTexts are TextViews, so button labels and typed text are collected along
        // with plain labels, in depth-first order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String lastNote(List<Wallet.Entry> log) {
        // Throws if the log is empty.
        return log.get(log.size() - 1).note;
    }

    private static Wallet.TopUp lastTopUp(User user) {
        Wallet.TopUp last = null;
        for (Wallet.TopUp topUp : Wallet.topUps()) {
            // Users are compared by identity, and the numerically highest id wins, so "10" beats
            // "9"; an id that is not an integer throws.
            if (topUp.user == user && (last == null || Integer.parseInt(topUp.id) > Integer.parseInt(last.id))) {
                last = topUp;
            }
        }
        assertNotNull("no top-up", last);
        return last;
    }
}
