/*
 * Holds eight shared composable lambdas whose bodies are static fields of PartyLambdaBodies and
 * PartyLambdaContents. Each is created once, at class initialization, with a fixed integer key and
 * tracking turned off.
 */
package app.party.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Lambdas 1, 2, 5, 6 and 7 take their bodies from PartyLambdaBodies, and 3, 4 and 8 from
 * PartyLambdaContents; reading those static fields here initializes those classes first.
 */
public abstract class GroupPartyComposables {
    public static final ComposableLambda groupLambda1 = ComposableLambdaKt.composableLambdaInstance(-1764302719, false, PartyLambdaBodies.groupLambda1Body);
    public static final ComposableLambda groupLambda2 = ComposableLambdaKt.composableLambdaInstance(1662737215, false, PartyLambdaBodies.groupLambda2Body);
    public static final ComposableLambda groupLambda3 = ComposableLambdaKt.composableLambdaInstance(1930580378, false, PartyLambdaContents.groupLambda3Body);
    public static final ComposableLambda groupLambda4 = ComposableLambdaKt.composableLambdaInstance(1496616697, false, PartyLambdaContents.groupLambda4Body);
    public static final ComposableLambda groupLambda5 = ComposableLambdaKt.composableLambdaInstance(-1458198202, false, PartyLambdaBodies.groupLambda5Body);
    public static final ComposableLambda groupLambda6 = ComposableLambdaKt.composableLambdaInstance(-1574048576, false, PartyLambdaBodies.groupLambda6Body);
    public static final ComposableLambda groupLambda7 = ComposableLambdaKt.composableLambdaInstance(-1668514377, false, PartyLambdaBodies.groupLambda7Body);
    public static final ComposableLambda groupLambda8 = ComposableLambdaKt.composableLambdaInstance(1898425073, false, PartyLambdaContents.groupLambda8Body);
}
