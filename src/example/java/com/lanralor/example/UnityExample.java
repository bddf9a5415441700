/*
 * Drives the app from a script under Robolectric. play starts the server, sets up the device,
 * launches the activity, then for each line calls play(line), waits for the looper to settle, and
 * calls report. report prints only what is new since its last call, using logsSeen, toastsSeen and
 * dialogSeen as marks over Robolectric's shared logs, toasts and dialogs. call finds a method by
 * reflection and builds its arguments with split, callbacksMatch and argument. The finally stops
 * the server even when a line throws.
 */
package com.lanralor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;
import com.lanralor.tool.OnGDToolCallback;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import usercenter.UserCenterServer;

/**
 * Plays Unity's part: launches the app from GDSplash, starts the user-centre stand-in, then runs a
 * calls file (-Dcalls=..., default src/example/calls.txt). A line that starts with { goes to
 * GDActivity.GameSendMessageToSDK; "dialog positive|negative" clicks that button of the dialog on
 * screen; any other line is "package.Class.method arg ...": a static call with string arguments
 * ("" for an empty one, @file for a byte[] read from a file, the word callback for an
 * OnGDToolCallback that prints). After each line it prints what reached Unity, the channel SDK's
 * calls, the return value, activities started, toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Set once by launch; report drains the activities it started.
     */
    private GDActivity activity;
    /**
     * Number of ShadowLog entries already handled; report starts reading at this index.
     */
    private int logsSeen;
    /**
     * Toast count at the last report, so a toast prints only once.
     */
    private int toastsSeen;
    /**
     * The last dialog printed, so a dialog that stays open isn't printed again after each line.
     */
    private Dialog dialogSeen;

    /**
     * Exceptions thrown inside an invoked method are caught in call, but any other exception ends
     * the run, such as a missing class or a bad number.
     */
    @Test
    public void play() throws Exception {
        String calls = System.getProperty("calls", "src/example/calls.txt");
        UserCenterServer server = UnityHost.startServer();
        try {
            // device runs before launch, so network, battery, storage and the browser are already
            // in place when the splash and activity start.
            device();
            activity = UnityHost.launch();
            System.out.println("== launched " + activity.getClass().getName() + ", playing " + calls);
            // Prints what launching alone produced, so the first line's report starts from a clean
            // mark.
            report();
            for (String line : Files.readAllLines(Paths.get(calls))) {
                line = line.trim();
                // Blank lines and # lines are skipped without settling or reporting.
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                System.out.println("> " + line);
                play(line);
                report();
            }
        } finally {
            server.stop();
        }
    }

    /** The device the host plays: on wifi, battery reported, storage mounted, a browser installed. */
    private static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Connectivity checks see a connected wifi link.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:01:00");
        shadowOf(wifi).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Sent as sticky, so a later registerReceiver with a null receiver and a battery filter
        // returns it; level 80 of scale 100 reads as 80%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File disk = new File(System.getProperty("java.io.tmpdir"));
        // Both storage paths report the host temp disk's total, free and usable sizes.
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), Environment.getDataDirectory()}) {
            ShadowStatFs.registerStats(dir, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()),
                    blocks(disk.getUsableSpace()));
        }
        // An activity that answers https VIEW intents, so resolving a web link finds a handler.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, links);
    }

    /**
     * Integer division drops any part of a block, and the cap keeps the value within the int that
     * registerStats takes; e.g. ten and a half blocks of bytes give 10.
     */
    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /**
     * Dispatches by prefix, then settles so replies posted to the main looper have run before
     * report.
     */
    private void play(String line) throws Exception {
        if (line.startsWith("{")) {
            GDActivity.GameSendMessageToSDK(line);
        } else if (line.startsWith("dialog ")) {
            // Any word other than one ending in positive clicks the negative button; the latest
            // dialog must be an AlertDialog.
            Button button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                    line.endsWith("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            button.performClick();
        } else {
            call(line);
        }
        UnityHost.settle();
    }

    /**
     * Uses the first public method in getMethods order whose name, argument count and callback
     * positions fit; overloads that differ only in other parameter types are not told apart.
     */
    private void call(String line) throws Exception {
        List<String> words = split(line);
        // From here on, words holds only the arguments.
        String target = words.remove(0);
        // The last dot splits class from method: a.b.Tool.run gives class a.b.Tool and method run.
        int dot = target.lastIndexOf('.');
        Class<?> type = Class.forName(target.substring(0, dot));
        for (Method method : type.getMethods()) {
            if (method.getName().equals(target.substring(dot + 1)) && method.getParameterCount() == words.size()
                    && callbacksMatch(method, words)) {
                Object[] args = new Object[words.size()];
                for (int i = 0; i < args.length; i++)
                    args[i] = argument(method.getParameterTypes()[i], words.get(i));
                try {
                    // A null receiver means only static methods can be called this way.
                    Object result = method.invoke(null, args);
                    // void is printed in place of null, so a void method and a null return can be
                    // told apart.
                    System.out.println("  return: " + (method.getReturnType() == void.class ? "void" : show(result)));
                    // Shows any argument that names a file or folder under target, so output a
                    // call wrote is visible.
                    for (String word : words)
                        showFile(new File(word));
                } catch (InvocationTargetException e) {
                    System.out.println("  threw: " + e.getTargetException());
                }
                return;
            }
        }
        System.out.println("  no such method: " + target + " with " + words.size() + " argument(s)");
    }

    /**
     * Every OnGDToolCallback parameter must line up with the word callback and the other way
     * round; e.g. words [id, callback] fit m(String, OnGDToolCallback) but not m(OnGDToolCallback,
     * String), so the literal string callback can never reach a String parameter.
     */
    private static boolean callbacksMatch(Method method, List<String> words) {
        for (int i = 0; i < words.size(); i++) {
            if ((method.getParameterTypes()[i] == OnGDToolCallback.class) != words.get(i).equals("callback"))
                return false;
        }
        return true;
    }

    /**
     * The byte[] case drops the first character whatever it is; parseInt throws on text that isn't
     * a number; parseBoolean gives true only for true, in any case; every other type gets the word
     * itself.
     */
    private static Object argument(Class<?> type, String word) throws Exception {
        if (type == OnGDToolCallback.class)
            return (OnGDToolCallback) result -> System.out.println("  callback: " + result);
        if (type == byte[].class)
            return Files.readAllBytes(Paths.get(word.substring(1)));
        if (type == int.class)
            return Integer.parseInt(word);
        if (type == boolean.class)
            return Boolean.parseBoolean(word);
        return word;
    }

    /**
     * Byte arrays show their length and text with each run of whitespace collapsed to one space,
     * decoded in the default charset; null prints as null.
     */
    private static String show(Object result) {
        if (result instanceof byte[])
            return "byte[" + ((byte[]) result).length + "] " + new String((byte[]) result).replaceAll("\\s+", " ");
        if (result instanceof Object[])
            return Arrays.toString((Object[]) result);
        return String.valueOf(result);
    }

    /** What a call left at a local path that it was given. */
    private static void showFile(File file) {
        // Only relative paths starting with target are shown, so arguments that happen to name
        // other files are ignored.
        if (file.isDirectory() && file.getPath().startsWith("target"))
            System.out.println("  folder " + file + ": " + Arrays.toString(file.list()));
        else if (file.isFile() && file.getPath().startsWith("target"))
            System.out.println("  file " + file + ": " + file.length() + " bytes");
    }

    /** Words split at spaces; "..." keeps spaces together, "" is an empty word. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            // A quote toggles quoting and starts a word even when nothing follows, which is how ""
            // gives an empty word; quote marks are never kept. e.g. a "b c" "" gives [a, b c, ""].
            if (c == '"') {
                quoted = !quoted;
                if (word == null)
                    word = new StringBuilder();
            } else if (c == ' ' && !quoted) {
                if (word != null)
                    words.add(word.toString());
                word = null;
            } else {
                if (word == null)
                    word = new StringBuilder();
                word.append(c);
            }
        }
        // Adds the last word, which no space ends.
        if (word != null)
            words.add(word.toString());
        return words;
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Only the Unity and channel SDK tags print; other tags are skipped but still counted in
        // logsSeen.
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if (item.tag.equals(UnityPlayer.TAG))
                System.out.println("  unity: " + item.msg);
            else if (item.tag.equals(HG6kwanSDK.TAG))
                System.out.println("  sdk: " + item.msg);
        }
        logsSeen = logs.size();
        // Draining the queue means each started activity prints once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            System.out.println("  started: " + started);
        // Only the latest toast's text prints, so of several toasts from one line only the last
        // appears, though the count covers them all.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog prints once and only while showing; one dismissed but still latest stays
        // silent.
        if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
            dialogSeen = dialog;
            System.out.println("  dialog: " + describe(dialog));
        }
    }

    /**
     * Non-alert dialogs print their class name only; an alert prints title / message then visible
     * positive and negative labels, e.g. Update / New version [OK] [Cancel].
     */
    private static String describe(Dialog dialog) {
        if (!(dialog instanceof AlertDialog))
            return dialog.getClass().getSimpleName();
        AlertDialog alert = (AlertDialog) dialog;
        StringBuilder text = new StringBuilder();
        text.append(shadowOf(alert).getTitle()).append(" / ").append(shadowOf(alert).getMessage());
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = alert.getButton(which);
            if (button != null && button.getVisibility() == Button.VISIBLE)
                text.append(" [").append(button.getText()).append("]");
        }
        return text.toString();
    }
}
