/*
 * Holds three shared composable lambdas, one wrapping a body from PartyLambdaBodies and two from
 * PartyLambdaContents, each created once at class initialization with a fixed key.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PartyListComposables {
    public static final ComposableLambda partyListLambda1 = ComposableLambdaKt.composableLambdaInstance(-1089267857, false, PartyLambdaBodies.partyListLambda1Body);
    public static final ComposableLambda partyListLambda2 = ComposableLambdaKt.composableLambdaInstance(-1248254412, false, PartyLambdaContents.partyListLambda2Body);
    public static final ComposableLambda partyListLambda3 = ComposableLambdaKt.composableLambdaInstance(-1889340555, false, PartyLambdaContents.partyListLambda3Body);
}
