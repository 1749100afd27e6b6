/*
 * Flow collector that reacts to each emitted value by updating a VipViewModel, and mode chooses
 * the reaction. Mode 0 calls refresh, mode 1 sets the offline flag from a Boolean connectivity
 * value, and any other mode clears the loading flag and the error. A state change reads the view
 * model's MutableStateFlow, builds a copy and retries compareAndSet until it succeeds, so a change
 * made by another writer in between is not overwritten. emit returns Unit.
 */
package app.vip.ui;

import com.alderex.ui.vip.VipViewModel;

public final class VipStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final VipViewModel viewModel;
    /**
     * Chooses which of the three branches emit takes; it is set once, in the constructor.
     */
    public final int mode;

    public VipStateCollector(VipViewModel vipViewModel, int mode) {
        this.mode = mode;
        this.viewModel = vipViewModel;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VipViewModel viewModel = this.viewModel;

        // In mode 0 the value must be a Number; it is only cast and unboxed, and its number plays
        // no part in the refresh.
        if (this.mode == 0) {
            ((Number) value).intValue();
            viewModel.refresh();
        } else if (this.mode != 1) {
            // Clears the loading flag and the error, keeping every other field.
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.getUiState();

            // If another writer changed the state after getValue, compareAndSet fails and the copy
            // is rebuilt from the newer state.
            while (true) {
                Object currentState = stateFlow.getValue();
                VipUiState currentUiState = (VipUiState) currentState;

                // Only isLoading and error take the false and null arguments.
                if (stateFlow.compareAndSet(currentState, currentUiState.copy(false, currentUiState.isSubscribing(), currentUiState.isPaying(),
                        currentUiState.getPlansGrouped(), currentUiState.getBenefits(), currentUiState.getSelectedLevel(),
                        currentUiState.getSelectedPlanId(), null, currentUiState.isOffline(),
                        currentUiState.getShowPurchaseSheet(), currentUiState.getPurchaseTargetLevel())
                )) {
                    break;
                }
            }
        } else {
            // Updates only the offline flag from the connectivity value.
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.getUiState();
            // The value must be a Boolean, and true means online, so isOffline becomes its
            // negation: false gives isOffline true.
            boolean isOnline = ((Boolean) value).booleanValue();

            while (true) {
                Object currentState = stateFlow.getValue();
                VipUiState currentUiState = (VipUiState) currentState;

                // Only isOffline changes.
                if (stateFlow.compareAndSet(currentState, currentUiState.copy(currentUiState.isLoading(), currentUiState.isSubscribing(), currentUiState.isPaying(),
                        currentUiState.getPlansGrouped(), currentUiState.getBenefits(), currentUiState.getSelectedLevel(),
                        currentUiState.getSelectedPlanId(), currentUiState.getError(), !isOnline,
                        currentUiState.getShowPurchaseSheet(), currentUiState.getPurchaseTargetLevel())
                )) {
                    break;
                }
            }
        }

        return unit;
    }
}
