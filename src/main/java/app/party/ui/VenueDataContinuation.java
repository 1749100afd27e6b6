/*
 * Continuation object for PartyVenueViewModel.fetchVenues: on resume it records the result, flags
 * label and calls fetchVenues again with itself. It passes a suspension marker straight up and
 * otherwise boxes the returned value.
 */
package app.party.ui;

import com.alderex.ui.party.PartyVenueViewModel;

import app.chat.ResumeCallsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class VenueDataContinuation extends ContinuationImpl {
    public final PartyVenueViewModel viewModel;
    public int label;
    public Object result;

    public VenueDataContinuation(PartyVenueViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing 0x80000000 sets only the sign bit; label 1 becomes 0x80000001, and the lower bits
        // stay unchanged.
        this.label |= 0x80000000;
        Object outcome = this.viewModel.fetchVenues(this);
        if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResumeCallsKt.boxResult(outcome);
    }
}
