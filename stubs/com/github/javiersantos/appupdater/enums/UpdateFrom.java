// Stand-in for AppUpdater's UpdateFrom.
package com.github.javiersantos.appupdater.enums;

/** Stand-in for AppUpdater's UpdateFrom (where the update check looks). */
public enum UpdateFrom {
    GOOGLE_PLAY
}
