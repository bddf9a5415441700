/*
 * Sends one form-encoded HTTP POST per instance on an AsyncTask and hands the JSON reply to a
 * GDHttpCallBack on the main thread. An Ok or OkShowCustomTip call validates the URL, may show a
 * shared loading dialog, stores the callback and activity, and calls execute. doInBackground picks
 * the String or HashMap body path by the type of the second argument, and onPostExecute dismisses
 * the dialog and routes the result. The static progressDialog and flags are shared by every
 * instance, so one finished request dismisses a dialog that another request may have opened.
 */
package com.lanralor.core.http;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.lanralor.core.GDToolService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-use POST task: an AsyncTask instance can execute() only once, so each request needs a new
 * GDHttpClient. mIsIdle stays false from the first Ok call with a URL until onPostExecute, so
 * further Ok calls on the same instance are ignored meanwhile.
 */
public class GDHttpClient extends AsyncTask<Object, Integer, ResponeResult> {

    private Activity _activity;
    private GDHttpCallBack _gdHttpCallBack;
    /**
     * When true, a reply whose "result" is non-zero is shown to the user as its "message" text
     * through GDToolService.showTip, and the callback is not called; only OkShowCustomTip sets it,
     * and each Ok call clears it.
     */
    private boolean isShowCustomTips = false;
    private boolean mIsIdle = true;
    /**
     * Kept per instance, so every new client calls GDHttpResourceID.init again on its first
     * dialog; init must run before the nested layout and style classes are first read.
     */
    private boolean _isInitHttpResourceID = false;


    /**
     * Global switch checked in showDialog; while it is false no request shows a dialog, whatever
     * isNeedLoadingIcon says.
     */
    public static boolean isLoadingIconEnabled = false;
    /**
     * Gates the debug logs of the Ok methods and of the String body path only; the HashMap body
     * path logs its URL and reply regardless.
     */
    public static boolean isDebug = false;
    /**
     * Milliseconds for connect and read on the String body path; the HashMap path uses 30000
     * instead.
     */
    public static final int TIME_OUT = 10000;
    /**
     * Static so one dialog is shared across instances: showDialog creates one only while this is
     * null, and onPostExecute of any instance dismisses and clears it.
     */
    public static Dialog progressDialog = null;


    /**
     * Posts cmd as the raw body, already in form format such as a=1&b=2; a null or empty URL is
     * only logged and leaves the instance idle, and a null cmd sends no body. The dialog is
     * requested before execute so it appears while the request runs.
     */
    public void Ok(String cmd, String url, Activity activity, GDHttpCallBack callBack) throws JSONException {
        if (isDebug) Log.d("GOODSDK", "网络请求url=" + url);
        if (isDebug) Log.d("GOODSDK", "网络请求参数parame=" + cmd);
        if (mIsIdle) {
            if (url == null) {
                Log.e("Good321", "网址为空");
                return;
            }
            if (url.length() == 0) {
                Log.e("Good321", "网址为空");
                return;
            }
            mIsIdle = false;
            isShowCustomTips = false;
            showDialog(activity);
            _gdHttpCallBack = callBack;
            _activity = activity;
            if (cmd == null) {
                execute(url, null);
            } else {
                execute(url, cmd);
            }
        }
    }

    /**
     * Same as the first Ok, except the loading dialog is requested only when isNeedLoadingIcon is
     * true.
     */
    public void Ok(String cmd, String url, Activity activity, GDHttpCallBack callBack, boolean isNeedLoadingIcon)
            throws JSONException {
        if (isDebug) Log.d("GOODSDK", "网络请求url=" + url);
        if (isDebug) Log.d("GOODSDK", "网络请求参数parame=" + cmd);
        if (mIsIdle) {
            if (url == null) {
                Log.e("Good321", "网址为空");
                return;
            }
            if (url.length() == 0) {
                Log.e("Good321", "网址为空");
                return;
            }
            mIsIdle = false;
            isShowCustomTips = false;
            if (isNeedLoadingIcon) {
                showDialog(activity);
            }
            _gdHttpCallBack = callBack;
            _activity = activity;
            if (cmd == null) {
                execute(url, null);
            } else {
                execute(url, cmd);
            }
        }
    }

    /**
     * Sends the map through the HashMap body path, which form-encodes it in the background; the
     * parameters themselves are not logged here.
     */
    public void Ok(HashMap<String, Object> cmd, String url, Activity activity, GDHttpCallBack callBack)
            throws JSONException {
        if (isDebug) Log.d("GOODSDK", "网络请求url=" + url);
        if (mIsIdle) {
            if (url == null) {
                Log.e("Good321", "网址为空");
                return;
            }
            if (url.length() == 0) {
                Log.e("Good321", "网址为空");
                return;
            }
            mIsIdle = false;
            isShowCustomTips = false;
            showDialog(activity);
            _gdHttpCallBack = callBack;
            _activity = activity;
            if (cmd == null) {
                execute(url, null);
            } else {
                execute(url, cmd);
            }
        }
    }

    /**
     * Like the first Ok, but sets isShowCustomTips so a non-zero "result" reply becomes a tip
     * instead of reaching onSuccess.
     */
    public void OkShowCustomTip(String cmd, String url, Activity activity, GDHttpCallBack callBack)
            throws JSONException {
        if (isDebug) Log.d("GOODSDK", "网络请求url=" + url);
        if (isDebug) Log.d("GOODSDK", "网络请求参数parame=" + cmd);
        if (mIsIdle) {
            if (url == null) {
                Log.e("Good321", "网址为空");
                return;
            }
            if (url.length() == 0) {
                Log.e("Good321", "网址为空");
                return;
            }
            mIsIdle = false;
            showDialog(activity);
            isShowCustomTips = true;
            _gdHttpCallBack = callBack;
            _activity = activity;
            if (cmd == null) {
                execute(url, null);
            } else {
                execute(url, cmd);
            }
        }
    }

    /**
     * Runs on a background thread with params[0] the URL and params[1] the body given to execute;
     * the body's runtime type picks which beginRequest overload builds the request.
     */
    protected ResponeResult doInBackground(Object... params) {
        // a missing body is posted without parameters
        if (params[1] == null || params[1] instanceof String) {
            return beginRequest((String) params[0], (String) params[1]);
        } else if (params[1] instanceof HashMap) {
            return beginRequest((String) params[0], (HashMap<String, Object>) params[1]);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponeResult result) {
        super.onPostExecute(result);
        // Cleared before any callback runs, so a callback already sees the instance as idle.
        mIsIdle = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Set to null even when the dialog was never shown, so the next showDialog builds a fresh
        // one.
        progressDialog = null;
        // Status is 0 only when a beginRequest read the whole reply; otherwise getResult holds a
        // user-facing network error text, which is passed to onFailure.
        if (result.getStatus() == 0) {// 正确请求
            try {
                JSONObject data = new JSONObject(result.getResult());
                // Trace: {"result":0} goes to onSuccess; {"result":3,"message":"x"} shows tip x
                // when isShowCustomTips is set and otherwise also goes to onSuccess; a reply with
                // no "result" key goes to onSuccess too, so callers check the code themselves.
                if (data.has("result")) {
                    if (data.getInt("result") == 0) {
                        if (_gdHttpCallBack != null)
                            _gdHttpCallBack.onSuccess(data);
                    } else {
                        if (isShowCustomTips) {
                            GDToolService.showTip(_activity, data.getString("message"));
                        } else {
                            if (_gdHttpCallBack != null)
                                _gdHttpCallBack.onSuccess(data);
                        }
                    }
                } else {
                    if (_gdHttpCallBack != null)
                        _gdHttpCallBack.onSuccess(data);
                }
            } catch (JSONException e) {
                // A reply that is not a JSON object reaches neither callback method; the user only
                // sees the parser's message.
                GDToolService.showTip(_activity, e.getLocalizedMessage());
                Log.e("Good321", "转变json出错:" + e.getLocalizedMessage());
            }
        } else {
            if (_gdHttpCallBack != null)
                _gdHttpCallBack.onFailure(result.getResult());
        }
    }

    /**
     * Posts the body text and returns status 0 with the reply, or status -1 with a Chinese error
     * text on any IOException. That covers a malformed URL from new URL and an HTTP error status,
     * for which getInputStream throws.
     */
    private ResponeResult beginRequest(String urlStr, String parame) {
        ResponeResult result = new ResponeResult(-1);
        HttpURLConnection connection = null;
        try {
            if (isDebug) Log.d("Good321", "网络请求网址:" + urlStr);
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.connect();

            if (parame != null) {
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, so the body is expected to be
                // ASCII, as form-encoded text is.
                dos.writeBytes(parame);
                dos.flush();
                dos.close();
            }

            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String lines = "";
            String line = "";
            // readLine drops line terminators, so a reply spread over lines is joined into one,
            // e.g. "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                lines = lines + line;
            }
            is.close();
            reader.close();
            connection.disconnect();

            String s = new String(lines.getBytes(), "utf-8");
            if (isDebug) Log.d("Good321", "服务器数据来临:" + s);
            result.setStatus(0);
            result.setResult(s);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Good321", "网络连接异常" + e.getMessage());
            result.setResult("网络连接失败，请检查网络后重新连接");
        } finally {
            // Runs on every path, including after the success path has already disconnected, so
            // the connection is released even when reading fails.
            if (connection != null) connection.disconnect();
        }
        return result;
    }


    /**
     * Builds a key=value&... body from the map, then posts it like the String overload but with 30
     * second timeouts and an explicit Content-Length.
     */
    private ResponeResult beginRequest(String urlStr, HashMap<String, Object> parame) {
        byte[] postData = null;
        StringBuilder sb = new StringBuilder();
        ResponeResult result = new ResponeResult(-1);
        HttpURLConnection connection = null;

        try {
            if (null != parame && parame.size() != 0) {
                for (Map.Entry<String, Object> p : parame.entrySet()) {
                    String key = p.getKey();
                    Object value = p.getValue();
                    // Only boxed numbers, booleans and strings are sent; other values, null
                    // included, are skipped without error. Pairs are appended as they are, with no
                    // URL encoding, in HashMap iteration order, e.g. {a=1, b="x", c=list} gives
                    // "a=1&b=x" or "b=x&a=1".
                    if (value instanceof Integer || value instanceof Long || value instanceof String
                            || value instanceof Double || value instanceof Float || value instanceof Boolean) {
                        sb.append(key).append("=").append(value);
                        sb.append("&");
                    }
                }

                // Removes the '&' left after the last pair, if any value was sent.
                if (sb.length() > 0)
                    sb.deleteCharAt(sb.length() - 1);
                // If the map had entries but none of a sendable type, this is an empty array, so
                // Content-Length 0 is sent with no body; a null or empty map leaves postData null
                // and sends no length header.
                postData = sb.toString().getBytes();
            }
            Log.i("GOODSDK", "网络请求网址:" + urlStr);
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000); // 配置超时时间30秒
            connection.setReadTimeout(30000);// 读取超时间为30秒
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (null != postData) {
                // Set before connect, since request headers cannot change once the connection is
                // open.
                connection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            }
            connection.connect();
            if (null != postData) {
                OutputStream os = connection.getOutputStream();
                os.write(postData);
                os.flush();
                os.close();
            }
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String lines = "";
            while ((line = reader.readLine()) != null) {
                lines += line;
            }
            is.close();
            reader.close();
            connection.disconnect();

            String s = new String(lines.getBytes(), "utf-8");
            Log.i("GOODSDK", "服务器数据来临:" + s);
            result.setStatus(0);
            result.setResult(s);
            return result;

        } catch (IOException e) {
            // Unlike the String overload, the exception is not logged; only the error text reaches
            // onFailure.
            result.setResult("网络连接失败，请确认后再重新尝试");
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    // 判断当前线程是否是主线程
    private boolean isMainThread() {
        // Compares the thread IDs of the main looper's thread and the caller; showDialog uses this
        // to build the dialog at once or post it to the UI thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Called from the Ok methods on the caller's thread; off the main thread the dialog is built
     * later through runOnUiThread, so progressDialog stays null until that Runnable runs.
     */
    private void showDialog(final Activity activity) {
        if (isLoadingIconEnabled) {
            if (!_isInitHttpResourceID) {
                // Must come before showNetWorkDialog: the nested style and layout classes resolve
                // their IDs from these stored values when first loaded.
                GDHttpResourceID.init(activity);
                _isInitHttpResourceID = true;
            }
            if (progressDialog == null) {
                if (isMainThread()) {
                    showNetWorkDialog(activity);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNetWorkDialog(activity);
                        }
                    });
                }
            }

        }
    }

    private void showNetWorkDialog(Activity activity) {
        // Assigned before show so onPostExecute can find it; if the activity is finishing, the
        // dialog is created but never shown, and isShowing stays false.
        progressDialog = new Dialog(activity, GDHttpResourceID.style.LodingDialog);
        progressDialog.setContentView(GDHttpResourceID.layout.layout_progressbar);
        // Not cancelable, so the back key does not close it; only onPostExecute removes it.
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public GDHttpClient() {

    }

}
