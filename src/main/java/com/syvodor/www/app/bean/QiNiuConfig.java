/*
 * Mutable set of four strings (image URL, space, unioName and upload token) added to whatever
 * HttpObj carries, with plain get and set pairs and no validation.
 */
package com.syvodor.www.app.bean;

public class QiNiuConfig extends HttpObj {
    private String imageURL;
    private String space;
    private String unioName;
    private String uploadToken;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getUnioName() {
        return unioName;
    }

    public void setUnioName(String unioName) {
        this.unioName = unioName;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    /**
     * Setters store the value as given, and null or empty strings are accepted.
     */
    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
