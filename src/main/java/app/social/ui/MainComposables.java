/*
 * Holds seven composable lambdas as static final singletons, each built once by
 * composableLambdaInstance from a fixed key with tracking off. Most bodies come from
 * ButtonLabelContent or ComposableSlotFactorySix. errorContent and dialogContent instead wrap the
 * INSTANCE singletons of BlacklistBackIcon and BlacklistItemPreviewContent. Every read returns the
 * same shared instance, so no lambda is rebuilt per call.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MainComposables {    public static final ComposableLambda emptyStateContent = ComposableLambdaKt.composableLambdaInstance(122557476, false, ComposableSlotFactorySix.emptyStateLambda);
    public static final ComposableLambda errorContent = ComposableLambdaKt.composableLambdaInstance(-1836987995, false, BlacklistBackIcon.INSTANCE);
    public static final ComposableLambda listItemContent = ComposableLambdaKt.composableLambdaInstance(-1598956525, false, ButtonLabelContent.listItemLambda);
    public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(1940703490, false, ButtonLabelContent.headerLambda);
    public static final ComposableLambda footerContent = ComposableLambdaKt.composableLambdaInstance(1506197892, false, ButtonLabelContent.footerLambda);
    public static final ComposableLambda sheetContent = ComposableLambdaKt.composableLambdaInstance(1091058505, false, ComposableSlotFactorySix.sheetLambda);
    public static final ComposableLambda dialogContent = ComposableLambdaKt.composableLambdaInstance(410287309, false, BlacklistItemPreviewContent.INSTANCE);
}
