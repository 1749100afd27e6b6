/*
 * Builds fourteen composable lambda holders once, when the class is initialised, and keeps them in
 * static fields for reuse. Each binds a content lambda to a fixed integer key, with tracking
 * turned off by the false argument.
 */
package app.favorites;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShareComposables {
    /**
     * Content comes from INSTANCE and instance singletons and from static fields of
     * SharedComposables and CommonComposables. Reading those fields initialises those classes
     * first, so a static field that is still null at that point would be wrapped as null.
     */
    public static final ComposableLambda composable1 = ComposableLambdaKt.composableLambdaInstance(1952661488, false, BackIconContent.INSTANCE);
    public static final ComposableLambda composable2 = ComposableLambdaKt.composableLambdaInstance(-709263351, false, SharedComposables.composable2);
    public static final ComposableLambda composable3 = ComposableLambdaKt.composableLambdaInstance(186967819, false, SharedComposables.composable3);
    public static final ComposableLambda composable4 = ComposableLambdaKt.composableLambdaInstance(-1503207025, false, BookmarkIconLambda.instance);
    public static final ComposableLambda composable5 = ComposableLambdaKt.composableLambdaInstance(-1055091440, false, CommonComposables.composable5);
    public static final ComposableLambda composable6 = ComposableLambdaKt.composableLambdaInstance(-747919440, false, SharedComposables.composable4);
    public static final ComposableLambda composable7 = ComposableLambdaKt.composableLambdaInstance(115850674, false, SharedComposables.composable5);
    public static final ComposableLambda composable8 = ComposableLambdaKt.composableLambdaInstance(-471804362, false, FavoriteIconComposable.INSTANCE);
    public static final ComposableLambda composable9 = ComposableLambdaKt.composableLambdaInstance(2107564343, false, CommonComposables.composable6);
    public static final ComposableLambda composable10 = ComposableLambdaKt.composableLambdaInstance(-1301463712, false, UpgradeMemberLabel.INSTANCE);
    public static final ComposableLambda composable11 = ComposableLambdaKt.composableLambdaInstance(-1165281036, false, CommonComposables.composable2);
    public static final ComposableLambda composable12 = ComposableLambdaKt.composableLambdaInstance(-667942895, false, ShareIconLambda.instance);
    public static final ComposableLambda composable13 = ComposableLambdaKt.composableLambdaInstance(1333652701, false, CommonComposables.composable3);
    public static final ComposableLambda composable14 = ComposableLambdaKt.composableLambdaInstance(139700459, false, CommonComposables.composable4);
}
