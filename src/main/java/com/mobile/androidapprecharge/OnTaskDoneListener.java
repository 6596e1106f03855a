/*
 * Result callbacks for WebService: the body text on success, and no details on failure.
 */
package com.mobile.androidapprecharge;

public interface OnTaskDoneListener {
    void onTaskDone(String responseData);

    void onError();
}
