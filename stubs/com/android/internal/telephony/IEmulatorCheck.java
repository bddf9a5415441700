package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the emulator-check library's service interface (a device check, not rebuilt).
 * AIDL-style, for a service in this process: asInterface gives the binder's own local object.
 */
public interface IEmulatorCheck extends IInterface {
    String DESCRIPTOR = "com.android.internal.telephony.IEmulatorCheck";

    boolean isEmulator() throws RemoteException;

    abstract class Stub extends Binder implements IEmulatorCheck {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmulatorCheck asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // A remote binder yields null here; AIDL-generated stubs wrap it in a Proxy instead.
            return (IEmulatorCheck) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
