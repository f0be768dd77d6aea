/*
 * Holds a list of category beans, exposed by a getter with no setter.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class ActivityCategory {
    private List<ActivityCategoryBean> activityCategoryDatas;


    public List<ActivityCategoryBean> getActivityCategoryDatas() {
        return activityCategoryDatas;
    }
}
