/*
 * Holds ComposableLambda singletons created once when the class loads. Each pairs a fixed integer
 * key with a composable body taken from another class's INSTANCE or static field, with the tracked
 * flag false. A given lambda must keep the same key. Callers reuse these wrappers instead of
 * building new ones.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables3 {
  /**
   * The body is read from the other class when this field initializes, and that body is then fixed
   * for the wrapper.
   */
  public static final ComposableLambda lambdaA =
      ComposableLambdaKt.composableLambdaInstance(
          1787289207, false, ScrollToBottomIconLambda.INSTANCE);
  public static final ComposableLambda lambdaB =
      ComposableLambdaKt.composableLambdaInstance(-1235881181, false, ErrorResult2.INSTANCE);
  public static final ComposableLambda lambdaC =
      ComposableLambdaKt.composableLambdaInstance(
          1203193274, false, ChatScreenComposables2.lambdaI);
  public static final ComposableLambda lambdaD =
      ComposableLambdaKt.composableLambdaInstance(
          -91902517, false, ChatScreenComposables2.lambdaJ);
  public static final ComposableLambda lambdaE =
      ComposableLambdaKt.composableLambdaInstance(
          -1772023514, false, ChatSectionComposables.lambdaH);
  public static final ComposableLambda lambdaF =
      ComposableLambdaKt.composableLambdaInstance(
          1819547525, false, ChatSectionComposables.lambdaI);
  public static final ComposableLambda lambdaG =
      ComposableLambdaKt.composableLambdaInstance(
          -669359912, false, ChatScreenComposables2.lambdaK);
  public static final ComposableLambda lambdaH =
      ComposableLambdaKt.composableLambdaInstance(
          -1067876377, false, ChatScreenComposables2.lambdaL);
  public static final ComposableLambda lambdaI =
      ComposableLambdaKt.composableLambdaInstance(
          1412110786, false, ChatScreenComposables2.lambdaM);

  /**
   * Getters exist only for lambdaB, lambdaE and lambdaF; the other fields are read directly.
   */
  public static ComposableLambda getLambdaB() {
    return lambdaB;
  }

  public static ComposableLambda getLambdaE() {
    return lambdaE;
  }

  public static ComposableLambda getLambdaF() {
    return lambdaF;
  }
}
