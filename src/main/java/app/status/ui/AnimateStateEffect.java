package app.status.ui;

import androidx.compose.animation.core.Animatable;

import continuation.ContinuationHandle;
import core.EmptyResult;
import app.coroutine.AbstractSuspendLambda;
import function.BinaryFunction;
import app.coroutine.utils.PublishStatusKt;
import scope.LaunchScope;

/**
 * Suspend lambda that starts two child animations on the given scope and returns without waiting
 * for either one.
 */
public final class AnimateStateEffect extends AbstractSuspendLambda implements BinaryFunction {
    public final Animatable alphaAnimatable;
    public final Animatable offsetAnimatable;
    public Object scope;

        public AnimateStateEffect(Animatable alphaAnimatable, Animatable offsetAnimatable, ContinuationHandle continuation) {
            super(2, continuation);
            this.alphaAnimatable = alphaAnimatable;
            this.offsetAnimatable = offsetAnimatable;
        }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        AnimateStateEffect animateStateEffect = new AnimateStateEffect(this.alphaAnimatable, this.offsetAnimatable, continuation);
        // The scope is kept on the new instance because invokeSuspend reads it from there. An
        // instance that was not built through create has a null scope.
        animateStateEffect.scope = value;
        return animateStateEffect;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AnimateStateEffect animateStateEffect = (AnimateStateEffect) create((LaunchScope) scope, (ContinuationHandle) continuation);
        EmptyResult unit = EmptyResult.INSTANCE;
        // Runs the body at once and returns the unit value, whatever the body produced.
        animateStateEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        LaunchScope coroutineScope = (LaunchScope) this.scope;
        // Both launches use the same scope, so the alpha and offset animations run concurrently
        // and are cancelled together with that scope.
        PublishStatusKt.launch$default(coroutineScope, null, 0, new FloatAnimationCoroutine(this.alphaAnimatable, null), 3);
        PublishStatusKt.launch$default(coroutineScope, null, 0, new FadeOutAnimation(this.offsetAnimatable, null), 3);
        return EmptyResult.INSTANCE;
    }
}
