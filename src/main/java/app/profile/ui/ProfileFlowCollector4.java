package app.profile.ui;

import android.util.Log;

import com.alderex.ui.profile.ProfileViewModel;

import androidx.lifecycle.ViewModelKt;
import app.source.DataSource;
import gd.m1_2;
import hc.o_2;
import app.coroutine.utils.i1_2;
import app.continuation.e_2;
import social.events.UserInfoEvent;

/**
 * One class serves several flows of the view model. mode picks the branch in emit, and the same
 * mode also steers refreshProfileIfNeeded and handleValue.
 */
public final class ProfileFlowCollector4 implements gd.h_2 {

    // Selects which of the view model's flows this collector handles.
    public final int mode;
    public final ProfileViewModel viewModel;

    public ProfileFlowCollector4(ProfileViewModel profileViewModel, int i) {
        this.mode = i;
        this.viewModel = profileViewModel;
    }

    public final Object refreshProfileIfNeeded(o_2 unit, e_2 continuation) {
        o_2 unit2 = o_2.a;
        int i = this.mode;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (i) {
            case 4:
                // Refreshes only when the data shown came from the cache, an error is on screen,
                // or the state is offline; otherwise the state is left untouched.
                if (profileViewModel.dataSource.getValue() == DataSource.CACHE || ((ProfileUiState) profileViewModel.mutableUiState.getValue()).error != null || ((ProfileUiState) profileViewModel.mutableUiState.getValue()).isOffline) {
                    Log.d("ProfileViewModel", "后端恢复，刷新我的页面");
                    m1_2 mutableStateFlow = profileViewModel.mutableUiState;
                    Object value;
                    // Retries until i accepts the new value against the one just read. Mask 1919
                    // takes only isOffline from the arguments, so it is set to false before the
                    // profile loads again.
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.i(value, ProfileUiState.copy((ProfileUiState) value, false, false, null, 0, null, null, null, false, 0, 0, 0, 1919)));
                    profileViewModel.loadProfile();
                }
                return unit2;
            default:
                m1_2 mutableStateFlow2 = profileViewModel.mutableUiState;
                Object value2;
                // Mask 1982 is 0x7BE, with bits 0x1 and 0x40 clear. So isLoading becomes false and
                // error becomes null, and all other fields are kept.
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.i(value2, ProfileUiState.copy((ProfileUiState) value2, false, false, null, 0, null, null, null, false, 0, 0, 0, 1982)));
                return unit2;
        }
    }

    @Override
    public final Object emit(Object obj, e_2 continuation) {
        o_2 unit = o_2.a;
        int i = this.mode;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (i) {
            case 0:
                return handleValue(((Number) obj).intValue(), continuation);
            case 1:
                return handleValue(((Number) obj).intValue(), continuation);
            case 2:
                boolean zBooleanValue = ((Boolean) ((hc.h_2) obj).b).booleanValue();
                m1_2 mutableStateFlow = profileViewModel.mutableUiState;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    ProfileUiState profileUiState = (ProfileUiState) value;
                    // Mask 1023 is 0x3FF and takes only favoriteCount from the arguments. The
                    // count goes up by one for true and down by one otherwise, never below 0. The
                    // load starts only after the update is accepted.
                    if (mutableStateFlow.i(value, ProfileUiState.copy(profileUiState, false, false, null, 0, null, null, null, false, 0, 0, Math.max(0, profileUiState.favoriteCount + (zBooleanValue ? 1 : -1)), 1023))) {
                        i1_2.j(ViewModelKt.getViewModelScope(profileViewModel), null, 0, new ProfileLoader3(profileViewModel, null), 3);
                        return unit;
                    }
                }
            case 3:
                UserInfoEvent userInfoEvent = (UserInfoEvent) obj;
                profileViewModel.loadProfile();
                return unit;
            case 4:
                refreshProfileIfNeeded((o_2) obj, continuation);
                return unit;
            case 5:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                m1_2 mutableStateFlow2 = profileViewModel.mutableUiState;
                Object value2;
                // Same 1919 mask as above: isOffline becomes the inverse of the emitted value, and
                // all other fields are kept.
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.i(value2, ProfileUiState.copy((ProfileUiState) value2, false, false, null, 0, null, null, null, !zBooleanValue2, 0, 0, 0, 1919)));
                return unit;
            default:
                refreshProfileIfNeeded((o_2) obj, continuation);
                return unit;
        }
    }

    public final Object handleValue(int i, e_2 continuation) {
        o_2 unit = o_2.a;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (this.mode) {
            case 0:
                profileViewModel.loadProfile();
                return unit;
            default:
                Object objEmit = profileViewModel.mutableEvents.emit(new ShowVipExpiryReminder(i), continuation);
                // When the emit suspends, the marker is returned so the caller suspends too.
                if (objEmit == mc.a_2.COROUTINE_SUSPENDED) {
                    return objEmit;
                }
                return unit;
        }
    }
}
