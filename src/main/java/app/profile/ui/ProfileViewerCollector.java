/*
 * FlowCollector whose emit does one of two jobs on ProfileViewerViewModel, chosen by the kind
 * given to the constructor. Kind 0 ignores the emitted value and rewrites the view model's state
 * flow so that loading is off and the error is null. Any other kind expects a Number, launches
 * LoadVipBenefitsContinuation in the view model scope and then calls refreshViewers. emit returns
 * Unit.
 */
package app.profile.ui;

import com.alderex.ui.profile.ProfileViewerViewModel;

public final class ProfileViewerCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final ProfileViewerViewModel $viewModel;

    public ProfileViewerCollector(ProfileViewerViewModel profileViewerViewModel, int i) {
        this.kind = i;
        this.$viewModel = profileViewerViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        ProfileViewerViewModel profileViewerViewModel = this.$viewModel;
        switch (i) {
            case 0:
                kotlinx.coroutines.flow.MutableStateFlow<ProfileViewerUiState> mutableStateFlow = profileViewerViewModel.mutableUiState;
                ProfileViewerUiState value;
                // Stop loading and clear the error, keeping the other fields
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, value.copy(false, value.viewers, value.isEmpty, null, value.currentVipLevel, value.viewWindowHours, value.showUpgradeDialog)));
                break;
            default:
                ((Number) obj).intValue();
                app.coroutine.utils.PublishStatusKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(profileViewerViewModel), null, 0, new LoadVipBenefitsContinuation(profileViewerViewModel), 3);
                // Called after the launch call, not before it.
                profileViewerViewModel.refreshViewers();
                break;
        }
        return unit;
    }
}
