/*
 * Coroutine body that turns comma-separated friend ids and names, held in two Compose states, into
 * parallel lists for CreatePartyViewModel. After that it removes both keys from the back-stack
 * entry's saved state. invoke creates a fresh copy bound to the given continuation and runs it
 * once. The body never suspends, so invoke can return Unit directly.
 */
package app.navigation;

import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;

import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.party.CreatePartyViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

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
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        State state = this.idsText;
        // Blank id text means nothing was selected; in that case neither the view model nor the
        // saved state is touched.
        if (true ^ StringsKt.isBlank((String) state.getValue())) {
            // Splitting without a limit keeps empty pieces, and pieces are not trimmed, so "1,,2"
            // or " 7" produce entries that toLongOrNull rejects. For example, ids "5,x,7" with
            // names "A,B" give ids [5, 7] and names ["A", ""]: "x" is dropped together with "B",
            // and index 2 has no name.
            List split$default = StringsKt.split((String) state.getValue(), new String[]{","}, false, 0);
            List split$default2 = StringsKt.split((String) this.namesText.getValue(), new String[]{","}, false, 0);
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < split$default.size(); i++) {
                // Entries for which toLongOrNull returns null are dropped together with the name at
                // the same index, so both lists stay aligned; a blank name is kept, a missing one is "".
                Long parseLong = StringsKt.toLongOrNull((String) split$default.get(i));
                String name = i < split$default2.size() ? (String) split$default2.get(i) : "";
                if (parseLong != null) {
                    arrayList.add(parseLong);
                    arrayList2.add(name);
                }
            }
            // The lists go to the view model before the keys are removed, so the selection is
            // applied before its source is cleared.
            this.viewModel.setSelectedFriends(arrayList, arrayList2);
            NavBackStackEntry navBackStackEntry = this.savedStateHandle;
            // With the keys removed, the same ids are no longer present in the saved state for
            // later reads.
            navBackStackEntry.getSavedStateHandle().remove("selectedFriendIds");
            navBackStackEntry.getSavedStateHandle().remove("selectedFriendNames");
        }
        return Unit.INSTANCE;
    }
}
