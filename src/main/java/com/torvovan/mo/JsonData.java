/*
 * Wraps a JSON response body and reads common fields from it: status, error code, messages, token,
 * and values under data or result. The constructor never leaves jsonData null, because it maps a
 * null or unparseable body to an empty object. An empty object therefore reads as STATUS_ERROR,
 * with a null message and error code -65454.
 */
package com.torvovan.mo;

import app.support.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonData with some baseUtils
 * 
 */
public class JsonData {

	protected JSONObject jsonData;

	/**
	 * Only getStatus writes this field, and it holds the status that getStatus last computed.
	 */
	private int updateStatus = STATUS_ERROR;
	public static final int STATUS_OK = 0;
	public static final int STATUS_ERROR = 1;

	/**
	 * 
	 * <p>getErrorCode<p>
	 * <p>返回错误码<p>
	 * 
	 * @return
	 */
	public int getErrorCode() {
		// -65454 is returned whenever errorCode is absent, while optInt gives 0 for an errorCode
		// that is present but not a number.
		if (jsonData != null) {
			if (jsonData.has("errorCode")) {
				return jsonData.optInt("errorCode");
			} else {
				return -65454;
			}
		} else {
			return -65454;
		}
	}

	public JSONObject getJsonData() {
		return jsonData;
	}

	public String getJsonDataStr() {
		return jsonData.optString("data");
	}

	/**
	 * 取data中的result，不存在时返回 ""
	 * 
	 * @return
	 */
	public String getJsonResultStr() {
		// optJSONObject returns null when "data" is absent or not an object, so data is checked
		// before data.has is called. The same holds in getStockFlowIdStr, and for "result" in
		// getVoiceStr.
		JSONObject data = jsonData.optJSONObject("data");
		if (data != null && data.has("result")) {
			return data.optString("result");
		}
		return "";
	}
	
	/**
	 * 取第一层的result，不存在时返回 null
	 * 
	 * @return
	 */
	public String getTopLevelResultStr() {
		// Unlike getJsonResultStr, an absent key gives null here, not an empty string.
		if (jsonData.has("result")) {
			return jsonData.optString("result");
		}
		return null;
	}
	
	
	public String getJsonTokenStr() {
		
		return jsonData.optString("token");
		
	}

	public String getMsg() {
		// Returns null only when there is no status; with a messages array the items are joined
		// with no separator, so ["a","b"] gives ab.
		if (jsonData != null && jsonData.has("status")) {

			if(jsonData.has("messages")){
				JSONArray messagesJson = jsonData.optJSONArray("messages");
				StringBuffer result = new StringBuffer(200);

				try {
					for (int i = 0; i < messagesJson.length(); i++) {
						result.append(messagesJson.get(i));
					}
				} catch (JSONException e) {
					LogUtil.logException(e);
				}
				return result.toString();
			}else if (jsonData.has("message")) {
				return jsonData.optString("message","出现错误！");
			} else {
				return "出现错误！";
			}
			
			
		} else {
			return null;
		}
	}

	public int getStatus() {
		if (jsonData != null && jsonData.has("status")) {
			// The match ignores case, so SUCCESS or Success also yield STATUS_OK; any other value,
			// or none, gives STATUS_ERROR.
			updateStatus = jsonData.optString("status", "error")
					.equalsIgnoreCase("success") ? STATUS_OK : STATUS_ERROR;
		} else {
			updateStatus = STATUS_ERROR;
		}
		return updateStatus;
	}

	public String getStockFlowIdStr() {
		JSONObject data = jsonData.optJSONObject("data");
		if (data != null && data.has("id")) {
			return data.optString("id");
		}
		return "";
	}
	
	public String getVoiceStr() {
		
		// result must be a JSON object holding voice; a string result or a missing voice gives
		// null.
		if (jsonData.has("result")) {
			JSONObject jsonObject = jsonData.optJSONObject("result");
			if (jsonObject != null && jsonObject.has("voice")) {
				return jsonObject.optString("voice");
			}
		}
		
		return null;
	}

	public JsonData(String jsonDataStr) {
		try {
			// A null body also becomes an empty object, so every getter can use jsonData without a
			// null check.
			if (jsonDataStr == null) {
				jsonData = new JSONObject();
			} else {
				jsonData = new JSONObject(jsonDataStr);
			}
		} catch (JSONException e) {
			// A body that is not JSON reads as an empty object: no status, so an error.
			e.printStackTrace();
			jsonData = new JSONObject();
		}
	}

	@Override
	public String toString() {
		return jsonData.toString();
	}

}
