/*
 * Saves the resume result, sets the sign bit of state and calls back into the owner's
 * handleGroupDissolved with a null first argument. That method then reads its saved progress from
 * this object.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ConversationEventCollector.handleGroupDissolved.
public final class ForwardingContinuation extends ContinuationImpl {
  public String name;
  public final ConversationEventCollector owner;
  public Object result;
  public int state;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    Object object = this.owner.handleGroupDissolved(null, this);
    return object;
  }

  public ForwardingContinuation(ConversationEventCollector owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
