/*
 * Parses the Alipay answer into status, memo and result by splitting on semicolons and stripping
 * each key={...} wrapper. An empty answer leaves all three fields null.
 */
package com.qualarel.didi.payment.pay.alipay;

import android.text.TextUtils;

/**
 * The Alipay answer string: resultStatus={9000};memo={...};result={...}
 */
class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			// resultStatus must be tested before result, because it also starts with "result" and
			// would otherwise end up in the result field.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// A part without the exact key={ prefix and closing brace gives "" rather than null; e.g.
		// "memo={ok}" has prefix length 6 and gives substring(6, 8), "ok".
		if (!content.startsWith(prefix) || !content.endsWith("}")) {
			return "";
		}
		return content.substring(prefix.length(), content.length() - 1);
	}

	String getResultStatus() {
		return resultStatus;
	}

	String getMessage() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
