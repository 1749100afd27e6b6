/*
 * Holds one Compose lambda, with a fixed key and tracked set to false, built from
 * CreateIconContentKt.getCreateIconContent() when the class initializes.
 */
package myparty;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PartyDetailComposables {
   public static final ComposableLambda sheetLambda = ComposableLambdaKt.composableLambdaInstance(207011516, false, CreateIconContentKt.getCreateIconContent());
}
