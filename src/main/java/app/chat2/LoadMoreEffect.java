/*
 * A suspend block that starts loading older chat history when the reading state is visible and the
 * UI state reports more pages with no load already running. It reads the two State values it
 * captured. It then launches a LoadMoreMessagesJob with the oldest message's server id and three
 * ChatViewModel callbacks, so the paging work runs outside this block, which returns right after.
 */
package app.chat2;

import androidx.compose.runtime.State;

import com.alderex.data.local.entity.MessageEntity;
import com.alderex.ui.im.ChatViewModel;

import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadMoreEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel $viewModel;
    public final State $isReadingVisible$delegate;
    public final State $uiState$delegate;

    public LoadMoreEffect(ChatViewModel chatViewModel, State state, State state2, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = chatViewModel;
        this.$isReadingVisible$delegate = state;
        this.$uiState$delegate = state2;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadMoreEffect(this.$viewModel, this.$isReadingVisible$delegate, this.$uiState$delegate, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it. The body's result is
        // dropped and Unit is always returned.
        LoadMoreEffect reporter = (LoadMoreEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reporter.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // The value is unboxed, so a null in this State throws NullPointerException.
        if ((Boolean) this.$isReadingVisible$delegate.getValue()) {
            State state = this.$uiState$delegate;
            if (((ChatUiState) state.getValue()).hasMore && !((ChatUiState) state.getValue()).isLoadingMore) {
                ChatViewModel chatViewModel = this.$viewModel;
                // Rereads the state from uiStateFlow rather than from the composed snapshot, and
                // the launch condition below is checked again against this newer value.
                ChatUiState chatUiState = (ChatUiState) chatViewModel.uiStateFlow.getValue();
                ChatSessionManager sessionController = chatViewModel.getSessionController();
                boolean isLoadingMore = chatUiState.isLoadingMore;
                // The oldest message, last in the newest-first list, is the paging anchor: its server id is the
                // history's cursor. An empty list passes a null id.
                MessageEntity entity = (MessageEntity) CollectionsKt.lastOrNull(chatUiState.messages);
                String messageId = entity != null ? entity.getServerId() : null;
                // Each lambda wraps the view model with its own code. The job receives them in the
                // order start, message id, controller, loaded, end.
                ChatActionLambda3 startAction = new ChatActionLambda3(chatViewModel, 16);
                ChatActionLambda3 loadedAction = new ChatActionLambda3(chatViewModel, 17);
                ChatActionLambda3 endAction = new ChatActionLambda3(chatViewModel, 18);
                // 仅在未处于加载中且还有更多消息时启动加载
                if (!isLoadingMore && chatUiState.hasMore) {
                    LoadMoreMessagesJob task = new LoadMoreMessagesJob(startAction, messageId, sessionController, loadedAction, endAction);
                    // Launched in sessionController.scope, not in the scope this block receives.
                    PublishStatusKt.launch(sessionController.scope, null, 0, task, 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
