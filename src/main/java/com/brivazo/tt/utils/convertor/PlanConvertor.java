/*
 * Builds PlanEntity objects either from a PlanVo, copying only its id, or from a JSON string whose
 * optional keys are copied one by one. The copyfor and comments arrays of objects are flattened by
 * extractId into int arrays of their to_uid and uid values.
 */
package com.brivazo.tt.utils.convertor;

import com.brivazo.tt.DB.entity.PlanEntity;
import com.brivazo.tt.DB.vo.PlanVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanConvertor {

	public static PlanEntity parse(PlanVo planVo) {
		PlanEntity resultEntity = null;
		if (planVo == null) {
			return resultEntity;
		} else {
			resultEntity = new PlanEntity();
			resultEntity.setId(planVo.getId());

		}
		return resultEntity;
	}

	/**
	 * Each key is set only if present, so absent ones keep PlanEntity's defaults; a present value
	 * that cannot be converted, or an unparseable planStr, throws JSONException to the caller.
	 */
	public static PlanEntity parse(String planStr) throws JSONException {
		PlanEntity resultEntity = new PlanEntity();
		JSONObject requestJson = new JSONObject(planStr);
		if (requestJson == null) {
			return null;
		} else {
			String tempStr = "id";
			if (requestJson.has(tempStr)) {
				resultEntity.setId(requestJson.getInt(tempStr));
			}
			tempStr = "type";
			if (requestJson.has(tempStr)) {
				resultEntity.setType(requestJson.getInt(tempStr));
			}
			tempStr = "year";
			if (requestJson.has(tempStr)) {
				resultEntity.setYear(requestJson.getInt(tempStr));
			}
			tempStr = "ord";
			if (requestJson.has(tempStr)) {
				resultEntity.setOrd(requestJson.getInt(tempStr));
			}
			tempStr = "title";
			if (requestJson.has(tempStr)) {
				resultEntity.setTitle(requestJson.getString(tempStr));
			}
			tempStr = "content";
			if (requestJson.has(tempStr)) {
				resultEntity.setContent(requestJson.getString(tempStr));
			}
			tempStr = "standard";
			if (requestJson.has(tempStr)) {
				resultEntity.setStandard(requestJson.getString(tempStr));
			}
			tempStr = "status";
			if (requestJson.has(tempStr)) {
				resultEntity.setStatus(requestJson.getInt(tempStr));
			}
			tempStr = "from_uid";
			if (requestJson.has(tempStr)) {
				resultEntity.setFrom_uid(requestJson.getInt(tempStr));
			}
			tempStr = "to_uid";
			if (requestJson.has(tempStr)) {
				resultEntity.setTo_uid(requestJson.getInt(tempStr));
			}
			tempStr = "create_time";
			if (requestJson.has(tempStr)) {
				resultEntity.setCreate_time(requestJson.getLong(tempStr));
			}
			tempStr = "praises";
			if (requestJson.has(tempStr)) {
				resultEntity.setPraises(requestJson.getInt(tempStr));
			}
			tempStr = "pass_time";
			if (requestJson.has(tempStr)) {
				resultEntity.setPass_time(requestJson.getInt(tempStr));
			}
			tempStr = "hope_time";
			if (requestJson.has(tempStr)) {
				resultEntity.setHope_time(requestJson.getInt(tempStr));
			}
			// Only the to_uid of each copyfor entry is kept; comments below keep each uid.
			tempStr = "copyfor";
			if (requestJson.has(tempStr)) {
				resultEntity.setCopyfor(extractId(
						requestJson.getJSONArray("copyfor"), "to_uid"));
			}
			tempStr = "comments";
			if (requestJson.has(tempStr)) {
				resultEntity.setComments(extractId(
						requestJson.getJSONArray("comments"), "uid"));
			}
		}

		return resultEntity;
	}

	/**
	 * Returns null, not an empty array, for a null or empty jsonArray; otherwise result[i] is
	 * element i's attriName, e.g. [{"uid":3},{"uid":7}] with "uid" gives {3, 7}.
	 */
	public static int[] extractId(JSONArray jsonArray, String attriName)
			throws JSONException {
		int[] result = null;
		JSONObject jsonObject;
		if (jsonArray == null || jsonArray.length() == 0) {
			return result;
		}

		result = new int[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			// An element lacking attriName throws JSONException, discarding the partly filled
			// array.
			result[i] = jsonObject.getInt(attriName);
		}
		return result;
	}

}
