/*
 * Reads the Wi-Fi MAC address by scanning the network interfaces for wlan0 and writing its bytes
 * as colon-separated hex.
 */
package com.lanralor.core;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when there is no such interface.
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // The name match ignores case, and a wlan0 with no readable hardware address is
                // skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac)
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                return sb.toString();
            }
        } catch (Exception e) {
            // Any error gives "".
            e.printStackTrace();
        }
        return "";
    }
}
