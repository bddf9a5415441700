/*
 * Hosts the Unity player and relays Android activity events to GDGameService, after the Unity base
 * class has handled each one. The relay covers every lifecycle, result, permission, memory and
 * focus callback that it overrides. The static currentActivity points at the live instance from
 * onCreate until onDestroy. A static entry point passes messages from the game to the same
 * service. Key and generic motion events go first to an optional control listener and reach Unity
 * only when that listener does not consume them.
 */
package com.lanralor.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanralor.base.lib.GDGameService;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;

@SuppressLint("NewApi")
public class GDActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction; static callers must check for null.
     */
    public static Activity currentActivity = null;
    /**
     * Optional. While it is null, every key and motion event goes straight to the Unity base
     * class.
     */
    private IActivityControlListener mControlListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        try {
            // A JSONException from the service is only printed, so the activity still finishes
            // creating even when the service's setup fails.
            GDGameService.activity_onCreate(this, savedInstanceState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
        Unity -> Android
     */
    public static void GameSendMessageToSDK(String msg)
    {
        // Static, so a caller needs no activity instance; the raw message is logged and handed on
        // unchanged.
        Log.i("Good321","Android 收到来自 Unity 的消息："+msg);
        GDGameService.gameSendMsgToSDKBy(msg);
    }

    public void CallHomeKey()
    {
        // 回到桌面
        final Intent intent = new Intent("android.intent.action.MAIN");
        // Launching the launcher's HOME intent as a new task sends this game's task to the
        // background instead of finishing it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
    }

    public void setControlListener(IActivityControlListener listener) {
        mControlListener = listener;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // A true return from the listener consumes the event; a false return, or no listener, lets
        // Unity handle it.
        if (mControlListener != null && mControlListener.dispatchGenericMotionEvent(ev)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mControlListener != null && mControlListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GDGameService.activity_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base destroy so the static field no longer holds the destroyed
        // activity.
        currentActivity = null;
        GDGameService.activity_onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GDGameService.activity_onBackPressed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GDGameService.activity_onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GDGameService.activity_onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GDGameService.activity_onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GDGameService.activity_onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GDGameService.activity_onRestart();
        // These are super calls, so only the Unity base resume and focus-gain handlers run here,
        // not this class's overrides and their GDGameService hooks.
        super.onResume();
        super.onWindowFocusChanged(true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GDGameService.activity_onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GDGameService.activity_onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GDGameService.activity_onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GDGameService.activity_onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GDGameService.activity_onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GDGameService.activity_onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GDGameService.activity_onWindowFocusChanged(hasFocus);
    }
}
