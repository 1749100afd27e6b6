/*
 * Drives one chat conversation, group or one-to-one, from its navigation arguments. The
 * constructor derives groupId, isGroupChat, targetUserId and conversationId, then seeds a single
 * ChatUiState flow. It starts collectors, some in the view model's scope and most in the scopes of
 * lazily built helpers (session, sync and group controllers); which ones start depends on
 * isGroupChat. Public actions update uiStateFlow through compare-and-set retry loops.
 * Burn-after-read handling goes through one BurnTimerManager, whose countdown jobs and paused
 * remainders onCleared discards.
 */
package com.alderex.ui.im;

import app.chat.ChatUtils;
import app.chat.ChatRepository;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.msgsync.MessageSyncManager;

import social.events.FriendEventFlow;
import social.events.UserBlockFlows;
import social.events.UserInfoFlow;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.remote.ApiService;
import com.alderex.data.remote.api.FileApi;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.GroupRepository;
import db.ImRepository;
import db.PartyRepository;
import db.SocialRepository;
import db.UserRepository;
import db.VipRepository;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.EmptyList;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import app.chat2.AvatarLoader;
import app.chat2.BlockState;
import app.chat2.BurnTimerManager;
import app.chat2.ChatActionLambda2;
import app.chat2.ChatDataFlowCollector;
import app.chat2.ChatFlowCollector;
import app.chat2.ChatFlowCollector2;
import app.chat2.ChatFlowCollector3;
import app.chat2.ChatFlowCollector4;
import app.chat2.ChatFlowCollector5;
import app.chat2.ChatRepositoryHolder;
import app.chat2.ChatMessageCollector;
import app.chat2.ChatMessagesCollector;
import app.chat2.ChatMessagesCollector2;
import app.chat2.ChatSessionManager;
import app.chat2.ChatStateCollectJob;
import app.chat2.ChatStateCollector;
import app.chat2.ChatStateCollector2;
import app.chat2.ChatStateObserverCoroutine;
import app.chat2.ChatUiState;
import app.chat2.TranscribeEditState;
import app.chat2.ChatViewModelAccessor;
import app.chat2.CollectFlowCoroutine;
import app.chat2.CollectStateCoroutine;
import app.chat2.ConnectionCheckTask;
import app.chat2.ConversationSession;
import app.chat2.ConversationStateCollector;
import app.chat2.CountdownCoroutine;
import app.chat2.FetchConversationCoroutine;
import app.chat2.FlowCollectCoroutine;
import app.chat2.GroupDissolvedChecker;
import app.chat2.ImSelectionController;
import app.chat2.LoadInitialMessagesCoroutine;
import app.chat2.MessageCollector;
import app.chat2.Attachment;
import app.chat2.MediaSaver;
import app.chat2.ObserveFlowCoroutine;
import app.chat2.StateCollectAction;
import app.chat2.StateFlowCollector;

import app.storage.SessionState;
import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.source.DataSource;

import app.network.NetworkMonitorImpl;
import app.network.NetworkMonitor;

import app.websocket.ConnectionState;
import app.websocket.MessageDispatcher;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ChatViewModel extends ViewModel {

    @Inject
    public ChatViewModel(SavedStateHandle savedStateHandle, ImRepository imRepository, SocialRepository socialRepository, GroupRepository groupRepository, PartyRepository partyRepository, TokenStore tokenManager, FileApi fileApi, UserRepository userRepository, VipRepository vipRepository, MessageDispatcher messageDispatcher, ApiService apiService, NetworkMonitor networkMonitor, Context appContext, UserInfoFlow userInfoBus, TokenEventBus sessionManager, SessionState pushStateHolder, MessageSyncManager messageSyncManager, UserBlockFlows appEventBus, FriendEventFlow friendEventBus) {
        // The id stays empty when there is neither a conversationId argument nor a non-zero
        // groupId. An empty id also skips publishing to pushStateHolder below.
        String str = "";
        ChatUtils.checkParameterNotNull(savedStateHandle, "savedStateHandle");
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        ChatUtils.checkParameterNotNull(socialRepository, "socialRepository");
        ChatUtils.checkParameterNotNull(groupRepository, "groupRepository");
        ChatUtils.checkParameterNotNull(partyRepository, "partyRepository");
        ChatUtils.checkParameterNotNull(tokenManager, "tokenManager");
        ChatUtils.checkParameterNotNull(fileApi, "fileApi");
        ChatUtils.checkParameterNotNull(userRepository, "userRepository");
        ChatUtils.checkParameterNotNull(vipRepository, "vipRepository");
        ChatUtils.checkParameterNotNull(messageDispatcher, "messageDispatcher");
        ChatUtils.checkParameterNotNull(apiService, "apiService");
        ChatUtils.checkParameterNotNull(networkMonitor, "networkMonitor");
        ChatUtils.checkParameterNotNull(appContext, "appContext");
        ChatUtils.checkParameterNotNull(userInfoBus, "userInfoBus");
        ChatUtils.checkParameterNotNull(sessionManager, "sessionManager");
        ChatUtils.checkParameterNotNull(pushStateHolder, "pushStateHolder");
        ChatUtils.checkParameterNotNull(messageSyncManager, "messageSyncManager");
        ChatUtils.checkParameterNotNull(appEventBus, "appEventBus");
        ChatUtils.checkParameterNotNull(friendEventBus, "friendEventBus");
        this.imRepository = imRepository;
        this.socialRepository = socialRepository;
        this.groupRepository = groupRepository;
        this.partyRepository = partyRepository;
        this.tokenManager = tokenManager;
        this.fileApi = fileApi;
        this.userRepository = userRepository;
        this.vipRepository = vipRepository;
        this.messageDispatcher = messageDispatcher;
        this.apiService = apiService;
        this.networkMonitor = networkMonitor;
        this.appContext = appContext;
        this.userInfoBus = userInfoBus;
        this.sessionManager = sessionManager;
        this.pushStateHolder = pushStateHolder;
        this.messageSyncManager = messageSyncManager;
        this.appEventBus = appEventBus;
        this.friendEventBus = friendEventBus;
        // Values parsed before a failure are kept; only the target user id is reset
        long jLongValue = 0L;
        boolean z = false;
        long jLongValue2 = 0L;
        String errorMessage;
        try {
            // A missing groupId reads as 0, which the code below treats as no group.
            Long l = (Long) savedStateHandle.get("groupId");
            jLongValue = l != null ? l.longValue() : 0L;
            Boolean bool = (Boolean) savedStateHandle.get("isGroupChat");
            // Either signal makes this a group chat: isGroupChat set to true, or any non-zero
            // groupId even when the flag is absent or false. Example: groupId=42 with no flag
            // gives a group chat.
            if (bool != null ? bool.booleanValue() : false) {
                z = true;
            } else if (jLongValue != 0) {
                z = true;
            }
            Long l2 = (Long) savedStateHandle.get("targetUserId");
            // Without a targetUserId argument, a group chat reuses the group id and a one-to-one
            // chat gets 0. Example: groupId=42 with no target gives targetUserId 42.
            jLongValue2 = l2 != null ? l2.longValue() : z ? jLongValue : 0L;
            String str2 = (String) savedStateHandle.get("conversationId");
            // An empty conversationId counts as missing, which lets the group fallback below
            // apply.
            if (str2 == null || str2.length() <= 0) {
                str2 = null;
            }
            if (str2 != null) {
                str = str2;
            } else if (jLongValue != 0) {
                // Builds the id from the group, so groupId=42 gives group_42. An explicit
                // conversationId argument always wins over this.
                str = "group_" + jLongValue;
            }
            errorMessage = null;
        } catch (Exception e) {
            // Logs under the ChatViewModel tag with the exception attached.
            Log.e("ChatViewModel", "\u5bfc\u822a\u53c2\u6570\u89e3\u6790\u5f02\u5e38", e);
            jLongValue2 = 0L;
            errorMessage = "\u9875\u9762\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165";
        }
        this.groupId = jLongValue;
        this.isGroupChat = z;
        this.targetUserId = jLongValue2;
        this.conversationId = str;
        // Seeds the screen with an empty message list, empty maps and set, and BlockState.NONE.
        // Every later change goes through uiStateFlow.
        MutableStateFlow<ChatUiState> mutableStateFlowB = StateFlowKt.MutableStateFlow(new ChatUiState(false, false, false, false, EmptyList.INSTANCE, true, "", false, 0L, null, null, false, null, MapsKt.emptyMap(), null, false, false, 1, EmptyList.INSTANCE, false, false, false, false, 0, 0, false, false, null, null, null, EmptySet.INSTANCE, BlockState.NONE, false, null, MapsKt.emptyMap()));
        this.uiStateFlow = mutableStateFlowB;
        // uiState is the read-only view the screen observes; writes go through uiStateFlow.
        this.uiState = FlowKt.asStateFlow(mutableStateFlowB);
        MutableStateFlow<Boolean> mutableStateFlowB2 = StateFlowKt.MutableStateFlow(false);
        this.loadingFlow = mutableStateFlowB2;
        // This flow has no replay and eight buffered slots with SUSPEND. emit waits once eight
        // events sit unconsumed by a subscriber, and tryEmit fails instead. With no subscriber at
        // all, an emitted event is dropped, not queued.
        MutableSharedFlow<Object> mutableSharedFlowA = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.SUSPEND);
        this.inputEvents = mutableSharedFlowA;
        this.inputEventsState = FlowKt.asSharedFlow(mutableSharedFlowA);
        // These helpers are built on the first call to their getters, not here. In the
        // constructor, getGroupController is only reached in a group chat.
        this.messageCacheLazy = LazyKt.lazy(new ChatActionLambda2(this, 16));
        this.memberRepoLazy = LazyKt.lazy(new ChatViewModelAccessor(this, 8));
        this.groupControllerLazy = LazyKt.lazy(new ChatActionLambda2(this, 26));
        this.messageRepoLazy = LazyKt.lazy(new ChatViewModelAccessor(this, 2));
        // Nothing is quoted or being replied to at the start; quoteMessage sets
        // selectedMessageFlow.
        MutableStateFlow<MessageEntity> mutableStateFlowB3 = StateFlowKt.MutableStateFlow(null);
        this.selectedMessageFlow = mutableStateFlowB3;
        this.selectedMessageState = FlowKt.asStateFlow(mutableStateFlowB3);
        MutableStateFlow<MessageEntity> mutableStateFlowB4 = StateFlowKt.MutableStateFlow(null);
        this.replyTargetFlow = mutableStateFlowB4;
        this.replyTargetState = FlowKt.asStateFlow(mutableStateFlowB4);
        // Requires the injected NetworkMonitor to be a NetworkMonitorImpl. Any other implementation
        // fails here with ClassCastException.
        this.networkStatus = ((NetworkMonitorImpl) this.networkMonitor).getNetworkState();
        ImRepository imRepository2 = this.imRepository;
        // Requires the ChatRepository implementation. The shared state starts as DISCONNECTED
        // until the cache store emits.
        this.connectionState = ChatUtils.stateIn(((ChatRepository) imRepository2).getCacheStore().getConnectionState(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), ConnectionState.DISCONNECTED);
        MessageSyncManager messageSyncManager2 = this.messageSyncManager;
        // This follows the sync manager's flag, starting from false. It keeps the upstream running
        // for five seconds after the last subscriber leaves and never expires its last value.
        this.typingState = ChatUtils.stateIn(messageSyncManager2.getSyncingFlow(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), Boolean.FALSE);
        // Exposes whatever flow the dispatcher's getErrorState returns, as is.
        this.messageStatus = this.messageDispatcher.getErrorState();
        // The data source starts as DataSource.NETWORK.
        MutableStateFlow<DataSource> mutableStateFlowB5 = StateFlowKt.MutableStateFlow(DataSource.NETWORK);
        this.networkModeFlow = mutableStateFlowB5;
        this.networkModeState = FlowKt.asStateFlow(mutableStateFlowB5);
        this.sessionControllerLazy = LazyKt.lazy(new ChatActionLambda2(this, 20));
        this.syncControllerLazy = LazyKt.lazy(new ChatViewModelAccessor(this, 13));
        // This runs only when argument parsing failed and puts the error message into a copy of
        // the state. The loop re-reads the state and retries compareAndSet until no other write
        // came in between.
        if (errorMessage != null) {
            MutableStateFlow state = this.uiStateFlow;
            Object value;
            while (!state.compareAndSet(value = state.getValue(), ChatUiState.copy((ChatUiState) value, false, false, false, false, null, false, null, false, 0L, null, errorMessage, false, null, null, null, false, false, 0, null, false, false, false, false, 0, 0, false, false, null, null, null, null, null, false, null, null, -1025, 7))) {}
        }
        String str3 = this.conversationId;
        // A blank id, such as the empty default from missing or failed arguments, is not
        // published. onCleared sets this flow back to null.
        if (!StringsKt.isBlank(str3)) {
            SessionState pushStateHolder2 = this.pushStateHolder;
            pushStateHolder2.getClass();
            ChatUtils.checkParameterNotNull(str3, "conversationId");
            pushStateHolder2.tokenFlow.setValue(str3);
        }
        // This first call creates the session controller. Its avatar loader runs in the
        // controller's own scope, not the view model's.
        ChatSessionManager sessionController = getSessionController();
        PublishStatusKt.launch(sessionController.scope, null, 0, new AvatarLoader(sessionController, null), 3);
        // Group chats start the session controller's cleanup and heartbeat. One-to-one chats run
        // StateCollectAction in the view model scope instead.
        if (this.isGroupChat) {
            getSessionController().startCleanup();
            getSessionController().startHeartbeat();
        } else {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new StateCollectAction(this, null), 3);
        }
        // The sync controller coroutines below start for both kinds of chat. Each getter call
        // returns the same lazily built instance.
        ConversationSession syncController = getSyncController();
        PublishStatusKt.launch(syncController.scope, null, 0, new MessageCollector(syncController, null), 3);
        ConversationSession syncController2 = getSyncController();
        PublishStatusKt.launch(syncController2.scope, null, 0, new ChatDataFlowCollector(syncController2, null), 3);
        ConversationSession syncController3 = getSyncController();
        PublishStatusKt.launch(syncController3.scope, null, 0, new StateFlowCollector(syncController3, null), 3);
        ChatSessionManager sessionController2 = getSessionController();
        sessionController2.getClass();
        PublishStatusKt.launch(sessionController2.scope, null, 0, new LoadInitialMessagesCoroutine(sessionController2, null), 3);
        ConversationSession syncController4 = getSyncController();
        PublishStatusKt.launch(syncController4.scope, null, 0, new FetchConversationCoroutine(syncController4, null), 3);
        // Group-only work: the group controller's collectors plus the session controller's checks.
        if (this.isGroupChat) {
            ImSelectionController groupController = getGroupController();
            PublishStatusKt.launch(groupController.scope, null, 0, new ChatFlowCollector(groupController, null), 3);
            ImSelectionController groupController2 = getGroupController();
            groupController2.getClass();
            PublishStatusKt.launch(groupController2.scope, null, 0, new ConnectionCheckTask(groupController2, null), 3);
            ChatSessionManager sessionController3 = getSessionController();
            PublishStatusKt.launch(sessionController3.scope, null, 0, new ChatFlowCollector4(sessionController3, null), 3);
            ChatSessionManager sessionController4 = getSessionController();
            // A pollIntervalMs of 0 skips this collector. The same check guards
            // ChatStateCollector2 below.
            if (sessionController4.pollIntervalMs != 0) {
                PublishStatusKt.launch(sessionController4.scope, null, 0, new ChatStateCollectJob(sessionController4, null), 3);
            }
            ChatSessionManager sessionController5 = getSessionController();
            sessionController5.getClass();
            PublishStatusKt.launch(sessionController5.scope, null, 0, new GroupDissolvedChecker(sessionController5, null), 3);
            ChatSessionManager sessionController6 = getSessionController();
            if (sessionController6.pollIntervalMs != 0) {
                PublishStatusKt.launch(sessionController6.scope, null, 0, new ChatStateCollector2(sessionController6, null), 3);
            }
        }
        ConversationSession syncController5 = getSyncController();
        PublishStatusKt.launch(syncController5.scope, null, 0, new CollectFlowCoroutine(syncController5, null), 3);
        ConversationSession syncController6 = getSyncController();
        PublishStatusKt.launch(syncController6.scope, null, 0, new ConversationStateCollector(syncController6, null), 3);
        // One-to-one only: one sync controller collector and three collectors in the view model
        // scope.
        if (!this.isGroupChat) {
            ConversationSession syncController7 = getSyncController();
            PublishStatusKt.launch(syncController7.scope, null, 0, new ChatFlowCollector3(syncController7, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatStateCollector(this, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatFlowCollector5(this, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatMessagesCollector2(this, null), 3);
        }
        // Everything from here starts for every chat.
        ConversationSession syncController8 = getSyncController();
        PublishStatusKt.launch(syncController8.scope, null, 0, new FlowCollectCoroutine(syncController8, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatMessageCollector(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatFlowCollector2(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatMessagesCollector(this, null), 3);
        ConversationSession syncController9 = getSyncController();
        PublishStatusKt.launch(syncController9.scope, null, 0, new ObserveFlowCoroutine(syncController9, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ChatStateObserverCoroutine(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectStateCoroutine(this, null), 3);
    }

    /**
     * Delegates to MediaSaver.resolveBubbleStyle. The first call builds the MediaSaver.
     */
    public final Attachment mapMessage(MessageEntity entity) {
        return getMessageRepository().resolveBubbleStyle(entity);
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    /**
     * Returns the single instance held by messageCacheLazy, created on first use. onCleared calls
     * this too, so it may build the manager only to clear it.
     */
    public final BurnTimerManager getBurnTimerManager() {
        return (BurnTimerManager) this.messageCacheLazy.getValue();
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final ChatSessionManager getSessionController() {
        return (ChatSessionManager) this.sessionControllerLazy.getValue();
    }

    public final FileApi getFileApi() {
        return this.fileApi;
    }

    public final StateFlow getReplyTargetState() {
        return this.replyTargetState;
    }

    public final ImRepository getImRepository() {
        return this.imRepository;
    }

    public final ImSelectionController getGroupController() {
        return (ImSelectionController) this.groupControllerLazy.getValue();
    }

    public final MediaSaver getMessageRepository() {
        return (MediaSaver) this.messageRepoLazy.getValue();
    }

    public final long getTargetUserId() {
        return this.targetUserId;
    }

    public final TokenStore getTokenManager() {
        return this.tokenManager;
    }

    public final ChatRepositoryHolder getMemberRepository() {
        return (ChatRepositoryHolder) this.memberRepoLazy.getValue();
    }

    /**
     * Every caller shares one ConversationSession. Its coroutines run in that session's own scope.
     */
    public final ConversationSession getSyncController() {
        return (ConversationSession) this.syncControllerLazy.getValue();
    }

    public final MutableSharedFlow getInputEvents() {
        return this.inputEvents;
    }

    @Override
    public final void onCleared() {
        // Unsets the conversation id published in the constructor, even when none was published.
        this.pushStateHolder.tokenFlow.setValue(null);
        BurnTimerManager burnTimerManager = getBurnTimerManager();
        ConcurrentHashMap jobs = burnTimerManager.burnJobs;
        Collection collection = jobs.values();
        // Cancels every running burn countdown, then empties both maps, so paused remainders
        // cannot be resumed after the screen is gone.
        for (Job job : (Collection<Job>) collection) {
            job.cancel(null);
        }
        jobs.clear();
        burnTimerManager.pendingBurns.clear();
    }

    public final MutableStateFlow getUiStateFlow() {
        return this.uiStateFlow;
    }

    /**
     * Replaces the UI state with a copy of its current value. The loop re-reads the state and
     * retries compareAndSet until no other write landed in between. The int arguments to copy are
     * the only thing that differs from dismissMenu and clearNotice, so they must follow
     * ChatUiState.copy's parameter order.
     */
    public final void dismissDialog() {
        MutableStateFlow state;
        Object value;
        do {
            state = this.uiStateFlow;
        } while (!state.compareAndSet(value = state.getValue(), ChatUiState.copy((ChatUiState) value, false, false, false, false, null, false, null, false, 0L, null, null, false, null, null, null, false, false, 0, null, false, false, false, false, 0, 0, false, false, null, null, null, null, null, false, null, null, -32769, 7)));
    }

    /**
     * This uses the same retry loop as dismissDialog, with its own int argument to copy.
     */
    public final void dismissMenu() {
        MutableStateFlow state;
        Object value;
        do {
            state = this.uiStateFlow;
        } while (!state.compareAndSet(value = state.getValue(), ChatUiState.copy((ChatUiState) value, false, false, false, false, null, false, null, false, 0L, null, null, false, null, null, null, false, false, 0, null, false, false, false, false, 0, 0, false, false, null, null, null, null, null, false, null, null, -65537, 7)));
    }

    /**
     * This uses the same retry loop as dismissDialog, with its own int argument to copy.
     */
    public final void clearNotice() {
        MutableStateFlow state;
        Object value;
        do {
            state = this.uiStateFlow;
        } while (!state.compareAndSet(value = state.getValue(), ChatUiState.copy((ChatUiState) value, false, false, false, false, null, false, null, false, 0L, null, null, false, null, null, null, false, false, 0, null, false, false, false, false, 0, 0, false, false, null, null, null, null, null, false, null, null, -4097, 7)));
    }

    /**
     * Quotes (回复) the listed message [messageId]: the next text sent carries it (SendTextMessageCoroutine reads
     * selectedMessageFlow, and clears it once sent).
     */
    public final void quoteMessage(String messageId) {
        // Scans only the messages currently in the UI state and takes the first id match. An id
        // that is not loaded leaves the current selection unchanged rather than clearing it.
        for (Object item : ((ChatUiState) this.uiStateFlow.getValue()).messages) {
            if (ChatUtils.areEqual(((MessageEntity) item).getId(), messageId)) {
                this.selectedMessageFlow.setValue((MessageEntity) item);
                return;
            }
        }
    }

    /** The voice transcription editor's text as it is edited (ChatActionLambda2 1 sends it with the voice). */
    public final void updateVoiceTranscription(String text) {
        // Retries compareAndSet on the member repository's state, so a write between the read and
        // the set is not overwritten. Only the text argument is passed to copy$default.
        MutableStateFlow<TranscribeEditState> state = getMemberRepository().state;
        TranscribeEditState value;
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, TranscribeEditState.copy$default(value, null, text, null, 0x77)));
    }

    /**
     * A voice message heard to its end (or failing to play) burns at once when it is the other party's unburned
     * burn-after-read message (AudioCompletedListener, VoicePlayerErrorListener); its countdown and paused remainder go.
     */
    public final void burnMessageIfRead(String messageId) {
        // Only the first message with this id is checked. The return below ends the search even
        // when that message does not qualify, and an id not in the list does nothing.
        for (Object item : ((ChatUiState) this.uiStateFlow.getValue()).messages) {
            MessageEntity entity = (MessageEntity) item;
            if (ChatUtils.areEqual(entity.getId(), messageId)) {
                BurnTimerManager burnTimerManager = getBurnTimerManager();
                // Reads the current user id from the provider on each call, not from a stored
                // copy.
                if (entity.getSenderId() != ((Number) burnTimerManager.currentUserIdProvider.invoke()).longValue() && entity.getBurnAfterRead() && !entity.isBurned()) {
                    // Cancels any running countdown and drops a paused remainder before starting.
                    // resumeBurnTimer then has nothing to restart for this id.
                    burnTimerManager.cancelTimer(messageId);
                    burnTimerManager.pendingBurns.remove(messageId);
                    burnTimerManager.startBurn(messageId);
                }
                return;
            }
        }
    }

    /** A tap on the chat's camera (ChatMediaActions 1) closes the attachment panel it was opened from. */
    public final void onCameraAction() {
        dismissDialog();
    }

    public final boolean isGroupChat() {
        return this.isGroupChat;
    }

    /**
     * Runs when a message is shown. If it is the highlighted message, the highlight id is cleared
     * and the UI state updated first. The message is then looked up in the state as it stands
     * after that update, and its burn starts right away if it qualifies.
     */
    public final void onMessageViewed(String messageId) {
        ChatUtils.checkParameterNotNull(messageId, "messageId");
        // areEqual tolerates null. With no highlight this is false and the state is left alone.
        boolean matches = ChatUtils.areEqual(this.highlightedMessageId, messageId);
        MutableStateFlow state = this.uiStateFlow;
        Object found = null;
        if (matches) {
            this.highlightedMessageId = null;
            Object value;
            while (!state.compareAndSet(value = state.getValue(), ChatUiState.copy((ChatUiState) value, false, false, false, false, null, false, null, false, 0L, null, null, false, null, null, null, false, false, 0, null, false, false, false, false, 0, 0, false, false, null, null, null, null, null, false, null, null, -16385, 7))) {}
        }
        // Reads the state after the update above; a message that is not loaded is ignored.
        for (Object item : ((ChatUiState) state.getValue()).messages) {
            if (ChatUtils.areEqual(((MessageEntity) item).getId(), messageId)) {
                found = item;
                break;
            }
        }
        MessageEntity entity = (MessageEntity) found;
        if (entity != null) {
            BurnTimerManager burnTimerManager = getBurnTimerManager();
            burnTimerManager.getClass();
            // Only unread burn-after-read messages from other users start a countdown
            if (entity.getSenderId() != ((Number) burnTimerManager.currentUserIdProvider.invoke()).longValue() && entity.getBurnAfterRead() && !entity.isBurned()) {
                // This is the same restart as in burnMessageIfRead. Dropping the paused remainder
                // leaves resumeBurnTimer nothing to restart for this id.
                burnTimerManager.cancelTimer(entity.getId());
                burnTimerManager.pendingBurns.remove(entity.getId());
                burnTimerManager.startBurn(entity.getId());
            }
        }
    }

    /**
     * Restarts a paused countdown from its stored remainder. The remainder is removed first, so it
     * is used up even when burnJobs already holds a job for this id and no new countdown starts.
     * Example: pendingBurns holds m1 with 7 and burnJobs has no m1, so a CountdownCoroutine
     * starting at 7 is launched in the manager's scope and stored under m1. A second call finds no
     * remainder and does nothing.
     */
    public final void resumeBurnTimer(String messageId) {
        BurnTimerManager burnTimerManager = getBurnTimerManager();
        burnTimerManager.getClass();
        Number number = (Integer) burnTimerManager.pendingBurns.remove(messageId);
        if (number != null) {
            int intValue = number.intValue();
            ConcurrentHashMap jobs = burnTimerManager.burnJobs;
            if (!jobs.containsKey(messageId)) {
                CountdownCoroutine countdown = new CountdownCoroutine(intValue, burnTimerManager, messageId, null);
                jobs.put(messageId, PublishStatusKt.launch(burnTimerManager.scope, null, 0, countdown, 3));
            }
        }
    }
    public final ImRepository imRepository;
    public final SocialRepository socialRepository;
    public final GroupRepository groupRepository;
    public final PartyRepository partyRepository;
    public final TokenStore tokenManager;
    public final FileApi fileApi;
    public final UserRepository userRepository;
    public final VipRepository vipRepository;
    public final MessageDispatcher messageDispatcher;
    public final ApiService apiService;
    public final NetworkMonitor networkMonitor;
    public final Context appContext;
    public final UserInfoFlow userInfoBus;
    public final TokenEventBus sessionManager;
    public final SessionState pushStateHolder;
    public final MessageSyncManager messageSyncManager;
    public final UserBlockFlows appEventBus;
    public final FriendEventFlow friendEventBus;
    /**
     * 0 means no group. A group chat can still have 0 here when only the isGroupChat flag was
     * given.
     */
    public final long groupId;
    public final boolean isGroupChat;
    /**
     * In a group chat without a targetUserId argument, this holds the group id.
     */
    public final long targetUserId;
    public final String conversationId;
    public final MutableStateFlow<ChatUiState> uiStateFlow;
    public final StateFlow<ChatUiState> uiState;
    public final MutableStateFlow<Boolean> loadingFlow;
    public final MutableSharedFlow<Object> inputEvents;
    public final SharedFlow inputEventsState;
    public final Lazy messageCacheLazy;
    public final Lazy memberRepoLazy;
    public final Lazy groupControllerLazy;
    public final Lazy messageRepoLazy;
    public final MutableStateFlow<MessageEntity> selectedMessageFlow;
    public final StateFlow selectedMessageState;
    public final MutableStateFlow<MessageEntity> replyTargetFlow;
    public final StateFlow replyTargetState;
    public final StateFlow networkStatus;
    public final StateFlow connectionState;
    public final StateFlow typingState;
    public final StateFlow messageStatus;
    public final MutableStateFlow<DataSource> networkModeFlow;
    public final StateFlow networkModeState;
    public final Lazy sessionControllerLazy;
    public final Lazy syncControllerLazy;
    /**
     * onMessageViewed clears this when the message with this id is viewed, and resets the
     * highlight in the UI state at the same time.
     */
    public String highlightedMessageId;
    public long lastSyncCursor;
}
