package app.profile.ui;

import com.alderex.ui.profile.ProfileViewerViewModel;

public final class ProfileViewerCollector implements gd.h_2 {
    /**
     * kind picks the action. 0 ends loading and clears the error; any other value reloads benefits
     * and viewers.
     */
    public final int kind;
    public final ProfileViewerViewModel $viewModel;

    public ProfileViewerCollector(ProfileViewerViewModel profileViewerViewModel, int i) {
        this.kind = i;
        this.$viewModel = profileViewerViewModel;
    }

    @Override
    public final Object emit(Object obj, lc.e_2 continuation) {
        hc.o_2 unit = hc.o_2.a;
        int i = this.kind;
        ProfileViewerViewModel profileViewerViewModel = this.$viewModel;
        switch (i) {
            case 0:
                gd.m1_2 mutableStateFlow = profileViewerViewModel.mutableUiState;
                Object value;
                // Stop loading and clear the error, keeping the other fields
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.i(value, ProfileViewerUiState.copy$default((ProfileViewerUiState) value, false, null, false, null, 0, 0, false, 118)));
                break;
            default:
                ((Number) obj).intValue();
                // The benefits load is started first, then refreshViewers runs.
                i9.i1_2.j(androidx.lifecycle.z0_2.f(profileViewerViewModel), null, 0, new VipBenefitsLoadLambda(profileViewerViewModel, null), 3);
                profileViewerViewModel.refreshViewers();
                break;
        }
        return unit;
    }
}
