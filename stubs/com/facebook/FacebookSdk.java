// Stand-in for the Facebook SDK: initialisation is accepted, nothing is sent.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Does nothing; the real SDK sets itself up here.
     */
    public static void sdkInitialize(Context context) { }
}
