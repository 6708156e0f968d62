/*
 * Reads fields out of JSON response strings: one string value by key, the raw "data" payload, a
 * status/msg pair as strings, or a Gson-mapped object from either the whole text or its "data"
 * value. Most parse failures are caught and turned into null.
 */
package com.brivazo.tt.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String convert2Message(String key, String jsonString){
    	JSONObject json;
        try {
            json = new JSONObject(jsonString);
           // getString throws when the key is missing, so an absent key also yields null.
           return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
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

	public static Map<String, String> parseResult(String inputJson) {
		if (inputJson != null) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject jsonObject = new JSONObject(inputJson);
				// optInt defaults to 0, so {"msg":"ok"} maps to status "0" and msg "ok".
				map.put("status", jsonObject.optInt("status") + "");
				map.put("msg", jsonObject.optString("msg"));
				return map;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static <T> T extractionObjFromJson(String reqStr, Type typeOfT) {
		T retobj = null;

		Gson gson = new Gson();
		// Unlike extractionObjFromReqjson, the whole string is mapped, with no "data" unwrapping.
		retobj = gson.fromJson(reqStr, typeOfT);
		return retobj;
	}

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
}
