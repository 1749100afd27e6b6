/*
 * Binds and unbinds Android services while recording each bound ServiceConnection in a concurrent
 * map; connections of type g0_2 bypass the map in both directions. b returns false without binding
 * if the target package is flagged as stopped. Otherwise it registers the connection, binds it,
 * and removes the registration again if binding returns false or throws. a looks the connection up
 * in the same map: when found, it unbinds the stored instance and clears the entry, otherwise it
 * unbinds the given connection directly. Unbind exceptions are swallowed throughout, so releasing
 * a connection that was never bound, or releasing one twice, does not throw.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import d9.b_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import x8.g0_2;

public final class ConnectionTracker {
    public static final Object b = new Object();
    public static volatile ConnectionTracker c;
    /**
     * Each key maps to itself, so a lookup hands back the exact instance that was bound and that
     * the system knows about.
     */
    public final ConcurrentHashMap a = new ConcurrentHashMap();

    public final void a(Context context, ServiceConnection serviceConnection) {
        // b never stores g0_2 connections, so they always take the direct unbind at the end of the
        // method.
        if (!(serviceConnection instanceof g0_2)) {
            ConcurrentHashMap concurrentHashMap = this.a;
            if (concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // unbinding failures are ignored
                } finally {
                    // Clears the entry in finally so that an unbind that throws still leaves no
                    // stale registration behind.
                    concurrentHashMap.remove(serviceConnection);
                }
                // Returning here keeps a registered connection from being unbound a second time by
                // the direct path below.
                return;
            }
        }
        try {
            // Reached for g0_2 connections and for ones absent from the map, for example ones
            // already released; any failure is ignored.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // unbinding failures are ignored
        }
    }

    /**
     * caller is used only in the duplicate-binding warning; the result is true only when the
     * platform accepted the bind.
     */
    public final boolean b(Context context, String caller, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        ComponentName component = intent.getComponent();
        boolean bound = false;
        // An intent without an explicit component skips the stopped-package check, and so does a
        // package the package manager cannot find.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                ApplicationInfo applicationInfo = b_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0);
                boolean stopped = true;
                // the package is in the stopped state
                if ((applicationInfo.flags & 2097152) == 0) {
                    stopped = false;
                }
                if (stopped) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    // bound is still false here, so a stopped package yields false without any
                    // bind attempt.
                    return bound;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // unknown package: try to bind anyway
            }
        }
        if (serviceConnection instanceof g0_2) {
            if (executor == null) {
                executor = null;
            }
            // Uses the executor path only on API 29+ with a non-null executor; otherwise it calls
            // bindService with the same flags used below.
            return Build.VERSION.SDK_INT >= 29 && executor != null ? androidx.compose.ui.text.android.b_2.u(context, intent, serviceConnection, executor) : context.bindService(intent, serviceConnection, 4225);
        }
        // putIfAbsent returns null on first use. Binding the same instance twice returns that
        // instance, so no warning is logged; only a distinct object that is equal to an existing
        // key triggers the warning.
        ServiceConnection previous = (ServiceConnection) this.a.putIfAbsent(serviceConnection, serviceConnection);
        if (previous != null && serviceConnection != previous) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, caller, intent.getAction()}));
        }
        try {
            if (executor != null) {
                // On API levels below 29 the executor is ignored and the plain bindService call is
                // made.
                bound = Build.VERSION.SDK_INT >= 29 ? androidx.compose.ui.text.android.b_2.u(context, intent, serviceConnection, executor) : context.bindService(intent, serviceConnection, 4225);
            } else {
                bound = context.bindService(intent, serviceConnection, 4225);
            }
            if (!bound) {
                // The two-argument remove deletes the entry only while it still maps to this
                // connection.
                this.a.remove(serviceConnection, serviceConnection);
            }
        } catch (Throwable t) {
            // The registration is undone before rethrowing so a bind that throws leaves the map
            // unchanged.
            this.a.remove(serviceConnection, serviceConnection);
            throw t;
        }
        return bound;
    }
}
