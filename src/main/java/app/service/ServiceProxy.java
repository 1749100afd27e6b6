/*
 * Holds a remote IBinder and hands it back from asBinder.
 */
package app.service;

import android.os.IBinder;

public final class ServiceProxy implements ServiceInterface {
    
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
