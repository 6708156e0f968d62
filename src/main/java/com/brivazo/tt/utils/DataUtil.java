/*
 * Parses response strings whose payload sits under a top-level "data" key into a Gson-mapped
 * object, its raw JSON text or a JSONObject, the last built on the text extractor. Malformed input
 * or a missing key gives null rather than an exception.
 */
package com.brivazo.tt.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装通用json解析方法
 * 
 */
public class DataUtil {

	/**
	 * Returns null when reqStr isn't valid JSON or lacks "data"; only the inner value is handed to
	 * Gson.
	 */
	public static <T> T extractionObjFromReqjson(String reqStr, Type typeOfT) {
		T retobj = null;

		Gson gson = new Gson();
		JSONObject json;
		try {
			json = new JSONObject(reqStr);
		} catch (JSONException e) {
			return retobj;
		}
		try {
			retobj = gson.fromJson(json.get("data").toString(), typeOfT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retobj;
	}

	public static String extractionJsonDataFromReqjson(String reqStr) {

		if (StringUtils.isBlank(reqStr)) {
			return null;
		}
		JSONObject json;
		try {
			json = new JSONObject(reqStr);
		} catch (JSONException e) {
			return null;
		}
		try {
			return json.get("data").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static JSONObject extractionDataJsonObjFromReqjson(String reqStr) {
		JSONObject dataJOb = null;
		String data = extractionJsonDataFromReqjson(reqStr);
		// A "data" value that is an array or scalar fails the JSONObject parse below, leaving
		// null.
		if (!StringUtils.isBlank(data)) {
			try {
				dataJOb = new JSONObject(data);
			} catch (JSONException e) {
			}
		}
		return dataJOb;
	}

	public static Map<String, String> parseCollect(String inputJson) {
		if (inputJson != null) {
			try {
				JSONObject jsonObject = new JSONObject(inputJson);
				Map<String, String> retMap = new HashMap<String, String>();
				// optString gives "" when "msg" is absent, so the map always holds that one key.
				retMap.put("msg", jsonObject.optString("msg"));
				return retMap;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

}
