package com.syvodor.www.app.bean;

/**
 * One image on the device, by its file path.
 */
public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
