/*
 * Keeps at most one spinner dialog open through a lazily created shared instance, because showing
 * a new dialog first dismisses the old one.
 */
package com.mobile.androidapprecharge;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgress {
    private static CustomProgress mCustomProgress;
    private ProgressDialog mProgressDialog;

    public static CustomProgress getInstance() {
        if (mCustomProgress == null) {
            mCustomProgress = new CustomProgress();
        }
        return mCustomProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        // Closes any dialog still open, so repeated calls do not leave an earlier dialog on screen
        // with no reference to it.
        hideProgress();
        mProgressDialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
