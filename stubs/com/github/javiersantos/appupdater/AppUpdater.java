// Stand-in for AppUpdater, the store update-check dialog library.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * Stand-in for AppUpdater (store update-check dialog). The store cannot be reached here, so the
 * check finds no newer version and no dialog is shown; the settings are kept as given.
 */
public class AppUpdater {
    public Context context;
    public UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    public Display display = Display.DIALOG;
    public boolean showAppUpdated;
    public boolean cancelable = true;
    public String doNotShowAgainText;
    public DialogInterface.OnClickListener updateClickListener;
    public DialogInterface.OnClickListener dismissClickListener;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater showAppUpdated(Boolean show) {
        this.showAppUpdated = show;
        return this;
    }

    public AppUpdater setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        this.updateClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        this.dismissClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.doNotShowAgainText = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // the check: no newer version is found, and showAppUpdated(false) shows nothing for that
    public void start() {
    }
}
