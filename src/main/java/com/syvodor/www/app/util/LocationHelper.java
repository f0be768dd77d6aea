/*
 * A lazily created singleton wrapping jpinyin's PinyinHelper. getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package com.syvodor.www.app.util;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 城市名称转拼音 (小写, 无声调, 无分隔), 非汉字原样保留.
 */
public class LocationHelper {

    private static LocationHelper instance;

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public String getPinyin(String name) {
        // Whole words are looked up first, so 长沙 reads changsha and 厦门 xiamen.
        try {
            return PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            e.printStackTrace();
            // After the stack trace is printed, the name is returned unchanged, so callers always
            // get a string back.
            return name;
        }
    }
}
