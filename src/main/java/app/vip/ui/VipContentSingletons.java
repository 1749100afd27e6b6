/*
 * Holds three shared composable lambda instances, each created once when the class loads and each
 * wrapping one singleton: PremiumButtonContent, RetryPayButtonLabel and ContactSupportButtonLabel.
 */
package app.vip.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class VipContentSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(
            1718367561, false, PremiumButtonContent.INSTANCE);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(
            1722795937, false, RetryPayButtonLabel.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(
            331106211, false, ContactSupportButtonLabel.INSTANCE);
}
