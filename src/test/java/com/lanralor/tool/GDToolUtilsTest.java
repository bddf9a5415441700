/*
 * Tests the static helpers that Unity calls directly on GDToolUtils, plus the W3AndroidTool
 * counterparts for assets and storage. Each test launches a GDActivity first, and the helpers read
 * state from its services. Robolectric shadows set connectivity, Wi-Fi, notification, storage,
 * build and package state. Helpers that answer asynchronously pass their JSON to answers::add or
 * to Unity, and UnityHost.settle runs the pending work before those answers are checked.
 */
package com.lanralor.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;
import com.solmetro.world3ol.W3AndroidTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Unity's direct calls: device facts, permissions and store, saving images, assets and other apps. */
@RunWith(RobolectricTestRunner.class)
public class GDToolUtilsTest {
    /**
     * Collects callback answers in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    private GDActivity activity;

    @Before
    public void launch() {
        activity = UnityHost.launch();
    }

    /**
     * A negative type leaves no active network. Otherwise the active network is a connected one of
     * that type, with the given subtype code and subtype name.
     */
    private void network(int type, int subtype, String subtypeName) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                subtype, true, NetworkInfo.State.CONNECTED);
        if (info != null)
            info.setSubtype(subtype, subtypeName);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Registers pkg.Main as an activity that handles ACTION_VIEW links with the given scheme, so
     * that intent resolution for such links finds it.
     */
    private void installActivity(String pkg, String scheme) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * A 4x4 bitmap encoded as PNG, giving small, valid image bytes for the save tests.
     */
    private byte[] image() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void deviceFactsComeFromTheHost() {
        // ANDROID_ID and a sticky battery broadcast with level 57 are the values getDeviceID and
        // getBatteryLevel must return.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(1, GDToolUtils.getOperatingSystem());
        assertEquals(Build.MODEL, GDToolUtils.getMobileModel());
        assertEquals(Build.VERSION.RELEASE, GDToolUtils.getSystemVersion());
        assertEquals("a1b2c3", GDToolUtils.getDeviceID());
        // The rate is height divided by width as a float; for example, 800x480 metrics give
        // 1.6667.
        assertEquals((float) dm.heightPixels / dm.widthPixels, GDToolUtils.getRate(), 0.0001f);
        assertEquals(57, GDToolUtils.getBatteryLevel());
        GDToolUtils.setTextToClipboard("from Unity");
        assertEquals("from Unity", GDToolUtils.getTextFromClipboard());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip that holds only a URI has no text, so reading it gives "" rather than the earlier
        // text.
        clipboard.setPrimaryClip(ClipData.newRawUri(null, Uri.parse("https://example.com/a")));
        assertEquals("", GDToolUtils.getTextFromClipboard());
    }

    @Test
    public void networkTypesMapToCodesAndNames() {
        int mobile = ConnectivityManager.TYPE_MOBILE;
        // Each row holds a type, a subtype and the expected code, and subtypeNames pairs with the
        // rows by index. For example, mobile LTE expects 4 and 4G, mobile GPRS expects 1001 and
        // 2G, and NR gives -1 and UnKnown. The last row, type -1, means no active network and
        // gives 0 and NotReachable.
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 0, 1}, {mobile, TelephonyManager.NETWORK_TYPE_LTE, 4},
                {mobile, TelephonyManager.NETWORK_TYPE_HSPAP, 3}, {mobile, TelephonyManager.NETWORK_TYPE_GPRS, 1001},
                {mobile, TelephonyManager.NETWORK_TYPE_EVDO_A, 3002},
                {mobile, TelephonyManager.NETWORK_TYPE_TD_SCDMA, 3}, {mobile, TelephonyManager.NETWORK_TYPE_NR, -1},
                {-1, 0, 0}};
        String[] subtypeNames = {"", "LTE", "HSPA+", "GPRS", "EVDO-A", "td-scdma", "NR", ""};
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            network(cases[i][0], cases[i][1], subtypeNames[i]);
            assertEquals(cases[i][2], GDToolUtils.getNetworkState());
            names.add(GDToolUtils.getNetworkStateName());
        }
        assertEquals(List.of("WIFI", "4G", "3G", "2G", "3G", "3G", "UnKnown", "NotReachable"), names);
    }

    @Test
    public void wifiLevelNeedsAnAccessPoint() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a BSSID the level is 0 even though an RSSI is set. Once a BSSID is set, -50 dBm
        // goes through calculateSignalLevel with 101 levels, a scale from 0 to 100.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf(wifiManager).setConnectionInfo(info);
        assertEquals(0, GDToolUtils.getWifiSignalLevel());
        shadowOf(info).setBSSID("02:00:00:00:01:00");
        assertEquals(WifiManager.calculateSignalLevel(-50, 101), GDToolUtils.getWifiSignalLevel());
    }

    @Test
    public void emulatorCheckAnswersThroughTheBoundService() {
        // The default Robolectric build answers status 0, and an emulator-style fingerprint makes
        // the second check answer 1. Settling after each call lets its answer arrive before the
        // next one.
        GDToolUtils.isEmulator(answers::add);
        UnityHost.settle();
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        GDToolUtils.isEmulator(answers::add);
        UnityHost.settle();
        assertEquals(List.of("{\"function\":\"isEmulator\",\"status\":\"0\"}",
                "{\"function\":\"isEmulator\",\"status\":\"1\"}"), answers);
    }

    @Test
    public void notificationDialogCancelTellsUnityAndConfirmOpensSettings() {
        // A second request while the dialog is showing opens no second dialog. Cancel sends status
        // false to Unity; confirm opens the system settings and sends nothing more, which leaves a
        // single Unity message.
        GDToolUtils.requestNotificationAuthorization();
        UnityHost.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GDToolUtils.requestNotificationAuthorization(); // already showing: no second dialog
        UnityHost.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("请在手机的权限设置页面打开通知权限", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UnityHost.settle();
        assertEquals(List.of("Main.GoodSDKtoGameMessage: {\"function\":\"requestNotificationAuthorization\",\"status\":\"false\"}"),
                UnityHost.unityMessages());

        GDToolUtils.requestNotificationAuthorization();
        UnityHost.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnityHost.settle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, UnityHost.unityMessages().size());
    }

    @Test
    public void notificationStatusAndStorageProbe() {
        // Enabled notifications give 1 and disabled ones give 0; the storage permission check
        // returns 1 here.
        assertEquals(1, GDToolUtils.remoteNotificationStatus());
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(0, GDToolUtils.remoteNotificationStatus());
        assertEquals(1, GDToolUtils.checkStoragePermission());
    }

    @Test
    public void reviewOpensTheStoreElseABrowserElseNothing() throws Exception {
        // With nothing installed, Review starts nothing. With only an https handler it opens the
        // Play web page. Once com.android.vending handles market links, it opens a market link
        // aimed at that package.
        GDToolUtils.Review();
        assertNull(shadowOf(activity).getNextStartedActivity());
        installActivity("org.example.browser", "https");
        GDToolUtils.Review();
        assertEquals("https://play.google.com/store/apps/details?id=com.solmetro.world3ol",
                shadowOf(activity).getNextStartedActivity().getDataString());
        installActivity("com.android.vending", "market");
        GDToolUtils.Review();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.solmetro.world3ol", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void imagesAreSavedInTheFormatTheirNameGives() throws Exception {
        // The int overload returns 1 and writes under good/ on external storage. A first byte of
        // 0x89 is the PNG signature and 0xFF the JPEG start marker, so each file is encoded in the
        // format its extension names. The String overload returns the saved file's absolute path.
        assertEquals(1, GDToolUtils.saveImageToGallery(image(), "shot.png"));
        File png = new File(Environment.getExternalStorageDirectory(), "good/shot.png");
        assertEquals((byte) 0x89, Files.readAllBytes(png.toPath())[0]);
        String jpeg = GDToolUtils.saveImageToGallery(image(), "shot.jpg", "jpg");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "good/shot.jpg").getAbsolutePath(), jpeg);
        assertEquals((byte) 0xFF, Files.readAllBytes(new File(jpeg).toPath())[0]);
    }

    @Test
    public void bytesThatAreNoImageAreNotSaved() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode as Android does: no image, no bitmap
        byte[] text = "not an image".getBytes();
        // Undecodable bytes give -1 from the int overload and "-1" from the path overload.
        assertEquals(-1, GDToolUtils.saveImageToGallery(text, "shot.png"));
        assertEquals("-1", GDToolUtils.saveImageToGallery(text, "shot.png", "png"));
    }

    @Test
    public void imageIsNotSavedWhenItsFolderCannotBeMade() throws Exception {
        File good = new File(Environment.getExternalStorageDirectory(), "good");
        // A plain file named good takes the folder's place, so the folder cannot be created and
        // the save returns 0.
        assertTrue(good.createNewFile());
        assertEquals(0, GDToolUtils.saveImageToGallery(image(), "shot.png"));
    }

    @Test
    public void assetsAreFoundListedLoadedAndCopied() throws Exception {
        // The name with a trailing space is still found.
        assertTrue(GDToolUtils.FileExists("", "GDBaseFunc.json "));
        assertFalse(GDToolUtils.FileExists("", "missing.json"));
        assertTrue(W3AndroidTool.FileExists("", "channel.properties"));
        assertTrue(Arrays.asList(GDToolUtils.GetFileList("")).contains("GoodParam.properties"));
        assertArrayEquals(GDToolUtils.GetFileList("images"), W3AndroidTool.GetFileList("images"));
        byte[] config;
        try (InputStream in = activity.getAssets().open("GDBaseFunc.json")) {
            config = in.readAllBytes();
        }
        assertArrayEquals(config, GDToolUtils.LoadFromAssets("GDBaseFunc.json"));
        assertArrayEquals(config, W3AndroidTool.LoadFromAssets("GDBaseFunc.json"));
        // A missing asset loads as null.
        assertNull(GDToolUtils.LoadFromAssets("missing.json"));

        File sd = activity.getExternalFilesDir(null);
        // A target ending in a slash receives the asset under its own name, a folder asset copies
        // each listed file into the target, and a target without a slash is used as the file path
        // itself.
        GDToolUtils.CopyAssetFilesToSDCard(sd + "/a/", "GDBaseFunc.json");
        GDToolUtils.CopyAssetFilesToSDCard(sd + "/b/", "images");
        W3AndroidTool.CopyAssetFilesToSDCard(sd + "/c.json", "GDBaseFunc.json");
        assertArrayEquals(config, Files.readAllBytes(new File(sd, "a/GDBaseFunc.json").toPath()));
        assertEquals(GDToolUtils.GetFileList("images").length, new File(sd, "b").list().length);
        assertArrayEquals(config, Files.readAllBytes(new File(sd, "c.json").toPath()));
    }

    @Test
    public void storageFiguresComeFromTheCardWhenMountedElseFromData() {
        // The registered figures are block count, free blocks and available blocks. Both helpers
        // report available blocks times the block size: 40 blocks while the card is mounted. Once
        // the card is removed, the card figure is 0 and the Unity figure falls back to the data
        // partition's 20 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 30, 20);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(W3AndroidTool.HaveSdCard());
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE, W3AndroidTool.GetSdFreestorage());
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE, W3AndroidTool.GetUnityFreeStorage());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0, W3AndroidTool.GetSdFreestorage());
        assertEquals(20L * ShadowStatFs.BLOCK_SIZE, W3AndroidTool.GetUnityFreeStorage());
    }

    @Test
    public void otherAppsAreLaunchedOnlyWhenInstalled() {
        // The game's own package reports 1 and a missing package -1, with nothing started.
        // Launching the game's package starts its GDSplash, the URL variant passes the URL as the
        // intent's data, and openUrl starts an ACTION_VIEW intent.
        assertEquals(1, GDToolUtils.isAppInstalled("com.solmetro.world3ol"));
        assertEquals(-1, GDToolUtils.launchApp("com.example.missing"));
        assertEquals(-1, GDToolUtils.launchAppWithURL("com.example.missing", "https://example.com/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, GDToolUtils.launchApp("com.solmetro.world3ol"));
        assertEquals("com.lanralor.plugin.GDSplash", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, GDToolUtils.launchAppWithURL("com.solmetro.world3ol", "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        GDToolUtils.openUrl("https://example.com/b");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
