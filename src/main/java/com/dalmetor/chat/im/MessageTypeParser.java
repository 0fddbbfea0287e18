package com.dalmetor.chat.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the kind of a custom message from its JSON data: 0 the "member not followed" notice (no
 * body), 1 an activity card, 2 a goods card, 3 an input-status notice.
 */
public class MessageTypeParser {

    public static int parseType(String data) {
        if (data == null || data.trim().isEmpty()) {
            return 0;
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("userAction") == 14) {
                return 3;
            }
            if ("activity".equals(json.optString("msgType"))) {
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            return 0;
        }
    }
}
