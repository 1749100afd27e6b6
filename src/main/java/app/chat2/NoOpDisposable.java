/*
 * A DisposableEffect result whose dispose does nothing, for effects that need no cleanup.
 */
package app.chat2;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
  @Override
  public final void dispose() {}
}
