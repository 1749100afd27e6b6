/*
 * One handler class serves several send paths, chosen by kind. Kinds 0 to 5 each log under the
 * WD_CRASH tag with the failing operation's name. Each then launches a matching failure job in the
 * ChatViewModel's viewModelScope and returns, with no fall-through. Those kinds need a
 * ChatViewModel target, or the cast throws. Any other kind, including the 6 set by the ErrorOwner
 * constructor, goes past the switch.
 */
package app.chat2;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.im.ChatViewModel;

import kotlinx.coroutines.CoroutineScope;

import errors.ErrorOwner;

import kotlinx.coroutines.CoroutineExceptionHandler;

// Coroutine exception handler: logs the failed send operation selected by kind
// and launches its failure handling in the view model scope.
public final class UploadExceptionHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {
  /**
   * Selects the switch branch; each of 0 to 5 casts target to ChatViewModel.
   */
  public final int kind;
  /**
   * Typed as Object because it holds either a ChatViewModel or an ErrorOwner, depending on the
   * constructor.
   */
  public final Object target;

  /**
   * Sets kind to 6, which no case matches, so this handler always runs the code after the switch.
   */
  public UploadExceptionHandler(ErrorOwner owner) {
    // Registering under CoroutineExceptionHandler.Key lets coroutines find this element in their
    // context.
    super(CoroutineExceptionHandler.Key);
    this.kind = 6;
    this.target = owner;
  }

  /**
   * kind should be 0 to 5 here, because the code after the switch casts target to ErrorOwner.
   */
  public UploadExceptionHandler(ChatViewModel viewModel, int kind) {
    super(CoroutineExceptionHandler.Key);
    this.kind = kind;
    this.target = viewModel;
  }

  @Override
  public final void handleException(CoroutineContext context, Throwable exception) {
    switch (this.kind) {
      case 0: {
        Log.e("WD_CRASH", "uploadAndSendImage exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        // The failure job runs in viewModelScope, not in the failed coroutine's context, so it
        // still runs after that coroutine has ended.
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new ReportImageSendFailureJob(chatViewModel, null), 3);
        return;
      }
      case 1: {
        Log.e("WD_CRASH", "uploadAndSendVideo exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new VideoSendFailureJob(chatViewModel, null), 3);
        return;
      }
      case 2: {
        Log.e("WD_CRASH", "uploadAndSendVoice exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new VoiceSendFailureNotifier(chatViewModel, null), 3);
        return;
      }
      case 3: {
        Log.e("WD_CRASH", "resendMessage exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new SendFailureNotifier(chatViewModel, null), 3);
        return;
      }
      case 4: {
        Log.e("WD_CRASH", "sendLocationMessage exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new LocationSendFailedEmitter(chatViewModel, null), 3);
        return;
      }
      case 5: {
        Log.e("WD_CRASH", "sendTextMessage exception", exception);
        ChatViewModel chatViewModel = (ChatViewModel) this.target;
        // Cleared synchronously here, before the toast job is even launched, unlike the other
        // kinds, which change no state directly.
        chatViewModel.loadingFlow.setValue(Boolean.FALSE);
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(chatViewModel);
        PublishStatusKt.launch(coroutineScope, null, 0, new SendFailureToast(chatViewModel, null), 3);
        return;
      }
    }
    ((ErrorOwner) this.target).getClass();
  }
}
