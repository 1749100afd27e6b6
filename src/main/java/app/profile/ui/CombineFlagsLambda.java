/*
 * Suspend block that packs three Boolean values into one kotlin.Triple. It is shaped as a
 * four-argument function: three values plus a continuation. invoke unboxes the arguments, copies
 * them into a fresh instance's fields and calls invokeSuspend at once. invokeSuspend rethrows a
 * failed result and returns Triple(first, second, third) without suspending.
 */
package app.profile.ui;

public final class CombineFlagsLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public boolean first;
    public boolean second;
    public boolean third;

    public CombineFlagsLambda(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean one.
        boolean firstValue = (Boolean) obj;
        boolean secondValue = (Boolean) obj2;
        boolean thirdValue = (Boolean) obj3;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj4;
        // A new instance per call keeps each call's three values apart, and the arity 4 matches
        // the Function4 it implements.
        CombineFlagsLambda lambda = new CombineFlagsLambda(4, continuation);
        lambda.first = firstValue;
        lambda.second = secondValue;
        lambda.third = thirdValue;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.utils.PublishStatusKt.throwOnFailure(obj);
        boolean z = this.first;
        boolean z2 = this.second;
        return new kotlin.Triple(z, z2, this.third);
    }
}
