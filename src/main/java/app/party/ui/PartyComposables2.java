/*
 * Holds seven Compose lambda instances that the static initializer builds once when the class
 * loads. Each wraps a content lambda from another class under a fixed integer key, with tracking
 * set to false. The class is abstract and only static, so callers read these fields directly.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PartyComposables2 {
    public static final ComposableLambda partyComposable1;
    public static final ComposableLambda partyComposable2;
    public static final ComposableLambda partyComposable3;
    public static final ComposableLambda partyComposable4;
    public static final ComposableLambda partyComposable5;
    public static final ComposableLambda partyComposable6;
    public static final ComposableLambda partyComposable7;

    static {
        // The first two wrap party-specific lambdas, the next three reuse shared lambdas 1 to 3,
        // and the last two wrap singleton objects. Each key is a distinct constant.
        partyComposable1 = ComposableLambdaKt.composableLambdaInstance(37611194, false, PartyComposableLambdas.partyLambda1);
        partyComposable2 = ComposableLambdaKt.composableLambdaInstance(686203964, false, PartyComposableLambdas.partyLambda2);
        partyComposable3 = ComposableLambdaKt.composableLambdaInstance(-330544511, false, SharedComposableLambdas.sharedLambda1);
        partyComposable4 = ComposableLambdaKt.composableLambdaInstance(2141235522, false, SharedComposableLambdas.sharedLambda2);
        partyComposable5 = ComposableLambdaKt.composableLambdaInstance(-587948880, false, SharedComposableLambdas.sharedLambda3);
        partyComposable6 = ComposableLambdaKt.composableLambdaInstance(-654380081, false, BackIconLambda.instance);
        partyComposable7 = ComposableLambdaKt.composableLambdaInstance(2062277547, false, LoadingIndicatorItem.INSTANCE);
    }
}
