/*
 * Holds seven Compose lambda instances as static constants, built once at class load from blocks
 * held by other classes of this package and reused by every reader.
 */
package app.avatar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AvatarDialogComposableLambdas {
    /**
     * InviteStatUpdater and ParticipatingCardContent supply blocks both here and to
     * AvatarComposableLambdas, each through separately named constants.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1715249776, false, InviteStatUpdater.DIALOG_LAMBDA_1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-937510493, false, PermissionSettingsButtonText.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1699358004, false, BackButtonText.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1237274807, false, ParticipatingCardContent.DIALOG_LAMBDA_4);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-336004586, false, ChatMessageCollector.INSTANCE);
    /**
     * As with every field in both holders, tracking is off, and no key repeats another key in
     * either holder.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-936486358, false, FeedPageMarker.INSTANCE);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1634185401, false, GrayBoxLambda.DIALOG_LAMBDA_7);
}
