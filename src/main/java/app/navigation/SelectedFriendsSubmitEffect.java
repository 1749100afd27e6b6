package app.navigation;

import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;

import app.coroutine.utils.PublishStatusKt;
import app.ui.text.IdParser;

import com.alderex.ui.party.CreatePartyViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Consumes the friend ids and names handed back through this back stack entry's saved state,
 * passes them to the party view model, then clears both keys.
 */
public final class SelectedFriendsSubmitEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavBackStackEntry savedStateHandle;
    public final State idsText;
    public final State namesText;
    public final CreatePartyViewModel viewModel;

    public SelectedFriendsSubmitEffect(CreatePartyViewModel viewModel, NavBackStackEntry navBackStackEntry, State state, State state2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.savedStateHandle = navBackStackEntry;
        this.idsText = state;
        this.namesText = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectedFriendsSubmitEffect(this.viewModel, this.savedStateHandle, this.idsText, this.namesText, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SelectedFriendsSubmitEffect effect = (SelectedFriendsSubmitEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body once, directly, and always returns Unit, whatever invokeSuspend returned.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        State state = this.idsText;
        // Nothing happens while the ids text is blank. Names alone never trigger an update, and
        // the keys stay in place.
        if (true ^ StringsKt.isBlank((String) state.getValue())) {
            Iterable split$default = StringsKt.split((String) state.getValue(), new String[]{","}, false, 0);
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : split$default) {
                // Entries for which parseLong returns null are dropped. For example, "1,x,3" gives
                // [1, 3].
                Long parseLong = IdParser.parseLong((String) obj2);
                if (parseLong != null) {
                    arrayList.add(parseLong);
                }
            }
            // Names are filtered separately from ids. Once an id or a blank name is dropped, the
            // two lists can differ in length and no longer line up by index.
            Iterable split$default2 = StringsKt.split((String) this.namesText.getValue(), new String[]{","}, false, 0);
            ArrayList arrayList2 = new ArrayList();
            for (Object obj3 : split$default2) {
                if (!StringsKt.isBlank((String) obj3)) {
                    arrayList2.add(obj3);
                }
            }
            this.viewModel.setSelectedFriends(arrayList, arrayList2);
            NavBackStackEntry navBackStackEntry = this.savedStateHandle;
            // Both keys are removed only after updateMembers has been called, so the same
            // selection is not applied again from the saved state.
            navBackStackEntry.getSavedStateHandle().remove("selectedFriendIds");
            navBackStackEntry.getSavedStateHandle().remove("selectedFriendNames");
        }
        return Unit.INSTANCE;
    }
}
