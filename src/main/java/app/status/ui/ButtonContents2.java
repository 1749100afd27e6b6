/*
 * Three composable lambda singletons, each wrapping a lambda from DecorationComposables under its
 * own fixed key, created once when the class initializes and shared by every caller.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ButtonContents2 {

    public static final ComposableLambda firstContent = ComposableLambdaKt.composableLambdaInstance(-1625374300, false, DecorationComposables.firstContentLambda);

    public static final ComposableLambda secondContent = ComposableLambdaKt.composableLambdaInstance(-410796057, false, DecorationComposables.secondContentLambda);

    public static final ComposableLambda thirdContent = ComposableLambdaKt.composableLambdaInstance(2133678946, false, DecorationComposables.thirdContentLambda);
}
