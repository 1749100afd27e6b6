/*
 * Eight composable lambdas created once at class initialization, each wrapping a body from
 * ProgressItemLambda, LoadingIndicatorItem2, LoadingItemLambda or the ComposableSingletons
 * classes, so the same instance is reused on each recomposition.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PartyComposables {
    /**
     * Each first argument is the key that gives the lambda its group identity in composition, and
     * false turns off tracking; changing a key gives the lambda a new identity.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1104853206, false, ProgressItemLambda.progressItemContent);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1607896179, false, LoadingIndicatorItem2.instance);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1812051565, false, LoadingItemLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(825232894, false, ComposableSingletons1.lambda3);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1788690807, false, ComposableSingletons0.lambda1);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1360626795, false, ComposableSingletons1.lambda4);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1450616551, false, ComposableSingletons4.lambda3);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-2134846856, false, ComposableSingletons4.lambda4);
}
