/*
 * Coroutine body that, given a positive value, atomically adds that value to the
 * sentFriendRequestIds set in the detail view model's state and then runs a callback. For zero or
 * negative values it changes nothing and skips the callback. create and invoke let the coroutine
 * machinery build a fresh instance per start and run it.
 */
package app.party.ui;

import com.alderex.ui.party.PartyDetailViewModel;

import kotlin.collections.SetsKt;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PartyCountdownJob extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This long value is what gets added to sentFriendRequestIds, boxed as a Long.
     */
    public final long deltaMillis;
    public final Function0 onFinished;
    public final PartyDetailViewModel viewModel;

    public PartyCountdownJob(long j, PartyDetailViewModel partyDetailViewModel, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.deltaMillis = j;
        this.viewModel = partyDetailViewModel;
        this.onFinished = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three captured values into a new instance bound to the given continuation, so
        // each run starts clean.
        return new PartyCountdownJob(this.deltaMillis, this.viewModel, this.onFinished, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away and always returns Unit, ignoring what invokeSuspend
        // returns.
        PartyCountdownJob partyCountdownJobCreate = (PartyCountdownJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        partyCountdownJobCreate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PartyDetailUiState partyDetailUiStateCopy;
        PublishStatusKt.throwOnFailure(obj);
        long j = this.deltaMillis;
        // Only positive values update state and fire onFinished.
        if (j > 0) {
            PartyDetailViewModel partyDetailViewModel = this.viewModel;
            if (j <= 0) {
                partyDetailViewModel.getClass();
            } else {
                MutableStateFlow mutableStateFlow = partyDetailViewModel.detailState;
                Object value;
                // Compare-and-set loop: it reads the state, builds a copy and retries when another
                // writer changed the state between the read and the write, so no concurrent update
                // is lost.
                do {
                    value = mutableStateFlow.getValue();
                    PartyDetailUiState partyDetailUiState = (PartyDetailUiState) value;
                    // Kotlin's plus returns a new set, which is wrapped in a LinkedHashSet, so the
                    // old state's set is never mutated. The mask 223 is 255 minus 32, which leaves
                    // clear only the bit for the sixth argument, the new set.
                    partyDetailUiStateCopy = PartyDetailUiState.copy$default(partyDetailUiState, false, false, false, null, null, new java.util.LinkedHashSet(SetsKt.plus(partyDetailUiState.sentFriendRequestIds, (Object) j)), 0L, null, 223);
                } while (!mutableStateFlow.compareAndSet(value, partyDetailUiStateCopy));
            }
            // Runs after the state update, so the callback sees the added id.
            this.onFinished.invoke();
        }
        return Unit.INSTANCE;
    }
}
