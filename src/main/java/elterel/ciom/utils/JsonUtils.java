/*
 * org.json helpers that give null (or an empty array) instead of throwing on bad or missing input.
 */
package elterel.ciom.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** Text of the value under key (a nested object or array as JSON text), or null. */
    public static String getStringFromJson(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    public static boolean getBooleanFromJson(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }
}
