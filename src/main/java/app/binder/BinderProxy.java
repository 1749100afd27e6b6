/*
 * Holds a remote IBinder and hands it back from asBinder.
 */
package app.binder;

import android.os.IBinder;

public final class BinderProxy implements BinderInterface {
    
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
