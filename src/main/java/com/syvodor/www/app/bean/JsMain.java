/*
 * Holds a state string, a JSONObject of parameters and a tab id, all set once in the constructor
 * and read through getters, with no setters.
 */
package com.syvodor.www.app.bean;

import org.json.JSONObject;

public class JsMain {
    private String state;
    private JSONObject parms;
    private int tabId;

    public JsMain(String state, JSONObject parms, int tabId) {
        this.state = state;
        this.parms = parms;
        this.tabId = tabId;
    }

    public String getState() {
        return state;
    }

    public JSONObject getParms() {
        return parms;
    }

    public int getTabId() {
        return tabId;
    }
}
