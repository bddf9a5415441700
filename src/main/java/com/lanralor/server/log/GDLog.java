/*
 * Queues SDK log records in a local SQLite table and uploads them to the SDK server on a
 * background timer, alongside level-filtered logcat output and a one-off device ID report. Callers
 * build a signed JSON record through doSendCustomLog or doSendGoodUILog, which is inserted under a
 * fresh guid. startSendLog starts a timer whose task reads the first stored row, posts it as a
 * form field, and deletes it once the server confirms. A single lazily created instance holds the
 * database, the preferences store and the timer.
 */
package com.lanralor.server.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanralor.core.GDDES;
import com.lanralor.core.GDMD5;
import com.lanralor.core.GDToolService;
import com.lanralor.core.PreferencesHelper;
import com.lanralor.core.http.GDHttpCallBack;
import com.lanralor.core.http.GDHttpClient;
import com.lanralor.plugin.GDActivity;
import com.lanralor.server.GDServerInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GDLog {
	public static final int LEVEL_ALL     = 1;
	public static final int LEVEL_WARNING = 2;
	public static final int LEVEL_ERROR   = 3;		
	/**
	 * Minimum level that printLog writes: a message prints when its level is at least this value,
	 * so LEVEL_ERROR lets only error() output through.
	 */
	public static int  currLevel = LEVEL_ALL;

	public static final String BASE_TAG 		  = "GOODSDK";
	private static GDLog 	    _Instance 	      = null;
	private Activity            _activity;
	private PreferencesHelper   _localRecordMap;
	private Timer               _sendLogTimer;
	private TimerTask           _sendLogTask;
	private LogLocalDatabaseHelper _localLogDatabase;
	/**
	 * True until the first timer tick that finds the table empty; that tick also clears the table
	 * once, and later empty ticks skip the clear.
	 */
	private boolean isExit    = true;
	
	public static void ChangeLevel(boolean isDebug) {		
		if (!isDebug) {
			currLevel = LEVEL_ERROR;
		} else {
			currLevel = LEVEL_ALL;
		}
	}

	public Boolean GetLocalRecordBoolean(String key) {
		return _localRecordMap.getBoolean(key, false);
	}

	public String GetLocalRecordString(String key) {
		return _localRecordMap.getString(key, "");
	}

	/**
	 * Cancels the upload timer and drops it, so a later startSendLog builds a new timer and task;
	 * stored rows stay in the database and are sent once it restarts.
	 */
	public void OnDestory(){
		
		if( _sendLogTimer!=null){
			_sendLogTimer.cancel();
			_sendLogTimer = null;
		}
		
		
	}
	public void SetLocalRecordString(String key, String value) {
		_localRecordMap.setString(key, value);
	}

	public static void error(String serviceTag) {
		printLog(serviceTag, LEVEL_ERROR);
	}

	public static String encryptLog(String logContent) {
		return GDDES.encrypt(logContent, GDServerInfo.SECRET_GOODSDK);
	}

	public static GDLog getInstance() {
		// Created on first use from GDActivity.currentActivity, which must be an Activity because
		// the constructor casts it.
		if (_Instance == null)
			_Instance = new GDLog(GDActivity.currentActivity);
		return _Instance;
	}

	private String getLogUrl() {
		return GDServerInfo.serverIP + "/usercenter/logger.do?";
	}

	/**
	 * to get logger sign
	 *
	 * @param gameLog
	 * @param guid
	 * @param idfa
	 * @param act
	 * @param platId
	 * @param sdkGameId
	 * @return
	 */
	private String getSign(String gameLog, String guid, String idfa, int act,
			String platId, String sdkGameId) {
		// The sign covers these fields in this fixed order with the log public key first, so the
		// caller must pass exactly the values it also puts into the sent JSON.
		String strSign = "publicKey=" + GDServerInfo.logPublicKey + "&act="
				+ act + "&gameLog=" + gameLog + "&guid=" + guid + "&idfa="
				+ idfa + "&platId=" + platId + "&sdkGameId=" + sdkGameId;
		return GDMD5.toMD5(strSign);
	}

	/**
	 * A random UUID with its four hyphens removed, so 36 characters become 32 hex digits; used
	 * both as the row key and as the record's guid.
	 */
	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < uuid.length(); i++) {
			char c = uuid.charAt(i);
			if (c != '-')
				buffer.append(c);
		}
		return buffer.toString();
	}

	public static void log(String serviceTag) {
		printLog(serviceTag, LEVEL_ALL);
	}

	private static void printLog(String serviceTag, int level) {
		// Example: with currLevel 3 after ChangeLevel(false), warn at level 2 fails 3 <= 2 and is
		// dropped, while error at level 3 passes.
		if (currLevel <= level) {
			if (level == LEVEL_ALL) {
				Log.d(BASE_TAG, serviceTag);
			} else if (level == LEVEL_WARNING) {
				Log.w(BASE_TAG, serviceTag);
			} else if (level == LEVEL_ERROR) {
				Log.e(BASE_TAG, serviceTag);
			}
		}
	}

	private GDLog(Context context) {
		_activity = (Activity) context;
		_localRecordMap = new PreferencesHelper(context, "GDLocalRecoed");
		_localLogDatabase = new LogLocalDatabaseHelper(context);
	}

	/**
	 * send a log stored in the local database to sdk server
	 */
	private void sendLogToSDKServer() {
		try {
			String logStr = _localLogDatabase.query();
			log("数据库数据:" + logStr);
			// An empty table only ends this tick; the timer keeps running and picks up rows
			// inserted later.
			if (logStr == null) {
				if (isExit) {
					_localLogDatabase.delete();
					isExit = false;
				}
				return;
			}
			// The row's guid is found again by its exact data text, so it names the row that the
			// delete below removes.
			String guid = _localLogDatabase.query(logStr);
			JSONObject jsonObject = new JSONObject(logStr);
			// A UI log keeps the act 1006 its sign was made with; a custom log has 1005.
			jsonObject.put("act", jsonObject.optInt("act", 1005));
			String url = this.getLogUrl();
			String response = this.beginRequest(url, jsonObject);
			if (!TextUtils.isEmpty(response)) {
				JSONObject result = new JSONObject(response);
				int code = result.getInt("code");
				// Only a zero code with a non-empty guid removes the row; any other reply, a null
				// response from a failed request, or a JSON error leaves it to be sent again on a
				// later tick.
				if (code == 0 && result.has("guid")
						&& !TextUtils.isEmpty((String) result.get("guid"))) {
					 _localLogDatabase.delete(guid);
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	public static void warn(String serviceTag) {
		printLog(serviceTag, LEVEL_WARNING);
	}

	/**
	 * 发送自定义日志
	 * 
	 * @param params
	 */
	public void doSendCustomLog(JSONObject params) {
		try {			
			// A missing CustomGameLog key throws JSONException, which is caught below, so nothing
			// is stored or sent.
			String customGameLog = (String) params.get("CustomGameLog");
			String gameId = GDServerInfo.gameId;			
			String guid = GDLog.getUUID();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameLog", customGameLog);
			jsonObject.put("act", 1005);
			jsonObject.put("guid", guid);
			jsonObject.put("idfa", "");
			jsonObject.put("platId", "");
			jsonObject.put("sdkGameId", gameId);
			// idfa and platId are empty both in the JSON and in the signed string, which keeps the
			// sign consistent with the fields actually sent.
			String sign = getSign(customGameLog, guid, "", 1005, "",gameId);
			jsonObject.put("sign", sign);
			_localLogDatabase.insert(guid, jsonObject.toString());
			// Storing the record before starting the timer means it survives until the server
			// accepts it; startSendLog does nothing if the timer already runs.
			startSendLog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送goodUI日志
	 * 
	 * @param params
	 */
	public void doSendGoodUILog(JSONObject params) {
		try {
			String publicKey = GDServerInfo.publicKey;
			// The whole params object becomes the gameLog string, and that exact text is what gets
			// signed below.
			String gameLog = params.toString();
			String guid = GDLog.getUUID();
			String gameId = GDServerInfo.gameId;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("act", 1006);
			jsonObject.put("gameLog", gameLog);
			jsonObject.put("guid", guid);
			String idfa = GDToolService
					.getAndroidID(GDActivity.currentActivity);
			idfa = idfa == null ? "" : idfa;
			jsonObject.put("idfa", idfa);
			jsonObject.put("platId", "140");
			jsonObject.put("sdkGameId", gameId);
			// Unlike getSign, this sign uses GDServerInfo.publicKey, which is also sent in the
			// record; the act, idfa and platId values here must match the ones put into the JSON
			// above.
			String signStr = "publicKey=" + publicKey + "&act=1006"
					+ "&gameLog=" + gameLog + "&guid=" + guid + "&idfa=" + idfa
					+ "&platId=140" + "&sdkGameId=" + gameId;
			String sign = GDMD5.toMD5(signStr);
			jsonObject.put("publicKey", publicKey);
			jsonObject.put("sign", sign);
			// The record is only stored here; it is uploaded once some call to startSendLog has
			// started the timer.
			_localLogDatabase.insert(guid, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * URL-encode the parameter as a "data=" form field
	 * 
	 * @param jsonObject
	 * @return
	 */
	String getGDParame(JSONObject jsonObject) {
		// A null object yields null, and beginRequest then writes no body; if UTF-8 encoding
		// fails, the body is just data= with no value.
		if (jsonObject == null)
			return null;
		String parameters = "";

		try {
			parameters = URLEncoder.encode(jsonObject.toString(),
					"UTF-8");
			log("上传 sdk 服务器参数:" + jsonObject.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "data=" + parameters;
	}

	public void sendIDFAToSDKServer(final String userId) {		
		final String url = GDServerInfo.serverIP+"/usercenter/cpAddIdfa.do";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject idfaInfor = new JSONObject();
			String idfa = GDToolService.getAndroidID(_activity);
			idfaInfor.put("bundleId", GDToolService.getPkName(_activity));
			idfaInfor.put("gameId", GDServerInfo.gameId);
			
			if (idfa == null) {
				idfaInfor.put("idfa","");
			}else {
				idfaInfor.put("idfa", idfa);
			}
			idfaInfor.put("logGameId", GDServerInfo.gamelogid);
			idfaInfor.put("platId", GDServerInfo.platformId);
			idfaInfor.put("userId", userId);
			idfaInfor.put("adChannelId",GDServerInfo.adchannel);
			idfaInfor.put("adSubChannelId",GDServerInfo.adsubchannel);
			
			// The sign is the MD5 of the public key followed by the exact idfaInfor JSON text,
			// which is then sent as a string field so the server sees that same text.
			String str = GDServerInfo.publicKey + idfaInfor.toString();
			String sign = GDMD5.toMD5(str);
			log("sign = "+sign);
			
			jsonObject.put("idfaInfor", idfaInfor.toString());
			jsonObject.put("handset", 2);
			jsonObject.put("sign", sign);
			String encoded = "";
			try {
				encoded = URLEncoder.encode(jsonObject.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String parame = "data=" + encoded;
			GDHttpClient httpclient = new GDHttpClient();
			httpclient.Ok(parame, url, _activity, new GDHttpCallBack() {
				
				@Override
				public void onSuccess(JSONObject jsonResult) {					
					try {
						// A result of 0 sets the sendIDFAResult flag, readable through
						// GetLocalRecordBoolean; failures are ignored and leave the flag unset.
						if (jsonResult.getInt("result") == 0) {
							_localRecordMap.setBoolean("sendIDFAResult", true);							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					log("cpAddIdfa result = "+ jsonResult.toString());
				}
				
				@Override
				public void onFailure(String errorMessage) {}
			});
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	public void startSendLog(){
		if( _sendLogTimer == null)
        {
			// Daemon timer, so it never keeps the process alive; the first upload runs after one
			// second, then every ten seconds, one row per tick.
			_sendLogTimer = new Timer(true);
			_sendLogTask = new TimerTask() {
				public void run() {
					sendLogToSDKServer();
				}
			};
			
			_sendLogTimer.schedule(_sendLogTask, 1000, 10000);
        }
	}

	/**
	 * Returns the response body with its line breaks dropped, or null when any IOException occurs,
	 * including a connection failure, a timeout or an error status raised on reading the input.
	 */
	private String beginRequest(String posturl, JSONObject parameter) {
		String result = null;
		HttpURLConnection httpUrlConnection = null;
		try {
			String parame = this.getGDParame(parameter);
			log("网络请求网址:" + posturl);
			URL url = new URL(posturl);
			httpUrlConnection = (HttpURLConnection) url
					.openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setConnectTimeout(GDHttpClient.TIME_OUT);
			httpUrlConnection.setReadTimeout(GDHttpClient.TIME_OUT);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setInstanceFollowRedirects(false);
			httpUrlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpUrlConnection.connect();
			if (parame != null) {
				DataOutputStream wr = new DataOutputStream(httpUrlConnection.getOutputStream());
				wr.writeBytes(parame);
				wr.flush();
				wr.close();
			}
			InputStream input = httpUrlConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(input));
			String tempLine = bufferedReader.readLine();
			String temp = "";
			while (tempLine != null) {
				temp += tempLine;
				tempLine = bufferedReader.readLine();
			}
			input.close();
			bufferedReader.close();
			httpUrlConnection.disconnect();
			result = new String(temp.getBytes(), "utf-8");
			log("服务器数据来临:" + result);

		} catch (IOException e) {
			log("msg = " + e.getMessage());
		} finally {
			if (httpUrlConnection != null)
				httpUrlConnection.disconnect();
		}
		return result;
	}

}
