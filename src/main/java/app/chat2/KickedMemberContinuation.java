/*
 * Holds the saved locals (event, memberId, name) and the progress state of
 * GroupKickedCollector.handleMemberKicked between suspensions. On resume it stores the result and
 * sets the sign bit of state.
 */
package app.chat2;

import com.alderex.data.remote.model.GroupMemberKickedEvent;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

// Continuation state for GroupKickedCollector.handleMemberKicked.
public final class KickedMemberContinuation extends ContinuationImpl {
  public final GroupKickedCollector owner;
  public Object name;
  public Object result;
  public GroupMemberKickedEvent event;
  public String memberId;
  public int state;

  public KickedMemberContinuation(GroupKickedCollector owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit tells handleMemberKicked it is resuming rather than starting anew.
    this.state |= Integer.MIN_VALUE;
    Object object = this.owner.handleMemberKicked(null, this);
    return object;
  }
}
