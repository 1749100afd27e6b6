/*
 * Keeps three composable lambdas as static fields, built once when the class loads so every use
 * shares the same instances; each wraps a content object and passes false as the tracked flag.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda buttonLabelLambda = ComposableLambdaKt.composableLambdaInstance(-470976116, false, ButtonLabelContent.instance);

    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(-1087343573, false, BackIconComposable.instance);

    public static final ComposableLambda footprintSpacerLambda = ComposableLambdaKt.composableLambdaInstance(797568939, false, FootprintSpacerItem.INSTANCE);
}
