package app.vip.ui;

import com.alderex.ui.vip.VipViewModel;

/**
 * mode 0 refreshes on each value, mode 1 tracks connectivity, and any other mode clears loading
 * and error.
 */
public final class VipStateCollector implements gd.h_2 {
    public final VipViewModel viewModel;
    public final int mode;

    public VipStateCollector(VipViewModel vipViewModel, int mode) {
        this.mode = mode;
        this.viewModel = vipViewModel;
    }

    @Override
    public final Object emit(Object value, lc.e_2 continuation) {
        hc.o_2 unit = hc.o_2.a;
        VipViewModel viewModel = this.viewModel;

        if (this.mode == 0) {
            ((Number) value).intValue();
            viewModel.refresh();
        } else if (this.mode != 1) {
            // Clears the loading flag and the error, keeping every other field.
            gd.m1_2 stateFlow = viewModel.mutableUiState;

            // Retries with a freshly read state until the call returns true.
            while (true) {
                Object currentState = stateFlow.getValue();
                VipUiState currentUiState = (VipUiState) currentState;

                // Mask 1918 sets every bit except 1 and 128, so only isLoading and error take the
                // false and null arguments.
                if (stateFlow.i(currentState, VipUiState.copy$default(
                        currentUiState, false, false, null, null, 0, null, null, false, false, 0, 1918)
                )) {
                    break;
                }
            }
        } else {
            // Updates only the offline flag from the connectivity value.
            gd.m1_2 stateFlow = viewModel.mutableUiState;
            boolean isOnline = ((Boolean) value).booleanValue();

            while (true) {
                Object currentState = stateFlow.getValue();
                VipUiState currentUiState = (VipUiState) currentState;

                // Mask 1791 is every bit but 256, so only isOffline changes.
                if (stateFlow.i(currentState, VipUiState.copy$default(
                        currentUiState, false, false, null, null, 0, null, null, !isOnline, false, 0, 1791)
                )) {
                    break;
                }
            }
        }

        return unit;
    }
}
