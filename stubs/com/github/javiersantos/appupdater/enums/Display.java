// Stand-in for AppUpdater's Display.
package com.github.javiersantos.appupdater.enums;

/** Stand-in for AppUpdater's Display (how an update would be announced). */
public enum Display {
    DIALOG, NOTIFICATION
}
