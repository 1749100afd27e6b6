/*
 * Builds seven Compose lambda instances once, in the static initializer, and keeps them in shared
 * static fields so every caller reuses the same objects. Each instance wraps a singleton content
 * object under its own fixed integer key and is created with the tracked flag set to false.
 * lambdaThree and lambdaSeven both wrap ComposableSlotFactoryFive, through its INSTANCE and
 * SECOND_INSTANCE respectively.
 */
package app.social.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambdaFive;
    public static final ComposableLambda lambdaFour;
    public static final ComposableLambda lambdaOne;
    public static final ComposableLambda lambdaSeven;
    public static final ComposableLambda lambdaSix;
    public static final ComposableLambda lambdaThree;
    public static final ComposableLambda lambdaTwo;

    static {
        // No two of the seven keys in this block are equal.
        lambdaOne = ComposableLambdaKt.composableLambdaInstance(-2091995792, false, FriendRequestTitle.INSTANCE);
        lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-1507861327, false, BackIconLambda.INSTANCE);
        lambdaThree = ComposableLambdaKt.composableLambdaInstance(-2072651247, false, ComposableSlotFactoryFive.INSTANCE);
        lambdaFour = ComposableLambdaKt.composableLambdaInstance(1870681076, false, ComposableSlotFactorySix.INSTANCE);
        lambdaFive = ComposableLambdaKt.composableLambdaInstance(-77970246, false, LoadingIndicatorItem.INSTANCE);
        lambdaSix = ComposableLambdaKt.composableLambdaInstance(-1004102826, false, LoadingIndicatorItem2.INSTANCE);
        lambdaSeven = ComposableLambdaKt.composableLambdaInstance(-251913441, false, ComposableSlotFactoryFive.SECOND_INSTANCE);
    }
}
