/*
 * Holds six ComposableLambda instances, all created once at class initialisation. Three wrap
 * lambdas from ComposeSingletons4, and the rest wrap RemoveDeviceRowContent,
 * ProfileComposableLambdas and SpacerItemContent.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons2 {
    /**
     * Reading any one of these static fields initialises all six, which in turn initialises
     * ComposeSingletons4 and the other source classes.
     */
    public static final ComposableLambda lambda1Content = ComposableLambdaKt.composableLambdaInstance(-1375435563, false, ComposeSingletons4.lambda1);
    public static final ComposableLambda lambda2Content = ComposableLambdaKt.composableLambdaInstance(1440202086, false, ComposeSingletons4.lambda2);
    public static final ComposableLambda removeDeviceRow = ComposableLambdaKt.composableLambdaInstance(-254122431, false, RemoveDeviceRowContent.instance);
    public static final ComposableLambda deviceRemoveMessage = ComposableLambdaKt.composableLambdaInstance(-84978656, false, ProfileComposableLambdas.deviceRemoveMessageLambda);
    public static final ComposableLambda lambda3Content = ComposableLambdaKt.composableLambdaInstance(-2005047786, false, ComposeSingletons4.lambda3);
    public static final ComposableLambda spacerItem = ComposableLambdaKt.composableLambdaInstance(574320919, false, SpacerItemContent.instance);
}
