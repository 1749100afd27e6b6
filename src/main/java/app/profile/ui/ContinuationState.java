/*
 * Keeps the resume state of a suspended AvatarUiState.load call: a saved state, the last result
 * and the label.
 */
package app.profile.ui;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
  public AvatarUiState saved;
  public Object result;
  public int label;
  public final AvatarUiState owner;

  public ContinuationState(AvatarUiState owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumed call.
    this.label |= Integer.MIN_VALUE;
    return owner.load(null, this);
  }
}
