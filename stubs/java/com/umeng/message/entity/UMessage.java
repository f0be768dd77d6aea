// A stand-in for Umeng Push's UMessage (see PushAgent for why): a push message read from the JSON
// form Umeng sends ({msg_id, display_type, body: {title, text, after_open, url, activity}, extra}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra;

    /**
     * Only these few fields are read from the JSON, while the real UMessage also carries others
     * such as ticker and custom; any other keys Umeng sends are dropped here.
     */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.getString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
