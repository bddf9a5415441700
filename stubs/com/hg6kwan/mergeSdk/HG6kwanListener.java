package com.hg6kwan.mergeSdk;

import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

/**
 * Stand-in for the HG6kwan channel SDK's listener (a sign-in and billing service, not rebuilt).
 */
public interface HG6kwanListener {
    void onInit();

    void onLoginResult(SDKToken sdkToken);

    void onLogout();

    void onPayResult(String extra);

    void onResult(int code, String msg);
}
