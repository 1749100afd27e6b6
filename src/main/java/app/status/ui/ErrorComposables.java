/*
 * Holds one shared, untracked composable lambda, created at class load, that wraps
 * ChatComposables.errorPanelContent under a fixed key.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ErrorComposables {
    public static final ComposableLambda errorPanelLambda = ComposableLambdaKt.composableLambdaInstance(-998787338, false, ChatComposables.errorPanelContent);
}
