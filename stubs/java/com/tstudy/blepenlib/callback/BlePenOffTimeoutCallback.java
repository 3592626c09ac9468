/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib, not served anywhere reachable):
 * result of BlePenStreamManager.setPowerOffTime (state 0 = set, 1 = failed).
 */
package com.tstudy.blepenlib.callback;

public interface BlePenOffTimeoutCallback {
    void onPenOffTimeout(int state);
}
