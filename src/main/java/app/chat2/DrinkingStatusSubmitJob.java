/*
 * Holds one ComposableLambda, built when the class loads, that wraps VideoSpeedBadge.lambda under
 * a fixed key. getLambda returns it.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DrinkingStatusSubmitJob {
  public static final ComposableLambda lambda =
      ComposableLambdaKt.composableLambdaInstance(
          271432696, false, VideoSpeedBadge.lambda);

  public static ComposableLambda getLambda() {
    return lambda;
  }
}
