/*
 * Runs startup initializers once each and caches what they create. discover scans a metadata
 * Bundle for keys whose value equals the androidx_startup string resource, keeps those naming
 * Initializer subclasses, and initializes each one. initialize resolves dependencies depth first,
 * uses an in-progress set to detect cycles, and stores each result in mInitialized so later
 * requests get the cached object. The single instance is created lazily under sLock.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.alderex.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import startup.IllegalStateError;

import ui.action.TraceCompat;

public final class AppInitializer {

    public static final Object sLock = new Object();

    public static volatile AppInitializer sInstance;

    public final Context mContext;

    public final HashMap mInitialized;

    public final HashSet mDiscovered;

    public AppInitializer(Context context) {
        // Keeps the application context, which is the context every initializer's create receives.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked creation: the volatile field lets later calls skip the lock, and the
        // second check stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discover(Bundle bundle) {
        Context context = this.mContext;
        String string = context.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    String value = bundle.getString(str, null);
                    if (string.equals(value)) {
                        Class cls = Class.forName(str);
                        Class<Initializer> initializerClass = Initializer.class;
                        if (initializerClass.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                // All discoveries share one in-progress set, and a class already reached as a
                // dependency is served from mInitialized.
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateError(e);
            }
        }
    }

    public final Object initialize(Class cls, HashSet hashSet) {
        boolean tracing = TraceCompat.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The set holds classes whose initialization is under way on this call chain, so
            // meeting one again means a class depends on itself, directly or indirectly. A cycle
            // found in a nested call is thrown inside the caller's try and reaches the top wrapped
            // in IllegalStateError.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.mInitialized;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List listDependencies = initializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        Iterator it = listDependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!hashMap.containsKey(dependency)) {
                                initialize(dependency, hashSet);
                            }
                        }
                    }
                    // create runs only after every dependency is in mInitialized, and the class
                    // leaves the in-progress set only on success.
                    Object objCreate = initializer.create(this.mContext);
                    hashSet.remove(cls);
                    hashMap.put(cls, objCreate);
                    return objCreate;
                } catch (Throwable throwable) {
                    throw new IllegalStateError(throwable);
                }
            }
            Object initialized = hashMap.get(cls);
            return initialized;
        } finally {
            // always closes a section, also when tracing is off
            Trace.endSection();
        }
    }
}
