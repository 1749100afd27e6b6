/*
 * Suspend lambda that passes one selection, a position and a text, to the onSelect callback of the
 * held ImSelectionController. Calling invoke builds a fresh copy through create and runs
 * invokeSuspend on it at once, so each call works on its own instance with the same three captured
 * values.
 */
package app.chat2;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import core.Unit;
import functions.Function2;
import scope.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;

public final class ChatActionLambda extends AbstractSuspendLambda implements Function2 {
    public final ImSelectionController chatViewModel;
    public final int position;
    public final String text;

    public ChatActionLambda(ImSelectionController imSelectionController, int position, String text, Continuation continuation) {
        super(2, continuation);
        this.chatViewModel = imSelectionController;
        this.position = position;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatActionLambda(this.chatViewModel, this.position, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured values onto the given continuation; the scope argument is
        // cast but not otherwise used.
        ChatActionLambda chatActionLambda = (ChatActionLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        chatActionLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        this.chatViewModel.onSelect.invoke(new Integer(this.position), this.text);
        return Unit.INSTANCE;
    }
}
