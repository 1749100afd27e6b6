/*
 * Holds twelve composable lambdas as static singletons, so each content block is created once and
 * reused. Nine wrap blocks from the two slot factory classes, and three wrap named INSTANCE
 * objects.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SharedComposables {
    /**
     * Each call passes the group key Compose uses to identify this lambda, false so the lambda is
     * not tracked, and the block to run.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-890196575, false, ComposableSlotFactoryFive.lambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1671898354, false, ComposableSlotFactoryFive.lambda2);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(421312525, false, ComposableSlotFactorySix.lambda3);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(115677996, false, ComposableSlotFactorySix.lambda4);
    /**
     * The title text block is a singleton object rather than a factory field, yet it is wrapped
     * the same way.
     */
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-165026306, false, AddFriendTitleText.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1753534719, false, AgreementBadgeContent.INSTANCE);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(26611021, false, ComposableSlotFactorySix.lambda7);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-988620374, false, ComposableSlotFactoryFive.lambda8);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(926154607, false, ComposableSlotFactorySix.lambda9);
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-808205760, false, ComposableSlotFactorySix.lambda10);
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-323568929, false, ComposableSlotFactorySix.lambda11);
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-395166064, false, AddFriendUserPreview.INSTANCE);
}
