/*
 * Part of the backend stand-in (see Backend): the cashier, payments by each channel and their
 * status. Codes: 1 MT only, 2 change (pay password), 3 DK card, 4 WeChat, 5 Alipay, 6 UnionPay; MT
 * ("mt", 1 MT = 1 yuan) may cover part of the order, the channel pays the rest. MT, change and DK
 * are paid at once from the user's holdings. For the SDK channels the reply is what the app hands
 * to the SDK, and the order stays unpaid until the channel confirms it: here only a test does so,
 * with confirm. A paid order is finished.
 */
package backend;

import org.json.JSONObject;

import java.util.Random;

public final class Payments {
    static final String WECHAT_APPID = "wx5d1c0a3e2f4b6a78";
    static final String WECHAT_MCH_ID = "1230000109";
    static final String WECHAT_KEY = "8934e7d15453e97507ef794cf7b0519d";
    static final String ALIPAY_PARTNER = "2088101122136241";
    static final String ALIPAY_SELLER = "pay@service.example";
    /** Wrong pay passwords in a row (counted with withdrawals' on User) before the app is sent to recover it. */
    static final int PASSWORD_TRIES = 3;

    /** A payment handed to a pay SDK: its channel, the MT it uses and the amount the SDK pays. */
    static final class Pending {
        String channel;
        double mt;
        double amount;
    }

    private static final Random RANDOM = new Random();

    private Payments() {
    }

    static void register() {
        Backend.route("/tech/pay/orderPay", Payments::cashier);
        Backend.route("/tech/pay/payOrder", Payments::pay);
        Backend.route("/tech/pay/CheckOrderStatus", Payments::check);
    }

    /** Called by tests as the pay channel's confirmation of the pending SDK payment of an order. */
    public static synchronized void confirm(String orderId) {
        Order order = Order.byId(orderId);
        Orders.Deal deal = order == null ? null : Orders.deal(order);
        if (deal == null || deal.pending == null || !"2".equals(order.status)) {
            throw new IllegalStateException("order " + orderId + " has no payment waiting");
        }
        User user = Store.userById(order.userId);
        if (deal.pending.mt > user.mtBalance) {
            throw new IllegalStateException("the user no longer holds the MT this payment uses");
        }
        paid(order, user, deal.pending.mt);
    }

    private static void paid(Order order, User user, double mt) {
        Orders.Deal deal = Orders.deal(order);
        if (mt > 0) {
            user.mtBalance = Wallet.cents(user.mtBalance - mt);
            Wallet.record(user.mtLog, "订单支付", "支付订单" + orderNo(order), "-" + Wallet.mt(mt));
        }
        deal.pending = null;
        deal.payTime = Orders.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        order.status = "3";
    }

    private static String orderNo(Order order) {
        Orders.Deal deal = Orders.deal(order);
        if (deal.orderNo.isEmpty()) {
            deal.orderNo = Orders.time(System.currentTimeMillis(), "yyyyMMddHHmmss") + order.id;
        }
        return deal.orderNo;
    }

    private static Object cashier(Request request) throws Exception {
        User user = request.user();
        Order order = Orders.own(user, request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"2".equals(order.status)) {
            return Backend.fail("订单不是待支付状态");
        }
        double total = Orders.total(order);
        double mt = Math.min(user.mtBalance, total);
        return Backend.ok("", new JSONObject()
                .put("id", order.id)
                .put("userid", user.id)
                .put("order_no", orderNo(order))
                .put("order_total", Orders.money(total))
                .put("mt", Orders.money(mt))
                // "0" when change, with the MT this order may use, cannot pay it.
                .put("balance", user.changeBalance + mt >= total ? "1" : "0")
                .put("recharge", user.dkBalance + mt >= total ? "1" : "0")
                .put("totalmt", Orders.money(user.mtBalance))
                .put("totalbalance", Orders.money(user.changeBalance))
                .put("totalrecharge", Orders.money(user.dkBalance))
                .put("is_mt", user.mtBalance > 0 ? 1 : 0)
                .put("is_dika", user.dkBalance > 0 ? 1 : 0)
                .put("paymentpwd", user.payPassword.isEmpty() ? "0" : "1")
                .put("activityinfo", ""));
    }

    private static synchronized Object pay(Request request) throws Exception {
        User user = request.user();
        Order order = Orders.own(user, request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"2".equals(order.status)) {
            return Backend.fail("订单不是待支付状态");
        }
        double total = Orders.total(order);
        double mt = 0;
        if (!request.param("mt").isEmpty()) {
            try {
                mt = Math.min(Math.min(Double.parseDouble(request.param("mt")), user.mtBalance), total);
            } catch (NumberFormatException e) {
                return Backend.fail("马蹄数量有误");
            }
            if (mt < 0 || Double.isNaN(mt)) {
                return Backend.fail("马蹄数量有误");
            }
        }
        double rest = Math.round((total - mt) * 100) / 100.0;
        String channel = request.param("payid");
        switch (channel) {
            case "1":
                if (rest > 0) {
                    return Backend.fail("马蹄不足，请选择其他支付方式");
                }
                break;
            case "2":
                if (user.payPassword.isEmpty()) {
                    return Backend.fail("您还未设置支付密码");
                }
                if (!user.payPassword.equals(request.param("paymentpwd"))) {
                    int wrong = ++user.payPasswordErrors;
                    return wrong >= PASSWORD_TRIES
                            ? Backend.reply("2", "支付密码已连续输错" + wrong + "次，请找回支付密码", "")
                            : Backend.reply("3", "支付密码错误，请重新输入", "");
                }
                user.payPasswordErrors = 0;
                if (user.changeBalance < rest) {
                    return Backend.fail("零钱余额不足");
                }
                user.changeBalance = Wallet.cents(user.changeBalance - rest);
                Wallet.record(user.changeLog, "订单支付", "支付订单" + orderNo(order), "-" + Wallet.money(rest));
                break;
            case "3":
                if (user.dkBalance < rest) {
                    return Backend.fail("嘀卡余额不足");
                }
                user.dkBalance = Wallet.cents(user.dkBalance - rest);
                Wallet.record(user.dkLog, "订单支付", "支付订单" + orderNo(order), "-" + Wallet.money(rest));
                break;
            case "4":
            case "5":
            case "6":
                if (rest <= 0) {
                    return Backend.fail("马蹄已足够支付，无需其他支付方式");
                }
                return sdkPayment(order, channel, mt, rest);
            default:
                return Backend.fail("请选择支付方式");
        }
        paid(order, user, mt);
        return Backend.ok("支付成功", new JSONObject()
                .put("order_no", orderNo(order))
                .put("pay_time", Orders.deal(order).payTime)
                .put("order_total", Orders.money(total)));
    }

    /** Keeps the payment pending and answers what the app hands to the channel's SDK. */
    private static Object sdkPayment(Order order, String channel, double mt, double amount) throws Exception {
        Pending pending = new Pending();
        pending.channel = channel;
        pending.mt = mt;
        pending.amount = amount;
        Orders.deal(order).pending = pending;
        String orderNo = orderNo(order);
        JSONObject result = new JSONObject();
        if ("4".equals(channel)) {
            result.put("id", order.id)
                    .put("appid", WECHAT_APPID)
                    .put("mch_id", WECHAT_MCH_ID)
                    .put("prepay_id", "wx" + orderNo + digits(10))
                    .put("key", WECHAT_KEY);
        } else if ("5".equals(channel)) {
            result.put("partner", ALIPAY_PARTNER)
                    .put("seller_id", ALIPAY_SELLER)
                    .put("notify_url", "http://www.service.example/tech/pay/alipayNotify")
                    .put("out_trade_no", orderNo)
                    .put("subject", order.serveName)
                    .put("body", order.serveName + " " + order.reserveTime)
                    .put("total_fee", Orders.money(amount))
                    .put("it_b_pay", "30m");
        } else {
            result.put("tn", orderNo + digits(7));
        }
        return Backend.ok("", new JSONObject().put("result", result));
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static Object check(Request request) throws Exception {
        Order order = Orders.own(request.user(), request.param("order_id"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        Orders.Deal deal = Orders.deal(order);
        if (!"3".equals(order.status) || deal.payTime.isEmpty()) {
            return Backend.fail("订单尚未支付");
        }
        return Backend.ok("支付成功", new JSONObject()
                .put("order_no", deal.orderNo)
                .put("pay_time", deal.payTime)
                .put("order_total", Orders.money(Orders.total(order))));
    }
}
