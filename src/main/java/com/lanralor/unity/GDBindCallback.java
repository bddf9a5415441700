/*
 * Receives the outcome of a bind request as one string.
 */
package com.lanralor.unity;

public interface GDBindCallback {
    void onCallback(String result);
}
