/*
 * Exercises the demand flow for booking a home service under Robolectric: a service is opened from
 * the home page, the form is filled, an address is picked by keyword search or on the Baidu map,
 * and sending creates a backend Order. The address screens are started for a result, and each
 * result is handed back by hand with receiveResult, so every hop from map to search to form is
 * spelled out. The tests set the device position with LocationClient.setPosition after the search
 * or map screen is built, and nextForResult idles long enough for that position to be reported.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.qualarel.smjs.client.demand.DemandActivity;
import com.qualarel.smjs.client.demand.DemandMapActivity;
import com.qualarel.smjs.client.demand.SearchAddressActivity;
import com.qualarel.smjs.client.index.IndexActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.VerificationActivity;
import com.qualarel.smjs.client.order.DialogActivity;
import com.qualarel.smjs.client.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import backend.Order;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemandTest extends JobTest {

    /** J25: a service on the home page > the form > send > the new order's detail with the popup. */
    @Test
    public void serviceOnHomeSendsADemandAndOpensTheNewOrder() {
        // The logged-in user's id is later compared with the new order's userId.
        User user = logIn();
        DemandActivity demand = openService("空调清洗");
        // The price arrives after the form opens, so the test waits for "￥60" before touching the
        // form.
        waitFor("the form", () -> text(demand, R.id.demand_price).equals("￥60"));

        String address = pickAddress(demand, "天安门");
        Calendar tomorrow = send(demand);
        OrderDetailActivity detail = waitForNext(OrderDetailActivity.class);
        // The order is looked up by the "orderid" extra the detail screen was started with.
        Order order = Order.byId(detail.getIntent().getStringExtra("orderid"));
        assertTrue(demand.isFinishing());
        // The popup is its own activity, started after the detail screen; next() asserts that it
        // was started.
        next(DialogActivity.class);
        waitFor("the new order", () -> "空调清洗".equals(text(detail, R.id.serviceItems)));
        assertEquals(user.id, order.userId);
        assertEquals("0", order.status);
        assertEquals("201", order.pid);
        // The form shows the full address of the first result for "天安门", and the same text is
        // saved in the order.
        assertEquals("北京市东城区东长安街天安门广场", address);
        assertEquals(address, order.address);
        assertEquals("39.9055", order.latitude);
        // %tF formats the Calendar as year-month-day, and only the first 16 characters of the
        // stored time are compared, so any seconds after the minutes are ignored.
        assertEquals(String.format("%tF 10:30", tomorrow), order.reserveTime.substring(0, 16));
        assertEquals("张三", order.clientName);
        assertEquals("13800138000", order.clientPhone);
        // The form's field value is stored under that field's label in the order's options.
        assertEquals("两台挂机", order.options.get("房屋面积"));
        assertEquals("请带梯子", order.mark);
    }

    /** J25: a service asks a logged-out user to log in; each missing or wrong field stops the send. */
    @Test
    public void sendStopsAtTheFirstMissingField() {
        // A logged-out tap on a service leads to the login screen instead of the form.
        tapService("日常保洁");
        assertEquals(VerificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        logIn();
        DemandActivity demand = openService("日常保洁");
        // This service's form has exactly one field and no price row.
        waitFor("the form", () -> ((ViewGroup) demand.findViewById(R.id.demand_form_list)).getChildCount() == 1);
        assertEquals(View.GONE, demand.findViewById(R.id.demand_price_ll).getVisibility());
        // The order count is noted so the test can show at the end that no refused send created an
        // order.
        int orders = Order.ORDERS.size();

        // Each send stops at the first requirement not yet met: time, address, name, phone, phone
        // format, then the form's details.
        click(demand, R.id.demand_srue_send);
        assertEquals("请选择服务时间", latestToast());
        click(demand, R.id.demand_reserve_time);
        // The time dialog's defaults are accepted as they are, which is enough to get past the
        // time check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        click(demand, R.id.demand_srue_send);
        assertEquals("请选择服务地址", latestToast());
        // A search result built by hand with the ADDRESS, LATITUDE and LONGITUDE extras the form
        // reads back.
        Intent picked = new Intent().putExtra("ADDRESS", "上海市黄浦区中山东一路外滩")
                .putExtra("LATITUDE", "31.24").putExtra("LONGITUDE", "121.49");
        // Both permissions are granted before the tap, so no permission prompt comes between the
        // tap and the result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        click(demand, R.id.demand_find_location);
        shadowOf(demand).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // A name made only of digits is refused, and the field is emptied as well.
        type(demand, R.id.demand_client_name, "123");
        click(demand, R.id.demand_srue_send);
        assertEquals("", text(demand, R.id.demand_client_name));
        assertEquals("请填写客户姓名", latestToast());
        type(demand, R.id.demand_client_name, "李四");
        click(demand, R.id.demand_srue_send);
        assertEquals("请填写客户电话", latestToast());
        // This number fails the phone check, while the same digits starting with 13 pass.
        type(demand, R.id.demand_client_phone, "11800138000");
        click(demand, R.id.demand_srue_send);
        assertEquals("手机号码错误", latestToast());
        type(demand, R.id.demand_client_phone, "13800138000");
        click(demand, R.id.demand_srue_send);
        assertEquals("请填写详细信息", latestToast());
        // The idle gives any late request time to finish before the order count is compared.
        idle(500);
        assertEquals(orders, Order.ORDERS.size());
        assertFalse(demand.isFinishing());
    }

    /** J26: a keyword finds places in the located city only; searches are kept, rerun and cleared. */
    @Test
    public void searchFindsPlacesInTheLocatedCityWithHistory() {
        // Built directly with the PID extra, without logging in or going through the home page.
        DemandActivity demand = Robolectric.buildActivity(DemandActivity.class,
                new Intent(app, DemandActivity.class).putExtra("PID", "201")).setup().get();
        click(demand, R.id.demand_find_location);
        // The permission answer is given by hand: one denied permission brings up the
        // missing-permission dialog, and only a later answer with both granted goes on to the
        // search screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(demand).getLastRequestedPermission();
        demand.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("当前应用缺少访问地图必要权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        demand.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        SearchAddressActivity search = nextForResult(demand, SearchAddressActivity.class);
        // The position is set in Shanghai, so searches are limited to that city.
        LocationClient.setPosition(31.2304, 121.4737);
        assertEquals("暂无搜索历史", text(search, R.id.demand_search_history));
        click(search, R.id.demand_search_address);
        assertEquals("请输入你想获得服务的位置", latestToast());
        // "广场" finds only the Shanghai square, and "天安门" then finds nothing, because results are
        // limited to the located city.
        type(search, R.id.demand_search_edittext, "广场");
        click(search, R.id.demand_search_address);
        ListView results = search.findViewById(R.id.demand_search_listview);
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("人民广场", text(row, R.id.didi_address_text));
        type(search, R.id.demand_search_edittext, "天安门");
        click(search, R.id.demand_search_address);
        assertEquals("暂无搜索结果", text(search, R.id.demand_search_history));
        click(search, R.id.demand_search_back);
        assertTrue(search.isFinishing());

        click(demand, R.id.demand_find_location);
        search = nextForResult(demand, SearchAddressActivity.class);
        // History lists the newest keyword first.
        ListView history = search.findViewById(R.id.demand_histroy_listview);
        assertEquals("天安门", text(history.getAdapter().getView(0, null, history), R.id.tv_record_item));
        assertEquals("广场", text(history.getAdapter().getView(1, null, history), R.id.tv_record_item));
        // Clicking history row 1 runs "广场" again and fills the results list.
        history.performItemClick(null, 1, 1);
        idle(100);
        results = search.findViewById(R.id.demand_search_listview);
        results.performItemClick(null, 0, 0);
        // The search screen was started for a result by the form, so its own intent serves as the
        // request when its result is handed back.
        shadowOf(demand).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("上海市黄浦区人民大道120号人民广场", text(demand, R.id.demand_find_location));

        click(demand, R.id.demand_find_location);
        search = nextForResult(demand, SearchAddressActivity.class);
        history = search.findViewById(R.id.demand_histroy_listview);
        // Running "广场" again moved it to the top of the history.
        assertEquals("广场", text(history.getAdapter().getView(0, null, history), R.id.tv_record_item));
        click(search, R.id.goods_search_history_clear);
        assertEquals("暂无搜索历史", text(search, R.id.demand_search_history));
    }

    /** J27: the address search's 地图选点 opens the map; a row near its centre fills the form and is sent. */
    @Test
    public void mapPicksTheAddressAtItsCentre() {
        logIn();
        DemandActivity demand = openService("空调清洗");
        waitFor("the form", () -> text(demand, R.id.demand_price).equals("￥60"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        click(demand, R.id.demand_find_location);
        SearchAddressActivity search = nextForResult(demand, SearchAddressActivity.class);
        clickText(search.getWindow().getDecorView(), "地图选点");
        DemandMapActivity map = nextForResult(search, DemandMapActivity.class);
        LocationClient.setPosition(31.1955, 121.4376);
        ListView list = map.findViewById(R.id.lvPoiList);
        // The first nearby address matches the located position, before the map is moved.
        waitFor("the nearby addresses", () -> "上海市徐汇区肇嘉浜路889号".equals(list.getAdapter().getItem(0)));

        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.demand_map)).getMap();
        // Moving the map centre replaces the nearby addresses with those around the new centre.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2401, 121.4901)));
        idle(100);
        assertEquals("上海市黄浦区中山东一路", list.getAdapter().getItem(0));
        // The one marker stands at the centre the map moved to.
        assertEquals(1, baiduMap.getOverlays().size());
        LatLng marked = ((Marker) baiduMap.getOverlays().get(0)).getPosition();
        assertEquals(31.2401, marked.latitude, 1e-9);
        assertEquals(121.4901, marked.longitude, 1e-9);
        // The locate button brings the map back to the device position and its addresses.
        click(map, R.id.ibMLLocate);
        assertEquals("上海市徐汇区肇嘉浜路889号", list.getAdapter().getItem(0));
        ((MapView) map.findViewById(R.id.demand_map)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2401, 121.4901)));
        idle(100);
        // The pick closes the map, whose result closes the search screen, whose result fills the
        // form; each hop is delivered by hand.
        list.performItemClick(null, 0, 0);
        assertTrue(map.isFinishing());
        shadowOf(search).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(demand).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("上海市黄浦区中山东一路", text(demand, R.id.demand_find_location));

        send(demand);
        Order order = Order.byId(waitForNext(OrderDetailActivity.class).getIntent().getStringExtra("orderid"));
        assertEquals("上海市黄浦区中山东一路", order.address);
        // The order stores the moved centre's coordinates as strings.
        assertEquals("31.2401", order.latitude);
        assertEquals("121.4901", order.longitude);
    }

    private <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Both the form and the search screen use request code 1001 for these screens.
        assertEquals(1001, request.requestCode);
        // The same intent is also taken from the application's started list, so it cannot be
        // mistaken for a later screen by next().
        assertEquals(request.intent, shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, request.intent).setup().get();
        idle(2100); // a running location client reports within its 2 s scan span
        return activity;
    }

    /** Opens the home page and taps the named service. */
    private void tapService(String name) {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        IndexActivity index = tab(home, 0, IndexActivity.class);
        shadowOf(app).clearNextStartedActivities(); // the home page's storage permission prompt
        ListView list = index.findViewById(R.id.content_list);
        // The home list carries a header, so its adapter is a HeaderViewListAdapter and the
        // category rows come from the wrapped adapter.
        Adapter categories = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor("the home page", () -> categories.getCount() > 0);
        // Each category row holds a grid of services; the cell whose name matches gets its ll_skip
        // view clicked, and the search stops at the first match.
        for (int i = 0; i < categories.getCount(); i++) {
            GridView grid = categories.getView(i, null, list).findViewById(R.id.line_grid);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                if (name.equals(text(cell, R.id.name))) {
                    cell.findViewById(R.id.ll_skip).performClick();
                    return;
                }
            }
        }
        // No category had a service with this name.
        throw new AssertionError("no service " + name);
    }

    private DemandActivity openService(String name) {
        tapService(name);
        return next(DemandActivity.class);
    }

    /** Taps the address field, finds the keyword on the search screen and picks the first result. */
    private String pickAddress(DemandActivity demand, String keyword) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        click(demand, R.id.demand_find_location);
        SearchAddressActivity search = nextForResult(demand, SearchAddressActivity.class);
        // The position is set in Beijing after the search screen is built, so the keyword is
        // searched there.
        LocationClient.setPosition(39.9087, 116.3975);
        idle(100);
        type(search, R.id.demand_search_edittext, keyword);
        click(search, R.id.demand_search_address);
        ListView results = search.findViewById(R.id.demand_search_listview);
        waitFor("the results", () -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(demand).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return text(demand, R.id.demand_find_location);
    }

    /** Picks tomorrow 10:30, fills the client, the form's first field and a remark, and sends. */
    private static Calendar send(DemandActivity demand) {
        click(demand, R.id.demand_reserve_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Tomorrow counts from now; only its date is used, and the time is set to 10:30 on the
        // picker.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.timepicker)).setHour(10);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        type(demand, R.id.demand_client_name, "张三");
        type(demand, R.id.demand_client_phone, "13800138000");
        ((EditText) ((ViewGroup) demand.findViewById(R.id.demand_form_list)).getChildAt(0)
                .findViewById(R.id.demand_et)).setText("两台挂机");
        type(demand, R.id.demand_mark, "请带梯子");
        click(demand, R.id.demand_srue_send);
        return tomorrow;
    }

    private static String text(View view, int id) {
        // Takes any view, not only an activity, so it also reads list rows and grid cells built
        // outside the screen.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
