/*
 * Holds six composable lambdas as static final singletons. Each one is built once, at class load,
 * by composableLambdaInstance from a fixed integer key, with tracking off. Its body comes from
 * ButtonLabelContent or ComposableSlotFactorySix, and every read returns the same instance.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The integer is the key Compose uses to identify the lambda's group, and false turns tracking
 * off.
 */
public abstract class ButtonComposables {    public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(-1529370320, false, ButtonLabelContent.buttonLambda);
    public static final ComposableLambda iconContent = ComposableLambdaKt.composableLambdaInstance(-1612976402, false, ButtonLabelContent.iconLambda);
    public static final ComposableLambda titleContent = ComposableLambdaKt.composableLambdaInstance(-2028115789, false, ComposableSlotFactorySix.titleLambda);
    public static final ComposableLambda subtitleContent = ComposableLambdaKt.composableLambdaInstance(-1292878120, false, ButtonLabelContent.subtitleLambda);
    public static final ComposableLambda tooltipContent = ComposableLambdaKt.composableLambdaInstance(-608541576, false, ButtonLabelContent.tooltipLambda);
    public static final ComposableLambda badgeContent = ComposableLambdaKt.composableLambdaInstance(-278820675, false, ComposableSlotFactorySix.badgeLambda);
}
