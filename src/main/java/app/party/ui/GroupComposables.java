/*
 * Holds six Compose lambda instances that the static initializer creates once when the class
 * loads. Each one wraps a content lambda defined elsewhere under a fixed integer key. The class is
 * abstract and has only static members, so it is used only through these fields.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** 群聊相关 Composable lambda。 */
public abstract class GroupComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable1;
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable2;
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable3;
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable4;
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable5;
    public static final androidx.compose.runtime.internal.ComposableLambda groupComposable6;

    static {
        // composableLambdaInstance takes a key, a tracking flag and the body; every instance here
        // passes false for tracking. Fields 1, 2 and 4 reuse shared lambdas 4 to 6, and the rest
        // wrap singleton INSTANCE objects.
        groupComposable1 = ComposableLambdaKt.composableLambdaInstance(-1836991731, false, SharedComposableLambdas.sharedLambda4);
        groupComposable2 = ComposableLambdaKt.composableLambdaInstance(1671801161, false, SharedComposableLambdas.sharedLambda5);
        groupComposable3 = ComposableLambdaKt.composableLambdaInstance(-506448412, false, PartyListFabIconLambda.INSTANCE);
        groupComposable4 = ComposableLambdaKt.composableLambdaInstance(-1766740211, false, SharedComposableLambdas.sharedLambda6);
        groupComposable5 = ComposableLambdaKt.composableLambdaInstance(1560266156, false, SearchIconLambda2.INSTANCE);
        groupComposable6 = ComposableLambdaKt.composableLambdaInstance(-1408910082, false, LoadingItemContent.INSTANCE);
    }
}
