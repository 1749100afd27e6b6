package app.avatar;

import app.camera.FriendCardStyles;
import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import app.flow.MutableStateFlow;

import android.content.Context;

import com.alderex.ui.camera.AvatarViewModel;

public final class AvatarErrorHandler {
    public final AvatarViewModel viewModel;

    public final Context context;

    public AvatarErrorHandler(AvatarViewModel avatarViewModel, Context context) {
        this.viewModel = avatarViewModel;
        this.context = context;
    }

    public final void onException(FriendCardStyles e) {
        ChatUtils.checkParameterNotNull(e, "exception");
        AvatarViewModel avatarViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = avatarViewModel.avatarState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, AvatarUiState.copy((AvatarUiState) value, false, null, false, 0.0f, 14)));
        // The failure job starts only after the state reset above.
        PublishStatusKt.launch(androidx.lifecycle.z0_2.f(avatarViewModel), null, 0, new PhotoFailureJob(this.viewModel, null), 3);
    }
}
