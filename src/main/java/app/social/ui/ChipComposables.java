/*
 * Holds four composable lambdas as static final singletons, each built once from a fixed key with
 * tracking off. Their bodies come from ButtonLabelContent and ComposableSlotFactorySix, so every
 * read returns the same shared instance.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChipComposables {    public static final ComposableLambda chipContent = ComposableLambdaKt.composableLambdaInstance(-1678207314, false, ButtonLabelContent.chipLambda);
    public static final ComposableLambda dividerContent = ComposableLambdaKt.composableLambdaInstance(1503455295, false, ButtonLabelContent.dividerLambda);
    public static final ComposableLambda cardContent = ComposableLambdaKt.composableLambdaInstance(1378567194, false, ComposableSlotFactorySix.cardLambda);
    public static final ComposableLambda rowContent = ComposableLambdaKt.composableLambdaInstance(-662107911, false, ComposableSlotFactorySix.rowLambda);
}
