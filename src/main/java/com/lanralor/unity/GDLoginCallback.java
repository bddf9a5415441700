/*
 * Receives the outcome of a login as one string.
 */
package com.lanralor.unity;

public interface GDLoginCallback {
    void onCallback(String result);
}
