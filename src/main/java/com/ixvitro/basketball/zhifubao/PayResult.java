/*
 * Parses a semicolon-separated pay result string into its resultStatus and result values. Fields
 * the string lacks stay null, and any other keys are skipped.
 */
package com.ixvitro.basketball.zhifubao;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 "resultStatus={9000};memo={...};result={...}" 形式的返回串
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// For a null or empty input, both getters return null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// This check must come before the "result" one, because "resultStatus" also starts
			// with "result" and would otherwise be stored as result.
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// The value runs from just after "key={" up to the last '}' in the item. For example,
		// "result={abc}" gives "abc", and "result={}" gives "".
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			// A missing prefix or a missing closing brace gives "", not null.
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
