/*
 * Holds one composable lambda, created once when the class loads, that wraps CommonContentLambda's
 * instance under a fixed key.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CommonComposables {

    public static final ComposableLambda lambda$n150299427 = ComposableLambdaKt.composableLambdaInstance(-150299427, false, CommonContentLambda.INSTANCE);
}
