/*
 * Holds three ComposableLambda instances, made once at class load by composableLambdaInstance with
 * fixed keys and tracked set to false, each wrapping a lambda from ProfileComposableLambdas.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ListComposables {

    public static final ComposableLambda itemLambda =
            ComposableLambdaKt.composableLambdaInstance(-774631317, false, ProfileComposableLambdas.logoutMessageLambda);

    public static final ComposableLambda emptyLambda =
            ComposableLambdaKt.composableLambdaInstance(-437938978, false, ProfileComposableLambdas.verifyCodeLambda);

    public static final ComposableLambda loadingLambda =
            ComposableLambdaKt.composableLambdaInstance(1007487372, false, ProfileComposableLambdas.settingsDialogLambda);

}
