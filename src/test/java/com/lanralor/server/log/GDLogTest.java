/*
 * Exercises GDLog's log store and sender. Logs are written to SQLite at once through
 * LogLocalDatabaseHelper, a timer posts the stored rows, and a row is dropped once the server
 * answers with its guid. Each test resets the GDLog singleton and launches a fresh activity.
 * Teardown stops the timer with OnDestory and restores the verbose level, because both outlive a
 * test. waitForTimer polls the same database the sender reads, so tests can observe the sender's
 * effect without hooking into it.
 */
package com.lanralor.server.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;

import com.lanralor.server.GDServerInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import usercenter.UserCenterServer;

/** Logs kept in SQLite, posted by a timer and dropped once the server confirms them; log levels. */
@RunWith(RobolectricTestRunner.class)
public class GDLogTest {
    private GDActivity activity;
    /**
     * A second helper on GDLog's database, used to inspect and seed its rows. query() returns one
     * stored log's JSON, or null when the store is empty; query(json) returns the guid stored with
     * that JSON.
     */
    private LogLocalDatabaseHelper stored;

    @Before
    public void launch() {
        ReflectionHelpers.setStaticField(GDLog.class, "_Instance", null); // bound to this test's activity
        activity = UnityHost.launch();
        stored = new LogLocalDatabaseHelper(activity);
    }

    @After
    public void stopTimer() {
        GDLog.getInstance().OnDestory();
        GDLog.ChangeLevel(true);
    }

    private void waitForTimer(boolean untilSent) throws InterruptedException {
        // With untilSent, it polls every 50 ms until the store is empty or 8 s have passed.
        // Without it, it simply waits the full 2.5 s.
        long deadline = System.currentTimeMillis() + (untilSent ? 8000 : 2500);
        while (System.currentTimeMillis() < deadline && !(untilSent && stored.query() == null))
            Thread.sleep(50);
    }

    @Test
    public void customLogIsStoredPostedAndDeletedOnConfirmation() throws Exception {
        UserCenterServer server = UnityHost.startServer();
        try {
            // The row is readable right after the call, with the text under gameLog and its guid
            // both inside the JSON and stored beside it.
            GDLog.getInstance().doSendCustomLog(new JSONObject().put("CustomGameLog", "level 3 cleared"));
            JSONObject log = new JSONObject(stored.query());
            assertEquals("level 3 cleared", log.getString("gameLog"));
            assertEquals(log.getString("guid"), stored.query(stored.query()));
            waitForTimer(true);
            // Empty once the running server has confirmed the post.
            assertNull(stored.query());
        } finally {
            server.stop();
        }
    }

    @Test
    public void customLogIsKeptWhileTheServerIsDown() throws Exception {
        // With no server started, the post fails and the row is still stored after the wait.
        GDLog.getInstance().doSendCustomLog(new JSONObject().put("CustomGameLog", "offline"));
        waitForTimer(false);
        assertNotNull(stored.query());
    }

    @Test
    public void goodUiLogIsStoredAndPostedWithTheActItIsSignedWith() throws Exception {
        List<JSONObject> posted = new CopyOnWriteArrayList<>();
        // A bare HttpServer on serverIP's port captures every posted body. It decodes the form
        // field data= as URL-encoded JSON and answers code 0 with the same guid, the confirmation
        // the sender needs before it drops the row.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(GDServerInfo.serverIP).getPort()), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JSONObject log = new JSONObject(URLDecoder.decode(form.substring("data=".length()), "UTF-8"));
                posted.add(log);
                byte[] answer = new JSONObject().put("code", 0).put("guid", log.getString("guid")).toString().getBytes();
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (JSONException e) {
                // A body that is not JSON gets a 400 with no response body.
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            // Stored with act 1006 and the given object as a string under gameLog. The timer is
            // started explicitly here, and the row is posted with the same act and sign it was
            // stored with.
            GDLog.getInstance().doSendGoodUILog(new JSONObject().put("button", "shop"));
            JSONObject log = new JSONObject(stored.query());
            assertEquals(1006, log.getInt("act"));
            assertEquals("{\"button\":\"shop\"}", log.getString("gameLog"));
            GDLog.getInstance().startSendLog();
            waitForTimer(true);
            assertEquals(1006, posted.get(0).getInt("act"));
            assertEquals(log.getString("sign"), posted.get(0).getString("sign"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theTimerThreadAndAStoringThreadShareTheStore() throws Exception {
        // One thread reads and looks up rows 300 times while this thread inserts 300. An exception
        // in the reader would not fail the test by itself, so it is kept in failure and checked
        // after join.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread timer = new Thread(() -> {
            try {
                for (int i = 0; i < 300; i++) {
                    String log = stored.query();
                    if (log != null)
                        stored.query(log);
                }
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        timer.start();
        try {
            for (int i = 0; i < 300; i++)
                stored.insert("guid" + i, "{\"n\":" + i + "}");
        } finally {
            timer.join();
        }
        assertNull(failure.get());
        // The lookup done by the reader leaves rows in place, so the first insert is still there
        // with its guid.
        assertEquals("guid0", stored.query("{\"n\":0}"));
    }

    @Test
    public void levelsFilterWhatIsPrinted() {
        // Level false prints only errors; true prints log and warn as well, so the run yields e, L
        // and W. The first line printed is at ERROR priority.
        GDLog.ChangeLevel(false);
        ShadowLog.clear();
        GDLog.log("l");
        GDLog.warn("w");
        GDLog.error("e");
        GDLog.ChangeLevel(true);
        GDLog.log("L");
        GDLog.warn("W");
        List<String> printed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDLog.BASE_TAG))
            printed.add(item.msg);
        assertEquals(List.of("e", "L", "W"), printed);
        assertTrue(ShadowLog.getLogsForTag(GDLog.BASE_TAG).get(0).type == android.util.Log.ERROR);
    }
}
