// Stand-in for Audience Network's initialiser: accepted, nothing is sent.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing; the real call starts the Audience Network SDK.
     */
    public static void initialize(Context context) { }
}
