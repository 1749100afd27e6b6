/*
 * Abstract Binder that implements BinderInterface, with a shared transaction code of zero.
 */
package app.binder;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
    
    public static final int transactionCode = 0;
    
}
