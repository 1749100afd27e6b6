/*
 * Creates four shared ComposableLambda wrappers once, at class load, each with its own fixed key
 * and tracked false. They wrap the help-feedback title, the back icon, the support contact card
 * and a help placeholder lambda.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {

    public static final ComposableLambda headerLambda =
            ComposableLambdaKt.composableLambdaInstance(-206990553, false, HelpFeedbackTitleLambda.instance);

    public static final ComposableLambda contentLambda =
            ComposableLambdaKt.composableLambdaInstance(347937640, false, BackIconLambda2.instance);

    public static final ComposableLambda footerLambda =
            ComposableLambdaKt.composableLambdaInstance(-1972589374, false, SupportContactCard.instance);

    public static final ComposableLambda dialogLambda =
            ComposableLambdaKt.composableLambdaInstance(-609382002, false, ProfileComposableLambdas.helpPlaceholderLambda);

}
