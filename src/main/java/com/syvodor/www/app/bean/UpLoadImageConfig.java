/*
 * Mutable holder for four strings (an access key, an image space, an image URL and a secret key),
 * each with a plain getter and setter.
 */
package com.syvodor.www.app.bean;

public class UpLoadImageConfig {
    private String qiniuAccessKey;
    private String qiniuImageSpace;
    private String qiniuImageUrl;
    /**
     * All four start null, and the setters store values as given, with no check for null or empty
     * strings.
     */
    private String qiniuSecretKey;

    public String getQiniuAccessKey() {
        return qiniuAccessKey;
    }

    public void setQiniuAccessKey(String qiniuAccessKey) {
        this.qiniuAccessKey = qiniuAccessKey;
    }

    public String getQiniuImageSpace() {
        return qiniuImageSpace;
    }

    public void setQiniuImageSpace(String qiniuImageSpace) {
        this.qiniuImageSpace = qiniuImageSpace;
    }

    public String getQiniuImageUrl() {
        return qiniuImageUrl;
    }

    public void setQiniuImageUrl(String qiniuImageUrl) {
        this.qiniuImageUrl = qiniuImageUrl;
    }

    public String getQiniuSecretKey() {
        return qiniuSecretKey;
    }

    public void setQiniuSecretKey(String qiniuSecretKey) {
        this.qiniuSecretKey = qiniuSecretKey;
    }
}
