/*
 * A single accessor, getFunctionDelegate, returns the Callback an implementer exposes as its
 * delegate.
 */
package kotlin.jvm.internal;

import callback.Callback;

public interface j_2 {
    Callback getFunctionDelegate();
}
