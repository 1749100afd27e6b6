/*
 * Two ComposableLambda singletons, built once when the class loads, wrap GroupIconLambda.INSTANCE
 * and PersonIconComposable.INSTANCE under fixed keys, with tracking off.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ThemeComposables {
  public static final ComposableLambda lambdaA =
      ComposableLambdaKt.composableLambdaInstance(
          -1474535705, false, GroupIconLambda.INSTANCE);
  public static final ComposableLambda lambdaB =
      ComposableLambdaKt.composableLambdaInstance(
          -164967906, false, PersonIconComposable.INSTANCE);
}
