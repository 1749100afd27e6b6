/*
 * Holds six composable lambdas as static singletons, each wrapping a content block from another
 * class under a fixed group key, so every use shares one instance.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PageComposables {
    /**
     * The integer is the key Compose uses to identify this lambda's group, and false creates the
     * lambda untracked.
     */
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-1670226697, false, ComposableSlotFactoryFive.lambda13);
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(793920507, false, ComposableSlotFactoryFive.lambda14);
    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-523194101, false, ComposableSlotFactorySix.lambda15);
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(-1563485940, false, ComposableSlotFactorySix.lambda16);
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-441801222, false, ComposableSlotFactorySix.lambda17);
    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-1253356583, false, ScanBackArrowIconLambda.INSTANCE);
}
