/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask, the single-argument pay API). There is
 * no Alipay here: a signed order is answered "cancelled by the user" (6001) unless a test sets
 * another answer with setResultStatus; an order without a signature or amount is refused (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test only: the answer to give a well-formed order ("9000" paid, "6001" cancelled, ...). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Blocks like the real one; call it off the main thread. */
    public String pay(String orderInfo) {
        Map<String, String> fields = parse(orderInfo);
        String sign = fields.get("sign");
        String fee = fields.get("total_fee");
        // Only checks that sign is present and non-empty; Alipay itself also verifies the
        // signature against the order and opens its payment screen, which this stub never does.
        boolean wellFormed = activity != null && sign != null && !sign.isEmpty()
                && !isEmpty(fields.get("partner")) && !isEmpty(fields.get("out_trade_no"));
        try {
            wellFormed = wellFormed && Double.parseDouble(fee) > 0;
        } catch (RuntimeException e) {
            wellFormed = false;
        }
        if (!wellFormed) {
            return "resultStatus={4000};memo={订单信息错误};result={}";
        }
        String status = resultStatus;
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "支付未完成")
                + "};result={}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** key="value" pairs joined by '&'. */
    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        if (orderInfo == null) {
            return fields;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        return fields;
    }
}
