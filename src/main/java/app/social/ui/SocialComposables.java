/*
 * Holds six shared ComposableLambda instances for the social screens, created once when the class
 * loads. Each wraps a lambda instance under its own fixed integer key with false as the second
 * argument, so every composition reuses the same object instead of allocating a new lambda.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SocialComposables {
    public static final ComposableLambda aboutValueRow = ComposableLambdaKt.composableLambdaInstance(-2139969939, false, AboutValueRow.instance3);
    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(-1791025460, false, BackIconLambda2.INSTANCE);
    public static final ComposableLambda retryButton = ComposableLambdaKt.composableLambdaInstance(567878119, false, RetryButtonLambda.instance);
    public static final ComposableLambda scanQrButtonContent = ComposableLambdaKt.composableLambdaInstance(-948871332, false, ScanQrButtonContent.instance);
    public static final ComposableLambda saveToGalleryContent = ComposableLambdaKt.composableLambdaInstance(381408595, false, SaveToGalleryContent.instance);
    public static final ComposableLambda qrcodeCardPreview = ComposableLambdaKt.composableLambdaInstance(-788843058, false, QrcodeCardPreview.instance);
}
