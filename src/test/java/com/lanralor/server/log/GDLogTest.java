package com.lanralor.server.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import usercenter.UserCenterServer;

/** Logs kept in SQLite, posted by a timer and dropped once the server confirms them; log levels. */
@RunWith(RobolectricTestRunner.class)
public class GDLogTest {
    private GDActivity activity;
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
        long deadline = System.currentTimeMillis() + (untilSent ? 8000 : 2500);
        while (System.currentTimeMillis() < deadline && !(untilSent && stored.query() == null))
            Thread.sleep(50);
    }

    @Test
    public void customLogIsStoredPostedAndDeletedOnConfirmation() throws Exception {
        UserCenterServer server = UnityHost.startServer();
        try {
            GDLog.getInstance().doSendCustomLog(new JSONObject().put("CustomGameLog", "level 3 cleared"));
            JSONObject log = new JSONObject(stored.query());
            assertEquals("level 3 cleared", log.getString("gameLog"));
            assertEquals(log.getString("guid"), stored.query(stored.query()));
            waitForTimer(true);
            assertNull(stored.query());
        } finally {
            server.stop();
        }
    }

    @Test
    public void customLogIsKeptWhileTheServerIsDown() throws Exception {
        GDLog.getInstance().doSendCustomLog(new JSONObject().put("CustomGameLog", "offline"));
        waitForTimer(false);
        assertNotNull(stored.query());
    }

    @Test
    public void goodUiLogIsStored() throws Exception {
        GDLog.getInstance().doSendGoodUILog(new JSONObject().put("button", "shop"));
        JSONObject log = new JSONObject(stored.query());
        assertEquals(1006, log.getInt("act"));
        assertEquals("{\"button\":\"shop\"}", log.getString("gameLog"));
    }

    @Test
    public void levelsFilterWhatIsPrinted() {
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
