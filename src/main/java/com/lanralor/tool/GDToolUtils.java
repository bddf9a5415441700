/*
 * Static bridge that a Unity game calls for device and platform services: device facts, network
 * type, emulator detection, notch and round-screen details, notification and storage permission
 * prompts, battery and Wi-Fi levels, saving images to external storage, reading bundled assets,
 * launching other apps and URLs, and clipboard access. Every method reaches Android through
 * UnityPlayer.currentActivity, so that activity must be set before any call. Results come back in
 * one of three ways: a plain return value, a JSON string {"function", "status"} handed to an
 * OnGDToolCallback, or the same JSON pushed to the Unity object "Main" with UnitySendMessage.
 * Emulator and notch results arrive asynchronously through listeners, and the emulator callback,
 * the notification dialog and the battery filter are held in static fields shared by all callers.
 */
package com.lanralor.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.internal.telephony.IEmulatorCheck;
import com.snail.antifake.jni.EmulatorCheckService;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GDToolUtils
{
    /**
     * Log tag used by most of the logging here; the screen-size and round-screen paths log under
     * "GOODSDK" instead.
     */
    private static final String TAG  = "GOOD321_GDToolUtils";
    //未知网络
    private static final int NET_UNKNOW = -1;
    //手机无网络	
    private static final int NET_NONE   = 0;
    //WIFI	
    private static final int NET_WIFI   = 1;
    //2G	
    private static final int NET_2G     = 2;
    //3G	
    private static final int NET_3G     = 3;
    //4G	
    private static final int NET_4G     = 4;
    //5G	
    private static final int NET_5G     = 5;
    /**
     * Carrier-tagged network codes; each family uses its own thousands block so none collides with
     * the generic 0 to 5 codes. Only some of these are ever returned by getNetworkState, and
     * getNetworkStateName folds the returned ones back to a generation name.
     */
    private static final int CUCC_NET_2G = 1001;
    private static final int CUCC_NET_3G = 1002;
    private static final int CUCC_NET_4G = 1003;
    private static final int CUCC_NET_5G = 1004;
    private static final int CTCC_NET_2G = 3001;
    private static final int CTCC_NET_3G = 3002;
    private static final int CTCC_NET_4G = 3003;
    private static final int CTCC_NET_5G = 3004;
    private static final int CMCC_NET_2G = 2001;
    private static final int CMCC_NET_3G = 2002;
    private static final int CMCC_NET_4G = 2003;
    private static final int CMCC_NET_5G = 2004;
    /***********************通信对象 与Unity通信*****************************/
    private static final String UNITY_TOOL_RECIVE_METHOD = "UnityTooltoGameMessage";
    /**
     * Unity game object that receives every UnitySendMessage call here. Permission dialogs send to
     * the method named below, while notch, display-area, round-screen and scale results go to
     * UNITY_TOOL_RECIVE_METHOD.
     */
    private static final String UNITY_RECIVE_OBJ = "Main";
    private static final String UNITY_RECIVE_METHOD = "GoodSDKtoGameMessage";
    /**
     * Created lazily on the first getBatteryLevel call and reused after that.
     */
    private static IntentFilter batteryFilter = null;
    /**
     * Notification-permission dialog currently on screen, or null.
     * requestNotificationAuthorization shows a new one only while this is null, and the dialog's
     * dismiss listener clears it.
     */
    private static PermissionDialog dialog = null;
    
    /**
     * Returns the constant 1 whatever the device.
     */
    public static int getOperatingSystem()
    {
        return 1;
    }

    public static String getMobileModel()
    {
        return android.os.Build.MODEL;
    }

    public static String getSystemVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the current activity's content resolver.
     */
    public static String getDeviceID()
    {
        Context context = UnityPlayer.currentActivity;
        //获取设备信息
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Height divided by width in pixels, taken from the application's display metrics. A portrait
     * 1080 x 2340 screen gives 2340 / 1080 = 2.1666667; the same screen reported in landscape
     * gives about 0.46.
     */
    public static float getRate()
    {
        Context context = UnityPlayer.currentActivity;
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float x = dm.widthPixels;
        float y = dm.heightPixels;
        return y / x;
    }

    //获取网络类型
    public static int getNetworkState()
    {
        //状态
        int stateCode = NET_NONE;
        // The result stays NET_NONE (0) when there is no connectivity manager, no active network,
        // or an active network that is neither Wi-Fi nor mobile, such as Ethernet.
        Context context = UnityPlayer.currentActivity;
        //连接管理者
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null)
        {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as present, so a mobile link that is
            // coming up already reports its generation.
            if (ni != null && ni.isAvailable() && ni.isConnectedOrConnecting())
            {
                //网络类型
                int netType = ni.getType();
                // Wi-Fi is returned as NET_WIFI (1) with no subtype; only mobile networks go on to
                // the subtype switch.
                if (netType == ConnectivityManager.TYPE_WIFI)
                {
                    //wifi无法获取运营商，直接返回即可
                    stateCode = NET_WIFI;
                }
                else if (netType == ConnectivityManager.TYPE_MOBILE)
                {
                    //网络子类型
                    int netSubType = ni.getSubtype();
                    // The subtype is mapped case by case. GPRS gives CUCC_NET_2G (1001), EDGE
                    // gives CMCC_NET_2G (2001), UMTS and HSDPA give CUCC_NET_3G (1002), CDMA gives
                    // CTCC_NET_2G (3001) and EV-DO gives CTCC_NET_3G (3002). 1xRTT, iDEN, HSUPA,
                    // HSPA, eHRPD, HSPA+ and LTE give the generic codes.
                    switch (netSubType)
                    {
                        case TelephonyManager.NETWORK_TYPE_GPRS://GPRS
                            stateCode = CUCC_NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE://EDGE
                            stateCode = CMCC_NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS://UMTS
                        case TelephonyManager.NETWORK_TYPE_HSDPA://HSDPA
                            stateCode = CUCC_NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA://CDMA
                            stateCode = CTCC_NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://CDMA (EV-DO Rev. 0)
                        case TelephonyManager.NETWORK_TYPE_EVDO_A://CDMA (EV-DO Rev. A)
                        case TelephonyManager.NETWORK_TYPE_EVDO_B://CDMA (EV-DO Rev. B)
                            stateCode = CTCC_NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT://CDMA (1xRTT)
                        case TelephonyManager.NETWORK_TYPE_IDEN://IDEN
                            stateCode = NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA://HSUPA
                        case TelephonyManager.NETWORK_TYPE_HSPA://HSPA
                        case TelephonyManager.NETWORK_TYPE_EHRPD://CDMA (eHRPD)
                        case TelephonyManager.NETWORK_TYPE_HSPAP://HSPA+
                            stateCode = NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://LTE
                            stateCode = NET_4G;
                            break;
                        // Any other subtype, including 5G NR, falls back to the reported subtype
                        // name.
                        default:
                            //不能仅仅判断中国那三家自己的3G代号，有可能不是
                            String subTypeName = ni.getSubtypeName();
                            // A subtype named TD-SCDMA, WCDMA or CDMA2000 (any case) counts as
                            // NET_3G; every other name gives NET_UNKNOW (-1).
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subTypeName.equalsIgnoreCase("WCDMA")
                                    || subTypeName.equalsIgnoreCase("CDMA2000"))
                            {
                                stateCode = NET_3G;
                            }
                            else
                            {
                                stateCode = NET_UNKNOW;
                            }
                            break;
                    }

                }
            }
        }
        return stateCode;
    }

    //获取网络类型名称
    public static String getNetworkStateName()
    {
        // Example: an EDGE link makes getNetworkState return 2001, which matches the 2G branch and
        // gives "2G". A Wi-Fi link gives 1 and "WIFI".
        int stateCode = getNetworkState();
        // Any code that none of the branches below matches keeps this default.
        String stateName = "NotReachable";
        // The carrier-specific codes returned for GPRS, EDGE, UMTS, HSDPA, CDMA and EV-DO are named
        // by their generation, as the generic codes are.
        if (stateCode == NET_WIFI)
        {
            stateName = "WIFI";
        }
        else if (stateCode == NET_2G || stateCode == CUCC_NET_2G || stateCode == CMCC_NET_2G || stateCode == CTCC_NET_2G)
        {
            stateName = "2G";
        }
        else if (stateCode == NET_3G || stateCode == CUCC_NET_3G || stateCode == CMCC_NET_3G || stateCode == CTCC_NET_3G)
        {
            stateName = "3G";
        }
        else if (stateCode == NET_4G)
        {
            stateName = "4G";
        }
        else if (stateCode == NET_UNKNOW)
        {
            stateName = "UnKnown";
        }
        else if (stateCode == NET_NONE)
        {
            stateName = "NotReachable";
        }
        return stateName;
    }

    //声明 调用端口
    private static OnGDToolCallback _isEmulatorCallback = null;

    //判断模拟器
    public static void isEmulator(OnGDToolCallback callback)
    {
        // The callback is kept in a static field because the result arrives later, in the service
        // connection. A second call made before the first result arrives replaces the stored
        // callback, so only the newer caller is answered.
        _isEmulatorCallback = callback;
        // Explicit intent for the local EmulatorCheckService. BIND_AUTO_CREATE starts the service
        // if it is not running, and the connection below receives its binder.
        Intent intent = new Intent(UnityPlayer.currentActivity, EmulatorCheckService.class);
        //绑定服务异步调用，调用端口放于全局变量中
        UnityPlayer.currentActivity.bindService(intent, isEmulatorServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 判断模拟器用的绑定
     */
    private static final ServiceConnection isEmulatorServiceConnection = new ServiceConnection()
    {

        // Nothing to clean up here: the connection is unbound in onServiceConnected as soon as the
        // check has run.
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }

        // Runs on the main thread once the bind succeeds. It makes one remote call and reports
        // {"function":"isEmulator","status":...} with "1" for an emulator and "0" otherwise.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Wraps the raw binder in the AIDL proxy, or returns the local object when the service
            // lives in the same process.
            IEmulatorCheck emulatorCheck = IEmulatorCheck.Stub.asInterface(service);
            try
            {
                // With no interface no callback is made, but the unbind further down still runs.
                if (emulatorCheck != null)
                {
                    boolean isEmulator = emulatorCheck.isEmulator();
                    String status = isEmulator ? "1" : "0";
                    JSONObject jsObj = new JSONObject();
                    try
                    {
                        jsObj.put("function", "isEmulator");
                        jsObj.put("status", status);
                        //结果返回给保存的调用方
                        if (_isEmulatorCallback != null)
                            _isEmulatorCallback.onCallback(jsObj.toString());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (RemoteException e)
            {
                // A failed remote call is still reported, with status "-1", so the caller is not
                // left waiting.
                JSONObject jsObj = new JSONObject();
                try
                {
                    jsObj.put("function", "isEmulator");
                    jsObj.put("status", "-1");
                    if (_isEmulatorCallback != null)
                        _isEmulatorCallback.onCallback(jsObj.toString());
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
                Log.e("GDTool isEmulator:", "获取进程崩溃");
            }
            // The service is unbound once the check has ended, whatever its outcome, so each
            // isEmulator call binds afresh.
            UnityPlayer.currentActivity.unbindService(isEmulatorServiceConnection);
        }
    };
    //==================================================================判断模拟器 end

    public static String getTextFromClipboard()
    {
        // Requires the current activity; the clipboard service is looked up on it each time.
        Context context = UnityPlayer.currentActivity;

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null primary clip, which happens for example when the clipboard has never been set,
        // returns an empty string instead of throwing.
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip == null)
            return "";
        // Only the first clip item is read; a missing clip or item, or one without text (a copied
        // URI or intent), gives an empty string.
        ClipData.Item item = primaryClip.getItemAt(0);
        if (item == null)
            return "";
        CharSequence str = item.getText();

        return str == null ? "" : str.toString();
    }

    /**
     * Two-button alert fragment used for permission prompts. "确定" always opens the system Settings
     * screen, while "取消" only runs cancelListener. Title and message must be set before the
     * fragment is shown, because onCreateDialog reads them when it builds the dialog.
     */
    public static class PermissionDialog extends DialogFragment
    {
        /**
         * Called from the fragment's onDismiss, which runs after either button has closed the
         * dialog.
         */
        interface DismissListener {
            void onDismiss();
        }

        /**
         * Defaults used when the setters are never called or are given null.
         */
        private String title = "提示";
        private String msg = "权限不足，请到手机设置里开启相应权限。";
        /**
         * Public and nullable; each is checked for null before it is called.
         */
        public DismissListener dismissListener = null;
        public DialogInterface.OnClickListener cancelListener = null;

        /**
         * Attaches an empty arguments bundle. Title, message and listeners are plain fields, so
         * they are not restored if the system recreates the fragment.
         */
        public static PermissionDialog newInstance()
        {
            Bundle bundle = new Bundle();
            PermissionDialog fragment = new PermissionDialog();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Builds the dialog on UnityPlayer.currentActivity rather than on the fragment's host
         * activity.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
            builder.setTitle(title).setMessage(msg);
            // The positive button opens the general Settings screen and sends nothing to Unity, so
            // the game learns no result from this choice.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GDToolUtils.openSettings();
                }
            });
            // The negative button forwards the dialog and button id to cancelListener, if one is
            // set.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null)
                        cancelListener.onClick(dialog, which);
                }
            });

            return builder.create();
        }

        /**
         * super.onDismiss runs first so the fragment's own teardown completes before the listener,
         * which may reset caller state.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (dismissListener != null)
                dismissListener.onDismiss();
        }

        /**
         * Null is ignored and the current text is kept; the same rule applies to setTitle.
         */
        public void setMsg(String msg) {
            if (msg != null)
                this.msg = msg;
        }

        public void setTitle(String title) {
            if (title != null)
                this.title = title;
        }
    }

    /**
     * Shows at most one notification-permission dialog at a time: while one is on screen, further
     * calls do nothing.
     */
    public static void requestNotificationAuthorization()
    {
        if (dialog == null)
        {
            dialog = PermissionDialog.newInstance();
            dialog.setTitle("权限不足");
            // Back presses and outside touches cannot close it, so the dialog ends only through
            // one of its two buttons.
            dialog.setCancelable(false);
            dialog.setMsg("请在手机的权限设置页面打开通知权限");
            // Clearing the static field on dismiss lets the next call show the dialog again.
            dialog.dismissListener = new PermissionDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    dialog = null;
                }
            };
            // Only the cancel button reports to Unity, with
            // {"function":"requestNotificationAuthorization","status":"false"}; the settings
            // button sends nothing.
            dialog.cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject jsObj = new JSONObject();
                    try
                    {
                        jsObj.put("function", "requestNotificationAuthorization");
                        jsObj.put("status", "false");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // The message is sent even if building the JSON failed, in which case it may
                    // lack some fields.
                    UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_RECIVE_METHOD, jsObj.toString());
                }
            };

            // Shown with the framework FragmentManager of the current activity under the tag
            // "PermissionDialog"; StoragePermissionAlert uses the same tag.
            dialog.show(UnityPlayer.currentActivity.getFragmentManager(), "PermissionDialog");
        }
    }

    //通过反射检查通知权限
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context)
    {
        // The op check needs both the app's uid and its package name, and the two must belong to
        // the same app.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean enabled;
        try
        {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The op constant and checkOpNoThrow are reached by reflection. Any reflection failure,
            // such as a missing field, reports false.
            int opPostNotification = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(null);
            int mode = (Integer) appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, opPostNotification, uid, pkg);
            // Only MODE_ALLOWED counts as enabled; ignored, errored and default modes all report
            // false.
            enabled = mode == AppOpsManager.MODE_ALLOWED;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }

    public static void openSettings()
    {
        // Opens the top-level Settings screen, not the app's own page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    public static int remoteNotificationStatus()
    {

        // NotificationManagerCompat gives an answer on every API level, so this returns 1 when
        // notifications are enabled and 0 otherwise.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(UnityPlayer.currentActivity);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

        return isOpened ? 1 : 0;
    }

    //跳转应用商店评分，没有Google Play时改用浏览器打开
    public static void Review()
    {
        // Tries the Play Store app first and falls back to the web page. If neither can be
        // resolved it only logs, and nothing is reported to the caller.
        try
        {
            Context context = UnityPlayer.currentActivity;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market URI is pinned to the Play Store package, so resolveActivity is non-null
            // only when that app is installed and can handle it.
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager())!= null)
            {
                context.startActivity(intent);
                return;
            }

            // Same package id on the store's web URL, left open to any browser.
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (webIntent.resolveActivity(context.getPackageManager()) != null)
                        context.startActivity(webIntent);
            else
                        Log.e(TAG, "没有Google Play，也没有浏览器");
        }
        catch (ActivityNotFoundException e)
        {
                    e.printStackTrace();
        }
    }

    //设置转化分辨率 start----------------------------------------------------------------------------

    /**
     * 获取屏幕宽度
     */
    private static float getScreenWidth()
    {
        // Width in pixels from the application context's display metrics; it follows the current
        // orientation. getScale and getNotchScale divide by it.
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        Log.d("GOODSDK", "屏幕宽度：" + width);
        return width;
    }

    /**
     * 获取屏幕高度
     */
    private static float getScreenHeight()
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float height = dm.heightPixels;
        Log.d("GOODSDK", "屏幕高度：" + height);
        return height;
    }

    /*****************************************************************
     * 获取刘海屏信息
     ****************************************************************/

    //判断是否有刘海屏
    public static void hasNotch()
    {
        // Sends {"function":"hasNotch","status":"1"/"0"} to Unity. The overload below builds the
        // same JSON and hands it to a callback instead.
        NotchPhoneUtils.OnCutoutListener listener = new NotchPhoneUtils.OnCutoutListener()
        {
            @Override
            public void isHasCutout(boolean isHasCutout)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d(TAG, "是否有刘海屏结果：" + isHasCutout);
                    jsObj.put("function", "hasNotch");
                    jsObj.put("status", isHasCutout ? "1" : "0");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d(TAG, "发送消息到unity：" + jsObj.toString());
                //给U3D发送消息
                UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_TOOL_RECIVE_METHOD, jsObj.toString());
            }
        };
        // The check runs through NotchPhoneUtils with the current activity, and the listener above
        // receives its result.
        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.hasNotch(context, listener);
    }

    //判断是否有刘海屏 带回调 内容向外传
    public static void hasNotch(OnGDToolCallback callback)
    {
        // Same JSON as the Unity variant. A null callback means the result is built and then
        // dropped.
        NotchPhoneUtils.OnCutoutListener listener = new NotchPhoneUtils.OnCutoutListener()
        {
            @Override
            public void isHasCutout(boolean isHasCutout)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d(TAG, "是否刘海屏结果：" + isHasCutout);
                    jsObj.put("function", "hasNotch");
                    jsObj.put("status", isHasCutout ? "1" : "0");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (callback != null)
                        callback.onCallback(jsObj.toString());
            }
        };
        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.hasNotch(context, listener);
    }

    //是否设置隐藏显示区域
    public static void GetSetIsHideDisplayArea()
    {
        // Reports "1" when the listener's flag is true. The JSON function name is
        // "IsHideDisplayArea", which differs from this method's name.
        NotchPhoneUtils.OnIsHideDisplayAreaListener listener = new NotchPhoneUtils.OnIsHideDisplayAreaListener()
        {
            @Override
            public void isHideDisplayArea(boolean showDisplayArea)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d(TAG, "系统是否设置隐藏显示区域：" + showDisplayArea);
                    jsObj.put("function", "IsHideDisplayArea");
                    jsObj.put("status", showDisplayArea ? "1" : "0");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d(TAG, "发送消息到unity：" + jsObj.toString());
                UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_TOOL_RECIVE_METHOD, jsObj.toString());
            }
        };
        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.IsHideDisplayArea(context, listener);
    }

    //是否设置隐藏显示区域 带回调 返回预设字符串用以判断 0/1
    public static void GetSetIsHideDisplayArea(OnGDToolCallback callback)
    {
        // Callback form of the method above; it logs the JSON as if it were sent to Unity but only
        // passes it to the callback.
        NotchPhoneUtils.OnIsHideDisplayAreaListener listener = new NotchPhoneUtils.OnIsHideDisplayAreaListener()
        {
            @Override
            public void isHideDisplayArea(boolean showDisplayArea)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d(TAG, "系统是否设置隐藏显示区域：" + showDisplayArea);
                    jsObj.put("function", "IsHideDisplayArea");
                    jsObj.put("status", showDisplayArea ? "1" : "0");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d(TAG, "发送消息到unity：" + jsObj.toString());
                if (callback != null)
                        callback.onCallback(jsObj.toString());
            }
        };
        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.IsHideDisplayArea(context, listener);
    }
    //==================================================================获取刘海屏信息 end

    public static void hasRoundScreen()
    {
        // Sends {"function":"hasRoundScreen","status":"1"/"0"} to Unity's tool receiver method.
        NotchPhoneUtils.OnRoundScreenListener listener = new NotchPhoneUtils.OnRoundScreenListener()
        {
            @Override
            public void isHasRound(boolean isHasRound)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d("GOODSDK", "是否有圆角屏结果：" + isHasRound);
                    jsObj.put("function", "hasRoundScreen");
                    jsObj.put("status", isHasRound ? "1" : "0");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d("GOODSDK", "发送消息到unity：" + jsObj.toString());
                UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_TOOL_RECIVE_METHOD, jsObj.toString());
            }
        };
        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.hasRoundScreen(context, listener);
    }

    /**
     * 获取刘海高度与屏幕宽度之比，没有刘海屏时为0
     */
    public static void getScale()
    {
        // The listener has two callbacks. A false cutout result sends status "0" right away, while
        // a true result sends nothing from isHasCutout and leaves the reply to onCutout.
        NotchPhoneUtils.OnCutoutDetailListener listener = new NotchPhoneUtils.OnCutoutDetailListener()
        {
            @Override
            public void isHasCutout(boolean isHasCutout)
            {
                Log.d("GOODSDK", "getscale是否有刘海屏结果：" + isHasCutout);
                // Only the no-cutout case replies here; with a cutout, onCutout supplies the
                // scale.
                if (!isHasCutout)
                {
                    JSONObject jsObj = new JSONObject();
                    try
                    {
                        jsObj.put("function", "getScale");
                        jsObj.put("status", "0");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    Log.d("GOODSDK", "发送消息到unity：" + jsObj.toString());
                    UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_TOOL_RECIVE_METHOD, jsObj.toString());
                }
            }

            @Override
            public void onCutout(float v)
            {
                // Divides the value given by NotchPhoneUtils by the current screen width in
                // pixels. For example, 80 on a 1080-pixel-wide screen gives about 0.074, sent as
                // its float string.
                JSONObject jsObj = new JSONObject();
                try
                {
                    Log.d("GOODSDK", "刘海屏高度宽度：" + v);
                    jsObj.put("function", "getScale");
                    // The width is read at the moment the callback runs, so a rotation between the
                    // request and the callback changes the ratio.
                    jsObj.put("status", String.valueOf(v / getScreenWidth()));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d("GOODSDK", "发送消息到unity：" + jsObj.toString());
                UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_TOOL_RECIVE_METHOD, jsObj.toString());
            }
        };

        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.getNotchScreenHeight(context, listener);
    }

    /**
     * Same two-callback flow as getScale, but it reports to the callback, and its JSON still uses
     * the function name "getScale".
     */
    public static void getNotchScale(OnGDToolCallback callback)
    {
        NotchPhoneUtils.OnCutoutDetailListener listener = new NotchPhoneUtils.OnCutoutDetailListener()
        {
            @Override
            public void isHasCutout(boolean isHasCutout)
            {
                Log.d("GOODSDK", "getscale是否有刘海屏结果：" + isHasCutout);
                // With a cutout nothing is reported here; onCutout delivers the ratio instead.
                if (!isHasCutout)
                {
                    JSONObject jsObj = new JSONObject();
                    try
                    {
                        jsObj.put("function", "getScale");
                        jsObj.put("status", "0");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (callback != null)
                            callback.onCallback(jsObj.toString());
                }
            }

            @Override
            public void onCutout(float v)
            {
                JSONObject jsObj = new JSONObject();
                try
                {
                    jsObj.put("function", "getScale");
                    jsObj.put("status", String.valueOf(v / getScreenWidth()));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (callback != null)
                        callback.onCallback(jsObj.toString());
            }
        };

        Activity context = UnityPlayer.currentActivity;
        NotchPhoneUtils.getNotchScreenHeight(context, listener);
    }

    public static void setFullScreen()
    {
        Log.d(TAG, "设置全面屏");
        // Works on the current activity through NotchPhoneUtils; it reports nothing back.
        NotchPhoneUtils.setFullScreen(UnityPlayer.currentActivity);
    }

    //==================================================================设置转化分辨率 end

    //==================================================================获取手机电量 start
    public static int getBatteryLevel()
    {
        // Stays 0 when no battery broadcast is available.
        int level = 0;
        // The filter is built once and cached in the static field.
        if (batteryFilter == null)
        {
            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        }
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so there is nothing to unregister afterwards.
        Intent intent = context.registerReceiver(null, batteryFilter);
        if (intent != null)
        {
            // Returns the raw EXTRA_LEVEL value without dividing by EXTRA_SCALE; it is a
            // percentage only on devices whose scale is 100.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }
        return level;
    }


    /**
     * Returns 0 when there is no Wi-Fi manager or no associated access point.
     */
    public static int getWifiSignalLevel()
    {
        int level = 0;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
        {
            // The connection info is read from the application context's WifiManager.
            WifiInfo info = wifiManager.getConnectionInfo();
            String bssid = info.getBSSID();
            // A null BSSID means the device is not associated with an access point, so the level
            // stays 0.
            if (bssid != null)
            {
                //信号强度,换算为0~100
                level = WifiManager.calculateSignalLevel(info.getRssi(), 101);
            }
        }
        return level;
    }
    //=======================================================================获取手机电量 end

    //=======================================================================保存图片至相册 start
    //通过在SD卡根目录创建并删除临时文件来检测存储权限
    public static int checkStoragePermission()
    {
        // Stays 1 unless some step below fails; every failure path returns 0.
        int result = 1;
        try
        {
            File sd = Environment.getExternalStorageDirectory();
            if (sd != null)
            {
                // The probe file is named "good_tmp" and sits at the root of external storage.
                String path = sd.getAbsolutePath() + File.separator + "good_tmp";
                File f = new File(path);
                //文件存在的话，删除掉不处理，无法删除返回无权限
                if (f.exists() && !f.delete())
                    return 0;
                // Reached with no file present, either originally or after the delete above.
                // Create-then-delete proves that writing actually works, not just that the
                // directory is visible.
                if (!f.exists())
                {
                    //创建文件
                    try
                    {
                        // createNewFile returns false when the file already exists, which the
                        // check above makes unlikely, so false is treated as no permission.
                        if (!f.createNewFile())
                            return 0;
                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                        return 0;
                    }
                    // A file that can be created but not removed also counts as no permission,
                    // which keeps the probe from leaving files behind.
                    if (!f.delete())
                        return 0;
                }

            }
            else
            {
                // No external storage directory at all counts as no permission.
                return 0;
            }
        }
        catch (Exception e)
        {
            // Runtime errors, such as a SecurityException on file access, are also reported as 0.
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    //存储权限不足时弹出提示
    private static void StoragePermissionAlert()
    {
        // Each call builds and shows a new dialog; unlike the notification prompt, there is no
        // static field guarding against a second one.
        PermissionDialog storageDialog = PermissionDialog.newInstance();
        storageDialog.setTitle("权限不足");
        // Back and outside touches are disabled, so only the two buttons can close it.
        storageDialog.setCancelable(false);
        storageDialog.setMsg("请在手机的权限设置页面打开存储权限");
        // The empty dismiss listener does nothing, because no state is kept for this dialog.
        storageDialog.dismissListener = new PermissionDialog.DismissListener() {
            @Override
            public void onDismiss() {
            }
        };
        // Cancelling reports
        // {"function":"saveImageToGallery","cause":"PERMISSION_DENIED","status":"false"} to
        // Unity's SDK receiver method.
        storageDialog.cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject jsObj = new JSONObject();
                try
                {
                    jsObj.put("function", "saveImageToGallery");
                    jsObj.put("cause", "PERMISSION_DENIED");
                    jsObj.put("status", "false");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage(UNITY_RECIVE_OBJ, UNITY_RECIVE_METHOD, jsObj.toString());
            }
        };
        // Shown under the same fragment tag as the notification dialog.
        storageDialog.show(UnityPlayer.currentActivity.getFragmentManager(), "PermissionDialog");
    }
    
    /**
     * 保存图片至SD卡
     * @param picData
     * @param downName
     */
    public static int saveImageToGallery(byte[] picData, String downName)
    {
        // Decodes the bytes once to check that they form an image; the decoded bitmap is what gets
        // written, re-encoded rather than copied.
        Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
        // Return codes: 1 on success, -1 when the bytes are not an image or compression fails, and
        // 0 when there is no storage root, the folder cannot be made, or an IOException occurs.
        int code = 0;
        // Bytes that are no image can't be saved.
        if (bitmap == null)
            return -1;
        // Files go to a "good" folder at the root of external storage.
        File rootDir = Environment.getExternalStorageDirectory();
        if (rootDir == null)
            return code;
        // mkdir creates only this one level, which is enough because the storage root already
        // exists.
        File appDir = new File(rootDir.getAbsolutePath() + File.separator + "good");
        File file;
        if (!appDir.exists())
        {
            if (!appDir.mkdir())
            {
                return code;
            }
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // An empty or null name gets a millisecond timestamp plus ".jpg".
        if (TextUtils.isEmpty(downName))
        {
            downName = System.currentTimeMillis() + ".jpg";
        }
        else
        {
            // The text after the last dot picks the format: "shot.png" gives PNG and "shot.jpg"
            // gives JPEG. Any other extension, such as "shot.jpeg", keeps JPEG data while the name
            // is kept as given. A name with no dot is compared whole.
            String[] names = downName.split("\\.");
            if (names.length > 0)
            {
                //从后开始找
                String name = names[names.length - 1].trim();
                if ("jpg".equals(name))
                    format = Bitmap.CompressFormat.JPEG;
                else if ("png".equals(name))
                    format = Bitmap.CompressFormat.PNG;
            }
        }
        System.out.println("图片名：" + downName);
        // An existing file with this name is overwritten.
        file = new File(appDir, downName);
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(format, 100, fos);
            // The stream is closed only on this path; an exception from compress or flush skips
            // the close.
            fos.flush();
            fos.close();
            // The broadcast asks the media scanner to index the new file so it appears in the
            // gallery.
            if (isSuccess)
            {
                System.out.println("保存图片---->成功");
                //通知媒体库扫描新文件
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                UnityPlayer.currentActivity.sendBroadcast(intent);
                code = 1;
            }
            else
            {
                System.out.println("保存图片---->失败");
                // A compress that returns false gives -1; an IOException leaves the code at 0.
                code = -1;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.i(TAG, "saveImageToGallery: 保存图片异常IOException");
        }
        return code;
    }
    
    /**
     * Same flow as the int overload. It returns the absolute path of the saved file on success,
     * "-1" for undecodable bytes or a failed compress, and "0" for the other failures.
     */
    public static String saveImageToGallery(byte[] picData, String downName, String extensionName)
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
        // Kept as "0" for the storage-root, folder-creation and IOException failures.
        String code = "0";
        if (bitmap == null)
            return "-1";
        File rootDir = Environment.getExternalStorageDirectory();
        if(rootDir == null)
            return code;
        File appDir = new File(rootDir.getAbsolutePath() + File.separator + "good");
        File file;
        if (!appDir.exists())
        {
            if (!appDir.mkdir())
            {
                return code;
            }
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (TextUtils.isEmpty(downName))
        {
            downName = System.currentTimeMillis() + ".jpg";
        }
        else
        {
            String[] names = downName.split("\\.");
            if (names.length > 0)
            {
                //从后开始找
                String name = names[names.length - 1].trim();
                if ("jpg".equals(name))
                    format = Bitmap.CompressFormat.JPEG;
                else if ("png".equals(name))
                    format = Bitmap.CompressFormat.PNG;
            }
        }
        System.out.println("图片名：" + downName);
        file = new File(appDir, downName);
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(format, 100, fos);
            fos.flush();
            fos.close();
            if (isSuccess)
            {
                System.out.println("保存图片---->成功");
                //通知媒体库扫描新文件
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                UnityPlayer.currentActivity.sendBroadcast(intent);
                // The path is returned only after the media-scan broadcast has been sent.
                code = file.getAbsolutePath();
            }
            else
            {
                System.out.println("保存图片---->失败");
                code = "-1";
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.i(TAG, "saveImageToGallery: 保存图片异常IOException");
        }
        return code;
    }
    //=======================================================================保存图片至相册 end

    //=======================================================================从 apk/assets中加载文件 start
    public static boolean FileExists(String folder, String fileName)
    {
        // Stays false if listing fails or no entry matches.
        boolean fileExists = false;
        try
        {
            // Lists only the direct children of the assets folder; use "" for the assets root.
            // Nested paths are not searched.
            String[] names = UnityPlayer.currentActivity.getAssets().list(folder);

            for (int i = 0; i < names.length; i++)
            {
                // Each entry must equal the trimmed name exactly; case matters and there is no
                // wildcard.
                if (names[i].equals(fileName.trim()))
                {
                    fileExists = true;
                    break;
                }
            }

            if (!fileExists)
            {
                System.out.println(fileName + "文件不存在folder = " + folder);
            }

        }
        catch (Exception e)
        {
            // A null folder, a null fileName, or a list failure lands here and returns false.
            Log.e("FileExists error:", e.getMessage());
        }

        return fileExists;

    }

    public static void CopyAssetFilesToSDCard(String toCopyDirectory, String assetsPath)
    {
        try
        {
            // A path containing a dot is treated as a single file, and any other path as a
            // directory whose direct entries are copied.
            if (assetsPath.contains("."))
            {
                // The destination name is the part after the last "/", appended directly to
                // toCopyDirectory. Example: "/sdcard/x/" with "data/a.txt" gives
                // "/sdcard/x/a.txt", so the directory string needs its trailing separator.
                String name = assetsPath.substring(assetsPath.lastIndexOf("/") + 1);
                // Missing parent folders are created, and an existing file at this path is
                // overwritten.
                File sdFile = new File(toCopyDirectory + name);
                File parent = sdFile.getParentFile();
                if (!parent.exists())
                        parent.mkdirs();
                sdFile.createNewFile();
                InputStream in = UnityPlayer.currentActivity.getAssets().open(assetsPath);
                // The buffer is sized from available(), and the loop below keeps reading until
                // read returns 0 or less.
                byte[] buffer = new byte[in.available()];
                OutputStream out = new FileOutputStream(sdFile);
                int len = -1;
                while ((len = in.read(buffer)) > 0)
                out.write(buffer, 0, len);
                in.close();
                out.close();
            }
            else
            {
                // Only one level is listed; each entry is opened as assetsPath + "/" + name and
                // written to toCopyDirectory + name.
                String[] fileNames = UnityPlayer.currentActivity.getAssets().list(assetsPath);
                for (int i = 0; i < fileNames.length; i++)
                {
                    //装入新文件
                    String name = fileNames[i];
                    // Entries keep their own names; the subfolder path is not reproduced under the
                    // destination.
                    File sdFile = new File(toCopyDirectory + name);
                    File parent = sdFile.getParentFile();
                    if (!parent.exists())
                            parent.mkdirs();
                    sdFile.createNewFile();
                    InputStream in = UnityPlayer.currentActivity.getAssets().open(assetsPath + "/" + name);
                    byte[] buffer = new byte[in.available()];
                    OutputStream out = new FileOutputStream(sdFile);
                    int len = -1;
                    while ((len = in.read(buffer)) > 0)
                    out.write(buffer, 0, len);
                    in.close();
                    out.close();
                }
            }
        
        }
        catch (Exception e)
        {
            // Any failure stops the copy at that point, and the files already copied stay in
            // place.
            Log.e("FileExists error:", e.getMessage());
        }
    }

    public static String[] GetFileList(String path)
    {
        // Stays null when listing throws, so callers must handle null as well as an empty array.
        String[] list = null;
        try
        {
            // Returns the direct child names of the assets path; "" lists the assets root.
            list = UnityPlayer.currentActivity.getAssets().list(path);
        }
        catch (Exception e)
        {
            Log.e("FileExists error:", e.getMessage());
        }
        // An empty array means the path has no entries; null means the listing failed.
        return list;
    }

    /**
     * 读取assets下的文件，返回字节数组
     *
     * @param fileName assets下的文件路径
     * @return
     */
    public static byte[] LoadFromAssets(String fileName)
    {

        // Returned as null when the asset cannot be opened or read.
        byte[] buffer = null;
        try
        {
            // Opens the asset through the activity's resources; fileName is relative to the assets
            // root.
            InputStream is = UnityPlayer.currentActivity.getResources().getAssets().open(fileName);
            // Read the entire asset into a local byte buffer, to its end: available() and a single
            // read may give less than the asset holds.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = is.read(chunk)) > 0; )
                out.write(chunk, 0, n);
            buffer = out.toByteArray();
            is.close();
        }
        catch (Exception e)
        {
            // The error is logged and the method returns null rather than a partial buffer.
            Log.e("LoadFromAssets error:", e.getMessage());
        }

        // Callers must check for null before use.
        return buffer;
    }
    //=======================================================================从 apk 中加载文件 end

    //各种外部调用，跳转应用/APP商店等 start
    public static int isAppInstalled(String packageName)
    {
        // Returns 1 when the package manager knows the package and -1 when it does not; flags 0
        // asks for only the basic package info.
        try
        {
            Context context = UnityPlayer.currentActivity;
            // An unknown package throws NameNotFoundException, which the catch below turns into
            // -1.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null)
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Reached only after NameNotFoundException.
        return -1;
    }

    //启动应用
    public static int launchApp(String packageName)
    {
        // The install check happens first, so an unknown package is never looked up for a launch
        // intent.
        int status = isAppInstalled(packageName);
        if (status == 1)
        {
            Context context = UnityPlayer.currentActivity;
            Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // An app without a launcher activity has no launch intent and is not started.
            if (resolveIntent != null)
                context.startActivity(resolveIntent);
        }
        // Returns the install status even when no activity was started.
        return status;
    }

    //已安装应用时打开URL
    public static int launchAppWithURL(String packageName, String url)
    {
        // Install status decides whether the URL is opened at all, but the intent below is not
        // bound to that package.
        int status = isAppInstalled(packageName);
        if (status == 1)
        {
            Context context = UnityPlayer.currentActivity;
            Uri uri = Uri.parse(url);
            // The system picks whichever app handles the URI, which may be a browser rather than
            // packageName.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
        return status;
    }

    //应用外打开URL
    public static void openUrl(String url)
    {
        // Opens the URL with whatever app handles it, without checking first.
        Context context = UnityPlayer.currentActivity;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If nothing can handle the URI, startActivity throws ActivityNotFoundException, and this
        // method does not catch it.
        context.startActivity(intent);
    }
    //=========================================================各种外部调用，跳转应用/APP商店等 end

    //========================================================= 剪切板方法 start
    public static void setTextToClipboard(String message)
    {
        // The clipboard service is fetched from the current activity on each call.
        Context context = UnityPlayer.currentActivity;

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label and replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message));
    }
    //========================================================= 剪切板方法 end
}
