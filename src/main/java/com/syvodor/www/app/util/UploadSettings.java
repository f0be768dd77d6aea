/*
 * Builds the Qiniu upload configuration with one fixed upload host and HTTPS turned off.
 */
package com.syvodor.www.app.util;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import com.syvodor.www.app.R;

/**
 * Where Qiniu uploads go: the host in the string qiniu_upload_host, or the system property
 * qiniu.upload.host when set.
 */
public class UploadSettings {

    public static Configuration configuration(Context context) {
        // The system property wins when set, or else the string resource is the default; the
        // resource is read on every call, even when the property exists.
        String host = System.getProperty("qiniu.upload.host", context.getString(R.string.qiniu_upload_host));
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build();
    }
}
