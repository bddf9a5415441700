/*
 * Holds the SDK's shared settings as mutable static fields, which GDServerConnect reads when it
 * builds and signs every request. It also provides helpers that classify the platform and the game
 * edition.
 */
package com.lanralor.server;

public class GDServerInfo {

	public static final String GOOD_PLAT_ID = "1";
	public static final String LOG_TAG = "Good321";
	public static String SECRET_GOODSDK = "GOODSDK_SECRET_PLACEHOLDER";

	/**
	 * Maps edition names to the codes compared with gameEdition. The default of -1 matches
	 * neither, so both edition checks return false until gameEdition is set to 1 or 2.
	 */
	private enum GameEdition {
		STAND_ALONE(1), NETWORK(2);
		private final int value;

		GameEdition(final int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static boolean alreadyInit = false;
	public static String payType = "";
	public static String chargeType = "";
	public static String platformId = "";
	public static String gameId = "";
	public static String channel = "";
	public static String childChannel = "";
	public static String serverIP = "";
	public static String sdkVersion = "";
	public static String publicKey = "";
	public static String logPublicKey = "";

	public static int adchannel = -1;
	public static String adsubchannel = "-1";
	public static String gamelogid = "1";
	
	public static boolean isDebugMode = true;

	public static int gameEdition = -1;  //游戏的版本类型
	
	/**
	 * Platform "1" switches on the data/requestData key choice in getGDUrlParame. This throws
	 * NullPointerException if platformId has been set to null.
	 */
	public static final boolean isGoodLib() {
		return platformId.equals(GOOD_PLAT_ID);
	}
	
	public static final boolean isNetEdition() {
		return gameEdition == GameEdition.NETWORK.getValue();
	}
	
	public static final boolean isStandEdition() {
		return gameEdition == GameEdition.STAND_ALONE.getValue();
	}
	
	//是否需要初始化服务器
	public static boolean needInitSvr = false;
}
