/*
 * Holds two composable lambdas that wrap CallbackAdapter.secondaryBody and
 * CallbackAdapter.primaryBody. Each is created once at class load, and their distinct integer keys
 * keep the two instances apart.
 */
package app.compose.widgets;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(-1102243336, false, CallbackAdapter.secondaryBody);
    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(1012482666, false, CallbackAdapter.primaryBody);
}
