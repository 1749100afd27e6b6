/*
 * Creates three ComposableLambda singletons when the class loads. Each wraps a composable body
 * from another class under a fixed key with the tracked flag false. There are no getters, so
 * callers read the public fields.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MessageComposables {
  public static final ComposableLambda lambdaA =
      ComposableLambdaKt.composableLambdaInstance(
          91012682, false, ChatSectionComposables.lambdaB);
  public static final ComposableLambda lambdaB =
      ComposableLambdaKt.composableLambdaInstance(-380984727, false, SearchIconLambda.INSTANCE);
  public static final ComposableLambda lambdaC =
      ComposableLambdaKt.composableLambdaInstance(
          -30841968, false, ClearSearchIconLambda.instance);
}
