package com.hg6kwan.mergeSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import java.util.UUID;

/**
 * Stand-in for the HG6kwan channel SDK (a sign-in and billing service, not rebuilt here). Init
 * answers onInit when an app id and key are given, else onResult(-10); sign-in makes a guest
 * account; logout answers onLogout; billing answers unpaid (onResult -50) unless a test's own
 * call to setPaid(true) says otherwise. Every call is logged under TAG.
 */
public class HG6kwanSDK {
    public static final String TAG = "HG6kwanSDK";

    private static final HG6kwanSDK INSTANCE = new HG6kwanSDK();
    private static boolean paid = false;

    private HG6kwanListener listener;
    private int guests = 0;

    public static HG6kwanSDK getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether billing answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void wdSetSdkListener(HG6kwanListener sdkListener) {
        listener = sdkListener;
    }

    public void wdInital(Activity activity, boolean debug, String appId, String appKey) {
        Log.i(TAG, "wdInital appId=" + appId);
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            listener.onResult(-10, "missing appId or appKey");
        } else {
            listener.onInit();
        }
    }

    public void wdRunOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void wdLogin() {
        guests++;
        Log.i(TAG, "wdLogin guest " + guests);
        listener.onLoginResult(new SDKToken("guest" + guests, UUID.randomUUID().toString(), "guest_" + guests));
    }

    public void wdLogout() {
        Log.i(TAG, "wdLogout");
        listener.onLogout();
    }

    public void wdPay(PayParams payParams, boolean debug) {
        Log.i(TAG, "wdPay order=" + payParams.getMergeOrderID() + " paid=" + paid);
        if (paid) {
            listener.onPayResult(payParams.getMergeOrderID());
        } else {
            listener.onResult(-50, "unpaid");
        }
    }

    public void wdSubmitExtraData(UserExtraData extraData) {
        Log.i(TAG, "wdSubmitExtraData " + extraData);
    }

    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "wdonActivityResult " + requestCode + " " + resultCode);
    }

    public void wdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "wdonRequestPermissionsResult " + requestCode);
    }

    public void wdonNewIntent(Intent intent) {
        Log.i(TAG, "wdonNewIntent");
    }

    public void wdonSaveInstanceState(Bundle outState) {
        Log.i(TAG, "wdonSaveInstanceState");
    }

    public void wdonStart(Activity activity) {
        Log.i(TAG, "wdonStart");
    }

    public void wdonRestart(Activity activity) {
        Log.i(TAG, "wdonRestart");
    }

    public void wdonResume(Activity activity) {
        Log.i(TAG, "wdonResume");
    }

    public void wdonPause(Activity activity) {
        Log.i(TAG, "wdonPause");
    }

    public void wdonStop(Activity activity) {
        Log.i(TAG, "wdonStop");
    }

    public void wdonDestroy(Activity activity) {
        Log.i(TAG, "wdonDestroy");
    }
}
