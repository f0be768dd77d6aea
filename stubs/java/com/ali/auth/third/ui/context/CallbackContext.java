// Stand-in for the Alibaba auth library that ships with the Baichuan trade SDK (not served by any public registry): only the members the app calls.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    /** No Taobao sign-in page is ever started here, so no result is ours to take. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
