/*
 * Static helpers that read device facts from Locale, Build, Settings, the telephony service and
 * the network interfaces, plus a toast helper. Nothing is cached: each call reads the value again.
 * getIMEI and getIp return null or "" when they fail, instead of throwing.
 */
package com.lanralor.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts and small UI helpers used by the channel, the server requests and the logs.
 */
public class GDToolService {

    public static String getMobileLanguage() {
        // Language code only, e.g. en, with no country.
        return Locale.getDefault().getLanguage();
    }

    public static String getPkName(Context context) {
        return context.getPackageName();
    }

    /**
     * The telephony device id, or null when it can't be read (no permission, no telephony).
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when there is none.
     */
    public static String getIp(Context context) {
        try {
            // Interfaces are taken in the order the platform lists them, so when several are up
            // the first one listed wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback())
                    continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped.
                    if (address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // The error is printed and the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMobileOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static void showTip(final Activity activity, final String msg) {
        // Posting to the UI thread lets callers on background threads use this; the toast appears
        // when the main looper runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
