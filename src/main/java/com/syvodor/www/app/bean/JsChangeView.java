/*
 * Public-field holder; the three-argument constructor leaves showShare false, and neither
 * constructor sets parentName.
 */
package com.syvodor.www.app.bean;

public class JsChangeView {
    public String toName;
    public String toTitle;
    public String fromName;
    /**
     * Stays null until a caller assigns the field directly.
     */
    public String parentName;
    public boolean showShare;

    public JsChangeView(String toName, String toTitle, String fromName) {
        this.toName = toName;
        this.toTitle = toTitle;
        this.fromName = fromName;
    }

    public JsChangeView(String toName, String toTitle, String fromName, boolean showShare) {
        this.toName = toName;
        this.toTitle = toTitle;
        this.fromName = fromName;
        this.showShare = showShare;
    }
}
