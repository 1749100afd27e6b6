/*
 * Holds six Compose lambda instances as static constants. Each is created once when the class
 * loads and then shared by every reader.
 */
package app.avatar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Being abstract with only static fields, the class is used through its fields, never through an
 * instance of its own.
 */
public abstract class AvatarComposableLambdas {
    /**
     * Each call passes composableLambdaInstance a fixed key, false for the tracked flag, and the
     * block to wrap, which is held by another class of this package.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-88005053, false, ParticipatingCardContent.AVATAR_LAMBDA_1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-342452284, false, BackIconPreviewLambda.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1936959482, false, RetakeButtonLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1325724300, false, InviteStatUpdater.AVATAR_LAMBDA_4);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(441944946, false, InviteStatUpdater.AVATAR_LAMBDA_5);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(184748200, false, MessageDao.AVATAR_LAMBDA_6);
}
