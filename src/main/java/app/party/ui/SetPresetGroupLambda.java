/*
 * Coroutine body that stores a preset group id and name in a create-party view model's state when
 * an id is given. invoke builds a fresh copy through create and runs invokeSuspend. invokeSuspend
 * updates _uiState with a compare-and-set loop and does not suspend.
 */
package app.party.ui;

import app.chat.ChatUtils;
import app.coroutine.AbstractSuspendLambda;
import kotlin.coroutines.Continuation;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.party.CreatePartyViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetPresetGroupLambda extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final CreatePartyViewModel viewModel;
    public final String groupName;
    public final Long presetGroupId;

    public SetPresetGroupLambda(Long presetGroupId, CreatePartyViewModel viewModel, String groupName, Continuation continuation) {
        super(2, continuation);
        this.presetGroupId = presetGroupId;
        this.viewModel = viewModel;
        this.groupName = groupName;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetPresetGroupLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SetPresetGroupLambda(this.presetGroupId, this.viewModel, this.groupName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow state;
        Object value;
        CreatePartyUiState updated;
        PublishStatusKt.throwOnFailure(result);
        String name = this.groupName;
        Long presetGroupId = this.presetGroupId;
        // A null presetGroupId returns at once; groupName is only null-checked after an id is
        // present.
        if (presetGroupId != null) {
            long groupId = presetGroupId.longValue();
            CreatePartyViewModel createPartyViewModel = this.viewModel;
            createPartyViewModel.getClass();
            ChatUtils.checkParameterNotNull(name, "groupName");
            // Retries when compareAndSet fails after a concurrent update, rebuilding the copy from
            // the newer value.
            do {
                state = createPartyViewModel._uiState;
                value = state.getValue();
                // Mask 249855 is 262143 (all eighteen bits) minus 4096 and 8192, so only
                // presetGroupId and selectedGroupName take the arguments. Every other field,
                // locationError included, keeps its current value, and the nulls and zeros passed
                // for them are ignored.
                updated = CreatePartyUiState.copy$default((CreatePartyUiState) value, null, null, null, null, null, null, null, 0, false, null, null, groupId, name, null, null, 0, 0, 249855);
            } while (!state.compareAndSet(value, updated));
        }
        return Unit.INSTANCE;
    }
}
