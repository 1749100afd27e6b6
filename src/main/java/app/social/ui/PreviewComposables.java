/*
 * Holds four composable lambdas as static final singletons, each built once from a fixed key with
 * tracking off. Two bodies are the INSTANCE singletons of ScanBackIcon and GoToSettingsButtonText.
 * The other two come from ComposableSlotFactorySix and ButtonLabelContent.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {    public static final ComposableLambda previewContent = ComposableLambdaKt.composableLambdaInstance(1378996142, false, ComposableSlotFactorySix.previewLambda);
    public static final ComposableLambda placeholderContent = ComposableLambdaKt.composableLambdaInstance(-601820723, false, ScanBackIcon.INSTANCE);
    public static final ComposableLambda bannerContent = ComposableLambdaKt.composableLambdaInstance(-1829202112, false, ButtonLabelContent.bannerLambda);
    public static final ComposableLambda overlayContent = ComposableLambdaKt.composableLambdaInstance(-1462565530, false, GoToSettingsButtonText.INSTANCE);
}
