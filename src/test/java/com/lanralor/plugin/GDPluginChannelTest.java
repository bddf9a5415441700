/*
 * Drives the channel plug-in end to end through UnityHost: each test sends a JSON request with a
 * numeric "type", then waits for Unity's reply of the same type and checks its status and fields.
 * A UserCenterServer is started before each test and stopped after it, and tests that stop it
 * early reach the network-failure paths. Calls into HG6kwanSDK are seen only as ShadowLog messages
 * under its TAG, which sdkCalls filters by prefix, so the log is cleared right before any step
 * whose SDK calls are counted. Setup sends a 1003 request first so that no login state from an
 * earlier test carries over.
 */
package com.lanralor.plugin;

import static com.lanralor.UnityHost.awaitJson;
import static com.lanralor.UnityHost.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.lanralor.UnityHost;
import com.lanralor.server.GDPluginChannelBase;
import com.lanralor.server.GDServerInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import usercenter.UserCenterServer;

/** Game requests through GDActivity to GDPluginChannel, the channel SDK and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class GDPluginChannelTest {
    /**
     * Holds every key that payNamesTheFirstMissingKeyInOrder removes, so this request passes the
     * key checks when it is sent whole.
     */
    private static final String PAY = "{\"type\":\"1004\",\"actorid\":\"r1\",\"actorlevel\":\"10\",\"areaid\":\"s1\","
            + "\"edition\":\"1.0\",\"money\":\"6\",\"gameServerParam\":\"s1-r1\",\"productid\":\"gem6\"}";
    /**
     * A fresh server is made in launch and stopped in stop; tests that stop it themselves have
     * stop run a second time in the teardown.
     */
    private UserCenterServer server;

    @Before
    public void launch() throws Exception {
        // Started before the activity, so the server is already listening when the first request
        // needs it.
        server = UnityHost.startServer();
        UnityHost.launch();
        // The paid flag is static and payOrdersAtTheUserCentreThenBillsThroughTheSdk sets it to
        // true, so it is reset here for every test.
        HG6kwanSDK.setPaid(false);
        send("{\"type\":\"1003\"}"); // no token cached from an earlier test
        // Waiting for the 1003 reply makes sure the logout has finished before the log is cleared,
        // so its SDK lines never count in a test.
        awaitJson("\"type\":\"1003\"");
        ShadowLog.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns HG6kwanSDK's logged messages that begin with prefix, in logging order. The list is
     * empty when the SDK logged nothing matching since the last ShadowLog.clear().
     */
    private static List<String> sdkCalls(String prefix) {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HG6kwanSDK.TAG)) {
            if (item.msg.startsWith(prefix))
                calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void initialReportsTheSdkInit() throws Exception {
        send("{\"type\":\"1001\"}");
        assertEquals(0, awaitJson("\"type\":\"1001\"").getInt("status"));
    }

    @Test
    public void initialWithoutAppKeyFails() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Removes appKey from the installed package's meta-data and then launches again, so the
        // new GDActivity reads the meta-data without it; the 1001 status then changes from 0 to 1.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("appKey");
        UnityHost.launch();
        send("{\"type\":\"1001\"}");
        assertEquals(1, awaitJson("\"type\":\"1001\"").getInt("status"));
    }

    @Test
    public void loginSignsInThenReusesTheCachedToken() throws Exception {
        // A first login is expected to produce a 1011 reply with status "0" before its 1002 reply,
        // which carries a non-empty userId and a macAddress key.
        send("{\"type\":\"1002\"}");
        assertEquals("0", awaitJson("\"type\":\"1011\"").getString("status"));
        JSONObject login = awaitJson("\"type\":\"1002\"");
        assertEquals("0", login.getString("status"));
        assertFalse(login.getString("userId").isEmpty());
        assertTrue(login.has("macAddress"));

        // Cleared so that sdkCalls sees only the second login. An empty wdLogin list together with
        // the same userId and token shows that the cached token was used without signing in again.
        ShadowLog.clear();
        send("{\"type\":\"1002\"}");
        JSONObject again = awaitJson("\"type\":\"1002\"");
        assertEquals(login.getString("userId"), again.getString("userId"));
        assertEquals(login.getString("token"), again.getString("token"));
        assertTrue("no second SDK sign-in", sdkCalls("wdLogin").isEmpty());
    }

    @Test
    public void loginWhenTheUserCentreIsDownFailsWithATip() throws Exception {
        // With the user centre unreachable, login replies with status "1" and shows the tip text
        // as a toast.
        server.stop();
        send("{\"type\":\"1002\"}");
        assertEquals("1", awaitJson("\"type\":\"1002\"").getString("status"));
        assertEquals("网络连接失败，请检查网络后重新连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutMakesTheNextLoginUseTheSdkAgain() throws Exception {
        send("{\"type\":\"1002\"}");
        awaitJson("\"type\":\"1002\"");
        send("{\"type\":\"1003\"}");
        assertEquals(0, awaitJson("\"type\":\"1003\"").getInt("status"));
        send("{\"type\":\"1002\"}");
        // Settles instead of awaiting a reply because only the SDK is checked: there must be two
        // wdLogin calls, one before the logout and one after it.
        UnityHost.settle();
        assertEquals(2, sdkCalls("wdLogin").size());
    }

    @Test
    public void payNamesTheFirstMissingKeyInOrder() throws Exception {
        // Keys in the order the channel checks them. Round i removes key i and every later key, so
        // the earlier keys are all present and the reply must name key i; for example, i = 2
        // removes areaid and everything after it and expects the message 缺少参数areaid.
        String[] keys = {"actorid", "actorlevel", "areaid", "edition", "money", "gameServerParam"};
        for (int i = 0; i < keys.length; i++) {
            JSONObject request = new JSONObject(PAY);
            for (int later = i; later < keys.length; later++)
                request.remove(keys[later]); // this key and every later one: this one is named
            ShadowLog.clear();
            send(request.toString());
            JSONObject reply = awaitJson("\"type\":\"1004\"");
            assertEquals(1, reply.getInt("status"));
            assertEquals("缺少参数" + keys[i], reply.getString("message"));
        }
        // No round reached the SDK's pay call, so a missing key stops the request before billing.
        assertTrue(sdkCalls("wdPay").isEmpty());
    }

    @Test
    public void payOrdersAtTheUserCentreThenBillsThroughTheSdk() throws Exception {
        // Logs in first so that pay runs for a signed-in user.
        send("{\"type\":\"1002\"}");
        awaitJson("\"type\":\"1002\"");
        send(PAY);
        JSONObject unpaid = awaitJson("\"type\":\"1004\"");
        // While the paid flag is false, the order is placed once at the user centre and billed
        // once (one wdPay whose order id starts with GD), but the reply is status 4. After
        // setPaid(true) the same request replies 0.
        assertEquals(4, unpaid.getInt("status"));
        assertEquals(1, sdkCalls("wdPay order=GD").size());

        ShadowLog.clear();
        HG6kwanSDK.setPaid(true);
        send(PAY);
        assertEquals(0, awaitJson("\"type\":\"1004\"").getInt("status"));
    }

    @Test
    public void payRefusedByTheUserCentreReportsItsResult() throws Exception {
        GDServerInfo.gameEdition = 0; // neither edition: no account id, which the user centre requires
        send(PAY);
        JSONObject reply = awaitJson("\"type\":\"1004\"");
        // A refusal is status 2, with the user centre's result appended to the message text, here
        // 1.
        assertEquals(2, reply.getInt("status"));
        assertEquals("下单失败1", reply.getString("message"));
    }

    @Test
    public void payWithoutNetworkReportsStatus2() throws Exception {
        server.stop();
        send(PAY);
        JSONObject reply = awaitJson("\"type\":\"1004\"");
        // A network failure shares status 2 with a refusal and differs from it only in the
        // message.
        assertEquals(2, reply.getInt("status"));
        assertEquals("下单失败，网络错误", reply.getString("message"));
    }

    @Test
    public void exitAnswersAtOnceWhileUserCentreAndToolBarOnlyLog() throws Exception {
        // The 1009 and 1010 requests send nothing back to Unity: once the 1005 reply has arrived,
        // it is the only Unity message.
        send("{\"type\":\"1009\"}");
        send("{\"type\":\"1010\"}");
        send("{\"type\":\"1005\"}");
        assertEquals("0", awaitJson("\"type\":\"1005\"").getString("status"));
        assertEquals(1, UnityHost.unityMessages().size());
    }

    @Test
    public void roleReportMapsEventTypeToDataType() throws Exception {
        String role = "{\"type\":\"1006\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"level\":\"10\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"roleCTime\":\"1\",\"vipLevel\":\"0\",\"eventType\":\"%s\"}";
        // Four event types give three SDK reports, with dataType 2, 3 and 4 in send order, so one
        // of the four sends nothing. The trailing comma in the check keeps dataType=2 from also
        // matching a value such as 20.
        for (String eventType : new String[]{"0", "1", "2", "3"})
            send(String.format(role, eventType));
        List<String> reports = sdkCalls("wdSubmitExtraData");
        assertEquals(3, reports.size());
        for (int i = 0; i < 3; i++)
            assertTrue(reports.get(i), reports.get(i).contains("dataType=" + (i + 2) + ","));
    }

    @Test
    public void deviceAndUserInfoGoToUnity() throws Exception {
        send("{\"type\":\"1007\"}");
        // This reply's type is matched as a bare number, unlike the quoted type used in the other
        // replies.
        JSONObject device = awaitJson("\"type\":1007");
        assertEquals(1001, device.getInt("channel"));
        assertEquals("com.solmetro.world3ol", device.getString("bundleId"));
        send("{\"type\":\"1008\"}");
        JSONObject user = awaitJson("\"type\":\"1008\"");
        assertEquals("10001", user.getString("gameID"));
        assertEquals("1", user.getString("opersys"));
    }

    @Test
    public void loginAndBindCallbacksGetWhatUnityGets() throws Exception {
        final List<String> answers = new ArrayList<>();
        // Calls the channel directly with callbacks instead of going through a Unity request. Each
        // callback must receive exactly the JSON text sent to Unity, which UnityHost.await returns
        // as a line ending in ": " followed by that text; the bind answer must also carry status
        // 0.
        GDPluginChannelBase channel = GDPluginChannelBase.instance;
        channel.postClientLoginParameWithCallback(new JSONObject().put("token", "t1"), answers::add);
        String login = UnityHost.await("\"type\":\"1002\"");
        channel.postClientBindParameWithCallback(new JSONObject().put("act", "1010").put("terminalId", "13800000000")
                .put("token", "t1"), answers::add);
        String bind = UnityHost.await("\"type\":\"1012\"");
        assertEquals(2, answers.size());
        assertTrue(login.endsWith(": " + answers.get(0)));
        assertTrue(bind.endsWith(": " + answers.get(1)));
        assertEquals(0, new JSONObject(answers.get(1)).getInt("status"));
    }
}
