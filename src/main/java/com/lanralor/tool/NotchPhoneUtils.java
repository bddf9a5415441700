/*
 * Detects screen cutouts (notches), rounded screens and whether the system hides the cutout area,
 * and reports each result through a callback interface rather than a return value. On API 28 and
 * above the notch and hide-area entry points read DisplayCutout from the decor view's root window
 * insets inside a posted Runnable, so their callbacks arrive later on the UI thread. Below API 28
 * they branch on Build.BRAND to reflection calls, system properties, settings or package features,
 * and call the listener before returning. Brands without a dedicated branch are matched by
 * Build.MODEL against a comma-separated model list, read first from the app's external files
 * directory and then from bundled assets. The list is reloaded on every such lookup; no results
 * are cached between calls.
 */
package com.lanralor.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 刘海屏工具类
 */

public class NotchPhoneUtils {

    /**
     * 其他品牌的刘海屏机型配置文件：
     *   http_res/data/SDKConfig/NotchScreenPhoneList.txt
     */
    private static final String NOTCH_CONFIG = "NotchScreenPhoneList.txt";
    /**
     * Tag for most log output here; the reflection helpers log under the separate "Notch" tag
     * instead.
     */
    private static final String TAG = "GOOD_UnityAndroidTool";

    /**
     * Relative directory handed to getExternalFilesDir, so the list is looked up inside the
     * app-specific external files directory with NOTCH_CONFIG appended.
     */
    private static final String CONFIG_PATH = "http_res/data/SDKConfig/";

    /**
     * Yes/no notch result; on API 28 and above it is delivered asynchronously.
     */
    public interface OnCutoutListener {
        void isHasCutout(boolean hasNotch);
    }

    /**
     * Adds the cutout size to the yes/no result. On API 28 and above one pass can fire both
     * methods, isHasCutout first and then onCutout. Below 28, getNotchScreenHeight calls only
     * onCutout.
     */
    public interface OnCutoutDetailListener extends OnCutoutListener {
        void onCutout(float notchHeight);
    }

    //刘海屏幕 是否圆角
    public interface OnRoundScreenListener {
        /**
         * Although the parameter is named hasNotch, it carries the round-screen result.
         */
        void isHasRound(boolean hasNotch);
    }


    //刘海屏幕 是否隐藏显示区域

    public interface OnIsHideDisplayAreaListener {
        /**
         * Receives true when the cutout area is reported as hidden, and false when it is displayed
         * normally.
         */
        void isHideDisplayArea(boolean hasNotch);
    }

    /**
     * vivo 特性标识
     */
    private final static int VIVO_NOTCH = 0x00000020;//是否有刘海
    /**
     * Feature flags passed as the int argument of the reflected isFeatureSupport call; each
     * selects which feature is queried.
     */
    private final static int VIVO_ROUND = 0x00000008;//是否有圆角

    /**
     * 判断手机是否有刘海
     *
     * @param listener 是否刘海屏的回调接口
     *                 <p>
     *                 刘海屏：
     *                 9.0以下 ： 按品牌判断（小米、华为、vivo、oppo及配置文件中的机型）
     *                 9.0及以上 ： Android官方
     */
    public static void hasNotch(Activity activity, OnCutoutListener listener) {
        // On API 28 and above the answer arrives after a later UI pass. Below 28 the listener is
        // called before this method returns, without a null check, so it must be non-null there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchSize4Google(activity, listener);
        } else {
            listener.isHasCutout(checkIsNotchUnderP(activity));
        }
    }

    /**
     * 判断手机是否为圆角屏幕（按品牌判断）
     *
     * @param listener 是否圆角屏的回调接口
     */
    public static void hasRoundScreen(Activity activity, OnRoundScreenListener listener) {
        // Uses only brand checks, with no API-level branch, so devices on API 28 and above also
        // take this path.
        listener.isHasRound(checkIsRoundUnderP(activity));
    }

    /**
     * 是否隐藏显示区域(true为显示隐藏，false为不隐藏，正常显示区域)
     * 编写判断不同品牌手机是否开启了 隐藏显示区域 的代码
     *
     * @param listener 是否隐藏显示区域的回调接口
     *                 <p>
     *                 9.0以下 ： 小米\华为手机
     *                 9.0及以上 ： Android官方
     */
    public static void IsHideDisplayArea(Activity activity, OnIsHideDisplayAreaListener listener) {
        // Below API 28 the listener is invoked directly and must be non-null. The API 28 path
        // tolerates null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getIsHideDisplayArea(activity, listener);
        } else {
            listener.isHideDisplayArea(checkBrand(activity));
        }
    }

    /**
     * Android 9.0及以上通过DisplayCutout判断刘海
     *
     * @param activity
     * @param listener
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void getNotchSize4Google(final Activity activity, @Nullable final OnCutoutListener listener) {
        // Captured as final so the posted Runnable can read its insets on a later pass.
        final View decorView = activity.getWindow().getDecorView();
        // Posting defers the inset read until the view has been attached and its root insets
        // exist. The result therefore reaches the listener asynchronously on the UI thread.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // A null cutout means the window reports no cutout, so false is delivered.
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout == null) {
                    if (listener != null) {
                        listener.isHasCutout(false);
                    }
                } else {
                    // An empty bounding-rect list is treated the same as having no cutout.
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        if (listener != null) {
                            listener.isHasCutout(false);
                        }
                    } else {
                        if (listener != null) {
                            listener.isHasCutout(true);
                            Log.d(TAG, "刘海屏情况：" + rects);
                            // Only detail listeners get a size: the first non-zero safe inset,
                            // checked top, bottom, left, right. For example, top 0, bottom 0 and
                            // left 96 reports 96. If all four are zero, onCutout is not called at
                            // all.
                            if (listener instanceof OnCutoutDetailListener) {
                                if (displayCutout.getSafeInsetTop() != 0) {
                                    ((OnCutoutDetailListener) listener).onCutout(displayCutout.getSafeInsetTop());
                                } else if (displayCutout.getSafeInsetBottom() != 0) {
                                    ((OnCutoutDetailListener) listener).onCutout(displayCutout.getSafeInsetBottom());
                                } else if (displayCutout.getSafeInsetLeft() != 0) {
                                    ((OnCutoutDetailListener) listener).onCutout(displayCutout.getSafeInsetLeft());
                                } else if (displayCutout.getSafeInsetRight() != 0) {
                                    ((OnCutoutDetailListener) listener).onCutout(displayCutout.getSafeInsetRight());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断手机品牌
     */
    private static String getDeviceBrand() {
        // Callers compare this with equals, which is case-sensitive. That is why one brand is
        // tested under two spellings in some branches.
        return Build.BRAND;
    }

    //加载配置文件
    private static String[] LoadNotchConfig(Context context) {
        // Stays null when neither source yields the file or when any step throws.
        String[] resultArray = null;
        try {
            // The external file takes precedence; the bundled asset is read only when this returns
            // null.
            String data = ReadExternalFiles(context, CONFIG_PATH, NOTCH_CONFIG);
            if (data == null) {
                Log.d(TAG, "开始读取streamAsset下的配置文件：");
                byte[] bytes = GDToolUtils.LoadFromAssets(NOTCH_CONFIG);
                if (bytes == null) {
                    Log.d(TAG, "streamAsset下找不到配置文件：");
                    return null;
                } else {
                    data = new String(bytes, "UTF-8");
                }
            }
            Log.d(TAG, "当前刘海配置文件：" + data);
            // The split is on commas only, with no trimming. For example, "A, B" yields " B",
            // which will not equal a model string "B".
            resultArray = data.split(",");
        } catch (Exception e) {
            // Any exception is logged and resultArray stays null, which callers treat as no list.
            Log.e(TAG, "加载刘海屏配置文件失败：" + e.getMessage());
        }
        return resultArray;
    }

    //读取外部配置文件
    private static String ReadExternalFiles(Context context, String path, String name) {
        String data = null;
        try {
            // 外部设备
            // path data配置文件路径
            String dataPath = context.getExternalFilesDir(path).getAbsolutePath();
            if (dataPath != null) {
                String filePath = dataPath + "/" + name;

                Log.d(TAG, "当前配置文件的路径1：" + filePath);
                File file = new File(filePath);
                if (!file.exists()) {
                    Log.d(TAG, "当前配置文件不存在：" + filePath);
                } else {
                    // Reads the whole file into a buffer sized from its length, then decodes it as
                    // UTF-8.
                    byte[] buffer = new byte[(int) file.length()];
                    FileInputStream fis = new FileInputStream(file);
                    fis.read(buffer);
                    fis.close();
                    data = new String(buffer, "UTF-8");
                }
            }
        } catch (Exception e) {
            // Every failure is swallowed and null is returned, which makes the caller fall back to
            // the asset copy.
            e.printStackTrace();
            Log.d(TAG, "读取prist刘海屏配置失败，当前配置文件的路径：" + e.getMessage());
        }
        return data;
    }

    //9.0以下按品牌判断是否隐藏显示区域
    private static boolean checkBrand(Context context) {
        // Unlisted brands have no setting to read, so they report false (not hidden).
        boolean ret = false;
        String phoneBrand = getDeviceBrand();
        if ("HUAWEI".equals(phoneBrand) || "HONOR".equals(phoneBrand)) {
            ret = isHideHuawei(context);
        } else if ("Xiaomi".equals(phoneBrand) || "xiaomi".equals(phoneBrand)) {
            ret = isHideXiaoMi(context);
        } else {
            Log.d(TAG, "其他品牌未提供接口暂时无法判断");
        }
        return ret;
    }

    /**
     * 9.0以下按品牌判断是否为刘海屏，
     * 其他品牌按配置文件中的机型判断
     */
    private static boolean checkIsNotchUnderP(Context activity) {
        // Below API 28 the notch answer comes from a per-brand mechanism. Any other brand falls
        // through to the model list.
        boolean ret = false;
        //开始按品牌做分类
        String phoneBrand = getDeviceBrand();
        if ("vivo".equals(phoneBrand)) {
            ret = hasNotchVivo(activity);
        } else if ("HUAWEI".equals(phoneBrand) || "HONOR".equals(phoneBrand)) {
            //厂商提供的接口
            ret = hasNotchAtHuawei(activity);
        } else if ("OPPO".equals(phoneBrand)) {
            ret = hasNotchOPPO(activity);
        } else if ("Xiaomi".equals(phoneBrand) || "xiaomi".equals(phoneBrand)) {
            ret = hasNotchXiaoMi();
        } else {
            Log.d(TAG, "其他品牌判断刘海：" + phoneBrand);
            String[] phoneTypes = LoadNotchConfig(activity);
            if (phoneTypes == null) {
                // A missing or unreadable list means no notch.
                return false;
            }
            String phoneType = getCurrentPhoneType();
            Log.d(TAG, "其他品牌判断刘海,当前手机型号为：" + phoneType);
            // Exact, case-sensitive match of Build.MODEL against one list entry.
            ret = Arrays.asList(phoneTypes).contains(phoneType);
        }
        return ret;
    }

    /**
     * Mirrors checkIsNotchUnderP, but only the first branch queries the round-screen feature flag.
     * The other branded branches reuse the notch checks, and this version tests only the
     * capitalized spelling of the last brand.
     */
    private static boolean checkIsRoundUnderP(Context activity) {
        boolean ret = false;
        //开始按品牌做分类
        String phoneBrand = getDeviceBrand();
        if ("vivo".equals(phoneBrand)) {
            ret = hasRoundVivo(activity);
        } else if ("HUAWEI".equals(phoneBrand) || "HONOR".equals(phoneBrand)) {
            ret = hasNotchAtHuawei(activity);
        } else if ("OPPO".equals(phoneBrand)) {
            ret = hasNotchOPPO(activity);
        } else if ("Xiaomi".equals(phoneBrand)) {
            /**
             *与刘海屏幕的判断相同
             */
            ret = hasNotchXiaoMi();
        } else {
            Log.d(TAG, "其他品牌判断刘海：" + phoneBrand);
            String[] phoneTypes = LoadNotchConfig(activity);
            if (phoneTypes == null) {
                return false;
            }
            String phoneType = getCurrentPhoneType();
            Log.d(TAG, "其他品牌判断刘海,当前手机型号为：" + phoneType);
            ret = Arrays.asList(phoneTypes).contains(phoneType);
        }
        return ret;
    }

    /**
     * 小米上 ro.miui.notch 为 1 时返回 true
     *
     * @return
     */
    private static boolean hasNotchXiaoMi() {
        boolean ret = false;
        String key = "ro.miui.notch";
        // The property is read through the hidden SystemProperties class. An absent property
        // defaults to 0, giving false; only the exact value 1 gives true.
        if (SystemProperties.getInt(key, 0) == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * VIVO
     * 通过 android.util.FtFeature 判断是否有刘海
     *
     * @param context
     * @return
     */
    private static boolean hasNotchVivo(Context context) {
        boolean ret = false;
        try {
            // The vendor class is loaded by name through the context's class loader. Where it does
            // not exist, ClassNotFoundException is caught and false is kept.
            ClassLoader cl = context.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked as a static method with VIVO_NOTCH, and the boxed
            // Boolean result is unboxed into ret.
            ret = (boolean) isFeatureSupport.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally discards any throwable, including ones not caught above, so
            // the method always yields ret.
            return ret;
        }
    }

    /**
     * VIVO
     * 通过 android.util.FtFeature 判断是否为圆角屏
     *
     * @param context
     * @return
     */
    private static boolean hasRoundVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // Same reflective call as hasNotchVivo, differing only in the flag passed
            // (VIVO_ROUND).
            ret = (boolean) isFeatureSupport.invoke(ftFeature, VIVO_ROUND);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally means every failure ends as false.
            return ret;
        }
    }

    /**
     * 华为适配，判断是否有刘海
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Vendor utility class; its absence on other firmware leaves ret false.
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static no-argument method whose boolean result is taken as the notch answer.
            ret = (boolean) hasNotchInScreen.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 华为适配，判断隐藏显示区域
     * 通过 Settings.Secure 的 display_notch_status 读取
     */
    private static boolean isHideHuawei(Context context) {
        boolean isHidden = false;
        try {
            // The setting defaults to 0 when absent, so unsupported devices report not hidden.
            int ret = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            Log.d(TAG, "华为获取系统是否隐藏显示区域:" + ret);
            switch (ret) {
                case 1: // 0为正常显示，1为隐藏
                    isHidden = true;
                    break;
                default:
                    isHidden = false;
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtHuawei Exception:" + e);
        } finally {
            // Returning from finally makes every failure report false.
            return isHidden;
        }
    }


    /**
     * 小米适配，判断隐藏显示区域
     * 通过 Settings.Global 的 force_black 读取
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isHideXiaoMi(Context context) {
        // Settings.Global needs API 17, hence the TargetApi annotation. Unlike isHideHuawei there
        // is no try/catch, so an exception here reaches the caller.
        boolean isHidden = Settings.Global.getInt(context.getContentResolver(), "force_black", 0) == 1;
        Log.d(TAG, "小米获取系统是否隐藏显示区域:" + isHidden);
        return isHidden;
    }

    /**
     * OPPO手机上返回true
     *
     * @param context
     * @return
     */
    private static boolean hasNotchOPPO(Context context) {
        // Checks only whether the device declares the named system feature; nothing is queried at
        // runtime.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 华为适配，获取刘海尺寸（宽、高）
     *
     * @param context
     * @return
     */
    private static int[] getNotchSizeAtHuawei(Context context) {
        // Default {0, 0} is kept when reflection fails, so a height of 0 reaches callers.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = hwNotchSizeUtil.getMethod("getNotchSize");
            // The vendor method's array replaces the default; callers read index 1 as the height.
            ret = (int[]) getNotchSize.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // The framework dimen is looked up by name at runtime. An id of 0 means not found, so 0 is
        // returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            // Already converted to pixels for the current display density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 9.0及以上判断是否隐藏显示区域，华为先读取系统设置
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void getIsHideDisplayArea(final Activity activity, @Nullable final OnIsHideDisplayAreaListener listener) {
        //开始按品牌做分类，如果是华为，可以获取到设置的状态
        String phoneBrand = getDeviceBrand();
        // For these brands the user setting short-circuits: a value of 1 reports hidden
        // synchronously, without touching the decor view.
        if (("HUAWEI".equals(phoneBrand) || "HONOR".equals(phoneBrand)) && (1 == Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0))) {
            if (listener != null) {
                listener.isHideDisplayArea(true);
            }
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Reports false synchronously when there is no decor view to post to.
        if (decorView == null) {
            Log.e(TAG, "decorView为空");
            if (listener != null) {
                listener.isHideDisplayArea(false);
            }
            return;
        }
        // Every remaining result is delivered asynchronously after the view is attached.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                // Unlike getNotchSize4Google, a window with no cutout reports true here.
                if (displayCutout == null) {
                    Log.e(TAG, "displayCutout为空");
                    if (listener != null) {
                        listener.isHideDisplayArea(true);
                    }
                    return;
                }
                List<Rect> rects = displayCutout.getBoundingRects();
                // An empty list and a non-empty list both report false; the non-empty branch only
                // adds logging of the rects and safe insets.
                if (rects == null || rects.size() == 0) {
                    if (listener != null) {
                        listener.isHideDisplayArea(false);
                    }
                    Log.e(TAG, "不是刘海屏");
                } else {
                    if (listener != null) {
                        listener.isHideDisplayArea(false);
                    }
                    Log.e(TAG, "刘海屏数量:" + rects.size());
                    // Logs the same four safe-inset values once per rect, since they belong to the
                    // cutout as a whole.
                    for (Rect rect : rects) {
                        Log.e(TAG, "刘海屏区域：" + rect);
                        Log.e(TAG, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                        Log.e(TAG, "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                        Log.e(TAG, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                        Log.e(TAG, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                    }
                }
            }
        });
    }

    /**
     * 获取当前手机型号
     */
    private static String getCurrentPhoneType() {
        // Compared verbatim against the entries in the model list.
        return Build.MODEL;
    }

    /**
     * Android 9.0及以上允许内容延伸到刘海区域（短边模式）
     *
     * @param activity
     */
    public static void setFullScreen(Activity activity) {
        // Does nothing below API 28, where the cutout mode attribute does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Short-edges mode lets the window extend into cutouts on the short screen edges in
            // both orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Reassigning the attributes makes the window apply the changed cutout mode.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 获取到刘海高度
     * 9.0及以上通过DisplayCutout获取，9.0以下按品牌获取
     *
     * @param activity
     * @param listener
     */
    public static void getNotchScreenHeight(Activity activity, OnCutoutDetailListener listener) {
        // On API 28 and above, isHasCutout fires first, and onCutout may never fire if every safe
        // inset is zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchSize4Google(activity, listener);
        } else {
            // Delivered synchronously; the listener must be non-null.
            listener.onCutout(getNotchScreenHeightUnderP(activity));
        }
    }

    /**
     * Derives a height per brand. The first branch returns the VIVO_NOTCH flag value itself as a
     * float, the next reads index 1 of the vendor size array (0 on failure), the next uses a fixed
     * 80, and the rest use the status bar height in pixels.
     */
    private static float getNotchScreenHeightUnderP(Context context) {
        float ret = 0.0f;
        //开始按品牌做分类
        String phoneBrand = getDeviceBrand();
        if ("vivo".equals(phoneBrand)) {
            Log.d(TAG, "品牌：" + phoneBrand);
            // The int flag is widened to float and returned as the height.
            ret = VIVO_NOTCH;
        } else if ("HUAWEI".equals(phoneBrand) || "HONOR".equals(phoneBrand)) {
            Log.d(TAG, "品牌：" + phoneBrand);
            // Index 1 of the {width, height} pair; stays 0 when the vendor lookup failed.
            ret = getNotchSizeAtHuawei(context)[1];
        } else if ("OPPO".equals(phoneBrand)) {
            Log.d(TAG, "品牌：" + phoneBrand);
            /**
             * OPPO固定为80
             */
            ret = 80;
        } else if ("Xiaomi".equals(phoneBrand)) {
            Log.d(TAG, "品牌：" + phoneBrand);
            // Falls back to the status bar height, which is also 0 if the framework dimen cannot
            // be found.
            ret = getStatusBarHeight(context);
        } else {
            Log.d(TAG, "其他品牌：" + phoneBrand);
            // Same status-bar fallback for every unlisted brand; the model list is not consulted
            // for heights.
            ret = getStatusBarHeight(context);
        }
        return ret;
    }
}
