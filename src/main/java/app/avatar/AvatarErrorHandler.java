/*
 * Reacts to a failed camera capture in two steps: it clears the taking-photo flag in the view
 * model's UI state, then launches a coroutine in the view model's scope that runs PhotoFailureJob
 * with that view model.
 */
package app.avatar;

import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import android.content.Context;

import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.ViewModelKt;

import com.alderex.ui.camera.AvatarViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AvatarErrorHandler {
    public final AvatarViewModel viewModel;

    public final Context context;

    public AvatarErrorHandler(AvatarViewModel avatarViewModel, Context context) {
        this.viewModel = avatarViewModel;
        this.context = context;
    }

    public final void onException(ImageCaptureException e) {
        ChatUtils.checkParameterNotNull(e, "exception");
        AvatarViewModel avatarViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = avatarViewModel._uiState;
        Object value;
        // The compareAndSet loop retries with the fresh value if another writer changed the state
        // between read and write, so no concurrent update is lost. Mask 14 keeps the path, upload
        // flag and progress and replaces only isTakingPhoto with false.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, AvatarUiState.copy((AvatarUiState) value, false, null, false, 0.0f, 14)));
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(avatarViewModel), null, 0,
                (scope, continuation) -> PhotoFailureJobKt.PhotoFailureJob(this.viewModel, continuation), 3);
    }
}
