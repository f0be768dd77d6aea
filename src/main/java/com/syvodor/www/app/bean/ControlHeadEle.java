/*
 * Mutable bean with two header settings: whether sharing is shown and an activity name.
 */
package com.syvodor.www.app.bean;

public class ControlHeadEle {

    private boolean showShare;
    private String activityName;

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
