/*
 * Covers the user-centre init that runs when GDActivity is created while GDServerInfo.needInitSvr
 * is set, together with its retries and retry dialog, and the device report that only one edition
 * sends. Each init attempt is logged under GDLog.BASE_TAG with "act 4002", and initRequests counts
 * those lines. Setup sets the flag and resets GDLog's static instance. Teardown clears the flag
 * and stops the server only if the test started one, because some tests launch with no server at
 * all to force failures.
 */
package com.lanralor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanralor.UnityHost;
import com.lanralor.server.log.GDLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import usercenter.UserCenterServer;

/** The user-centre init that runs from create, its retries and the stand-alone device report. */
@RunWith(RobolectricTestRunner.class)
public class GDPluginChannelBaseTest {
    private UserCenterServer server;

    @Before
    public void initOnCreate() {
        GDServerInfo.needInitSvr = true;
        ReflectionHelpers.setStaticField(GDLog.class, "_Instance", null); // bound to this test's activity
    }

    @After
    public void stop() {
        GDServerInfo.needInitSvr = false;
        // The server stays null in tests that never start one.
        if (server != null)
            server.stop();
    }

    /**
     * Counts log lines rather than requests the server received, so attempts that fail on the
     * network are counted too.
     */
    private static int initRequests() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDLog.BASE_TAG))
            count += item.msg.contains("act 4002") ? 1 : 0;
        return count;
    }

    @Test
    public void initFromCreateReportsStatus0() throws Exception {
        server = UnityHost.startServer();
        UnityHost.launch();
        assertEquals("0", UnityHost.awaitJson("\"type\":\"1001\"").getString("status"));
        assertEquals(1, initRequests());
    }

    @Test
    public void initRetriesThreeTimesThenTellsTheGameAndItsDialogTriesAgain() throws Exception {
        // With no server, one attempt plus three retries gives 4 counted lines. After them, a
        // single 1001 reply with status "1" reaches Unity and a dialog offers to try again.
        UnityHost.launch();
        UnityHost.settle();
        assertEquals(4, initRequests());
        assertEquals(List.of("Main.GoodSDKtoGameMessage: {\"type\":\"1001\",\"status\":\"1\"}"),
                UnityHost.unityMessages());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常，请重试!", shadowOf(dialog).getMessage());

        // The server is started before the click, so the fifth attempt succeeds and sends a 1001
        // reply with status "0".
        server = UnityHost.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1001", UnityHost.awaitJson("\"status\":\"0\"").getString("type"));
        assertEquals(5, initRequests());
    }

    @Test
    public void standAloneEditionReportsTheDeviceUnderAStoredUuid() throws Exception {
        server = UnityHost.startServer();
        // Edition 1 also stores a 32-character uuid and sets sendIDFAResult; the default edition
        // in the next test leaves both unset, read back as false and "".
        GDServerInfo.gameEdition = 1;
        UnityHost.launch();
        UnityHost.settle();
        GDLog log = GDLog.getInstance();
        String uuid = log.GetLocalRecordString("uuid");
        assertEquals(32, uuid.length());
        assertTrue(log.GetLocalRecordBoolean("sendIDFAResult"));
    }

    @Test
    public void networkEditionSendsNoDeviceReport() throws Exception {
        server = UnityHost.startServer();
        UnityHost.launch();
        UnityHost.settle();
        assertFalse(GDLog.getInstance().GetLocalRecordBoolean("sendIDFAResult"));
        assertEquals("", GDLog.getInstance().GetLocalRecordString("uuid"));
    }
}
