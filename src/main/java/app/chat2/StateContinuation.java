package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for FriendDeleteCollector.emit (the friend-deleted event's handler).
public final class StateContinuation extends ContinuationImpl {
  public final FriendDeleteCollector owner;
  public FriendDeleteCollector collector;
  public Object result;
  public int state;

  public StateContinuation(FriendDeleteCollector owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit makes emit treat this call as a resume, not a fresh
    // start.
    this.state |= Integer.MIN_VALUE;
    Object object = this.owner.emit(null, this);
    return object;
  }
}
