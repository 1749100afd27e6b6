/*
 * Turns values from several of ProfileViewModel's flows into state and event updates, with mode
 * picking the branch for the flow this instance serves. emit decodes each value by mode: modes 0
 * and 1 pass an int to handleValue, while mode 4 and any unlisted mode go through
 * refreshProfileIfNeeded. Every state change reads mutableUiState, builds a modified copy and
 * retries compareAndSet until no other writer got in between, so concurrent updates are not lost.
 * Only mode 1 can suspend, and only when the event flow's emit does.
 */
package app.profile.ui;

import android.util.Log;

import com.alderex.ui.profile.ProfileViewModel;

import androidx.lifecycle.ViewModelKt;
import app.source.DataSource;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import app.coroutine.utils.PublishStatusKt;
import kotlin.coroutines.Continuation;
import social.events.UserInfoEvent;

public final class ProfileFlowCollector4 implements kotlinx.coroutines.flow.FlowCollector<Object> {

    // Selects which of the view model's flows this collector handles.
    public final int mode;
    public final ProfileViewModel viewModel;

    public ProfileFlowCollector4(ProfileViewModel profileViewModel, int i) {
        this.mode = i;
        this.viewModel = profileViewModel;
    }

    /**
     * In mode 4 it reloads only when the screen shows cached or failed data: connection status
     * CACHE, a non-null error, or isOffline true. It clears isOffline before calling loadProfile.
     * Any other mode clears isLoading and error and keeps the rest. Both branches return Unit
     * without suspending.
     */
    public final Object refreshProfileIfNeeded(Unit unit, Continuation continuation) {
        Unit unit2 = Unit.INSTANCE;
        int i = this.mode;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (i) {
            case 4:
                if (profileViewModel.connectionStatus.getValue() == DataSource.CACHE || profileViewModel.mutableUiState.getValue().error != null || profileViewModel.mutableUiState.getValue().isOffline) {
                    Log.d("ProfileViewModel", "后端恢复，刷新我的页面");
                    MutableStateFlow<ProfileUiState> mutableStateFlow = profileViewModel.mutableUiState;
                    ProfileUiState value;
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, value.copy(value.isLoading, value.isSaving, value.profile, value.vipLevel, value.vipLevelName, value.vipExpireTimeFormatted, value.error, false, value.partyCount, value.footprintCount, value.favoriteCount)));
                    profileViewModel.loadProfile();
                }
                return unit2;
            default:
                // Reached from emit's default branch, this ends a loading phase by setting
                // isLoading false and error null.
                MutableStateFlow<ProfileUiState> mutableStateFlow2 = profileViewModel.mutableUiState;
                ProfileUiState value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, value2.copy(false, value2.isSaving, value2.profile, value2.vipLevel, value2.vipLevelName, value2.vipExpireTimeFormatted, null, value2.isOffline, value2.partyCount, value2.footprintCount, value2.favoriteCount)));
                return unit2;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Modes 0 and 1 both expect a Number, and handleValue tells them apart by mode.
                return handleValue(((Number) obj).intValue(), continuation);
            case 1:
                return handleValue(((Number) obj).intValue(), continuation);
            case 2:
                // Mode 2 expects a kotlin.Pair whose second element is a Boolean: true adds one
                // favourite, false removes one.
                boolean zBooleanValue = ((Boolean) ((kotlin.Pair) obj).getSecond()).booleanValue();
                MutableStateFlow<ProfileUiState> mutableStateFlow = profileViewModel.mutableUiState;
                while (true) {
                    ProfileUiState value = mutableStateFlow.getValue();
                    ProfileUiState profileUiState = value;
                    // The count is floored at 0, so a removal from 0 gives max(0, -1) = 0 and an
                    // addition from 3 gives 4. A failed compareAndSet loops back for a fresh
                    // snapshot.
                    if (mutableStateFlow.compareAndSet(value, value.copy(value.isLoading, value.isSaving, value.profile, value.vipLevel, value.vipLevelName, value.vipExpireTimeFormatted, value.error, value.isOffline, value.partyCount, value.footprintCount, Math.max(0, profileUiState.favoriteCount + (zBooleanValue ? 1 : -1))))) {
                        // ProfileLoader3 is launched only after the count update succeeds, so it
                        // starts once per event.
                        PublishStatusKt.launch(ViewModelKt.getViewModelScope(profileViewModel), null, 0, new ProfileLoader3(profileViewModel), 3);
                        return unit;
                    }
                }
            case 3:
                UserInfoEvent userInfoEvent = (UserInfoEvent) obj;
                profileViewModel.loadProfile();
                return unit;
            case 4:
                // refreshProfileIfNeeded always returns Unit, so dropping its result never loses a
                // suspension.
                refreshProfileIfNeeded(Unit.INSTANCE, continuation);
                return unit;
            case 5:
                // Mode 5 stores the negation of the incoming Boolean, so true yields isOffline
                // false.
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                MutableStateFlow<ProfileUiState> mutableStateFlow2 = profileViewModel.mutableUiState;
                ProfileUiState value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, value2.copy(value2.isLoading, value2.isSaving, value2.profile, value2.vipLevel, value2.vipLevelName, value2.vipExpireTimeFormatted, value2.error, !zBooleanValue2, value2.partyCount, value2.footprintCount, value2.favoriteCount)));
                return unit;
            default:
                refreshProfileIfNeeded(Unit.INSTANCE, continuation);
                return unit;
        }
    }

    /**
     * Mode 0 ignores the int and reloads the profile. Every other mode wraps it in
     * ShowVipExpiryReminder and emits it to mutableEvents.
     */
    public final Object handleValue(int i, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (this.mode) {
            case 0:
                profileViewModel.loadProfile();
                return unit;
            default:
                Object objEmit = profileViewModel.mutableEvents.emit(new ShowVipExpiryReminder(i), continuation);
                // COROUTINE_SUSPENDED must be handed back unchanged so the caller suspends until
                // the event flow takes the value.
                if (objEmit == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objEmit;
                }
                return unit;
        }
    }
}
