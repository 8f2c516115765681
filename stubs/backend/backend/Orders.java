/*
 * Part of the backend stand-in (see Backend): order lists, details, plans, cancelling, fares and
 * ratings. Orders are created by Demands (see Order). Their stages follow these rules: a new order
 * waits for acceptance ("0"); a technician accepts it ("1", see accept); when the service is done
 * it waits for payment ("2", see serviceDone); Payments finishes it when paid ("3"). The user may
 * cancel it ("4") until the service is done, add a fare while it waits for payment, and rate it
 * once when finished.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Orders {
    /** The platform's complaint line, offered on finished orders. */
    public static final String COMPLAINTS = "4008001234";
    /** The supplier's line, offered on product orders. */
    public static final String SUPPLIER = "02160001234";
    static final int PAGE_SIZE = 10;

    /** What the server adds to an order once it moves on: technician, fare, rating, payment. */
    public static final class Deal {
        String techName = "";
        String techPhone = "";
        public double fare;
        public Rating rating;
        String orderNo = "";
        String payTime = "";
        /** A payment handed to a pay SDK and not confirmed yet (see Payments). */
        Payments.Pending pending;
    }

    public static final class Rating {
        public int id;
        public int taidu;
        public int sudu;
        public int service;
        public String contents;
        long time;
    }

    private static final Map<String, Deal> DEALS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_RATING = new AtomicInteger();

    private Orders() {
    }

    static void register() {
        Backend.route("/Tech/User/userOrderList", Orders::list);
        Backend.route("/Tech/User/userOrderDetails", Orders::details);
        Backend.route("/Tech/User/scheme", Orders::scheme);
        Backend.route("/Tech/serve/updat", Orders::cancel);
        Backend.route("/tech/pay/getOrder", Orders::summary);
        Backend.route("/tech/pay/addAwardOrder", Orders::addFare);
        Backend.route("/Tech/serve/userEvaluate", Orders::rate);
        Backend.route("/Tech/serve/lookEvaluate", Orders::rating);
    }

    // ---- The technician's side, called by tests. ----

    /** A technician accepts a waiting order: "0" → "1"; the user is told by the demand push. */
    public static synchronized void accept(String orderId, String techName, String techPhone) {
        Order order = stage(orderId, "0");
        Deal deal = deal(order);
        deal.techName = techName;
        deal.techPhone = techPhone;
        order.status = "1";
        Pushes.demandConfirm(order);
    }

    /** The technician has done the service, so the order waits for payment: "1" → "2". */
    public static synchronized void serviceDone(String orderId) {
        stage(orderId, "1").status = "2";
    }

    private static Order stage(String orderId, String status) {
        Order order = Order.byId(orderId);
        if (order == null || !status.equals(order.status)) {
            throw new IllegalStateException("order " + orderId + " is not at stage " + status);
        }
        return order;
    }

    // ---- Shared with Payments. ----

    public static Deal deal(Order order) {
        return DEALS.computeIfAbsent(order.id, id -> new Deal());
    }

    static double total(Order order) {
        return order.price + deal(order).fare;
    }

    /** The user's own order, or null. */
    static Order own(User user, String orderId) {
        Order order = Order.byId(orderId);
        return order != null && user.id.equals(order.userId) ? order : null;
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    // ---- Endpoints. ----

    private static Object list(Request request) throws Exception {
        User user = request.user();
        String status = request.param("status");
        if (!status.matches("[0-3]")) {
            return Backend.fail("订单状态有误");
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Order> mine = new ArrayList<>();
        for (Order order : Order.ORDERS) {
            if (user.id.equals(order.userId) && status.equals(order.status)) {
                mine.add(0, order);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Order order = mine.get(i);
            Deal deal = deal(order);
            JSONObject item = common(request, order)
                    .put("create_time", time(order.created, "yyyy-MM-dd HH:mm"))
                    .put("item_name", order.serveName)
                    .put("tech_name", deal.techName)
                    .put("tech_phone", deal.techPhone);
            list.put(item);
        }
        return Backend.ok("", new JSONObject().put("orderlist", list));
    }

    /** The fields the list and the detail share. */
    private static JSONObject common(Request request, Order order) throws Exception {
        Deal deal = deal(order);
        boolean hasTech = !deal.techPhone.isEmpty();
        return new JSONObject()
                .put("orderid", order.id)
                .put("userid", order.userId)
                .put("status", order.status)
                .put("order_total", money(total(order)))
                .put("reserve_time", order.reserveTime)
                .put("site", order.address)
                .put("serve_name", order.serveName)
                .put("type", order.type)
                .put("comment_id", deal.rating == null ? "0" : String.valueOf(deal.rating.id))
                .put("nickname", deal.techName)
                .put("photo", hasTech ? Images.url(request.host, techColor(deal.techPhone)) : "")
                .put("server_num", hasTech ? String.valueOf(servedBy(deal.techPhone)) : "0")
                .put("total_point", hasTech ? score(deal.techPhone) : "0")
                .put("mid", "")
                .put("mobile", "1".equals(order.type) ? SUPPLIER : "");
    }

    private static String techColor(String phone) {
        return String.format("%06x", phone.hashCode() & 0x7f7f7f);
    }

    /** How many orders the technician has accepted. */
    private static int servedBy(String phone) {
        int count = 0;
        for (Order order : Order.ORDERS) {
            if (phone.equals(deal(order).techPhone) && !"0".equals(order.status)) {
                count++;
            }
        }
        return count;
    }

    /** The mean of every point the technician's ratings gave, one decimal; "0" before any. */
    private static String score(String phone) {
        int sum = 0;
        int count = 0;
        for (Order order : Order.ORDERS) {
            Rating rating = deal(order).rating;
            if (rating != null && phone.equals(deal(order).techPhone)) {
                sum += rating.taidu + rating.sudu + rating.service;
                count += 3;
            }
        }
        return count == 0 ? "0" : String.format("%.1f", (double) sum / count);
    }

    private static Object details(Request request) throws Exception {
        Order order = own(request.user(), request.param("orderid"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject data = common(request, order)
                .put("client_name", order.clientName)
                .put("client_phone", order.clientPhone)
                .put("mark", order.mark)
                .put("phone", deal(order).techPhone)
                .put("complaints", COMPLAINTS);
        return Backend.ok("", data);
    }

    private static Object scheme(Request request) throws Exception {
        Order order = own(request.user(), request.param("orderid"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray options = new JSONArray();
        for (Map.Entry<String, String> option : order.options.entrySet()) {
            options.put(new JSONObject().put("option_name", option.getKey()).put("option_content", option.getValue()));
        }
        return Backend.ok("", options);
    }

    private static synchronized Object cancel(Request request) throws Exception {
        Order order = own(request.user(), request.param("id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"0".equals(order.status) && !"1".equals(order.status)) {
            return Backend.fail("服务已完成，订单不能取消");
        }
        order.status = "4";
        return Backend.ok("订单已取消", "");
    }

    private static Object summary(Request request) throws Exception {
        Order order = own(request.user(), request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        return Backend.ok("", new JSONObject()
                .put("status", order.status)
                .put("category_name", order.categoryName)
                .put("project_name", order.serveName)
                .put("order_total", money(total(order))));
    }

    /** The fare is added to the service price; a new fare replaces the last one. */
    private static synchronized Object addFare(Request request) throws Exception {
        Order order = own(request.user(), request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"2".equals(order.status)) {
            return Backend.fail("订单不是待支付状态");
        }
        double fare;
        try {
            fare = Double.parseDouble(request.param("other_award"));
        } catch (NumberFormatException e) {
            fare = -1;
        }
        if (fare < 0 || fare > 10000 || Double.isNaN(fare)) {
            return Backend.fail("加价金额有误");
        }
        deal(order).fare = fare;
        return Backend.ok("", new JSONObject().put("order_total", money(total(order))));
    }

    private static synchronized Object rate(Request request) throws Exception {
        Order order = own(request.user(), request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"3".equals(order.status) || deal(order).rating != null) {
            return Backend.fail("该订单不能评价");
        }
        try {
            int id = rate(order.id, point(request.param("taidu_point")), point(request.param("sudu_point")),
                    point(request.param("service_point")), request.param("contents"));
            return Backend.ok("评价成功", new JSONObject().put("pid", String.valueOf(id)));
        } catch (NumberFormatException e) {
            return Backend.fail("请评分");
        }
    }

    /** The user rates a finished order (points 1..5); also called by tests. Returns the rating's id. */
    public static synchronized int rate(String orderId, int taidu, int sudu, int service, String contents) {
        Deal deal = deal(stage(orderId, "3"));
        Rating rating = new Rating();
        rating.taidu = taidu;
        rating.sudu = sudu;
        rating.service = service;
        rating.id = NEXT_RATING.incrementAndGet();
        rating.contents = contents;
        rating.time = System.currentTimeMillis();
        deal.rating = rating;
        return rating.id;
    }

    private static int point(String value) {
        int point = Integer.parseInt(value);
        if (point < 1 || point > 5) {
            throw new NumberFormatException(value);
        }
        return point;
    }

    private static Object rating(Request request) throws Exception {
        User user = request.user();
        for (Order order : Order.ORDERS) {
            Rating rating = deal(order).rating;
            if (rating != null && String.valueOf(rating.id).equals(request.param("pid")) && user.id.equals(order.userId)) {
                return Backend.ok("", new JSONObject()
                        .put("item_name", order.serveName)
                        .put("serve_name", order.serveName)
                        .put("contents", rating.contents)
                        .put("create_time", time(rating.time, "yyyy-MM-dd HH:mm"))
                        .put("nickname", deal(order).techName)
                        .put("photo", Images.url(request.host, techColor(deal(order).techPhone)))
                        .put("order_total", money(total(order)))
                        .put("taidu_point", String.valueOf(rating.taidu))
                        .put("sudu_point", String.valueOf(rating.sudu))
                        .put("service_point", String.valueOf(rating.service)));
            }
        }
        return Backend.fail("评价不存在");
    }
}
