/*
 * Connects the HG6kwan merge SDK to the game as a login and payment channel behind
 * IGDPluginChannel. activity_onCreate must run first: it keeps the activity, reads appId and
 * appKey from manifest meta-data, and registers the listener whose callbacks become status
 * messages to the game or base-class login reports. initial then starts the SDK with those values.
 * Login reuses a cached token or opens the SDK login, and logout clears that token. Pay checks the
 * game's JSON, places an order on the server through GDServerConnect, and then opens SDK payment
 * with the returned order id.
 */
package com.lanralor.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lanralor.base.lib.GDMsgService;
import com.lanralor.base.lib.IGDPluginChannel;
import com.lanralor.base.utils.GDPluginService;
import com.lanralor.core.GDToolService;
import com.lanralor.core.http.GDHttpCallBack;
import com.lanralor.server.GDPluginChannelBase;
import com.lanralor.server.GDServerConnect;
import com.lanralor.server.GDServerInfo;
import com.lanralor.server.log.GDLog;
import com.hg6kwan.mergeSdk.HG6kwanListener;
import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPluginChannel extends GDPluginChannelBase implements IGDPluginChannel {

    /**
     * The SDK singleton is fetched once, when the field is initialised, and every call in this
     * class uses it.
     */
    private final HG6kwanSDK mHG6kwanSDK = HG6kwanSDK.getInstance();
    private static String TAG = "GOODSDK";
    /**
     * Assigned in activity_onCreate; until then, every SDK or tool call that takes it receives
     * null.
     */
    private Activity mActivity;

    /**
     * Filled from manifest meta-data in activity_onCreate; initial passes whatever they hold at
     * call time.
     */
    private String appId;
    private String appKey;
    /**
     * Set by onLoginResult and cleared by onLogout; while it is non-empty, login skips the SDK UI
     * and resubmits this token.
     */
    private String mToken;
    /**
     * mUid and mUname come from the last successful login and are null before one; they feed
     * updateUserInfo.
     */
    private String mUid;
    /**
     * Written by updateUserInfo and also read by getPayParame, so a pay made before any role
     * report sends no server name.
     */
    private String mServerName;
    private String mUname;

    @Override
    public void initial(String config) {
        mHG6kwanSDK.wdInital(mActivity, true, appId, appKey);
    }

    @Override
    public void login(String config) {
        // With a cached token, success "0" is reported at once and the token is posted again,
        // which is the same pair of steps as onLoginResult.
        if(mToken!=null && !mToken.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", mToken);
                sdkLoginSDKResult("0");
                postClientLoginParame(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // The SDK login is passed to wdRunOnMainThread rather than called on the caller's thread.
        mHG6kwanSDK.wdRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                mHG6kwanSDK.wdLogin();
            }
        });
    }

    @Override
    public void logout(String config){
        mHG6kwanSDK.wdRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                mHG6kwanSDK.wdLogout();
            }
        });
    }

    @Override
    public void openUserCenter(String config){
        // Does nothing beyond logging; the SDK is not called.
        Log.d(TAG, "Open User Center");
    }

    /**
     * 下单
     */
    @Override
    public void pay(String payParame) {
        // Required keys are checked in this order: actorid, actorlevel, areaid, edition, money,
        // gameServerParam. The first one missing ends the call with status 1 and a message naming
        // it, before any server request. For example, input holding only actorid reports
        // actorlevel.
        try {
            JSONObject payParams = new JSONObject(payParame);
            JSONObject roleParams = new JSONObject();
            if (!payParams.has("actorid")) {
                sendPayMsgToGame(1, "缺少参数actorid");
                return;
            }
            roleParams.put("actorid", payParams.getString("actorid"));
            if (!payParams.has("actorlevel")) {
                sendPayMsgToGame(1, "缺少参数actorlevel");
                return;
            }
            roleParams.put("actorlevel", payParams.getString("actorlevel"));
            if (!payParams.has("areaid")) {
                sendPayMsgToGame(1, "缺少参数areaid");
                return;
            }
            roleParams.put("areaid", payParams.getString("areaid"));

            roleParams.put("opersys", "1");
            roleParams.put("adchannel", GDServerInfo.adchannel);
            roleParams.put("adsubchannel", GDServerInfo.adsubchannel);
            roleParams.put("logGameId", GDServerInfo.gamelogid);
            roleParams.put("language", GDToolService.getMobileLanguage());
            roleParams.put("bundleId", GDToolService.getPkName(mActivity));
            // A null device id is stored as an empty string here, while the stand-edition user id
            // below falls back to GDLog.getUUID() instead.
            String deviceid = GDToolService.getIMEI(mActivity);
            if (deviceid != null) {
                roleParams.put("deviceid", deviceid);
            } else {
                roleParams.put("deviceid", "");
            }

            if (!payParams.has("edition")) {
                sendPayMsgToGame(1, "缺少参数edition");
                return;
            }
            roleParams.put("edition", payParams.getString("edition"));

            // The net edition uses the base-class _userID; the stand edition uses the device id or
            // a UUID. In any other edition userID stays null.
            String userID = null;
            if (GDServerInfo.isNetEdition()) {
                userID = _userID;
            } else if (GDServerInfo.isStandEdition()) {
                if (deviceid != null) {
                    userID = deviceid;
                } else {
                    userID = GDLog.getUUID();
                }
            }

            // roleName and gameName are optional and default to an empty string.
            String roleName = "";
            if (payParams.has("roleName")) {
                roleName = payParams.getString("roleName");
            }

            String gameName = "";
            if (payParams.has("gameName")) {
                gameName = payParams.getString("gameName");
            }

            String money = "";
            if (!payParams.has("money")) {
                sendPayMsgToGame(1, "缺少参数money");
                return;
            }
            money = payParams.getString("money");

            String gameServerParam = "";
            if (!payParams.has("gameServerParam")) {
                sendPayMsgToGame(1, "缺少参数gameServerParam");
                return;
            }
            gameServerParam = payParams.getString("gameServerParam");

            // Must run after roleParams is filled, because getPayParame reads deviceid, actorid,
            // actorlevel and areaid from it.
            String thirdParam = getPayParame(payParams, roleParams, roleName);

            // A network failure sends status 2. Result 0 parses the nested "param" string for
            // thirdOrderId and opens SDK payment. Any other result sends status 2 with the code
            // appended, e.g. result 3 gives "下单失败3". A JSON error here is only printed, and the
            // game gets no reply.
            GDServerConnect.doPay(mActivity, roleParams, roleName, gameName, userID, money, thirdParam, gameServerParam, new GDHttpCallBack() {
                @Override
                public void onFailure(String strMsg) {
                    sendPayMsgToGame(2, "下单失败，网络错误");
                }

                @Override
                public void onSuccess(JSONObject  jsonObject) {
                    try {
                        int result = jsonObject.getInt("result");
                        if (result == 0) {
                            Log.e("Good321", "GDSDK Pay success");
                            JSONObject paramObj = new JSONObject(jsonObject.getString("param"));
                            String thirdOrderId = paramObj.getString("thirdOrderId");
                            onPayOrderSuccess(thirdOrderId);
                        } else {
                            sendPayMsgToGame(2, "下单失败" + result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // This covers malformed payParame as well, which is only printed and sends no message
            // to the game.
            e.printStackTrace();
        }
    }

    /**
     * 下单成功后调起渠道支付
     *
     * @param thirdOrderId 第三方订单id
     */
    public void onPayOrderSuccess(final String thirdOrderId) {

        // Only the merge order id is set; the payment outcome arrives later through onPayResult,
        // or through onResult codes 60 and -50.
        mHG6kwanSDK.wdRunOnMainThread(new Runnable() {
            @Override
            public void run() {

                PayParams payParams = new PayParams();
                payParams.setMergeOrderID(thirdOrderId);
                mHG6kwanSDK.wdPay(payParams, false);
            }
        });
    }

    @Override
    public void exit(String config) {
        Log.d(TAG, "Game Exit");
        // Reports exit success "0" at once, without calling the SDK.
        sdkExit("0");
    }

    @Override
    public void setToolBarVisible(String config) {
        // Does nothing beyond logging.
        Log.d(TAG, "Set Tool BarVisible ");
    }

    @Override
    public void updateUserInfo(String roleParameter) {
        // A missing key stops parsing at that key, and the fields after it keep their defaults;
        // eventType's default -1 sends nothing. A non-numeric eventType throws
        // NumberFormatException out of this method.
        JSONObject jsonObject = null;
        String roleId = "";
        String roleName = "";
        String level = "";
        String serverId = "";
        int eventType = -1;
        String roleCTime = "";
        String vipLevel = "";
        try
        {
            jsonObject = new JSONObject(roleParameter);
            Log.d(TAG, "上传角色信息" + jsonObject.toString());
            roleId = jsonObject.getString("roleId");
            roleName = jsonObject.getString("roleName");
            level = jsonObject.getString("level");
            serverId = jsonObject.getString("serverId");
            // Kept in a field rather than a local so that later pay calls can put it in the
            // third-party parameters.
            mServerName = jsonObject.getString("serverName");
            eventType = Integer.parseInt(jsonObject.getString("eventType"));
            roleCTime = jsonObject.getString("roleCTime");
            vipLevel = jsonObject.getString("vipLevel");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String dataType = "";
        switch (eventType) {
            case 0:{
                dataType  = "2";//登陆上报
            } break;
            case 1:{
                dataType = "3";//升级上报
            } break;
            case 2:{
                dataType  = "4";//退出上报
            } break;
            default:
                return;
        }

        // User id and name are whatever the last onLoginResult stored, and null if no login has
        // happened.
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(dataType);
            extraData.setUserID(mUid);
            extraData.setRoleID(roleId);
            extraData.setRoleName(roleName);
            extraData.setRoleLevel(level);
            extraData.setRoleCTime(roleCTime);
            extraData.setPayLevel(vipLevel);
            extraData.setServerID(serverId);
            extraData.setServerName(mServerName);
            extraData.setUserName(mUname);

            extraData.setExtension("");
            mHG6kwanSDK.wdSubmitExtraData(extraData);
    }

    private void sendInitMsgToGame(int status, String msg) {
        // The three send helpers build the same {type, status, message} object, with type set to
        // the method id of the matching action. Status codes in use: init and logout use 0 for
        // success and 1 for failure. Pay uses 0 for paid, 1 for a missing parameter, 2 for an
        // order failure, 3 for cancelled and 4 for a failed payment.
        String type = GDPluginService.getPluginMethodID("GDPluginChannel", "initial");
        JSONObject unityMsg = new JSONObject();
        try {
            unityMsg.put("type", type);
            unityMsg.put("status", status);
            unityMsg.put("message", msg);
            GDMsgService.sendMsgToGame(unityMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendLogoutMsgToGame(int status, String msg) {
        String type = GDPluginService.getPluginMethodID("GDPluginChannel", "logout");
        JSONObject unityMsg = new JSONObject();
        try {
            unityMsg.put("type", type);
            unityMsg.put("status", status);
            unityMsg.put("message", msg);
            GDMsgService.sendMsgToGame(unityMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPayMsgToGame(int status, String msg) {
        String type = GDPluginService.getPluginMethodID("GDPluginChannel", "pay");
        JSONObject unityMsg = new JSONObject();
        try {
            unityMsg.put("type", type);
            unityMsg.put("status", status);
            unityMsg.put("message", msg);
            GDMsgService.sendMsgToGame(unityMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getPayParame(JSONObject payParams,JSONObject roleParams,String roleName){
        // productid is read with optString, so a missing key gives "". The roleParams keys read
        // below were all added by pay beforehand. imei and deviceId carry the same value. A null
        // mServerName makes put drop the serverName key.
        JSONObject jsonObject = new JSONObject();
        String gameGoodId = payParams.optString("productid");
        try {
            jsonObject.put("gameGoodId", gameGoodId);
            jsonObject.put("imei", roleParams.getString("deviceid"));
            jsonObject.put("deviceId",roleParams.getString("deviceid"));
            jsonObject.put("roleID", roleParams.getString("actorid"));
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleLevel", roleParams.getString("actorlevel"));
            jsonObject.put("serverID", roleParams.getString("areaid"));
            jsonObject.put("serverName", mServerName);
            jsonObject.put("payIP", GDToolService.getIp(mActivity));
            jsonObject.put("version", GDServerInfo.sdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A put that fails midway is only printed, and the JSON built up to that point is still
        // returned.
        return jsonObject.toString();
    }

    
	//////////////////////////////////////////////////////
    //Android life circle
    //Android 生命周期
    //////////////////////////////////////////////////////

    @Override
    public void activity_onCreate(Activity activity,  Bundle savedInstanceState) {
        super.activity_onCreate(activity, savedInstanceState);
        // Stored before anything else in this method so that the listener callbacks and later
        // calls have the activity.
        mActivity = activity;

        try {
            // If metaData is null, or appId is absent, the resulting NullPointerException is
            // caught below. The listener is then never registered, so no SDK callback reaches the
            // game.
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("appId");
            // replaceFirst treats "aaa_" as a regex and removes its first occurrence anywhere in
            // the string. So "aaa_123" becomes "123", and "x_aaa_1" becomes "x_1".
            appId = appId.replaceFirst("aaa_","");
            appKey = appInfo.metaData.getString("appKey");
            
            mHG6kwanSDK.wdSetSdkListener(new HG6kwanListener() {
                /**
                 * 初始化成功回调
                 */
                @Override
                public void onInit() {
                    sendInitMsgToGame(0, "初始化成功");
                    Log.d(TAG, "初始化成功！！！");
                }

                /**
                 * 实名验证成功回调
                 */
                public void onIDVerification() {
                    Log.e("onIDVerification", "验证成功");
                }

                /**
                 * 登录成功回调，保存用户信息并提交登录参数
                 */
                @Override
                public void onLoginResult(SDKToken sdkToken) {
                    Log.d(TAG, "登录成功！！！");
                    try {
                        // These values are cached so that later login calls reuse the token, and
                        // updateUserInfo sends the id and name.
                        mUid = sdkToken.getUserID();
                        mToken = sdkToken.get6kToken();
                        mUname = sdkToken.getUsername();

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", mToken);
                        sdkLoginSDKResult("0");
                        postClientLoginParame(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 登出成功回调
                 */
                @Override
                public void onLogout() {
                    sendLogoutMsgToGame(0, "登出成功");
                    // Clearing the token makes the next login open the SDK UI again.
                    mToken = null;
                }

                /**
                 * 支付结果回调
                 */
                @Override
                public void onPayResult(String extra) {
                    // Reports status 0 whatever extra holds.
                    sendPayMsgToGame(0, "支付成功");
                }

                /**
                 * 各类结果码回调
                 */
                @Override
                public void onResult(int code, String msg) {
                    // Codes 40, -20, -30, -40, -60 and -90 become login results "1", "4", "2",
                    // "3", "6" and "5". 60 and -50 become pay statuses 3 and 4, -10 is an init
                    // failure, and -70 is a logout failure. -80 and -100 are only logged, and any
                    // other code is ignored.
                    switch (code) {
                        case 40:
                            sdkLoginSDKResult("1");
                            break;
                        case 60:
                            sendPayMsgToGame(3, "支付取消！");
                            break;
                        case -10:
                            sendInitMsgToGame(1, "初始化失败！！！");
                            break;
                        case -20:
                            sdkLoginSDKResult("4");
                            break;
                        case -30:
                            sdkLoginSDKResult("2");
                            break;
                        case -40:
                            sdkLoginSDKResult("3");
                            break;
                        case -50:
                            sendPayMsgToGame(4, "支付失败！");
                            break;
                        case -60:
                            sdkLoginSDKResult("6");
                            break;
                        case -70:
                            sendLogoutMsgToGame(1, "登出失败");
                            Log.d(TAG, "登出失败！！！");
                            break;
                        case -80:
                            Log.d(TAG, "分享失败！！！");
                            break;
                        case -90:
                            sdkLoginSDKResult("5");
                            break;
                        case -100:
                            Log.d(TAG, "实名制失败！！！");
                            break;
                        default:break;
                    }
                }
            });

        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void activity_onActivityResult( int requestCode,  int resultCode,  Intent data) {
        // Most hooks below pass the event to the SDK first and then to the base class. Back press,
        // restore and focus changes go only to the base class.
        mHG6kwanSDK.wdonActivityResult(requestCode, resultCode, data);
        super.activity_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void activity_onBackPressed() {
        super.activity_onBackPressed();
    }

    @Override
    public void activity_onDestroy() {
        // The SDK is given the activity stored at create time.
        mHG6kwanSDK.wdonDestroy(mActivity);
        super.activity_onDestroy();
    }

    @Override
    public void activity_onNewIntent(Intent intent) {
        mHG6kwanSDK.wdonNewIntent(intent);
        super.activity_onNewIntent(intent);
    }

    @Override
    public void activity_onPause() {
        mHG6kwanSDK.wdonPause(mActivity);
        super.activity_onPause();
    }

    @Override
    public void activity_onRequestPermissionsResult(Object[] parame) {
        // parame must hold [Integer requestCode, String[] permissions, int[] grantResults] in that
        // order, or these casts throw ClassCastException.
        mHG6kwanSDK.wdonRequestPermissionsResult((Integer)parame[0], (String[])parame[1], (int[]) parame[2]);
        super.activity_onRequestPermissionsResult(parame);
    }

    @Override
    public void activity_onRestart() {
        mHG6kwanSDK.wdonRestart(mActivity);
        super.activity_onRestart();
    }

    @Override
    public void activity_onRestoreInstanceState(Bundle savedInstanceState) {
        super.activity_onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void activity_onResume() {
        mHG6kwanSDK.wdonResume(mActivity);
        super.activity_onResume();
    }

    @Override
    public void activity_onSaveInstanceState(Bundle outState) {
        mHG6kwanSDK.wdonSaveInstanceState(outState);
        super.activity_onSaveInstanceState(outState);
    }

    @Override
    public void activity_onStart() {
        mHG6kwanSDK.wdonStart(mActivity);
        super.activity_onStart();
    }

    @Override
    public void activity_onStop() {
        mHG6kwanSDK.wdonStop(mActivity);
        super.activity_onStop();
    }

    @Override
    public void activity_onWindowFocusChanged( boolean hasFocus) {
        super.activity_onWindowFocusChanged(hasFocus);

    }

}
