/*
 * Builds nine composable lambda holders once, when the class is initialised, and keeps them in
 * static fields for reuse. Each holder wraps a content lambda under a fixed integer key, with
 * tracking turned off by the false argument.
 */
package app.favorites;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FavoritesComposables {
    public static final ComposableLambda composable1 = ComposableLambdaKt.composableLambdaInstance(-931639931, false, ShareLocationTitleComposable.INSTANCE);
    public static final ComposableLambda composable2 = ComposableLambdaKt.composableLambdaInstance(-377164828, false, ShareLocationBackIconComposable.INSTANCE);
    /**
     * Several entries read static fields of SharedComposables and CommonComposables. Loading this
     * class initialises those classes first, and those lambdas must already exist there.
     */
    public static final ComposableLambda composable3 = ComposableLambdaKt.composableLambdaInstance(1479849190, false, SharedComposables.composable6);
    public static final ComposableLambda composable4 = ComposableLambdaKt.composableLambdaInstance(285804866, false, SharedComposables.composable7);
    public static final ComposableLambda composable5 = ComposableLambdaKt.composableLambdaInstance(-1911556999, false, SharedComposables.composable8);
    public static final ComposableLambda composable6 = ComposableLambdaKt.composableLambdaInstance(-338325407, false, SharedComposables.composable9);
    public static final ComposableLambda composable7 = ComposableLambdaKt.composableLambdaInstance(873320380, false, CommonComposables.composable7);
    public static final ComposableLambda composable8 = ComposableLambdaKt.composableLambdaInstance(-1527720059, false, SharedComposables.composable10);
    public static final ComposableLambda composable9 = ComposableLambdaKt.composableLambdaInstance(-1060271136, false, CommonComposables.composable8);
}
