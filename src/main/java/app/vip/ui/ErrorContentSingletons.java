/*
 * Holds one shared composable lambda instance that wraps AuditStatus.INSTANCE and is created once,
 * when the class loads.
 */
package app.vip.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ErrorContentSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(
            -1022592953, false, AuditStatus.INSTANCE);
}
