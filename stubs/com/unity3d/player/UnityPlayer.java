package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the engine itself is not rebuilt here). It keeps the
 * current activity and, in place of delivering to a game object, logs each message under the tag
 * TAG as "object.method: message", where the example and the tests read it.
 */
public class UnityPlayer {
    public static final String TAG = "UnitySendMessage";

    public static Activity currentActivity;

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, obj + "." + method + ": " + msg);
    }
}
