/*
 * Holds one shared composable lambda instance that wraps VipIconLambda.INSTANCE and is created
 * once, when the class loads.
 */
package app.vip.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StatusContentSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(
        -2019838353, false, VipIconLambda.INSTANCE);
}
