/*
 * Builds signed requests to the user center server for login, account binding, SDK initialisation
 * and payment, using the static settings held in GDServerInfo. Each public method fills a
 * JSONObject and computes an MD5 sign over a fixed string that includes GDServerInfo.publicKey. It
 * then passes the JSON through getGDUrlParame, which URL-encodes it and adds the form key. The
 * encoded body and the endpoint URL go to a new GDHttpClient through Ok, together with the
 * caller's callback. GDServerInfo must be filled before any call, because every request reads
 * serverIP, gameId and platformId from it.
 */
package com.lanralor.server;

import android.app.Activity;

import com.lanralor.core.GDMD5;
import com.lanralor.core.GDToolService;
import com.lanralor.core.http.GDHttpCallBack;
import com.lanralor.core.http.GDHttpClient;
import com.lanralor.server.log.GDLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GDServerConnect {

	/**
	 * 根据第三方登录后的信息，游戏方呼叫此方法 提交渠道的登录返回信息；来质证渠道登录信息
	 * 
	 * @param verifyInfo
	 *            渠道登录返回的信息
	 * @param activity
	 * @param back
	 *            callback 回调
	 */
	public static void thirdLogin(Activity activity, JSONObject verifyInfo,
			GDHttpCallBack back) {

		try {

			GDLog.log("SDK开始提交登陆数据:"
					+ GDLog.encryptLog(verifyInfo.toString()));

			String osType = GDToolService.getMobileOS();

			JSONObject dataJson = new JSONObject();
			dataJson.put("act", "1001");
			// dataJson was just created, so this branch always runs and username is sent as an
			// empty string, matching the empty username in the sign string.
			if (!dataJson.has("username")) {
				dataJson.put("username", "");
			}

			// The digest depends on the exact order, spelling and values of this string, so any
			// edit here changes the sign value. publicKey is hashed but never put into dataJson,
			// and verifyInfo is signed in its toString form, the same text that is sent below.
			String sign = "publicKey=" + GDServerInfo.publicKey + "&gameId="
					+ GDServerInfo.gameId + "&platformId="
					+ GDServerInfo.platformId
					+ "&act=1001"
					+ "&username=&verifyInfo=" + verifyInfo.toString()
					+ "&ip=127.0.0.1&client=Andriod&os=" + osType
					+ "&version=" + GDServerInfo.sdkVersion + "&channel="
					+ GDServerInfo.channel + "&childChannel="
					+ GDServerInfo.childChannel;

			GDLog.log("SDK调试日志,登录请求 签名前数据:" + GDLog.encryptLog(sign));
			dataJson.put("sign", GDMD5.toMD5(sign));

			dataJson.put("ip", "127.0.0.1");
			dataJson.put("client", "Andriod");
			dataJson.put("os", osType);
			dataJson.put("platformId", GDServerInfo.platformId);
			dataJson.put("gameId", GDServerInfo.gameId);
			dataJson.put("version", GDServerInfo.sdkVersion);
			dataJson.put("channel", GDServerInfo.channel);
			dataJson.put("verifyInfo", verifyInfo.toString());
			dataJson.put("childChannel", GDServerInfo.childChannel);

			// Spaces are stripped from serverIP before the path is appended. Login, binding and
			// init all share login.do and are told apart only by act.
			String url = GDServerInfo.serverIP.replace(" ", "")
					+ "/usercenter/login.do";

			// act is 1001 and there is no money field, so on platform "1" getGDUrlParame keys this
			// body as requestData, and on any other platform as data.
			String gurl = getGDUrlParame(dataJson);

			GDHttpClient httpClient = new GDHttpClient();

			httpClient.Ok(gurl, url, activity, back);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据第三方登陆后的信息，游戏方呼叫此方法 提交渠道的登陆返回信息，来质证渠道登陆信息 渠道方的第三方账号和Good321 帐户绑定关系
	 * 
	 * @param verifyInfo
	 *            渠道登陆返回的信息
	 * @param activity
	 * @param back
	 *            callback 回调
	 */
	public static void bindThirdAccount(Activity activity,
			JSONObject verifyInfo, GDHttpCallBack back) {

		try {

			GDLog.log("SDK开始提交绑定数据:"
					+ GDLog.encryptLog(verifyInfo.toString()));

			// getString throws JSONException when act or terminalId is missing, and the catch
			// below passes that to back.onFailure.
			String act = verifyInfo.getString("act");
			String terminalId = verifyInfo.getString("terminalId");
			// These keys are removed from the caller's own object, so afterwards verifyInfo no
			// longer holds terminalId, act or type. Only the remaining fields are signed and sent
			// as verifyInfo.
			verifyInfo.remove("terminalId");
			verifyInfo.remove("act");
			if (verifyInfo.has("type"))
				verifyInfo.remove("type");

			JSONObject dataJson = new JSONObject();
			dataJson.put("act", act);

			String sign = "publicKey=" + GDServerInfo.publicKey + "&gameId="
					+ GDServerInfo.gameId + "&platformId="
					+ GDServerInfo.platformId + "&act=" + act + "&terminalId="
					+ terminalId + "&verifyInfo=" + verifyInfo.toString();

			GDLog.log("SDK调试日志,登录请求 签名前数据:" + GDLog.encryptLog(sign));
			dataJson.put("sign", GDMD5.toMD5(sign));
			dataJson.put("platformId", GDServerInfo.platformId);
			dataJson.put("gameId", GDServerInfo.gameId);
			dataJson.put("verifyInfo", verifyInfo.toString());
			dataJson.put("terminalId", terminalId);

			String url = GDServerInfo.serverIP.replace(" ", "")
					+ "/usercenter/login.do";

			String gurl = getGDUrlParame(dataJson);

			GDHttpClient httpClient = new GDHttpClient();
			httpClient.Ok(gurl, url, activity, back);

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error here is reported to the caller only when a callback was given; back may
			// be null.
			if (back != null)
				back.onFailure(e.getLocalizedMessage());
		}

	}

	/**
	 * 提交sdk的初始化信息(游戏相关约定好的信息)
	 * 
	 * @param activity
	 * @param back
	 *            初始化的返回回调
	 */
	public static void Init(Activity activity, GDHttpCallBack back)
			throws JSONException {

		JSONObject dataJson = new JSONObject();

		// The checks run in the order publicKey, gameId, platformId, serverIP, and only null is
		// tested. The first null ends the call after a log line, so no request is sent and back is
		// never called.
		if (GDServerInfo.publicKey == null) {
			GDLog.log("post init sdk 日志publicKey为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else if (GDServerInfo.gameId == null) {
			GDLog.log("post init sdk 日志gameID为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else {
			// gameId is stored before platformId is checked; if a later check returns, dataJson is
			// simply dropped.
			dataJson.put("gameId", GDServerInfo.gameId);
		}

		if (GDServerInfo.platformId == null) {
			GDLog.log("post init sdk 日志platformId为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else if (GDServerInfo.serverIP == null) {
			GDLog.log("post init sdk 日志serverIP为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else {
			dataJson.put("platformId",
					GDServerInfo.platformId);
		}

		// Init signs only publicKey, platformId, gameId and act 4002. Because act is 4002,
		// getGDUrlParame always uses the data key for this request.
		String sign = "publicKey=" + GDServerInfo.publicKey + "&platformId="
				+ GDServerInfo.platformId + "&gameId=" + GDServerInfo.gameId
				+ "&act=4002";
		GDLog.log("SDK调试日志,初始化请求,act 4002，签名前数据:" + GDLog.encryptLog(sign));
		dataJson.put("act", "4002");
		dataJson.put("sign", GDMD5.toMD5(sign));

		String url = GDServerInfo.serverIP.replace(" ", "")
				+ "/usercenter/login.do";

		String gurl = getGDUrlParame(dataJson);
		GDHttpClient httpClient = new GDHttpClient();
		httpClient.Ok(gurl, url, activity, back);

	}

	/**
	 * 提交sdk的初始化信息，并设置请求时是否显示加载图标
	 * 
	 * @param activity
	 * @param isLoading
	 *            是否显示加载图标
	 * @param back
	 *            初始化的返回回调
	 */
	public static void Init(Activity activity, boolean isLoading,
			GDHttpCallBack back) throws JSONException {

		// Same checks, sign and endpoint as the other Init overload; the only difference is the
		// loading flag set before sending.
		JSONObject dataJson = new JSONObject();

		if (GDServerInfo.publicKey == null) {
			GDLog.log("post init sdk 日志publicKey为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else if (GDServerInfo.gameId == null) {
			GDLog.log("post init sdk 日志gameID为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else {
			dataJson.put("gameId", GDServerInfo.gameId);
		}

		if (GDServerInfo.platformId == null) {
			GDLog.log("post init sdk 日志platformId为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else if (GDServerInfo.serverIP == null) {
			GDLog.log("post init sdk 日志serverIP为空，不可以进行初始化，请求act为："
					+ "4002");
			return;
		}

		else {
			dataJson.put("platformId",
					GDServerInfo.platformId);
		}

		String sign = "publicKey=" + GDServerInfo.publicKey + "&platformId="
				+ GDServerInfo.platformId + "&gameId=" + GDServerInfo.gameId
				+ "&act=4002";
		GDLog.log("SDK调试日志,初始化请求,act 4002，签名前数据:" + GDLog.encryptLog(sign));
		dataJson.put("act", "4002");
		dataJson.put("sign", GDMD5.toMD5(sign));

		String url = GDServerInfo.serverIP.replace(" ", "")
				+ "/usercenter/login.do";

		String gurl = getGDUrlParame(dataJson);
		GDHttpClient httpClient = new GDHttpClient();
		// The flag is assigned on the GDHttpClient class, not on httpClient, and it is set before
		// Ok starts the request.
		GDHttpClient.isLoadingIconEnabled = isLoading;
		httpClient.Ok(gurl, url, activity, back);

	}

	/**
	 * 
	 * 支付接口，通过此接口，玩家可以进行充值操作 此接口进渠道支付
	 */

	public static void doPay(Activity activity, JSONObject userInfo,
			String productId, String productName, String accountId, String money,
			String payParam, String gameServerParam, GDHttpCallBack back) {

		try {

			// The sign covers accountId, chargeType, payType, payParam and gameServerParam, but
			// not money or any of the userInfo fields, which are sent outside the signed string.
			String sign = "publicKey=" + GDServerInfo.publicKey + "&gameId="
					+ GDServerInfo.gameId + "&platformId="
					+ GDServerInfo.platformId + "&accountId=" + accountId
					+ "&chargeType=" + GDServerInfo.chargeType + "&payType="
					+ GDServerInfo.payType + "&param=" + payParam
					+ "&gameServerParam=" + gameServerParam + "&act=1002&channel="
					+ GDServerInfo.channel + "&childChannel="
					+ GDServerInfo.childChannel;
			GDLog.log("充值签名前数据为" + GDLog.encryptLog(sign));

			JSONObject param = new JSONObject();

			// Each getString or getInt throws JSONException when userInfo lacks that key, and a
			// null userInfo throws NullPointerException. The catch of Exception below turns either
			// case into back.onFailure.
			param.put("actorid", userInfo.getString("actorid"));
			param.put("actorlevel", userInfo.getString("actorlevel"));
			param.put("areaid", userInfo.getString("areaid"));
			param.put("opersys", "1");
			param.put("adchannel", userInfo.getInt("adchannel"));
			param.put("adsubchannel", userInfo.getString("adsubchannel"));
			param.put("logGameId", userInfo.getString("logGameId"));
			param.put("deviceid", userInfo.getString("deviceid"));
			param.put("edition", userInfo.getString("edition"));
			param.put("language", userInfo.getString("language"));
			param.put("bundleId", userInfo.getString("bundleId"));

			param.put("act", "1002");
			param.put("sign", GDMD5.toMD5(sign));
			param.put("param", payParam);
			param.put("accountId", accountId);
			param.put("chargeType", GDServerInfo.chargeType);
			param.put("gameId", GDServerInfo.gameId);
			param.put("platformId",
					GDServerInfo.platformId);
			param.put("payType", GDServerInfo.payType);
			param.put("gameServerParam", gameServerParam);
			param.put("channel", GDServerInfo.channel);
			param.put("money", money);
			param.put("version", GDServerInfo.sdkVersion);
			// JSONObject.put replaces the value of an existing key, so platformId appears only
			// once in the body.
			param.put("platformId", GDServerInfo.platformId);
			param.put("childChannel", GDServerInfo.childChannel);

			String url = GDServerInfo.serverIP.replace(" ", "")
					+ "/usercenter/chargeManager.do";
			GDLog.log(param.toString());

			// param contains money, so on platform "1" the body is keyed as data.
			String gurl = getGDUrlParame(param);
			GDHttpClient httpClient = new GDHttpClient();
			httpClient.Ok(gurl, url, activity, back);

		} catch (Exception e) {
			e.printStackTrace();
			if (back != null)
				back.onFailure(e.getLocalizedMessage());
		}

	}

	/**
	 * Turns a request JSONObject into a form body by URL-encoding its JSON text as UTF-8 and
	 * adding a key name. On platform "1", init requests (act 4002) and requests with a money field
	 * use data=, and all others use requestData=; other platforms always use data=. For example,
	 * {"act":"1001"} on platform "1" becomes requestData=%7B%22act%22%3A%221001%22%7D. A null
	 * param returns null.
	 */
	public static String getGDUrlParame(JSONObject param) {

		String content = null;

		if (param == null) {
			return null;
		}

		else {

			try {
				// content starts as an empty string, so if encoding failed the key would be joined
				// to an empty value rather than to null.
				content = "";
				content = URLEncoder.encode(param.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			GDLog.log("上传SDK服务器参数:" + GDLog.encryptLog(param.toString()));

			if (GDServerInfo.isGoodLib()) {

				try {
					// The callers store act as the String "4002", so equals on the stored value
					// matches; an Integer 4002 would not.
					if (param.has("act")
							&& param.get("act").equals("4002")) {
						content = "data=" + content;
					}

					else if (param.has("money")) {
						content = "data=" + content;
					}

					else {
						content = "requestData=" + content;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			else {
				content = "data=" + content;
			}

		}

		return content;
	}

}
