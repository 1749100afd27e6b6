/*
 * Collects flow values into the decoration view model, choosing its behaviour from the classId
 * given at construction. With id 0 each emitted number becomes the new vipLevel and a reload
 * follows; with any other id the emitted Unit is passed to resetDecoration, which switches on the
 * same id again. Every update goes through a compareAndSet retry loop on the view model's
 * _uiState.
 */
package app.composables2;

import com.alderex.data.remote.model.UserDecoration;
import com.alderex.ui.decoration.DecorationViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class DecorationCollector2 implements FlowCollector {
    public final DecorationViewModel $tmp0_rcvr;

    public final int $r8$classId;

    public DecorationCollector2(DecorationViewModel decorationViewModel, int classId) {
        this.$r8$classId = classId;
        this.$tmp0_rcvr = decorationViewModel;
    }

    public final Object resetDecoration(Unit unit, Continuation continuation) {
        Unit result = Unit.INSTANCE;
        int classId = this.$r8$classId;
        DecorationViewModel decorationViewModel = this.$tmp0_rcvr;
        // Id 1 swaps in an empty UserDecoration, because mask 1021 (1023 minus 2) keeps every
        // field but currentDecoration, and then reloads; any other id only clears flags.
        switch (classId) {
            case 1:
                MutableStateFlow mutableStateFlow = decorationViewModel._uiState;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, DecorationUiState.copy((DecorationUiState) value, null, new UserDecoration(), false, false, null, false, false, null, 0, 0, 1021))) {
                        break;
                    }
                }
                decorationViewModel.reload();
                break;
            default:
                MutableStateFlow stateFlow = decorationViewModel._uiState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // Mask 995 is 1023 minus 4, 8 and 16, so isLoading and isApplying become false
                    // and errorMessage becomes null while the rest is kept.
                    if (stateFlow.compareAndSet(value, DecorationUiState.copy((DecorationUiState) value, null, null, false, false, null, false, false, null, 0, 0, 995))) {
                        break;
                    }
                }
                return result;
        }
        return result;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        DecorationViewModel decorationViewModel = this.$tmp0_rcvr;
        switch (classId) {
            case 0:
                int vipLevel = ((Number) value).intValue();
                MutableStateFlow mutableStateFlow = decorationViewModel._uiState;
                while (true) {
                    Object current = mutableStateFlow.getValue();
                    // Mask 767 is 1023 minus 256, so only vipLevel takes the emitted value; reload
                    // runs after the store has succeeded.
                    if (mutableStateFlow.compareAndSet(current, DecorationUiState.copy((DecorationUiState) current, null, null, false, false, null, false, false, null, vipLevel, 0, 767))) {
                        break;
                    }
                }
                decorationViewModel.reload();
                break;
            case 1:
                resetDecoration((Unit) value, continuation);
                break;
            default:
                resetDecoration((Unit) value, continuation);
                break;
        }
        return unit;
    }
}
