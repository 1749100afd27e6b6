/*
 * Callback that also reports its parameter count through getArity.
 */
package kotlin.jvm.internal;

import callback.Callback;

public interface k_2 extends Callback {
    int getArity();
}
