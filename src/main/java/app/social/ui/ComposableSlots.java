/*
 * Two static Compose lambdas, created once at class load, wrap the FriendRequestButtonLabel and
 * FriendRequestCardPreviewLambda singletons under distinct fixed keys.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSlots {
    public static final ComposableLambda slotOne = ComposableLambdaKt.composableLambdaInstance(-399586202, false, FriendRequestButtonLabel.INSTANCE);
    public static final ComposableLambda slotTwo = ComposableLambdaKt.composableLambdaInstance(-1249664872, false, FriendRequestCardPreviewLambda.INSTANCE);
}
