/*
 * Drives the payment flow end to end under Robolectric, from the order screen through the cashier
 * to the result screen, against the in-process backend objects whose fields the tests set and then
 * read back. The helpers chain in the user's order: user() and orderToPay() seed a logged-in user
 * and a pending order, cashier() goes from the confirmation screen to a loaded PayActivity,
 * typePassword() and press() answer the password dialogs, and paid() waits for the result screen.
 * Tests then check both the screens and the User and Order fields the payment changed, where
 * status "2" means waiting for payment and "3" means paid.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualarel.didi.payment.pay.unionpay.UnionPayResultActivity;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.order.OrderSubmitActivity;
import com.qualarel.smjs.client.order.PayActivity;
import com.qualarel.smjs.client.order.PayResultActivity;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.purse.SetPayPasswordActivity;
import com.qualarel.smjs.client.purse.SetSecurityActivity;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Order;
import backend.Payments;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends JobTest {

    /**
     * Clears the scripted WeChat pay answer after every test, so the answers set in
     * weChatAnswersComeBackThroughItsEntryPoint cannot reach a later test.
     */
    @After
    public void uninstallPayApps() {
        WXAPIFactory.setPayAnswer(null);
    }

    /** A logged-in user with the balances and pay password the wallet would have left. */
    private User user(double change, double dk, double mt, String payPassword) {
        User user = logIn();
        user.changeBalance = change;
        user.dkBalance = dk;
        user.mtBalance = mt;
        // With no password the login info is left unflagged, which makes the cashier offer to set
        // one (see cashierRefusalsAndAForgottenPayPassword); with one, the stored value is the
        // encoded form and the flag is raised, so the cashier asks for the six digits.
        if (payPassword != null) {
            user.payPassword = PasswordEncoder.encode(payPassword);
            app.getLoginInfo().setPaymentPwd(true);
        }
        return user;
    }

    /** An order of the user whose service is done, so it waits for payment. */
    private static Order orderToPay(User user, double price) {
        Order order = Order.create(user.id);
        order.categoryName = "家政";
        order.serveName = "日常保洁";
        order.price = price;
        // "2" is the status these tests treat as waiting for payment; every successful payment
        // below turns it into "3".
        order.status = "2";
        return order;
    }

    /** The order's confirmation screen (J32) and its button to the cashier. */
    private PayActivity cashier(Order order) {
        Intent intent = new Intent(app, OrderSubmitActivity.class).putExtra("order_id", order.id).putExtra("technicianName", "王师傅");
        return cashier(Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get());
    }

    private PayActivity cashier(OrderSubmitActivity submit) {
        // The total only starts with ￥ once the order has loaded, so the submit button is not
        // pressed before the screen has an order to pass on.
        waitFor("the order", () -> text(submit, R.id.order_submit_total_tv).startsWith("￥"));
        click(submit, R.id.order_submit);
        PayActivity pay = waitForNext(PayActivity.class);
        waitFor("the cashier", () -> text(pay, R.id.pay_total).startsWith("￥"));
        return pay;
    }

    private PayResultActivity paid(PayActivity pay) {
        PayResultActivity result = waitForNext(PayResultActivity.class);
        // The cashier must close itself once the result screen opens, so Back cannot return to an
        // already-paid cashier.
        assertTrue(pay.isFinishing());
        waitFor("the result", () -> result.findViewById(R.id.pay_result_ll).getVisibility() == View.VISIBLE);
        return result;
    }

    private static void typePassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pay password dialog has six one-digit boxes, so pwd must have at least six
        // characters or substring throws; idle(100) then gives the dialog time to act on the full
        // entry.
        int[] ids = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(pwd.substring(i, i + 1));
        }
        idle(100);
    }

    /** Presses the button of the latest dialog that reads so, once it has opened. */
    private static void press(String button) {
        // A one-element array lets the lambda hand the found button out; the && chain only looks
        // for the button once the latest dialog is showing, and only accepts it once it is shown,
        // so an opening dialog is not clicked too early.
        View[] found = new View[1];
        waitFor("a dialog with " + button, () -> ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button)) != null && found[0].isShown());
        found[0].performClick();
        idle(100);
    }

    private static ListView page(OrderActivity orders, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // this finds the page at that position; the page must already have been created and have
        // its view.
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_view_pager + ":" + position);
        return (ListView) page.getView().findViewById(R.id.order_list_view);
    }

    private static boolean lists(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The adapter can hold items that are not OrderBean, so those are skipped rather than
            // cast.
            if (item instanceof OrderBean && orderId.equals(((OrderBean) item).getOrderId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payWithMtAndChangeAfterAWrongPasswordThenTheOrderIsFinished() {
        // Worked case: price 80 with MT 30 and change 100; MT pays ￥30 and change pays the other
        // ￥50, leaving change at 50 and MT at 0, as asserted below.
        User user = user(100, 0, 30, "246810");
        Order order = orderToPay(user, 80);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.order_view_pager)).setCurrentItem(2);
        waitFor("the order waiting for payment", () -> lists(page(orders, 2), order.id));
        // The first row after the list's header views is this user's only order.
        View row = page(orders, 2).getChildAt(page(orders, 2).getHeaderViewsCount());
        row.findViewById(R.id.order_state_pay).performClick();
        PayActivity pay = cashier(waitForNext(OrderSubmitActivity.class));
        assertEquals("￥80", text(pay, R.id.pay_total));
        assertEquals("(￥100)", text(pay, R.id.pay_balance));

        click(pay, R.id.pay_mt_ll);
        click(pay, R.id.pay_balance_ll);
        click(pay, R.id.pay_dopay);
        // A wrong password first, so the dialog's retry button must bring back the entry and the
        // second, correct password must still go through.
        typePassword("135790");
        press("重新输入");
        typePassword("246810");
        PayResultActivity result = paid(pay);

        assertTrue(text(result, R.id.pay_result_no).startsWith("交易编号："));
        assertEquals("￥80", text(result, R.id.pay_result_money));
        assertEquals(50, user.changeBalance, 0.001);
        assertEquals(0, user.mtBalance, 0.001);
        assertEquals("3", order.status);
        assertFalse(lists(page(orders, 2), order.id));
        assertTrue(lists(page(orders, 3), order.id));
        click(result, R.id.pay_result_complete);
        assertTrue(result.isFinishing());
    }

    @Test
    public void payWithMtAloneAndWithTheDkCard() {
        // No pay password is set, yet neither payment below asks for one.
        User user = user(0, 100, 60, null);
        Order byMt = orderToPay(user, 50);
        PayActivity pay = cashier(byMt);
        // With 60 MT and a price of 50, only 50 MT is offered, so the offer is capped at the price
        // and 10 MT is left after paying.
        assertEquals("可使用50MT抵扣￥50", text(pay, R.id.pay_mt_dikou));
        click(pay, R.id.pay_mt_ll);
        // Once MT covers the whole price, the WeChat choice is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_wechat_check).getVisibility());
        click(pay, R.id.pay_dopay);
        paid(pay);
        assertEquals(10, user.mtBalance, 0.001);
        assertEquals("3", byMt.status);

        // Second order, paid with the DK card: 100 − 70 leaves 30, and MT stays at the 10 the
        // first order left.
        Order byDk = orderToPay(user, 70);
        pay = cashier(byDk);
        click(pay, R.id.pay_ddb_ll);
        click(pay, R.id.pay_dopay);
        paid(pay);
        assertEquals(30, user.dkBalance, 0.001);
        assertEquals(10, user.mtBalance, 0.001);
        assertEquals("3", byDk.status);
    }

    @Test
    public void weChatAlipayAndUnionPayEndUnpaidAndTheCashierSaysSo() {
        // These permissions are granted before the cashier opens so that each channel gets as far
        // as its own answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        User user = user(0, 0, 0, null);
        Order order = orderToPay(user, 120);
        PayActivity pay = cashier(order);

        click(pay, R.id.pay_wechat_ll);
        click(pay, R.id.pay_dopay);
        waitFor("WeChat's answer", () -> "您尚未安装微信,无法使用该支付功能。".equals(latestToast()));

        click(pay, R.id.pay_alipay_ll);
        click(pay, R.id.pay_dopay);
        waitFor("Alipay's answer", () -> "订单信息错误".equals(latestToast()));

        click(pay, R.id.pay_union_ll);
        click(pay, R.id.pay_dopay);
        // The UnionPay screen opens and closes straight away, and its failure comes back to the
        // cashier as a toast.
        assertTrue(waitForNext(UnionPayResultActivity.class).isFinishing());
        waitFor("UnionPay's answer", () -> "请先安装银联支付控件".equals(latestToast()));

        // None of the three channels paid, so the cashier stays open and the order still waits for
        // payment.
        assertFalse(pay.isFinishing());
        assertEquals("2", order.status);
    }

    @Test
    public void weChatAnswersComeBackThroughItsEntryPoint() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        User user = user(0, 0, 0, null);
        Order order = orderToPay(user, 120);
        PayActivity pay = cashier(order);
        click(pay, R.id.pay_wechat_ll);

        // The scripted answer -2 is WeChat's user-cancel code; the test shows it reaching the
        // cashier as a cancel toast.
        WXAPIFactory.setPayAnswer(-2);
        click(pay, R.id.pay_dopay);
        waitFor("WeChat to answer", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Robolectric records started activities without running them, so the entry activity is
        // built here from the recorded intent to play WeChat's callback.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor("the cancel to reach the cashier", () -> "支付已取消".equals(latestToast()));
        assertTrue(entry.get().isFinishing());
        entry.destroy();
        assertFalse(pay.isFinishing());

        // Answer 0 is success; the result screen then shows its waiting layout until
        // Payments.confirm marks the order paid on the backend.
        WXAPIFactory.setPayAnswer(0);
        click(pay, R.id.pay_dopay);
        waitForNext(WXPayEntryActivity.class);
        PayResultActivity result = waitForNext(PayResultActivity.class);
        idle(1000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_ing_ll).getVisibility());
        Payments.confirm(order.id);
        waitFor("the paid result", () -> result.findViewById(R.id.pay_result_ll).getVisibility() == View.VISIBLE);
        assertEquals("￥120", text(result, R.id.pay_result_money));
        assertEquals("3", order.status);
    }

    @Test
    public void cashierRefusalsAndAForgottenPayPassword() {
        User user = user(10, 5, 0, null);
        Order order = orderToPay(user, 30);
        PayActivity pay = cashier(order);

        // No pay method is chosen yet, so the cashier refuses with a toast.
        click(pay, R.id.pay_dopay);
        assertEquals("请选择支付方式", latestToast());

        click(pay, R.id.pay_ddb_ll);
        // A pay request the server never answers leaves the cashier as it was.
        Backend.down = true;
        try {
            click(pay, R.id.pay_dopay);
            waitFor("the failed request", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Backend.down = false;
        }
        // DK balance 5 is short of the price 30, so after the confirmation the cashier shows the
        // not-enough-DK dialog.
        click(pay, R.id.pay_dopay);
        press("确定");
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "嘀卡余额不足"));

        click(pay, R.id.pay_balance_ll);
        click(pay, R.id.pay_dopay);
        // The change balance needs a pay password and none is set, so the dialog leads to the
        // set-password screen.
        press("现在去设置");
        assertEquals(SetPayPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        user.payPassword = PasswordEncoder.encode("246810");
        app.getLoginInfo().setPaymentPwd(true);
        click(pay, R.id.pay_dopay);
        // Change 10 is short of 30, and the refused attempt must not touch the DK balance either.
        assertEquals("零钱余额不足", latestToast());
        assertEquals(5, user.dkBalance, 0.001);

        user.changeBalance = 50;
        pay = cashier(order);
        click(pay, R.id.pay_balance_ll);
        // Three wrong passwords (135790, 135791, 135792); the first comes from the pay button,
        // later ones from the retry button, and the dialog then offers the forgotten-password
        // path.
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                press("重新输入");
            } else {
                click(pay, R.id.pay_dopay);
            }
            typePassword("13579" + i);
        }
        press("忘记密码");
        assertEquals(SetSecurityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The wrong attempts must leave both the balance and the order status as they were.
        assertEquals(50, user.changeBalance, 0.001);
        assertEquals("2", order.status);

        // An order paid meanwhile: the cashier loads nothing, and its rows and button do nothing.
        Order paidMeanwhile = orderToPay(user, 20);
        Intent intent = new Intent(app, OrderSubmitActivity.class).putExtra("order_id", paidMeanwhile.id).putExtra("technicianName", "王师傅");
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
        waitFor("the order", () -> text(submit, R.id.order_submit_total_tv).startsWith("￥"));
        click(submit, R.id.order_submit);
        waitFor("the cashier to open", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The status changes after the cashier was started but before it is built, so its own load
        // finds an order that no longer waits for payment.
        paidMeanwhile.status = "3";
        PayActivity stale = next(PayActivity.class);
        waitFor("the refusal", () -> "订单不是待支付状态".equals(latestToast()));
        click(stale, R.id.pay_mt_ll);
        click(stale, R.id.pay_balance_ll);
        click(stale, R.id.pay_wechat_ll);
        click(stale, R.id.pay_dopay);
        assertEquals("请选择支付方式", latestToast());
    }
}
