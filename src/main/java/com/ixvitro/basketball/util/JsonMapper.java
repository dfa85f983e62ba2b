/*
 * Wraps a Gson instance behind two shared mappers, with a toJson that delegates directly and a
 * null-tolerant fromJson. Callers pick a mapper through nonDefaultMapper() or nonEmptyMapper();
 * both return long-lived singletons, so every caller shares the same Gson.
 */
package com.ixvitro.basketball.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（基于 Gson）。null 字段不输出；解析失败或空串返回 null。
 */
public class JsonMapper {
	/**
	 * Both singletons are built with the same builder calls; disableHtmlEscaping makes characters
	 * such as < and & appear literally in output instead of as unicode escapes.
	 */
	private static final JsonMapper NON_DEFAULT = new JsonMapper(new GsonBuilder().disableHtmlEscaping().create());
	private static final JsonMapper NON_EMPTY = new JsonMapper(new GsonBuilder().disableHtmlEscaping().create());

	private final Gson gson;

	private JsonMapper(Gson gson) {
		this.gson = gson;
	}

	public static JsonMapper nonDefaultMapper() {
		return NON_DEFAULT;
	}

	public static JsonMapper nonEmptyMapper() {
		return NON_EMPTY;
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	public <T> T fromJson(String json, Class<T> clazz) {
		return fromJson(json, (Type) clazz);
	}

	/**
	 * Null or whitespace-only input returns null without calling Gson, and a JsonParseException is
	 * logged and also yields null, so callers must null-check in both cases.
	 */
	public <T> T fromJson(String json, Type type) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			StringUtil.printLog("JsonMapper", "parse json failed: " + e.getMessage());
			return null;
		}
	}
}
