/*
 * Stand-in for the licence service's AIDL interface, which no package registry serves: the one
 * call the game makes (executeArm) and the binder glue that hands a bound service to it. Written
 * from the game's own calls; it does not grant any licence by itself.
 */
package com.skt.arm.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IArmService extends IInterface
{
    /** Checks the licence of the application with this id; 1 means it may run. */
    int executeArm(String appId) throws RemoteException;

    abstract class Stub extends Binder implements IArmService
    {
        private static final String DESCRIPTOR = "com.skt.arm.aidl.IArmService";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process, or null when there is none. */
        public static IArmService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            // Unlike generated AIDL stubs, a binder from another process gives null here, not a
            // proxy.
            return (IArmService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
