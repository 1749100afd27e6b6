/*
 * Abstract read-only property reference that takes one receiver. invoke(receiver) returns
 * get(receiver), and getDelegate passes the receiver to the KProperty1 obtained from getReflected.
 * computeReflected returns the instance itself.
 */
package kotlin.jvm.internal;

import reflect.KCallable;
import reflect.KProperty1;
import reflect.KProperty1Getter;

public abstract class x_2 extends z_2 implements KProperty1 {
    @Override
    public KProperty1Getter getGetter() {
        ((KProperty1)getReflected()).getGetter();
        return null;
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((KProperty1)getReflected()).getDelegate(receiver);
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    public x_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        f0_2.a.getClass();
        return this;
    }
}
