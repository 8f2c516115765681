/* Part of the backend stand-in (see Backend): pay password, security question and bank cards. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public final class Cards {
    /** The banks a card can be bound to: bid, name, code and the colour of its placeholder icon. */
    static final String[][] BANKS = {
            {"1", "中国工商银行", "ICBC", "c7000b"},
            {"2", "中国农业银行", "ABC", "008c75"},
            {"3", "中国银行", "BOC", "a71e32"},
            {"4", "中国建设银行", "CCB", "0b4ea2"},
            {"5", "交通银行", "BCM", "1d2088"},
            {"6", "招商银行", "CMB", "d81e06"},
            {"7", "中国邮政储蓄银行", "PSBC", "00823c"},
            {"8", "兴业银行", "CIB", "004b9b"},
    };
    /** Security questions the app offers, by qid "1".."11". */
    static final int QUESTIONS = 11;
    private static final AtomicInteger NEXT_CARD = new AtomicInteger(300);

    /** One bound card of a user. */
    public static final class Card {
        public final String cid = String.valueOf(NEXT_CARD.incrementAndGet());
        public final String bid;
        public final String bankName;
        public final String icon;
        public final String bankAccount;
        public final String accountName;
        public final String address;
        public boolean isDefault;

        Card(String bid, String bankName, String icon, String bankAccount, String accountName, String address) {
            this.bid = bid;
            this.bankName = bankName;
            this.icon = icon;
            this.bankAccount = bankAccount;
            this.accountName = accountName;
            this.address = address;
        }
    }

    private Cards() {
    }

    static void register() {
        Backend.route("/api4/user/paymentpwd", Cards::paymentPassword);
        Backend.route("/api4/public/getbank", request -> {
            JSONArray banks = new JSONArray();
            for (String[] bank : BANKS) {
                banks.put(new JSONObject().put("bid", bank[0]).put("name", bank[1]).put("code", bank[2])
                        .put("icon", Images.url(request.host, bank[3])));
            }
            return Backend.ok("", banks);
        });
        Backend.route("/api4/user/addcard", Cards::addCard);
        Backend.route("/api4/user/mycard", request -> {
            JSONArray cards = new JSONArray();
            for (Card card : request.user().cards) {
                cards.put(new JSONObject().put("bid", card.bid).put("cid", card.cid).put("icon", card.icon)
                        .put("bankaccount", card.bankAccount).put("bankname", card.bankName)
                        .put("accountname", card.accountName).put("isdefault", card.isDefault ? "1" : "0")
                        .put("address", card.address));
            }
            return Backend.ok("", cards);
        });
        Backend.route("/api4/user/defaultcard", request -> {
            User user = request.user();
            synchronized (user) {
                Card chosen = card(user, request.param("cid"));
                if (chosen == null) {
                    return Backend.fail("银行卡不存在");
                }
                for (Card card : user.cards) {
                    card.isDefault = card == chosen;
                }
                return Backend.ok("设置默认银行卡成功", "");
            }
        });
        Backend.route("/api4/user/deletecard", request -> {
            User user = request.user();
            synchronized (user) {
                Card card = card(user, request.param("cid"));
                if (card == null) {
                    return Backend.fail("银行卡不存在");
                }
                user.cards.remove(card);
                if (card.isDefault && !user.cards.isEmpty()) {
                    user.cards.get(0).isDefault = true;
                }
                return Backend.ok("解除绑定成功", "");
            }
        });
    }

    /** type 1 checks the password, 2 changes it, 5 sets it first with a question, 6 resets it by the answer. */
    private static Object paymentPassword(Request request) throws Exception {
        User user = request.user();
        String password = request.param("password");
        String qid = request.param("qid");
        String answer = request.param("answer").trim();
        synchronized (user) {
            switch (request.param("type")) {
                case "1":
                    if (user.payPassword.isEmpty()) {
                        return Backend.fail("还没有设置支付密码");
                    }
                    if (!user.payPassword.equals(password)) {
                        return Backend.reply("2", "支付密码错误", "");
                    }
                    return Backend.ok("验证支付密码成功", "");
                case "2":
                    if (user.payPassword.isEmpty() || !user.payPassword.equals(request.param("oldpwd"))) {
                        return Backend.fail("原支付密码错误");
                    }
                    if (password.isEmpty()) {
                        return Backend.fail("请输入新的支付密码");
                    }
                    user.payPassword = password;
                    user.payPasswordErrors = 0;
                    return Backend.ok("修改支付密码成功", "");
                case "5":
                    if (!user.payPassword.isEmpty()) {
                        return Backend.fail("已经设置过支付密码");
                    }
                    if (password.isEmpty() || answer.isEmpty() || !isQuestion(qid)) {
                        return Backend.fail("请设置支付密码和密保问题");
                    }
                    user.payPassword = password;
                    user.securityQuestion = qid;
                    user.securityAnswer = answer;
                    return Backend.ok("设置支付密码成功", "");
                case "6":
                    if (user.securityQuestion.isEmpty()) {
                        return Backend.fail("没有设置过密保问题");
                    }
                    if (!user.securityQuestion.equals(qid) || !user.securityAnswer.equals(answer)) {
                        return Backend.fail("密保答案错误");
                    }
                    if (password.isEmpty()) {
                        return Backend.ok("验证密保成功", "");
                    }
                    user.payPassword = password;
                    user.payPasswordErrors = 0;
                    return Backend.ok("重设支付密码成功", "");
                default:
                    return Backend.fail("请求类型有误");
            }
        }
    }

    private static Object addCard(Request request) throws Exception {
        User user = request.user();
        String[] bank = bank(request.param("bid"));
        String account = request.param("bankaccount");
        String name = request.param("accountname").trim();
        if (bank == null) {
            return Backend.fail("请选择银行");
        }
        if (!account.matches("[0-9]{6,24}")) {
            return Backend.fail("卡号长度须在6～24之间");
        }
        if (name.isEmpty()) {
            return Backend.fail("姓名不能为空");
        }
        synchronized (user) {
            for (Card card : user.cards) {
                if (card.bankAccount.equals(account)) {
                    return Backend.fail("该银行卡已经绑定");
                }
            }
            add(user, request.host, bank, account, name, request.param("address").trim());
        }
        return Backend.ok("绑定银行卡成功", "");
    }

    /** Binds a card of bank {bid, name, code, colour} for the user; the first one bound is the default. */
    public static Card add(User user, String host, String[] bank, String account, String name, String address) {
        Card card = new Card(bank[0], bank[1], Images.url(host, bank[3]), account, name, address);
        card.isDefault = user.cards.isEmpty();
        user.cards.add(card);
        return card;
    }

    /** The user's card with this cid, or null. */
    static Card card(User user, String cid) {
        for (Card card : user.cards) {
            if (card.cid.equals(cid)) {
                return card;
            }
        }
        return null;
    }

    public static String[] bank(String bid) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(bid)) {
                return bank;
            }
        }
        return null;
    }

    private static boolean isQuestion(String qid) {
        int n = (int) Wallet.number(qid);
        return n >= 1 && n <= QUESTIONS && String.valueOf(n).equals(qid);
    }
}
