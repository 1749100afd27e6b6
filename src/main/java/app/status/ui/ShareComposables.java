/*
 * Holds two composable lambdas, built once when the class loads, each wrapping one of
 * StatusLambdas' share content blocks under its own fixed key.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShareComposables {

    public static final ComposableLambda lambda$n613828642 = ComposableLambdaKt.composableLambdaInstance(-613828642, false, StatusLambdas.shareContent);

    public static final ComposableLambda lambda$n747371823 = ComposableLambdaKt.composableLambdaInstance(-747371823, false, StatusLambdas.shareExtraContent);
}
