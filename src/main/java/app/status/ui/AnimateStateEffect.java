/*
 * Suspend lambda that, when run with a coroutine scope, starts two animation coroutines in that
 * scope: FloatAnimationCoroutine on alphaAnimatable and FadeOutAnimation on offsetAnimatable.
 * invoke builds a fresh instance through create, which stores the scope in the scope field, and
 * then runs invokeSuspend on that instance, which reads the field back.
 */
package app.status.ui;

import androidx.compose.animation.core.Animatable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;
import kotlinx.coroutines.CoroutineScope;

public final class AnimateStateEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable alphaAnimatable;
    public final Animatable offsetAnimatable;
    /**
     * Set only by create on the copy it returns. invokeSuspend casts it to CoroutineScope, so it
     * must hold one before that call.
     */
    public Object scope;

        public AnimateStateEffect(Animatable alphaAnimatable, Animatable offsetAnimatable, Continuation continuation) {
            // Arity 2 matches the scope and continuation arguments of Function2.
            super(2, continuation);
            this.alphaAnimatable = alphaAnimatable;
            this.offsetAnimatable = offsetAnimatable;
        }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AnimateStateEffect animateStateEffect = new AnimateStateEffect(this.alphaAnimatable, this.offsetAnimatable, continuation);
        animateStateEffect.scope = value;
        return animateStateEffect;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AnimateStateEffect animateStateEffect = (AnimateStateEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        animateStateEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PublishStatusKt.launch(coroutineScope, null, 0, (scope, continuation) -> FloatAnimationCoroutineKt.FloatAnimationCoroutine(this.alphaAnimatable, continuation), 3);
        PublishStatusKt.launch(coroutineScope, null, 0, (scope, continuation) -> FadeOutAnimationKt.FadeOutAnimation(this.offsetAnimatable, continuation), 3);
        // Returns Unit right after both launches instead of suspending. The two animations are
        // launched in the scope, not awaited by this lambda.
        return Unit.INSTANCE;
    }
}
