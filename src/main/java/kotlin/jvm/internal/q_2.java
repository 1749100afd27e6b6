/*
 * Abstract base for mutable property references that take no call argument. invoke() reads the
 * value through get(), and getDelegate forwards to the KMutableProperty0 returned by getReflected.
 * computeReflected returns the instance itself, so the reference acts as its own reflected form.
 */
package kotlin.jvm.internal;

import reflect.KCallable;
import reflect.KMutableProperty0;
import reflect.KMutableProperty0Setter;
import reflect.KProperty0Getter;

public abstract class q_2 extends t_2 implements KMutableProperty0 {
    @Override
    public KProperty0Getter getGetter() {
        ((KMutableProperty0)getReflected()).getGetter();
        return null;
    }

    @Override
    public KMutableProperty0Setter getSetter() {
        ((KMutableProperty0)getReflected()).getSetter();
        return null;
    }

    @Override
    public Object getDelegate() {
        return ((KMutableProperty0)getReflected()).getDelegate();
    }

    @Override
    public Object invoke() {
        return get();
    }

    public q_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        f0_2.a.getClass();
        return this;
    }
}
