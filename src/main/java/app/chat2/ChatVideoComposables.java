/*
 * Holds one Compose lambda singleton, built once at class initialization around
 * ProgressIndicatorLambda.INSTANCE.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatVideoComposables {
   public static final ComposableLambda videoBubbleLambda;

   static {
      videoBubbleLambda = ComposableLambdaKt.composableLambdaInstance(330470674, false, ProgressIndicatorLambda.INSTANCE);
   }
}
