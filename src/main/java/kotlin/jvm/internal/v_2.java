/*
 * Abstract read-only property reference that takes no call argument. invoke() returns get(), and
 * getDelegate forwards to the KProperty0 obtained from getReflected. computeReflected returns the
 * instance itself, so the reference is its own reflected form.
 */
package kotlin.jvm.internal;

import reflect.KCallable;
import reflect.KProperty0;
import reflect.KProperty0Getter;

public abstract class v_2 extends z_2 implements KProperty0 {
    @Override
    public KProperty0Getter getGetter() {
        ((KProperty0)getReflected()).getGetter();
        return null;
    }

    @Override
    public Object getDelegate() {
        return ((KProperty0)getReflected()).getDelegate();
    }

    @Override
    public Object invoke() {
        return get();
    }

    public v_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        f0_2.a.getClass();
        return this;
    }
}
