/*
 * Holds four composable lambdas built once at class initialization, each wrapping a body from
 * ComposableSingletons1 or ComposableSingletons4 under a fixed integer key with tracking turned
 * off, so callers reuse the same instances across recompositions.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons2 {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-329075888, false, ComposableSingletons1.lambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1800850081, false, ComposableSingletons1.lambda2);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-2109590172, false, ComposableSingletons4.lambda1);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1986686235, false, ComposableSingletons4.lambda2);
}
