/* Part of the backend stand-in (see Backend): balances, logs, top-up, coupon codes, MT exchange and withdrawal. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Wallet {
    /** MT for one yuan of change. */
    static final double MT_PER_YUAN = 10;
    /** The top-up amounts offered, in yuan. */
    static final String[] TOP_UP_AMOUNTS = {"50", "100", "200", "300", "500"};
    static final String CHANGE_NOTICE = "提现申请提交后1-3个工作日到账，每笔提现不收手续费";
    static final String DK_NOTICE = "嘀卡余额只能用于支付服务订单，不能提现";
    private static final int PAGE = 10;
    private static final AtomicInteger NEXT_ENTRY = new AtomicInteger(1);
    private static final AtomicInteger NEXT_TOP_UP = new AtomicInteger(5000);
    /** Coupon codes it knows: code → amount in yuan. */
    static final Map<String, Double> COUPONS = new ConcurrentHashMap<>();
    /** Coupon codes already redeemed: code → user id. */
    static final Map<String, String> REDEEMED = new ConcurrentHashMap<>();
    static final Map<String, TopUp> TOP_UPS = new ConcurrentHashMap<>();

    /** One line of a balance log; amount is signed ("-20.00" or "5"). */
    public static final class Entry {
        final int id = NEXT_ENTRY.getAndIncrement();
        final String addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        final String type;
        public final String note;
        final String amount;

        Entry(String type, String note, String amount) {
            this.type = type;
            this.note = note;
            this.amount = amount;
        }
    }

    /** A DK top-up started through a pay channel; it stays unpaid until {@link #markPaid}. */
    public static final class TopUp {
        public final String id = String.valueOf(NEXT_TOP_UP.getAndIncrement());
        public final User user;
        public final double amount;
        public final String payid;
        public boolean paid;

        TopUp(User user, double amount, String payid) {
            this.user = user;
            this.amount = amount;
            this.payid = payid;
        }
    }

    private Wallet() {
    }

    static {
        COUPONS.put("DK20FREE", 20.0);
        COUPONS.put("DK50GIFT", 50.0);
        COUPONS.put("WELCOME10", 10.0);
    }

    static void register() {
        Backend.route("/api4/user/moreinfo", request -> {
            User user = request.user();
            JSONObject amounts = new JSONObject();
            for (int i = 0; i < TOP_UP_AMOUNTS.length; i++) {
                amounts.put(String.valueOf(i + 1), TOP_UP_AMOUNTS[i]);
            }
            return Backend.ok("", new JSONObject()
                    .put("balance", money(user.changeBalance))
                    .put("recharge", money(user.dkBalance))
                    .put("mt", mt(user.mtBalance))
                    .put("recharge_amount", amounts));
        });
        Backend.route("/api4/user/wallet", request -> {
            User user = request.user();
            return Backend.ok("", new JSONObject()
                    .put("balance", money(user.changeBalance))
                    .put("needknow", CHANGE_NOTICE)
                    .put("log", page(user.changeLog, request.param("lastid"), "amount")));
        });
        Backend.route("/api4/user/recharge", request -> {
            User user = request.user();
            return Backend.ok("", new JSONObject()
                    .put("recharge", money(user.dkBalance))
                    .put("needknow", DK_NOTICE)
                    .put("log", page(user.dkLog, request.param("lastid"), "amount")));
        });
        Backend.route("/api4/user/mt", request -> {
            User user = request.user();
            return Backend.ok("", new JSONObject()
                    .put("mt", mt(user.mtBalance))
                    .put("can_exchange", user.mtBalance >= MT_PER_YUAN ? "1" : "0")
                    .put("log", page(user.mtLog, request.param("lastid"), "mt")));
        });
        Backend.route("/api4/user/exchange", Wallet::exchange);
        Backend.route("/api4/user/withdraw", Wallet::withdraw);
        Backend.route("/api4/user/di_code_exchange", Wallet::redeem);
        Backend.route("/api4/pay/dkrecharge", Wallet::topUp);
    }

    private static Object exchange(Request request) throws Exception {
        User user = request.user();
        synchronized (user) {
            double spent = number(request.param("mt"));
            if (!(spent > 0)) {
                return Backend.fail("请输入兑换数量");
            }
            if (spent > user.mtBalance) {
                return Backend.fail("马蹄余额不足");
            }
            double yuan = Math.floor(spent / MT_PER_YUAN * 100) / 100;
            if (yuan <= 0) {
                return Backend.fail("兑换数量太少，" + mt(MT_PER_YUAN) + "马蹄可兑换1元");
            }
            user.mtBalance = cents(user.mtBalance - spent);
            user.changeBalance = cents(user.changeBalance + yuan);
            record(user.mtLog, "兑换", "兑换零钱" + money(yuan) + "元", "-" + mt(spent));
            record(user.changeLog, "马蹄兑换", mt(spent) + "马蹄兑换", money(yuan));
            return Backend.ok("兑换成功", money(yuan));
        }
    }

    /** Status 3: wrong pay password; 2: the third wrong one in a row; 0: other refusals. */
    private static Object withdraw(Request request) throws Exception {
        User user = request.user();
        synchronized (user) {
            Cards.Card card = Cards.card(user, request.param("cid"));
            if (card == null) {
                return Backend.fail("请选择提现的银行卡");
            }
            if (user.payPassword.isEmpty()) {
                return Backend.fail("请先设置支付密码");
            }
            if (!user.payPassword.equals(request.param("password"))) {
                user.payPasswordErrors++;
                if (user.payPasswordErrors >= 3) {
                    return Backend.reply("2", "支付密码已连续输错" + user.payPasswordErrors + "次，请找回支付密码", "");
                }
                return Backend.reply("3", "支付密码错误，请重新输入", "");
            }
            user.payPasswordErrors = 0;
            double amount = number(request.param("amount"));
            if (!(amount > 0) || amount != cents(amount)) {
                return Backend.fail("提现金额有误");
            }
            if (amount > user.changeBalance + 1e-9) {
                return Backend.fail("零钱余额不足");
            }
            user.changeBalance = cents(user.changeBalance - amount);
            record(user.changeLog, "提现", "提现到" + card.bankName + "(尾号" + tail(card.bankAccount) + ")", "-" + money(amount));
            return Backend.ok("已提交申请", "");
        }
    }

    /** Each known code works once; the amount goes to the DK balance. */
    private static Object redeem(Request request) throws Exception {
        User user = request.user();
        String code = request.param("code").trim();
        Double amount = COUPONS.get(code);
        if (amount == null) {
            return Backend.fail("优惠码不存在");
        }
        if (REDEEMED.putIfAbsent(code, user.id) != null) {
            return Backend.fail("优惠码已被使用");
        }
        synchronized (user) {
            user.dkBalance = cents(user.dkBalance + amount);
            record(user.dkLog, "优惠码兑换", "优惠码" + code, money(amount));
        }
        return Backend.ok("兑换成功，" + money(amount) + "元已存入嘀卡", money(amount));
    }

    /** Starts a top-up through WeChat (4), Alipay (5) or UnionPay (6); it stays unpaid. */
    private static Object topUp(Request request) throws Exception {
        User user = request.user();
        String payid = request.param("payid");
        String amount = request.param("amount");
        boolean offered = false;
        for (String each : TOP_UP_AMOUNTS) {
            offered |= each.equals(amount);
        }
        if (!offered) {
            return Backend.fail("请选择充值金额");
        }
        if (!"4".equals(payid) && !"5".equals(payid) && !"6".equals(payid)) {
            return Backend.fail("请选择支付方式");
        }
        TopUp topUp = new TopUp(user, number(amount), payid);
        TOP_UPS.put(topUp.id, topUp);
        String orderId = "DK" + topUp.id;
        JSONObject result = new JSONObject().put("id", topUp.id);
        if ("4".equals(payid)) {
            // A real WeChat app payment uses a prepay_id issued by WeChat's unified order service
            // and a sign computed by the merchant's server. Here the prepay_id is a hash of the
            // order id made locally and no sign is built, so WeChat itself holds no such order.
            result.put("orderid", orderId).put("appid", "wxstandin0001").put("mch_id", "1900000001")
                    .put("prepay_id", "wx" + Integer.toHexString(orderId.hashCode())).put("key", Integer.toHexString(topUp.hashCode()));
        } else if ("6".equals(payid)) {
            // A real UnionPay tn is a transaction number issued by UnionPay's backend. Here it is
            // only the top-up id with a prefix.
            result.put("orderid", orderId).put("tn", "TN" + topUp.id);
        } else {
            // A real Alipay mobile payment order string also carries sign and sign_type, computed
            // with the merchant's private key. Neither is built here, so these fields only
            // describe the order.
            result.put("partner", "2088000000000001").put("seller_id", "pay@shop.example")
                    .put("notify_url", "https://www.shop.example/api4/pay/notify").put("out_trade_no", orderId)
                    .put("subject", "嘀卡充值").put("body", "嘀卡充值" + money(topUp.amount) + "元")
                    .put("total_fee", money(topUp.amount)).put("it_b_pay", "30m");
        }
        return Backend.ok("", new JSONObject().put("payid", payid).put("result", result));
    }

    /** What a pay channel's notice does: the top-up is paid and its amount goes to the DK balance. */
    public static synchronized boolean markPaid(String topUpId) {
        TopUp topUp = TOP_UPS.get(topUpId);
        if (topUp == null || topUp.paid) {
            return false;
        }
        topUp.paid = true;
        synchronized (topUp.user) {
            topUp.user.dkBalance = cents(topUp.user.dkBalance + topUp.amount);
            record(topUp.user.dkLog, "充值", "嘀卡充值", money(topUp.amount));
        }
        return true;
    }

    /** The top-ups started so far. */
    public static java.util.Collection<TopUp> topUps() {
        return TOP_UPS.values();
    }

    /** Adds a line to a balance log (change, DK or MT) of a user. */
    public static void record(List<Entry> log, String type, String note, String amount) {
        log.add(new Entry(type, note, amount));
    }

    /** Up to ten lines, newest first, older than lastid ("0" or "" for the newest); none gives null, so the reply has no log. */
    private static JSONArray page(List<Entry> log, String lastid, String amountKey) throws org.json.JSONException {
        int before = (int) number(lastid);
        JSONArray items = new JSONArray();
        for (int i = log.size() - 1; i >= 0 && items.length() < PAGE; i--) {
            Entry entry = log.get(i);
            if (before > 0 && entry.id >= before) {
                continue;
            }
            items.put(new JSONObject().put("id", String.valueOf(entry.id)).put("addtime", entry.addtime)
                    .put("type", entry.type).put("note", entry.note).put(amountKey, entry.amount));
        }
        return items.length() == 0 ? null : items;
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    static String mt(double mt) {
        return new BigDecimal(String.valueOf(mt)).stripTrailingZeros().toPlainString();
    }

    /** Rounded to two decimals, as money and MT are kept. */
    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String tail(String account) {
        return account.length() > 4 ? account.substring(account.length() - 4) : account;
    }

    /** The number in a form field, or NaN when it holds none. */
    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
