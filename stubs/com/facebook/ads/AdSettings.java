// Stand-in for Audience Network's AdSettings: there are no test devices to clear.
package com.facebook.ads;

public class AdSettings {
    public static void clearTestDevices() { }
}
