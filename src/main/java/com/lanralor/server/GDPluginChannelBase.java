/*
 * Connects an Android game to an SDK server and reports each outcome back to the game as a JSON
 * message. Application creation reads channel and game settings from two asset property files into
 * GDServerInfo. Activity creation keeps the activity and, when needInitSvr is set, starts server
 * initialization. Login, bind, pay, exit and logout results go to GDMsgService with a "type"
 * looked up per method name and a status, where "0" marks success and "1" failure. Static fields
 * hold the activity, user ID, callbacks and retry counter, so setActivity or activity_onCreate
 * must run before any method that touches the activity.
 */
package com.lanralor.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.lanralor.base.lib.GDMsgService;
import com.lanralor.base.lib.IGDPluginLifeCircle;
import com.lanralor.base.utils.GDPluginService;
import com.lanralor.core.GDDES;
import com.lanralor.core.GDToolService;
import com.lanralor.core.MacUtils;
import com.lanralor.core.http.GDHttpCallBack;
import com.lanralor.core.http.GDHttpClient;
import com.lanralor.server.log.GDLog;
import com.lanralor.unity.GDBindCallback;
import com.lanralor.unity.GDLoginCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPluginChannelBase implements IGDPluginLifeCircle {

	/**
	 * Class key for every getPluginMethodID lookup below, so each message's "type" tells the game
	 * which method's result it carries.
	 */
	public static final String PLUGIN_CHANNEL_CLASS_NAME = "GDPluginChannel";
	/**
	 * Set by the constructor to the most recently built object; the automatic init retry and
	 * reInitListener reach initServer through it, so both do nothing while it is null.
	 */
	public static GDPluginChannelBase instance = null;

	public GDPluginChannelBase() {
		instance = this;
	}

	/**
	 * Written only on a successful login and read by pay for the net edition, so a net-edition
	 * order placed before login sends a null userid.
	 */
	protected static String _userID;

	private static Activity _activity;
	protected static GDHttpCallBack loginSuccessCallback = null;
	private static GDHttpCallBack payCallback = null;
	private static GDHttpCallBack initCallback = null;
	/**
	 * Static, so the count carries across every initServer call, dialog-triggered ones included.
	 * Once it reaches 0, a re-init from the dialog that fails again shows the dialog at once with
	 * no automatic retries, until a success sets it back to 3.
	 */
	private static int initTimes = 3;

	/**
	 * 加载渠道配置文件，bundle中 assets/channel.properties 包括渠道号、自名、支付类型等信息
	 */
	private static void LoadChannelConfig(Context context) {
		// try-with-resources closes the asset stream; if the file is missing, the IOException
		// branch logs and every GDServerInfo field keeps its prior value.
		try (InputStream in = context.getAssets().open("channel.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			GDServerInfo.sdkVersion = (String) properties.get("sdkVersion");
			GDServerInfo.platformId = (String) properties.get("platID");
			GDServerInfo.channel = (String) properties.get("Channel");
			GDServerInfo.childChannel = (String) properties.get("childChannel");
			GDServerInfo.payType = (String) properties.get("payType");
			GDServerInfo.chargeType = (String) properties.get("chargeType");
			// A missing or non-numeric adchannel throws NumberFormatException, caught below, so
			// adsubchannel and isDebugMode are then never assigned; the order of these lines
			// decides what survives a bad file.
			GDServerInfo.adchannel = Integer.parseInt((String) properties.get("adchannel"));
			GDServerInfo.adsubchannel = (String) properties.get("adsubchannel");
			// Only the exact string "1" turns debug on; a missing isDebug key throws
			// NullPointerException, which the generic catch absorbs.
			GDServerInfo.isDebugMode = properties.get("isDebug").equals("1");
		} catch (IOException e) {
			Log.e("Good321", "no channel.properties file");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try whatever happened, so the message, HTTP and log debug switches always
		// mirror isDebugMode, even a value left over from before.
		GDMsgService.isDebug = GDServerInfo.isDebugMode;
		GDHttpClient.isDebug = GDServerInfo.isDebugMode;
		GDLog.ChangeLevel(GDServerInfo.isDebugMode);
	}

	/**
	 * 加载Good321配置文件，bundle中assets/GoodParam.properties包括加密公钥，游戏key等信息
	 */
	private static void LoadGoodParamConfig(Context context) {
		try (InputStream in = context.getAssets().open("GoodParam.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			GDServerInfo.gameId = (String) properties.get("GameId");
			// A bad gameEdition stops the block here, leaving serverIP, publicKey and the log
			// settings unassigned.
			GDServerInfo.gameEdition = Integer.parseInt((String) properties.get("gameEdition"));
			// getProperty with a default means serverIP is never null once this line is reached,
			// unlike the casts of get() around it.
			GDServerInfo.serverIP = properties.getProperty("serverIP", "");
			// The file holds the key in encrypted form; it is decrypted with the fixed
			// SECRET_GOODSDK before being stored.
			GDServerInfo.publicKey = GDDES.decrypt((String) properties.get("publicKey"), GDServerInfo.SECRET_GOODSDK);
			GDServerInfo.gamelogid = (String) properties.get("gamelogid");
			String logPublicKey = (String) properties.get("logPublicKey");
			// logPublicKey is optional; when absent or empty, GDServerInfo.logPublicKey keeps
			// whatever value it already had.
			if (logPublicKey != null && !logPublicKey.equals(""))
				GDServerInfo.logPublicKey = GDDES.decrypt(logPublicKey, GDServerInfo.SECRET_GOODSDK);
		} catch (IOException e) {
			Log.e("Good321", "no GoodParam.properties file");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 初始化SDK */
	public static void initSdkClient(Context context) {
		// Channel config goes first because it sets the GDLog level that the log call below relies
		// on.
		LoadChannelConfig(context);
		LoadGoodParamConfig(context);
		GDLog.log("读取配置文件完成");
	}

	public static void setActivity(Activity activity) {
		_activity = activity;
	}

	public static void setInitCallback(GDHttpCallBack callBack) {
		initCallback = callBack;
	}

	public static void setLoginSuccessCallback(GDHttpCallBack callBack) {
		loginSuccessCallback = callBack;
	}

	public static void setPayCallback(GDHttpCallBack callBack) {
		payCallback = callBack;
	}

	private void doSendCustomLog(JSONObject jsonObject) {
		GDLog.getInstance().doSendCustomLog(jsonObject);
	}

	@Override
	public void activity_onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Expects an Integer request code, an Integer result code and an Intent at indexes 0 to 2; a
	 * null code fails on unboxing before the typed overload runs.
	 */
	public void activity_onActivityResult(Object[] list) {
		int requestCode = (Integer) list[0];
		int resultCode = (Integer) list[1];
		Intent data = (Intent) list[2];
		activity_onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void activity_onBackPressed() {
	}

	/**
	 * Activity 生命周期
	 */
	@Override
	public void activity_onCreate(Activity activity, Bundle bundle) {

	}

	/**
	 * Final wrapper: the subclass hook runs before _activity is assigned, so code in that hook
	 * sees the previous activity (null on first launch) unless setActivity was called earlier.
	 */
	public final void activity_onCreate(Object[] list) {
		Activity activity = (Activity) list[0];
		Bundle bundle = (Bundle) list[1];
		activity_onCreate(activity, bundle);
		_activity = activity;
		try {

			if (GDServerInfo.needInitSvr)
				initServer(activity, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void activity_onDestroy() {
		// Only the log singleton is torn down; the static activity reference and callbacks stay
		// set.
		GDLog.getInstance().OnDestory();
	}

	@Override
	public void activity_onLowMemory() {
	}

	@Override
	public void activity_onNewIntent(Intent intent) {
	}

	@Override
	public void activity_onPause() {
	}

	@Override
	public void activity_onRequestPermissionsResult(Object[] params) {
	}

	@Override
	public void activity_onRestart() {
	}

	@Override
	public void activity_onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void activity_onResume() {
	}

	@Override
	public void activity_onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void activity_onStart() {
	}

	@Override
	public void activity_onStop() {
	}

	@Override
	public void activity_onTrimMemory(int level) {
	}

	@Override
	public void activity_onWindowFocusChanged(boolean hasFocus) {

	}

	/** Application 生命周期 */
	@Override
	public void application_onCreate(Application application) {
	}

	/**
	 * Final wrapper: the subclass hook runs before initSdkClient, so GDServerInfo fields loaded
	 * from assets are not yet filled when the hook executes.
	 */
	public final void application_onCreate(Object[] list) {
		Application application = (Application) list[0];
		application_onCreate(application);
		// 读取配置文件
		initSdkClient(application);
	}

	/**
	 * 获取设备信息
	 */
	public void getDeviceInfo(String name) {
		// Uses the fixed type 1007 instead of a method-ID lookup, and sends the Android ID under
		// both "deviceid" and "imei". Only JSONException is caught, so a null or non-numeric
		// channel or childChannel makes parseInt throw NumberFormatException out to the caller.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", 1007);
			jsonObject.put("channel", Integer.parseInt(GDServerInfo.channel));
			jsonObject.put("subchannel", Integer.parseInt(GDServerInfo.childChannel));
			jsonObject.put("deviceid", GDToolService.getAndroidID(_activity));
			jsonObject.put("ip", GDToolService.getIp(_activity));
			jsonObject.put("imei", GDToolService.getAndroidID(_activity));
			jsonObject.put("language", GDToolService.getMobileLanguage());
			jsonObject.put("adchannel", GDServerInfo.adchannel);
			jsonObject.put("adsubchannel", GDServerInfo.adsubchannel);
			jsonObject.put("gamelogid", GDServerInfo.gamelogid);
			jsonObject.put("bundleId", GDToolService.getPkName(_activity));
			GDMsgService.sendMsgToGame(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getUserInfo(String name) {
		// Catches every Exception, so a null _activity makes the Android ID read fail and no
		// message is sent, only a stack trace.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "getUserInfo"));
			jsonObject.put("platformID", GDServerInfo.platformId);
			jsonObject.put("gameID", GDServerInfo.gameId);
			jsonObject.put("Channel", GDServerInfo.channel);
			jsonObject.put("subChannel", GDServerInfo.childChannel);
			jsonObject.put("terminal", Build.MODEL);
			jsonObject.put("opersys", "1");
			// Reads ANDROID_ID directly from Settings.Secure, whereas the other methods go through
			// GDToolService.getAndroidID.
			jsonObject.put("deviceid",
					Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID));
			jsonObject.put("osversion", Build.VERSION.RELEASE);
			GDMsgService.sendMsgToGame(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击后重新初始化SDK服务器
	 */
	private static DialogInterface.OnClickListener reInitListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Acts only when both the instance and the activity exist, and passes a null bundle.
			if (instance != null && _activity != null) {
				try {
					instance.initServer(_activity, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void initServer(Activity context, Bundle bundle) throws JSONException {
		GDServerConnect.Init(context, new GDHttpCallBack() {

			@Override
			public void onSuccess(JSONObject msg) {
				GDLog.log("SDK服务器初始化成功");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "initial"));
					jsonObject.put("status", "0");
					GDMsgService.sendMsgToGame(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Order on success: the game hears status "0", then the subclass hook runs, the
				// retry budget resets, and initCallback runs last.
				onInitServerSuccess(msg);
				initTimes = 3;
				if (initCallback != null) {
					initCallback.onSuccess(msg);
				}
			}

			@Override
			public void onFailure(String msg) {
				// The failure message is built before the retry check but sent only once the
				// retries are used up, so the game never sees the intermediate failures.
				String type = GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "initial");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", type);
					jsonObject.put("status", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A failed init is retried automatically while initTimes is above zero. From 3
				// that gives four attempts in all before the game gets status "1",
				// initCallback.onFailure and the dialog. The counter goes back to 3 only on success.
				if (initTimes > 0) {
					// 重新初始化
					initTimes--;
					if (instance != null && _activity != null) {
						try {
							instance.initServer(_activity, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					GDMsgService.sendMsgToGame(jsonObject.toString());
					if (initCallback != null) {
						initCallback.onFailure(msg);
					}
					// The dialog cannot be dismissed, so the confirm button, which re-runs
					// initServer through reInitListener, is the only way out.
					showTips("网络异常，请重试!", reInitListener);
					Log.e("Good321", "SDK服务器初始化失败,msg:" + msg);
				}
			}
		});
		// Runs right after Init is called and does not depend on its outcome; for the standalone
		// edition it is skipped once the local boolean record sendIDFAResult is true.
		if (GDServerInfo.isStandEdition() && !GDLog.getInstance().GetLocalRecordBoolean("sendIDFAResult")) {

			String uuid = GDLog.getInstance().GetLocalRecordString("uuid");
			// The generated UUID is stored in local records so later calls resend the same value
			// rather than a new one.
			if (uuid == null || uuid.isEmpty()) {
				uuid = GDLog.getUUID();
				GDLog.getInstance().SetLocalRecordString("uuid", uuid);
			}

			GDLog.getInstance().sendIDFAToSDKServer(uuid);
		}

	}

	private static void showTips(String msg, DialogInterface.OnClickListener listener) {
		// Builds on the static _activity, which must be a live Activity for the dialog to show.
		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
		builder.setMessage(msg);
		builder.setPositiveButton("确认", listener);
		builder.setCancelable(false);// 设置不可关闭
		builder.show();
	}

	public void initial(String str) {

	}

	/**
	 * Hook for subclasses, called with the server's init response after the game is told of
	 * success and before initCallback.
	 */
	public void onInitServerSuccess(JSONObject msg) {

	}

	/**
	 * 向服务器下单
	 */
	public void pay(String str) {
		try {
			JSONObject msg = new JSONObject(str);
			// Required keys are checked one by one as roleParams is built. If actorid,
			// actorlevel, areaid, edition or money is missing, the method logs and returns without
			// calling payCallback.
			JSONObject roleParams = new JSONObject();
			if (!msg.has("actorid")) {
				GDLog.log("sdk调试日志，actorid找不到，不可以进行充值");
				return;
			}

			roleParams.put("actorid", msg.getString("actorid"));
			if (!msg.has("actorlevel")) {
				GDLog.log("sdk调试日志，actorlevel找不到，不可以进行充值");
				return;
			}

			roleParams.put("actorlevel", msg.getString("actorlevel"));
			if (!msg.has("areaid")) {
				GDLog.log("sdk调试日志，areaid找不到，不可以进行充值");
				return;
			}

			roleParams.put("areaid", msg.getString("areaid"));
			// These fields come from config and device state, not from the request.
			roleParams.put("opersys", "1");
			roleParams.put("adchannel", GDServerInfo.adchannel);
			roleParams.put("adsubchannel", GDServerInfo.adsubchannel);
			roleParams.put("logGameId", GDServerInfo.gamelogid);
			roleParams.put("language", GDToolService.getMobileLanguage());
			roleParams.put("bundleId", GDToolService.getPkName(_activity));
			String deviceid = GDToolService.getAndroidID(_activity);
			// A missing Android ID becomes an empty string in roleParams, while userid below falls
			// back to GDLog.getUUID() instead.
			if (deviceid != null) {
				roleParams.put("deviceid", deviceid);
			} else {
				roleParams.put("deviceid", "");
			}

			if (!msg.has("edition")) {
				GDLog.log("sdk调试日志，edition找不到，不可以进行充值");
				return;
			}

			roleParams.put("edition", msg.getString("edition"));
			String userid = null;
			// Net edition uses the ID saved by login; standalone uses the Android ID, or else
			// GDLog.getUUID() rather than the uuid stored in local records. In any other edition,
			// userid stays null.
			if (GDServerInfo.isNetEdition()) {
				userid = _userID;
				GDLog.log("存储的userid" + userid);
			} else if (GDServerInfo.isStandEdition()) {
				userid = (deviceid != null) ? deviceid : GDLog.getUUID();
			}

			String roleName = "";
			if (msg.has("roleName"))
				roleName = msg.getString("roleName");
			String gameName = "";
			if (msg.has("gameName"))
				gameName = msg.getString("gameName");

			if (!msg.has("money")) {
				GDLog.log("sdk调试日志，money找不到，不可以进行充值" + msg.toString());
				return;
			}
			String money = msg.getString("money");
			String param = "";
			// Both key spellings are accepted, and "gameServerParame" wins when both exist; with
			// neither, an empty string is sent.
			if (msg.has("gameServerParame")) {
				param = msg.getString("gameServerParame");
			} else if (msg.has("gameServerParam")) {
				param = msg.getString("gameServerParam");
			}

			// expand is a JSON string holding sdkVersion, productId and productType.
			String expand = getPayParame(msg);

			// 调用服务器支付
			GDServerConnect.doPay(_activity, roleParams, roleName, gameName, userid, money, expand, param,
					new GDHttpCallBack() {
						@Override
						public void onSuccess(JSONObject message) {
							// 成功的话通知一下插件
							Log.e("Good321", "GDSDK Pay success");
							// The subclass hook sees the original request and the server reply
							// before payCallback does. The reply object is then changed in place
							// to carry the request under "payCallbackMsg".
							onPayOrderSuccess(msg, message);
							if (payCallback != null) {
								try {
									message.put("payCallbackMsg", msg);
									payCallback.onSuccess(message);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String message) {
							if (payCallback != null) {
								payCallback.onFailure(message);
							}
							Log.e("Good321", "SDK服务器下单失败");
						}
					});
		} catch (Exception e) {
			// A str that is not valid JSON ends here, with no callback and no message to the game.
			e.printStackTrace();
		}
	}

	public void onPayOrderSuccess(JSONObject msg, JSONObject params) {

	}

	private static String getPayParame(JSONObject msg) {
		JSONObject jsonObject = new JSONObject();

		// optString yields an empty string for a missing key, so both product fields are always
		// present in the result.
		String productId = msg.optString("productid");
		String productType = msg.optString("productType");
		try {
			jsonObject.put("version", GDServerInfo.sdkVersion);
			jsonObject.put("productId", productId);
			jsonObject.put("productType", productType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * 向服务器提交第三方的登录参数，并获取票据。
	 */
	public void postClientLoginParame(JSONObject msg) throws JSONException {
		// On success, "message" in the reply is itself a JSON string holding userId and username.
		// If any of token, message, userId or username is missing, the JSONException is caught and
		// the game gets no login result at all.
		GDServerConnect.thirdLogin(_activity, msg, new GDHttpCallBack() {

			@Override
			public void onSuccess(JSONObject message) {
				GDLog.log("login sdk succ");
				try {
					String token = message.getString("token");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "login"));
					jsonObject.put("token", token);
					JSONObject messageObject = new JSONObject(message.getString("message"));
					String userId = messageObject.getString("userId");
					String username = messageObject.getString("username");
					jsonObject.put("macAddress", MacUtils.getMac());
					jsonObject.put("userId", userId);
					jsonObject.put("username", username);
					jsonObject.put("status", "0");
					// _userID is stored before the callbacks run, so code reacting to login can
					// already place net-edition orders.
					_userID = userId;
					if (loginSuccessCallback != null) {
						loginSuccessCallback.onSuccess(message);
					}

					sendLoginResultToGame(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Log.e("Good321", "login sdk fail");

				String type = GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "login");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", type);
					jsonObject.put("status", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendLoginResultToGame(jsonObject);
				// After the game is told of failure, the server's failure text is shown to the
				// player.
				GDToolService.showTip(_activity, msg);

			}

		});
	}

	/**
	 * 向服务器提交第三方的登录参数，并获取票据，结果同时回调给callback。
	 */
	public void postClientLoginParameWithCallback(JSONObject msg, final GDLoginCallback callback) throws JSONException {
		// Same flow as postClientLoginParame, but the callback gets the exact JSON string the game
		// receives, before the game does, on both success and failure.
		GDServerConnect.thirdLogin(_activity, msg, new GDHttpCallBack() {

			@Override
			public void onSuccess(JSONObject message) {
				GDLog.log("login sdk succ");
				try {
					String token = message.getString("token");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "login"));
					jsonObject.put("token", token);
					JSONObject messageObject = new JSONObject(message.getString("message"));
					String userId = messageObject.getString("userId");
					String username = messageObject.getString("username");
					jsonObject.put("macAddress", MacUtils.getMac());
					jsonObject.put("userId", userId);
					jsonObject.put("username", username);
					jsonObject.put("status", "0");
					_userID = userId;
					if (loginSuccessCallback != null) {
						loginSuccessCallback.onSuccess(message);
					}

					if (callback != null) {
						callback.onCallback(jsonObject.toString());
					}

					sendLoginResultToGame(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Log.e("Good321", "login sdk fail");

				String type = GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "login");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", type);
					jsonObject.put("status", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (callback != null) {
					callback.onCallback(jsonObject.toString());
				}

				sendLoginResultToGame(jsonObject);
				GDToolService.showTip(_activity, msg);
			}

		});
	}

	public void postClientBindParameWithCallback(JSONObject msg, final GDBindCallback callback) throws JSONException {
		GDServerConnect.bindThirdAccount(_activity, msg, new GDHttpCallBack() {

			@Override
			public void onSuccess(JSONObject message) {
				GDLog.log("bind succ:" + message.toString());
				try {
					// The status is the server's integer result, whereas failure below sends the
					// string "1"; a reply with no result throws, so neither the callback nor the
					// game hears anything.
					int result = message.getInt("result");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "bindPhone"));
					jsonObject.put("status", result);
					if (message.has("message"))
						jsonObject.put("message", message.getString("message"));

					if (callback != null) {
						callback.onCallback(jsonObject.toString());
					}

					// Bind results go through the same sender as login results.
					sendLoginResultToGame(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Log.e("Good321", "bind fail");

				String type = GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "bindPhone");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", type);
					jsonObject.put("status", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (callback != null) {
					callback.onCallback(jsonObject.toString());
				}
				sendLoginResultToGame(jsonObject);
				GDToolService.showTip(_activity, msg);

			}

		});
	}

	public final void sdkExit(String result) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "exit"));
			// The caller's string is passed through as the status unchanged.
			jsonObject.put("status", result);
			GDMsgService.sendMsgToGame(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void sdkLoginSDKResult(String result) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "loginSDKResult"));
			jsonObject.put("status", result);
			GDMsgService.sendMsgToGame(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void sdkLogout() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", GDPluginService.getPluginMethodID(PLUGIN_CHANNEL_CLASS_NAME, "logout"));
			jsonObject.put("status", "0");
			GDMsgService.sendMsgToGame(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendLoginResultToGame(JSONObject msg) {
		// A null message is dropped without sending; login and bind replies both go out through
		// this method.
		if (msg != null) {
			try {
				GDMsgService.sendMsgToGame(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
