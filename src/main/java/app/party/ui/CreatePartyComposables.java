/*
 * Holds seven shared composable lambdas. Each is created once, when the class initializes, by
 * passing ComposableLambdaKt.composableLambdaInstance a fixed integer key, tracking turned off,
 * and the INSTANCE singleton of a body type.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The fields are static finals, so every read returns the same lambda object; the abstract class
 * only serves as their holder and carries no state of its own.
 */
public abstract class CreatePartyComposables {
    public static final ComposableLambda partyLambda1 = ComposableLambdaKt.composableLambdaInstance(-1593437280, false, CallbackAdapter.INSTANCE);
    public static final ComposableLambda partyLambda2 = ComposableLambdaKt.composableLambdaInstance(-1988822370, false, ConversationInsertAdapter.INSTANCE);
    public static final ComposableLambda partyLambda3 = ComposableLambdaKt.composableLambdaInstance(-2129671811, false, ConversationRemover.INSTANCE);
    public static final ComposableLambda partyLambda4 = ComposableLambdaKt.composableLambdaInstance(-1403715047, false, DrinkingStatusContent.INSTANCE);
    public static final ComposableLambda partyLambda5 = ComposableLambdaKt.composableLambdaInstance(1386370328, false, CommentDefaultKey.INSTANCE);
    public static final ComposableLambda partyLambda6 = ComposableLambdaKt.composableLambdaInstance(-2025011953, false, CommentGridItem.INSTANCE);
    public static final ComposableLambda partyLambda7 = ComposableLambdaKt.composableLambdaInstance(281811445, false, AboutValueRow.INSTANCE);
}
