package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.android.internal.telephony.IEmulatorCheck;

/**
 * Stand-in for the emulator-check library's service (a device check, not rebuilt). It judges from
 * the Build values that emulators are known to report.
 */
public class EmulatorCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new IEmulatorCheck.Stub() {
            @Override
            public boolean isEmulator() {
                return Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.contains("emulator")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for")
                        || "goldfish".equals(Build.HARDWARE)
                        || "ranchu".equals(Build.HARDWARE);
            }
        };
    }
}
