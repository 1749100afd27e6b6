/*
 * Keeps the coroutine scope, file API, repository and four callbacks for a chat screen. It also
 * holds a TranscribeEditState in a MutableStateFlow and exposes it read-only through stateFlow.
 * The state starts at a default value, and resetState returns it to that same default with a
 * compare-and-set retry loop.
 */
package app.chat2;

import com.alderex.data.remote.api.FileApi;

import app.chat.ChatUtils;

import kotlinx.coroutines.CoroutineScope;

import db.ImRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;


public final class ChatRepositoryHolder {
  public final CoroutineScope scope;
  public final FileApi fileApi;
  public final ImRepository imRepository;
  public final Function3 onSend;
  public final Function1 onUpdate;
  public final Function2 onValue;
  public final Function2 onDelete;
  public final MutableStateFlow<TranscribeEditState> state;
  public final StateFlow<TranscribeEditState> stateFlow;

  public ChatRepositoryHolder(
      CoroutineScope scope,
      FileApi fileApi,
      ImRepository imRepository,
      ChatViewModelAccessor accessor1,
      ChatViewModelAccessor accessor2,
      ChatViewModelAccessor accessor3,
      ChatViewModelAccessor accessor4,
      ChatViewModelAccessor accessor5,
      Function3 onSend,
      Function1 onUpdate,
      Function2 onValue,
      Function2 onDelete) {
    // Only fileApi and imRepository are null-checked; the scope and the callbacks are stored as
    // given.
    ChatUtils.checkParameterNotNull(fileApi, "fileApi");
    ChatUtils.checkParameterNotNull(imRepository, "imRepository");
    this.scope = scope;
    this.fileApi = fileApi;
    this.imRepository = imRepository;
    this.onSend = onSend;
    this.onUpdate = onUpdate;
    this.onValue = onValue;
    this.onDelete = onDelete;
    // Built with the same arguments resetState uses, so a reset returns to exactly this starting
    // state.
    this.state =
        StateFlowKt.MutableStateFlow(
            new TranscribeEditState(0L, null, false, false, 127));
    // Readers get a read-only view of the same flow, so only this holder can change the value.
    this.stateFlow = FlowKt.asStateFlow(this.state);
  }

  public final void resetState() {
    MutableStateFlow sf;
    Object current;
    Object next;
    // If another writer changes the value between the read and compareAndSet, the loop reads
    // again. Since next never depends on current, each retry builds the same default.
    do {
      sf = this.state;
      current = sf.getValue();
      TranscribeEditState s = (TranscribeEditState) current;
      next = new TranscribeEditState(0L, null, false, false, 127);
    } while (!sf.compareAndSet(current, next));
  }

  /** Group members' nicknames by user id, as the chat shows senders. */
  public final MutableStateFlow<java.util.Map<Long, String>> memberNicknames = StateFlowKt.MutableStateFlow(new java.util.HashMap<>());
}
