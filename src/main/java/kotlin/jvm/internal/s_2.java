/*
 * Final mutable property reference that takes one receiver per call and passes e_2.NO_RECEIVER to
 * its superclass in place of a bound receiver. getDelegate forwards the given receiver to the
 * reflected KMutableProperty1. computeReflected returns this instance.
 */
package kotlin.jvm.internal;

import reflect.KCallable;
import reflect.KMutableProperty1;
import reflect.KProperty1Getter;

public final class s_2 extends t_2 implements KMutableProperty1 {
    public s_2(Class owner, String name, String signature, int flags) {
        super(e_2.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public final KProperty1Getter getGetter() {
        ((KMutableProperty1)getReflected()).getGetter();
        return null;
    }

    @Override
    public final Object getDelegate(Object receiver) {
        return ((KMutableProperty1)getReflected()).getDelegate(receiver);
    }

    @Override
    public final Object invoke(Object receiver) {
        getGetter();
        throw null;
    }

    @Override
    public final Object get(Object receiver) {
        getGetter();
        throw null;
    }

    @Override
    public final KCallable computeReflected() {
        f0_2.a.getClass();
        return this;
    }
}
