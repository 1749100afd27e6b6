/*
 * Holds seven composable lambdas as static final singletons, each built once from a fixed key with
 * tracking off. Three bodies are the INSTANCE singletons of TabLabelContent,
 * AddFriendButtonContent and GroupCacheHolder. The rest come from ButtonLabelContent or
 * ComposableSlotFactorySix. Every read returns the same shared instance.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NavComposables {    public static final ComposableLambda toolbarContent = ComposableLambdaKt.composableLambdaInstance(1805605420, false, TabLabelContent.INSTANCE);
    public static final ComposableLambda menuContent = ComposableLambdaKt.composableLambdaInstance(2052429642, false, ButtonLabelContent.menuLambda);
    public static final ComposableLambda tabContent = ComposableLambdaKt.composableLambdaInstance(548381928, false, AddFriendButtonContent.INSTANCE);
    public static final ComposableLambda snackbarContent = ComposableLambdaKt.composableLambdaInstance(-627609666, false, ButtonLabelContent.snackbarLambda);
    public static final ComposableLambda fabContent = ComposableLambdaKt.composableLambdaInstance(-1057267972, false, ButtonLabelContent.fabLambda);
    public static final ComposableLambda drawerContent = ComposableLambdaKt.composableLambdaInstance(-932112233, false, GroupCacheHolder.INSTANCE);
    public static final ComposableLambda navContent = ComposableLambdaKt.composableLambdaInstance(-17829590, false, ComposableSlotFactorySix.navLambda);
}
