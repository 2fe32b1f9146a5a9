package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * The field as a string, or "" when the text is not a JSON object or has no such field.
     */
    public static String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
