/*
 * Holds seven shared composable lambdas. Each is created once at class load with its own fixed
 * integer key and tracking turned off. Its content comes either from a field of StatusComposables2
 * or ChatComposables, or from a singleton object. Callers read these static fields directly.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StatusComposables {
    /**
     * This is the only lambda in this holder built from StatusComposables2.
     */
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-516362472, false, StatusComposables2.emptyStateContent);

    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(1331281131, false, GoSettingsTextLambda.INSTANCE);

    public static final ComposableLambda listItemLambda = ComposableLambdaKt.composableLambdaInstance(1967095636, false, BackButtonLabel.INSTANCE);

    /**
     * Wraps a ChatComposables field; the four lambdas below wrap singleton objects.
     */
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(439289087, false, ChatComposables.loadingContent);

    public static final ComposableLambda bottomSheetLambda = ComposableLambdaKt.composableLambdaInstance(-1541527778, false, BackIconComposable.INSTANCE);

    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(829519922, false, CameraIconComposable.INSTANCE);

    public static final ComposableLambda tabLambda = ComposableLambdaKt.composableLambdaInstance(49321348, false, CameraSwitchIcon.instance);
}
