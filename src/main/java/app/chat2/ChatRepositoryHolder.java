package app.chat2;

import com.alderex.data.remote.api.FileApi;

import app.chat.ChatUtils;
import app.flow3.ComposeLambda;

import coroutines.CoroutineScope;

import db.ImRepository;

import flow.MutableStateFlow;
import flow.ReadOnlyStateFlow;
import flow.StateFlows;

import functions.Function1;
import functions.Function2;
import functions.Function3;

import scopes.ManagedScope;

/**
 * Holds the send, update, value and delete callbacks plus an edit state. Outside code observes the
 * state through stateFlow only.
 */
public final class ChatRepositoryHolder {
  public final CoroutineScope scope;
  public final FileApi fileApi;
  public final ImRepository imRepository;
  public final Function3 onSend;
  public final Function1 onUpdate;
  public final Function2 onValue;
  public final Function2 onDelete;
  public final MutableStateFlow state;
  public final ReadOnlyStateFlow stateFlow;

  public ChatRepositoryHolder(
      ManagedScope scope,
      FileApi fileApi,
      ImRepository imRepository,
      ChatViewModelAccessor accessor1,
      ChatViewModelAccessor accessor2,
      ChatViewModelAccessor accessor3,
      ChatViewModelAccessor accessor4,
      ChatViewModelAccessor accessor5,
      ChatActionLambda3 onSend,
      ComposeLambda onUpdate,
      ChatStateUpdater onValue,
      ChatValueCollector onDelete) {
    // Only fileApi and imRepository are checked. scope and the callbacks may be null.
    ChatUtils.checkParameterNotNull(fileApi, "fileApi");
    ChatUtils.checkParameterNotNull(imRepository, "imRepository");
    this.scope = scope;
    this.fileApi = fileApi;
    this.imRepository = imRepository;
    this.onSend = onSend;
    this.onUpdate = onUpdate;
    this.onValue = onValue;
    this.onDelete = onDelete;
    // This initial value is the same state that resetState writes.
    this.state =
        StateFlows.createStateFlow(
            new TranscribeEditState(0L, null, false, false, 127));
    // Read-only view of state. All writes go through state.
    this.stateFlow = new ReadOnlyStateFlow(this.state);
  }

  /**
   * Retries until compareAndSet succeeds, so a concurrent writer's change between read and write
   * is overwritten, not lost mid-update.
   */
  public final void resetState() {
    MutableStateFlow sf;
    Object current;
    Object next;
    do {
      sf = this.state;
      current = sf.getValue();
      TranscribeEditState s = (TranscribeEditState) current;
      // A fresh state is built each attempt. current serves only as the expected value.
      next = new TranscribeEditState(0L, null, false, false, 127);
    } while (!sf.compareAndSet(current, next));
  }
}
