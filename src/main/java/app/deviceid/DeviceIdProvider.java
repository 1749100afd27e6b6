/*
 * Reads a device identifier from a vendor device-id service over Binder. The first getDeviceId
 * call binds the service and records whether binding succeeded, and later calls reuse that
 * session. With a binding in place, the code first asks the service whether ids are supported and
 * only then reads the id. It returns null whenever the service object is absent, support is denied
 * or a remote call fails.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import app.ids.IdSource;
import app.opendeviceid.DeviceIdConnection;
import app.opendeviceid.OpenDeviceId;
import app.service.RemoteService;
import app.service.ServiceProxy;

public final class DeviceIdProvider implements IdSource {
    public OpenDeviceId session;
    /**
     * Set after the first bind attempt whether or not it succeeded, so a failed bind is not
     * retried and every later call returns null.
     */
    public boolean started;
    public boolean connected;

    @Override
    public final String getDeviceId(Context context) {
        if (!started) {
            OpenDeviceId deviceId = new OpenDeviceId();
            session = deviceId;
            deviceId.context = context;
            deviceId.connection = new DeviceIdConnection(deviceId);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is BIND_AUTO_CREATE, which creates the service if it is not already running.
            boolean boundService = deviceId.context.bindService(intent, deviceId.connection, 1);
            connected = boundService;
            started = true;
        }
        String udid = null;
        if (connected) {
            OpenDeviceId openDeviceId = session;
            // Transaction 3 asks the service whether device ids are supported
            try {
                RemoteService service = openDeviceId.service;
                // Stays null until the session holds a service object; the call then returns null
                // instead of waiting for one.
                if (service == null) {
                    return null;
                }
                ServiceProxy proxy = (ServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Flag 0 makes a two-way call that blocks until the reply parcel is filled,
                    // and readException rethrows an exception sent back by the service.
                    proxy.remote.transact(3, data, reply, 0);
                    reply.readException();
                    supported = reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
                if (!supported) {
                    return null;
                }
            } catch (RemoteException e) {
                return null;
            }
            OpenDeviceId current = session;
            if (current.context == null) {
                throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
            }
            // Transaction 1 reads the UDID
            try {
                RemoteService service = current.service;
                if (service != null) {
                    ServiceProxy proxy = (ServiceProxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String value;
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        proxy.remote.transact(1, data, reply, 0);
                        reply.readException();
                        value = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    udid = value;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return udid;
        }
        return null;
    }
}
