/*
 * Test-side harness. startServer and launch prepare the app, and send passes requests in as Unity
 * would. settle, await and awaitJson pump the main looper while polling ShadowLog. Messages to
 * Unity are read from log entries under UnityPlayer's tag, so every check rests on those logs.
 * Callers start the server before launch and settle after each request, so replies posted to the
 * main thread get run.
 */
package com.lanralor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.lanralor.plugin.GDActivity;
import com.lanralor.plugin.GDSplash;
import com.lanralor.server.GDServerInfo;
import com.snail.antifake.jni.EmulatorCheckService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import usercenter.UserCenterServer;

/**
 * The host's part for the tests and the example: launches the app as Android would, starts the
 * user-centre stand-in, lets the main looper and pending replies finish, and reads what reached
 * Unity.
 */
public class UnityHost {

    /** Launches from GDSplash (the Application has already run) and binds services as Android does. */
    public static GDActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, EmulatorCheckService.class);
        // Registering this binder makes the app's bindService for EmulatorCheckService connect to
        // a real service instance.
        IBinder binder = Robolectric.setupService(EmulatorCheckService.class).onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EmulatorCheckService.class), binder);
        // setup runs create, start and resume.
        GDSplash splash = Robolectric.buildActivity(GDSplash.class).setup().get();
        // The splash's request for the next activity is taken from the queue and launched with
        // that intent, so GDActivity gets whatever extras the splash set.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(GDActivity.class, next).setup().get();
    }

    /** Starts the user-centre stand-in on the port that serverIP names. */
    public static UserCenterServer startServer() throws Exception {
        // The port comes from serverIP itself, so the server and the client agree; URL.getPort
        // gives -1 when serverIP names no port.
        return UserCenterServer.start(new URL(GDServerInfo.serverIP).getPort());
    }

    /** Runs the main looper until nothing new is logged for a while (at most 15 s). */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        // -1 makes the first pass always count as a change.
        int seen = -1;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = ShadowLog.getLogs().size();
            if (count != seen) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            // The 10 ms pause between polls gives background threads time to post work.
            sleep();
        }
    }

    /** Runs the main looper until a message to Unity contains text; gives that message, or null after 10 s. */
    public static String await(String text) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Scans every message since the run began, so an earlier message that contains the
            // text also matches.
            for (String message : unityMessages()) {
                if (message.contains(text))
                    return message;
            }
            sleep();
        }
        return null;
    }

    /** As await, read as the JSON that was sent. */
    public static JSONObject awaitJson(String text) throws JSONException {
        String message = await(text);
        assertNotNull("no message to Unity with " + text, message);
        // A message reads "object.method: json", so the JSON starts two characters after the first
        // ": ".
        return new JSONObject(message.substring(message.indexOf(": ") + 2));
    }

    /** Unity's request to the plug-in. */
    public static void send(String json) {
        GDActivity.GameSendMessageToSDK(json);
    }

    /** Every message that reached Unity so far, as "object.method: message". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
            messages.add(item.msg);
        return messages;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
