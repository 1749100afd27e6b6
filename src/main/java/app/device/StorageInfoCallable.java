/*
 * Runs one of several device queries chosen by an int selector, so the work can be handed to an
 * executor as a Callable. Selector 0 creates a shared vendor helper once, under a lock on the
 * holder class, and asks it for an identifier string. Selector 1 returns the active network info.
 * Selector 2 returns the external files directories, and any other value returns the external
 * cache directories. Selector 0 refuses a null context and refuses to run on the main thread.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.compat.AppUtils;

import app.coroutine.utils.DialogContentLambda;

import app.vendor.VendorHelper;
import app.vendor.VendorHelperHolder;

import java.util.concurrent.Callable;

public final class StorageInfoCallable implements Callable {
    public final int type;
    public final Context context;

    public StorageInfoCallable(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object call() {
        // The selector is fixed at construction, so each instance always performs the same query.
        switch (this.type) {
            case 0:
                Class cls = VendorHelperHolder.class;
                // The lock is on VendorHelperHolder.class, so concurrent selector-0 calls are
                // serialised with anything else that locks that class.
                synchronized (cls) {
                    Context context = this.context;
                    if (context == null) {
                        throw new RuntimeException("Context is null");
                    } else if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot be called from the main thread");
                    } else {
                        // The inner lock is on the same class the thread already holds, so it
                        // re-enters at once and the second check runs under the same lock.
                        if (VendorHelperHolder.helper == null && !VendorHelperHolder.initialized) {
                            synchronized (cls) {
                                if (VendorHelperHolder.helper == null && !VendorHelperHolder.initialized) {
                                    VendorHelperHolder.helper = AppUtils.createVendorHelper();
                                    // The flag is set even if createVendorHelper returned null, so
                                    // creation is attempted only once and later calls return null.
                                    VendorHelperHolder.initialized = true;
                                }
                            }
                        }
                        VendorHelper helper = VendorHelperHolder.helper;
                        String str = null;
                        if (helper != null) {
                            // Any exception from getId is swallowed, and the call then returns
                            // null, the same as when there is no helper.
                            try {
                                str = helper.getId(context);
                            } catch (Exception e) {
                            }
                        }
                        return str;
                    }
                }
            case 1:
                // "connectivity" is the Context.CONNECTIVITY_SERVICE key; the result may be null
                // when no network is active.
                return ((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            case 2:
                String[] strArr = DialogContentLambda.entries;
                return this.context.getExternalFilesDirs(null);
            // This branch handles selector 3 and every other value not matched above.
            default:
                String[] strArr2 = DialogContentLambda.entries;
                return this.context.getExternalCacheDirs();
        }
    }
}
