/*
 * Suspend lambda that moves focus to a FocusRequester when a comment is set and does nothing when
 * the comment is null. It keeps no scope and does not suspend; each invoke builds a fresh copy
 * through create and runs it at once.
 */
package app.status.ui;

import androidx.compose.ui.focus.FocusRequester;

import com.alderex.data.remote.model.CommentInfo;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;
import kotlinx.coroutines.CoroutineScope;

public final class FocusCommentEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester focusRequester;
    public final CommentInfo comment;

    public FocusCommentEffect(CommentInfo commentInfo, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.comment = commentInfo;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is dropped, since the body never launches anything.
        return new FocusCommentEffect(this.comment, this.focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FocusCommentEffect focusCommentEffect = (FocusCommentEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        focusCommentEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        // A null comment leaves focus where it is, so running the lambda with no comment does
        // nothing.
        if (this.comment != null) {
            this.focusRequester.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
