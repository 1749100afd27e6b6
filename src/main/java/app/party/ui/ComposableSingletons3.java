/*
 * Wraps the body from SpacerItemLambda.INSTANCE.getINSTANCE() in one composable lambda, created
 * once, keyed by a fixed integer and untracked.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons3 {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1792093050, false, SpacerItemLambda.INSTANCE.getINSTANCE());
}
