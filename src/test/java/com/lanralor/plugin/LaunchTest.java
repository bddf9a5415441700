/*
 * Checks start-up and GDActivity's plumbing: the splash hand-off, forwarding of lifecycle and
 * result calls to the SDK, the input listener and the rules for routing requests to plug-ins.
 * Robolectric builds GDSplash and GDActivity directly, and the calls forwarded to the SDK are read
 * back as HG6kwanSDK log lines. Reflection failures during routing would show under
 * GDMsgService.LOG_TAG, which the lifecycle and missing-method tests inspect. UnityHost.launch
 * supplies a ready GDActivity for the tests that only need one.
 */
package com.lanralor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.lanralor.UnityHost;
import com.lanralor.base.lib.GDMsgService;
import com.lanralor.base.utils.GDPluginService;
import com.lanralor.server.GDServerInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The start, lifecycle forwarding, the input hook and the plug-in routing rules. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsFromTheSplashWithItsPluginsAndConfig() {
        // The config is read before any activity is built: the user-centre address is the local
        // address that the other tests' servers bind, and adchannel is 0.
        assertEquals("http://127.0.0.1:18321", GDServerInfo.serverIP);
        assertEquals("world3ol-user-centre-key", GDServerInfo.publicKey);
        assertEquals(0, GDServerInfo.adchannel);
        // The splash's whole job here is to start GDActivity and finish itself.
        GDSplash splash = Robolectric.buildActivity(GDSplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GDActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // GDActivity is built from the splash's intent. Once it is set up,
        // UnityPlayer.currentActivity points at it and the plug-in table maps GDPluginChannel.pay
        // to 1004.
        GDActivity game = Robolectric.buildActivity(GDActivity.class, next).setup().get();
        assertSame(game, UnityPlayer.currentActivity);
        assertEquals("1004", GDPluginService.getPluginMethodID("GDPluginChannel", "pay"));
    }

    @Test
    public void splashBroughtToFrontOnlyFinishes() {
        // When the splash is brought to the front of an existing task, it starts nothing and only
        // finishes.
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        GDSplash splash = Robolectric.buildActivity(GDSplash.class, front).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lifecycleReachesEachPlugin() {
        ShadowLog.clear();
        ActivityController<GDActivity> controller = Robolectric.buildActivity(GDActivity.class).setup();
        // Setup is expected to initialise crash reporting, whose first log line starts with
        // [init].
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.startsWith("[init]"));
        controller.get().onTrimMemory(20); // an int parameter
        controller.windowFocusChanged(true); // a boolean one
        // The expected SDK order is start and resume from setup, then pause, stop, restart, start,
        // resume, pause, stop and destroy from this chain. onTrimMemory and the focus change add
        // no SDK line, but they still go through routing, which must not log the reflection-error
        // text checked below.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HG6kwanSDK.TAG))
            calls.add(item.msg);
        assertEquals(List.of("wdonStart", "wdonResume", "wdonPause", "wdonStop", "wdonRestart", "wdonStart",
                "wdonResume", "wdonPause", "wdonStop", "wdonDestroy"), calls);
        // After destroy, the static GDActivity.currentActivity no longer refers to the activity.
        assertNull(GDActivity.currentActivity);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDMsgService.LOG_TAG))
            assertFalse(item.msg, item.msg.contains("反射调用出错"));
    }

    @Test
    public void groupedArgumentsReachThePlugin() {
        // Cleared after launch so that only the two forwarded calls appear at indexes 0 and 1.
        GDActivity game = UnityHost.launch();
        ShadowLog.clear();
        Intent request = new Intent("pick");
        game.startActivityForResult(request, 5);
        shadowOf(game).receiveResult(request, -1, new Intent());
        game.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag(HG6kwanSDK.TAG);
        // The request code and result code reach the SDK together (-1 is Activity.RESULT_OK); the
        // permission result logs only its request code.
        assertEquals("wdonActivityResult 5 -1", calls.get(0).msg);
        assertEquals("wdonRequestPermissionsResult 7", calls.get(1).msg);
    }

    @Test
    public void controlListenerTakesInputFirstAndHomeKeyShowsHome() {
        GDActivity game = UnityHost.launch();
        final List<Object> seen = new ArrayList<>();
        // The listener sees each event first and its return value becomes the activity's: BACK is
        // consumed (true), A is not (false) and the scroll motion returns true. All three events
        // reach it.
        game.setControlListener(new IActivityControlListener() {
            @Override
            public boolean dispatchGenericMotionEvent(MotionEvent event) {
                seen.add(event);
                return true;
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                seen.add(event);
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(game.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 0, 0, 0)));
        assertEquals(3, seen.size());

        // CallHomeKey starts a HOME-category intent whose only flag is FLAG_ACTIVITY_NEW_TASK.
        game.CallHomeKey();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void requestsOutsideEveryRangeOrWithoutTypeDoNothing() {
        UnityHost.launch();
        ShadowLog.clear();
        // A type outside every plug-in range, a request without a type and text that is not JSON
        // each produce no Unity message.
        UnityHost.send("{\"type\":\"2001\"}");
        UnityHost.send("{\"nothing\":\"1\"}");
        UnityHost.send("not json");
        UnityHost.settle();
        assertTrue(UnityHost.unityMessages().isEmpty());
        // getPluginMethodID returns "" both for an unknown method and for a plug-in that does not
        // own the method.
        assertEquals("", GDPluginService.getPluginMethodID("GDPluginChannel", "noSuchMethod"));
        assertEquals("", GDPluginService.getPluginMethodID("GDPluginPush", "pay"));
    }

    @Test
    public void aMissingPluginMethodIsLoggedNotThrown() {
        UnityHost.launch();
        ShadowLog.clear();
        UnityHost.send("{\"type\":\"1012\"}"); // bindPhone is in the channel's range but not a method
        // The routing failure is only logged, with the missing method's name, and send returns
        // normally.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDMsgService.LOG_TAG))
            logged |= item.msg.contains("找不到函数bindPhone");
        assertTrue(logged);
    }
}
