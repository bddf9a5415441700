/*
 * Static entry points through which the host forwards Android Activity and Application lifecycle
 * events and game requests to the plugin layer. Each lifecycle method passes its own name as a
 * string to GDPluginService.doWithLifeCycleMethod, which invokes the same-named method by
 * reflection on every enabled plugin. Game requests arrive as JSON text, are parsed here and
 * handed to GDPluginService.doWithGameRequest, which routes them by their type field. Nothing is
 * dispatched until GDPluginService.init has loaded the plugin config.
 */
package com.lanralor.base.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanralor.base.utils.GDPluginService;
import com.lanralor.base.utils.GameRequectCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GDGameService {

    // -------------------生命周期回调--------------------------------------------
    public static void activity_onActivityResult(int requestCode, int resultCode, Intent data){
        // Callbacks with several arguments pack them into an Object[], so the reflective lookup
        // needs a plugin method that takes a single Object[] parameter, read in the order
        // requestCode, resultCode, data.
        GDPluginService.doWithLifeCycleMethod("activity_onActivityResult", new Object[]{requestCode, resultCode, data});
    }

    public static void activity_onBackPressed() {
        // Passing null selects the plugin's no-argument method of this name.
        GDPluginService.doWithLifeCycleMethod("activity_onBackPressed",null);
    }

    public static void activity_onCreate(Activity act, Bundle bundle) throws JSONException {
        GDPluginService.doWithLifeCycleMethod("activity_onCreate", new Object[]{act, bundle});
    }

    public static void activity_onDestroy() {
        GDPluginService.doWithLifeCycleMethod("activity_onDestroy",null);
    }

    public static void activity_onLowMemory() {
        GDPluginService.doWithLifeCycleMethod("activity_onLowMemory",null);
    }

    public static void activity_onNewIntent(Intent intent) {
        GDPluginService.doWithLifeCycleMethod("activity_onNewIntent",intent);
    }

    public static void activity_onPause() {
        GDPluginService.doWithLifeCycleMethod("activity_onPause",null);
    }

    public static void activity_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GDPluginService.doWithLifeCycleMethod("activity_onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults});
    }

    public static void activity_onRestart() {
        GDPluginService.doWithLifeCycleMethod("activity_onRestart",null);
    }

    public static void activity_onRestoreInstanceState(Bundle savedInstanceState) {
        GDPluginService.doWithLifeCycleMethod("activity_onRestoreInstanceState",savedInstanceState);
    }

    public static void activity_onResume() {
        GDPluginService.doWithLifeCycleMethod("activity_onResume",null);
    }

    public static void activity_onSaveInstanceState(Bundle outState) {
        GDPluginService.doWithLifeCycleMethod("activity_onSaveInstanceState",outState);
    }

    public static void activity_onStart() {
        GDPluginService.doWithLifeCycleMethod("activity_onStart",null);
    }

    public static void activity_onStop() {
        GDPluginService.doWithLifeCycleMethod("activity_onStop",null);
    }

    public static void activity_onTrimMemory(int level) {
        // The int is boxed to Integer, and the lookup maps that back to an int parameter, so the
        // plugin needs activity_onTrimMemory(int).
        GDPluginService.doWithLifeCycleMethod("activity_onTrimMemory",level);
    }

    public static void activity_onWindowFocusChanged(boolean hasFocus) {
        GDPluginService.doWithLifeCycleMethod("activity_onWindowFocusChanged", hasFocus);
    }

    public static void application_onCreate(Context ctx){
        // Even a single Context is wrapped in an array here, so the plugin method is looked up
        // with an Object[] parameter, not a Context one.
        GDPluginService.doWithLifeCycleMethod("application_onCreate", new Object[]{ctx});
    }

    //----------------------------SDK逻辑--------------------------------------------

    public static void gameSendMsgToSDKBy(String msg){
        // Without a callback, the request reaches the plugin's (String) method instead of (String,
        // GameRequectCallback).
        gameSendMsgToSDKBy(msg, null);
    }

    public static void gameSendMsgToSDKBy(String msg, GameRequectCallback callback){
        try {
            GDPluginService.doWithGameRequest(new JSONObject(msg), callback);
        } catch (JSONException e) {
            // Malformed JSON text, or a request whose type field cannot be read, is only logged
            // and dropped, and no plugin method is called.
            e.printStackTrace();
        }
    }
}
