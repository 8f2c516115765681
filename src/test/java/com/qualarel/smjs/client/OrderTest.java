/*
 * End-to-end tests of the user's order screens. Each test logs in a fresh user and puts orders on
 * the backend with order and at. It then opens the order list as the user does, through the home
 * screen's Mine tab. Each of the four tabs keeps its list in a pager fragment, found by the
 * adapter's tag. Helpers scroll to rows, click their buttons, answer the confirm dialog and read
 * what was dialled or started. Assertions check both the screen and the backend's view of the
 * order, read through the same Order objects or Orders.deal.
 */
package com.qualarel.smjs.client;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.order.EvaluationActivity;
import com.qualarel.smjs.client.order.LookEvaluationActivity;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.order.OrderDetailActivity;
import com.qualarel.smjs.client.order.OrderSubmitActivity;
import com.qualarel.smjs.client.order.PayActivity;
import com.qualarel.smjs.client.order.ServicePlanActivity;
import com.qualarel.smjs.client.views.EvaluationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Order;
import backend.Orders;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends JobTest {

    /** An order of the user as a sent demand makes it (see backend.Demands). */
    private static Order order(User user, String serve, String type) {
        // Fields are set on the object after create, yet the app later shows them, and later
        // status checks read back the backend's changes. So the backend keeps this same object,
        // and later field changes in a test, such as mark or options, reach the app this way.
        // Tests pass type "1" for a product order and "0" for a service. Rows and details show the
        // price of 80 as ￥80.
        Order order = Order.create(user.id);
        order.address = "人民路1号";
        order.reserveTime = "2030-01-02 09:00";
        order.clientName = "张三";
        order.clientPhone = user.mobile;
        order.categoryName = "家政";
        order.serveName = serve;
        order.price = 80;
        order.type = type;
        order.options.put("房屋面积", "90平");
        return order;
    }

    /** Moves an order on as the technician's side does: accepted, served, and (stage 3) paid. */
    private static Order at(Order order, int stage) {
        // Stages add up: stage 2 runs the accept of stage 1 first, and stage 3 runs both backend
        // steps before setting the paid status straight on the shared object.
        if (stage >= 1) {
            Orders.accept(order.id, "李师傅", "13800001111");
        }
        if (stage >= 2) {
            Orders.serviceDone(order.id);
        }
        if (stage >= 3) {
            order.status = "3";
        }
        return order;
    }

    /** Home > Mine > my orders, as the user opens it; shows the given tab once its list has loaded. */
    private OrderActivity openOrders(int tab) {
        // The activity is built with the intent the app itself sends, so any extras it carries
        // reach the activity.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, ordersIntent()).setup().get();
        ((TabLayout) orders.findViewById(R.id.order_fragment_tab)).getTabAt(tab).select();
        // The short idle lets the pager create the selected tab's fragment before the wait for its
        // list.
        idle(100);
        waitFor("the list", () -> list(orders, tab) != null);
        return orders;
    }

    private Intent ordersIntent() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        // Tab 1 of the home screen is Mine. Its my-orders entry asks to start OrderActivity, and
        // that request is consumed below so later next calls don't see it.
        click(tab(home, 1, MineActivity.class), R.id.mine_order_ll);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ListView list(OrderActivity orders, int tab) {
        // FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>. This
        // returns null until that fragment and its view exist. The tests rely on tab 1's list
        // existing once tab 0 shows, and they wait for tabs 2 and 3 only after selecting one of
        // them.
        Fragment fragment = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_view_pager + ":" + tab);
        return fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.order_list_view);
    }

    private static int rows(ListView list) {
        // Only order rows are counted: with one header and one footer, an adapter count of 12
        // gives 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row shown at a position of the list, scrolled to. */
    private static View row(ListView list, int position) {
        // setSelection scrolls the row into view. Child indexes count only visible views, so the
        // first visible position is subtracted: with 1 header, position 3 and first visible
        // position 2, the row is child 2.
        list.setSelection(list.getHeaderViewsCount() + position);
        idle(100);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private static void clickIn(View parent, int id) {
        parent.findViewById(id).performClick();
        idle(600);
    }

    /** Clicks the button with this text on the dialog on top. */
    private static void answer(String button) {
        // The most recent dialog must still be showing. The button is found by its text anywhere
        // in the dialog's view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = withText(dialog.getWindow().getDecorView(), button);
        assertNotNull("no button " + button, view);
        view.performClick();
        idle(600);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertDials(String phone) {
        // This consumes the next start request. ACTION_DIAL opens the dialler with the number
        // filled in and does not place the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    private static void pull(ListView list, float distance) {
        // A synthetic drag straight down at x = 10: down at y = 10, a move halfway, then up at 10
        // + distance. The three events are spread over 100 ms of event time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    @Test
    public void myOrdersInFourTabsRefreshAndLoadMore() {
        User user = logIn();
        // Twelve waiting orders, two more than a page, plus one served order that belongs only in
        // the waiting-for-payment tab.
        for (int i = 0; i < 12; i++) {
            order(user, "保洁" + i, "0");
        }
        at(order(user, "管道疏通", "0"), 2);
        OrderActivity orders = openOrders(0);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.order_fragment_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("待支付", tabs.getTabAt(2).getText().toString());
        final ListView waiting = list(orders, 0);
        // The first page holds 10 rows, newest first, so the last order made, 保洁11, is on top.
        waitFor("the first page", () -> rows(waiting) == 10);
        assertEquals("保洁11", rowText(row(waiting, 0), R.id.order_type_name));

        // Load more: the footer below a full page.
        View more = waiting.getAdapter().getView(waiting.getAdapter().getCount() - 1, null, waiting);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The second page brings the remaining 2, and a page shorter than 10 hides the footer.
        waitFor("the second page", () -> rows(waiting) == 12);
        assertEquals(View.GONE, more.getVisibility());

        // A new demand, then pull down to refresh.
        order(user, "空调清洗", "0");
        // Scrolling to the top first makes the drag a refresh rather than a scroll.
        row(waiting, 0);
        pull(waiting, 400);
        // A refresh reloads from the first page, so 13 waiting orders show as 10 again, with the
        // new one on top.
        waitFor("the refreshed list", () -> rows(waiting) == 10);
        assertEquals("空调清洗", rowText(row(waiting, 0), R.id.order_type_name));

        // The order waiting for payment is in its own tab.
        tabs.getTabAt(2).select();
        idle(100);
        // The wait covers both the creation of tab 2's fragment and the loading of its list.
        waitFor("the waiting-for-payment list", () -> list(orders, 2) != null && rows(list(orders, 2)) == 1);
        View toPay = row(list(orders, 2), 0);
        assertEquals("管道疏通", rowText(toPay, R.id.order_type_name));
        assertEquals("￥80", rowText(toPay, R.id.order_price));
        assertTrue(shown(toPay, R.id.order_state_pay));
    }

    @Test
    public void rowActionsCancelCallPayRateAndSeeTheRating() {
        User user = logIn();
        // One order for each stage: two waiting (a product and a service), one accepted, one
        // served, one paid and rated, and one paid and not rated.
        Order product = order(user, "沙发", "1");
        Order waiting = order(user, "保洁", "0");
        Order inService = at(order(user, "维修", "0"), 1);
        Order toPay = at(order(user, "搬家", "0"), 2);
        Order rated = at(order(user, "月嫂", "0"), 3);
        Orders.rate(rated.id, 5, 5, 5, "");
        Order finished = at(order(user, "开锁", "0"), 3);
        OrderActivity orders = openOrders(0);
        final ListView list = list(orders, 0);
        // Tab 0 holds only the two waiting orders. The service order was made after the product,
        // so it is row 0.
        waitFor("the waiting orders", () -> rows(list) == 2);

        View row = row(list, 0);
        // Only product rows carry the supplier button.
        assertFalse(shown(row, R.id.order_state_supplier));
        clickIn(row, R.id.order_state_cancel);
        answer("确定");
        waitFor("the cancel", () -> rows(list) == 1);
        // The cancel reached the backend, which set status 4 on its own object.
        assertEquals("4", waiting.status);
        assertEquals("订单已取消", latestToast());

        View productRow = row(list, 0);
        // A product row keeps the space for its price but hides it.
        assertEquals(View.INVISIBLE, productRow.findViewById(R.id.order_price).getVisibility());
        clickIn(productRow, R.id.order_state_supplier);
        answer("确定");
        assertDials(Orders.SUPPLIER);

        // Tab 1's list already exists as the neighbour of the shown tab.
        View serviceRow = row(list(orders, 1), 0);
        clickIn(serviceRow, R.id.order_state_contact);
        answer("确定");
        assertDials("13800001111");

        ((TabLayout) orders.findViewById(R.id.order_fragment_tab)).getTabAt(3).select();
        idle(100);
        // Selecting tab 3 also brings up tab 2's list. Tab 3 holds both paid orders.
        waitFor("the other lists", () -> list(orders, 3) != null && rows(list(orders, 3)) == 2 && rows(list(orders, 2)) == 1);
        clickIn(row(list(orders, 2), 0), R.id.order_state_pay);
        assertEquals(toPay.id, next(OrderSubmitActivity.class).getIntent().getStringExtra("order_id"));
        // Row 0 of tab 3 is the unrated order, made after the rated one. It offers rating but not
        // the rating view.
        View finishedRow = row(list(orders, 3), 0);
        assertFalse(shown(finishedRow, R.id.order_state_evaluation_see));
        clickIn(finishedRow, R.id.order_state_evaluation);
        assertEquals("开锁", text(next(EvaluationActivity.class), R.id.evaluation_content_tv));
        View ratedRow = row(list(orders, 3), 1);
        assertFalse(shown(ratedRow, R.id.order_state_evaluation));
        clickIn(ratedRow, R.id.order_state_evaluation_see);
        // The rating screen receives the rating's id as a string extra.
        assertEquals(String.valueOf(Orders.deal(rated).rating.id), next(LookEvaluationActivity.class).getIntent().getStringExtra("ID"));
    }

    @Test
    public void orderDetailShowsTheStageAndItsActions() {
        User user = logIn();
        Order order = at(order(user, "维修", "0"), 1);
        // The mark is set after creation; the detail's note field shows it, read from the same
        // object.
        order.mark = "带梯子";
        Order finished = at(order(user, "开锁", "0"), 3);
        OrderActivity orders = openOrders(1);
        final ListView list = list(orders, 1);
        waitFor("the order", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_list_item_ll);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // The detail loads asynchronously, and its state text shows when it has loaded.
        waitFor("the detail", () -> "等待服务".equals(text(detail, R.id.tipState)));
        assertEquals("李师傅", text(detail, R.id.technicianName));
        assertEquals("￥80", text(detail, R.id.orderPrice));
        assertEquals("人民路1号", text(detail, R.id.serviceAddress));
        assertEquals("带梯子", text(detail, R.id.noteTV));
        // There is no pay button while the service is not yet done.
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.pay));

        click(detail, R.id.contactTechnician);
        answer("确定");
        assertDials("13800001111");
        click(detail, R.id.cancelOrder);
        answer("确定");
        // A cancel from the detail finishes the detail screen.
        waitFor("the cancel", detail::isFinishing);
        assertEquals("4", order.status);
        // The detail's result code and intent are delivered to the list as if returning from it.
        // Afterwards the accepted-orders list has no rows.
        shadowOf(orders).receiveResult(new Intent(orders, OrderDetailActivity.class), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, rows(list));

        // A finished order not rated yet: complain or rate.
        ((TabLayout) orders.findViewById(R.id.order_fragment_tab)).getTabAt(3).select();
        idle(100);
        waitFor("the finished order", () -> list(orders, 3) != null && rows(list(orders, 3)) == 1);
        clickIn(row(list(orders, 3), 0), R.id.order_list_item_ll);
        OrderDetailActivity done = next(OrderDetailActivity.class);
        waitFor("the finished detail", () -> "待评价".equals(text(done, R.id.tipState)));
        // A finished order can no longer be cancelled.
        assertFalse(shown(done.getWindow().getDecorView(), R.id.cancelOrder));
        click(done, R.id.complaint);
        answer("确定");
        assertDials(Orders.COMPLAINTS);
        click(done, R.id.evaluate);
        assertEquals("开锁", text(next(EvaluationActivity.class), R.id.evaluation_content_tv));
    }

    @Test
    public void servicePlanListsTheOrderOptions() {
        User user = logIn();
        Order product = order(user, "沙发", "1");
        // Clearing the options makes this product one without plan details.
        product.options.clear();
        Order order = order(user, "保洁", "0");
        // A second option, so the plan lists two items.
        order.options.put("房间数量", "3");
        OrderActivity orders = openOrders(0);
        final ListView list = list(orders, 0);
        waitFor("the orders", () -> rows(list) == 2);
        // Row 0 is the service order, made after the product.
        clickIn(row(list, 0), R.id.order_list_item_ll);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor("the detail", () -> "等待接单".equals(text(detail, R.id.tipState)));
        // No technician has accepted yet, so there is no contact button.
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.contactTechnician));
        click(detail, R.id.servicePlan);
        ServicePlanActivity plan = next(ServicePlanActivity.class);
        assertEquals("服务方案", text(plan, R.id.product_title));
        ViewGroup items = (ViewGroup) plan.findViewById(R.id.itemPlanLL);
        // The plan has one child per option. Child 0 shows the first option's name with a colon
        // appended, and child 1 shows the second option's value.
        waitFor("the plan", () -> items.getChildCount() == 2);
        assertEquals("房屋面积：", rowText(items.getChildAt(0), R.id.name));
        assertEquals("3", rowText(items.getChildAt(1), R.id.content));

        // A product without options.
        clickIn(row(list, 1), R.id.order_list_item_ll);
        OrderDetailActivity productDetail = next(OrderDetailActivity.class);
        // The product detail labels its plan section as product info.
        waitFor("the product", () -> "产品信息".equals(text(productDetail, R.id.product_info)));
        click(productDetail, R.id.servicePlan);
        ServicePlanActivity info = next(ServicePlanActivity.class);
        // With no options, the plan screen shows its no-information title.
        waitFor("the product info", () -> "无产品信息".equals(text(info, R.id.product_title)));
    }

    @Test
    public void confirmTheOrderAddAFareAndGoToTheCashier() {
        User user = logIn();
        Order order = at(order(user, "保洁", "0"), 2);
        OrderActivity orders = openOrders(2);
        final ListView list = list(orders, 2);
        waitFor("the order", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_list_item_ll);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor("the detail", () -> "待付款".equals(text(detail, R.id.tipState)));
        click(detail, R.id.pay);
        OrderSubmitActivity submit = next(OrderSubmitActivity.class);
        // The order line joins the category and the service name with a dash.
        waitFor("the order", () -> "家政-保洁".equals(text(submit, R.id.order_submit_type)));
        assertEquals("李师傅", text(submit, R.id.order_submit_name));
        assertEquals("￥80", text(submit, R.id.order_submit_total_tv));

        click(submit, R.id.order_submit_fare_ll);
        fill("20");
        answer("确定");
        // The fare shows as a whole number, while the total of 80 + 20 is formatted as a decimal,
        // ￥100.0.
        assertEquals("￥20", text(submit, R.id.order_submit_fare_tv));
        assertEquals("￥100.0", text(submit, R.id.order_submit_total_tv));
        click(submit, R.id.order_submit);
        // Submitting goes through the backend, so PayActivity is asked for only after the looper
        // runs the answer.
        PayActivity pay = waitForNext(PayActivity.class);
        assertEquals(order.id, pay.getIntent().getStringExtra("order_id"));
        // The fare reached the backend's deal for this order; the 0 is the allowed difference in
        // the double comparison.
        assertEquals(20, Orders.deal(order).fare, 0);
        // The submit screen closes itself once it moves on to payment.
        assertTrue(submit.isFinishing());
    }

    /** Types into the edit box of the dialog on top. */
    private static void fill(String value) {
        // Fills the first EditText found depth-first in the top dialog's view tree.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) firstEdit(root)).setText(value);
    }

    private static View firstEdit(View view) {
        // The search is depth-first over children in order and returns null when the tree holds no
        // EditText.
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rateAFinishedOrder() {
        User user = logIn();
        Order order = at(order(user, "保洁", "0"), 3);
        OrderActivity orders = openOrders(3);
        final ListView list = list(orders, 3);
        waitFor("the order", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_state_evaluation);
        EvaluationActivity rate = next(EvaluationActivity.class);
        assertEquals("李师傅", text(rate, R.id.evaluation_name_tv));
        assertEquals("￥80", text(rate, R.id.evaluation_money_tv));

        click(rate, R.id.evaluation_confirm_tv);
        // Confirming before any stars are set is refused with a toast.
        assertEquals("请评分", latestToast());
        // The three bars get 5, 4 and 5 stars.
        star(rate, R.id.rat_01, 5);
        star(rate, R.id.rat_02, 4);
        star(rate, R.id.rat_03, 5);
        ((EditText) rate.findViewById(R.id.evaluation_content_et)).setText("准时，干净");
        idle(100);
        // Once content is typed, the section with id evaluation_txt_ll is hidden.
        assertEquals(View.GONE, rate.findViewById(R.id.evaluation_txt_ll).getVisibility());
        click(rate, R.id.evaluation_confirm_tv);
        waitFor("the rating", rate::isFinishing);
        Orders.Rating rating = Orders.deal(order).rating;
        // The second bar's value of 4 is stored as sudu.
        assertEquals(4, rating.sudu);
        assertEquals("准时，干净", rating.contents);
        assertEquals("评价成功", latestToast());
        // The result is delivered to the list by hand, as in the detail test. The row then offers
        // the rating view instead of rating.
        shadowOf(orders).receiveResult(new Intent(orders, EvaluationActivity.class), shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        View row = row(list, 0);
        assertTrue(shown(row, R.id.order_state_evaluation_see));
        assertFalse(shown(row, R.id.order_state_evaluation));
    }

    private static void star(EvaluationActivity activity, int bar, int stars) {
        ((EvaluationBar) activity.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    @Test
    public void seeARating() {
        User user = logIn();
        Order order = at(order(user, "保洁", "0"), 3);
        // Three ratings of 5, 4 and 3 and a comment, put on the backend directly.
        Orders.rate(order.id, 5, 4, 3, "准时");
        OrderActivity orders = openOrders(3);
        final ListView list = list(orders, 3);
        waitFor("the order", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_list_item_ll);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor("the detail", () -> "已完成".equals(text(detail, R.id.tipState)));
        click(detail, R.id.seeEvaluate);
        LookEvaluationActivity look = next(LookEvaluationActivity.class);
        waitFor("the rating", () -> "准时".equals(text(look, R.id.evaluation_content_tv)));
        assertEquals("保洁", text(look, R.id.evaluation_type));
        assertEquals("李师傅", text(look, R.id.evaluation_name_tv));
        // getStarNum returns the count as a string.
        assertEquals("5", ((EvaluationBar) look.findViewById(R.id.rat_01)).getStarNum());
        assertEquals("4", ((EvaluationBar) look.findViewById(R.id.rat_02)).getStarNum());
        assertEquals("3", ((EvaluationBar) look.findViewById(R.id.rat_03)).getStarNum());
        ((EvaluationBar) look.findViewById(R.id.rat_03)).getChildAt(4).performClick();
        assertEquals("3", ((EvaluationBar) look.findViewById(R.id.rat_03)).getStarNum());
    }

    @Test
    public void ordersNeedALoginAndRefusedRequestsChangeNothing() {
        // This runs before logIn, so no login is stored yet.
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        click(tab(home, 1, MineActivity.class), R.id.mine_order_ll);
        // Opening my orders while logged out starts the verification screen instead.
        assertEquals(com.qualarel.smjs.client.login.VerificationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        User user = logIn();
        Order order = at(order(user, "维修", "0"), 1);
        OrderActivity orders = openOrders(1);
        final ListView list = list(orders, 1);
        waitFor("the order", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_state_cancel);
        // The service finishes on the backend while the confirm dialog is open, so the cancel sent
        // on answering is refused.
        Orders.serviceDone(order.id);
        answer("确定");
        waitFor("the refusal", () -> "服务已完成，订单不能取消".equals(latestToast()));
        // The refused cancel leaves the row in the list.
        assertEquals(1, rows(list));

        // A fare the server refuses keeps the user on the order; one that is not a number is none.
        OrderSubmitActivity.start(orders, order.id, "李师傅");
        OrderSubmitActivity submit = next(OrderSubmitActivity.class);
        waitFor("the order", () -> "￥80".equals(text(submit, R.id.order_submit_total_tv)));
        click(submit, R.id.order_submit_fare_ll);
        // A fare the server will not accept.
        fill("20000");
        answer("确定");
        click(submit, R.id.order_submit);
        waitFor("the refusal", () -> "加价金额有误".equals(latestToast()));
        // Nothing was started, so the user stays on the submit screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(submit, R.id.order_submit_fare_ll);
        // Text that is not a number counts as a fare of 0.
        fill("abc");
        answer("确定");
        assertEquals("￥0", text(submit, R.id.order_submit_fare_tv));
        assertEquals("￥80", text(submit, R.id.order_submit_total_tv));
        click(submit, R.id.order_submit);
        waitForNext(PayActivity.class);
        // The refused fare of 20000 never reached the backend, so the fare stays 0.
        assertEquals(0, Orders.deal(order).fare, 0);
    }

    @Test
    public void ordersStillWorkAfterTheScreenTurns() {
        User user = logIn();
        order(user, "保洁", "0");
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, ordersIntent()).setup();
        waitFor("the order", () -> list(controller.get(), 0) != null && rows(list(controller.get(), 0)) == 1);
        // recreate destroys the activity and builds a new one, as a rotation does, and
        // controller.get then returns the new one.
        controller.recreate();
        // The list is taken again from the new activity's fragments.
        final ListView list = list(controller.get(), 0);
        waitFor("the order again", () -> rows(list) == 1);
        clickIn(row(list, 0), R.id.order_state_cancel);
        answer("确定");
        // A cancel made after the rebuild still updates the list.
        waitFor("the cancel", () -> rows(list) == 0);
    }
}
