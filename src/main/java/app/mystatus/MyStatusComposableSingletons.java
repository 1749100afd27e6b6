/*
 * Holds the add-icon and retry-label composable lambdas in static fields, built once at class load
 * so every call site reuses the same instance.
 */
package app.mystatus;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MyStatusComposableSingletons {
    public static final ComposableLambda addIcon = ComposableLambdaKt.composableLambdaInstance(72187128, false, AddIconLambda.INSTANCE);

    public static final ComposableLambda retryButtonLabel = ComposableLambdaKt.composableLambdaInstance(-1744310060, false, RetryButtonLabel.INSTANCE);
}
