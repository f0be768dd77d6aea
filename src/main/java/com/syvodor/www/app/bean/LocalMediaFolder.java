package com.syvodor.www.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: a name and its images, newest first. The first image is the cover.
 */
public class LocalMediaFolder {
    private String name;
    private List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getCount() {
        return images.size();
    }

    public String getFirstImagePath() {
        return images.get(0).getPath();
    }
}
