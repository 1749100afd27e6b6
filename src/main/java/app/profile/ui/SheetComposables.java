/*
 * Creates two shared ComposableLambda wrappers at class load, with fixed keys and tracked false,
 * around BeautyFilter's header and footer lambdas.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SheetComposables {

    public static final ComposableLambda headerLambda =
            ComposableLambdaKt.composableLambdaInstance(-1288066479, false, BeautyFilter.headerLambda);

    public static final ComposableLambda footerLambda =
            ComposableLambdaKt.composableLambdaInstance(-1515786104, false, BeautyFilter.footerLambda);

}
