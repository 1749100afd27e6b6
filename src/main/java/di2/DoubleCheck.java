/*
 * Wraps a provider so the delegate's result is created once and then reused. of returns an
 * existing DoubleCheck unchanged, and get uses double-checked locking on the volatile instance
 * field before dropping the delegate.
 */
package di2;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {

    public static final Object UNINITIALIZED = new Object();

    public volatile Provider provider;

    public volatile Object instance;

    public static Provider of(DelegateProvider delegateProvider) {
        if ((Object) delegateProvider instanceof DoubleCheck) {
            return delegateProvider;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = delegateProvider;
        return doubleCheck;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    Object created = this.provider.get();
                    // If the delegate's get called back into this get and stored a different
                    // object, the two results disagree and get throws instead of keeping either.
                    // Nulling provider afterwards means the wrapper no longer holds the delegate.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && current != created) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + created + ". This is likely due to a circular dependency.");
                    }
                    this.instance = created;
                    this.provider = null;
                    instance = created;
                }
            }
        }
        return instance;
    }
}
