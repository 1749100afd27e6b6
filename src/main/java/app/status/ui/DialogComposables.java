/*
 * Exposes nine shared composable lambdas for dialog pieces. Each is built once during class
 * initialization by wrapping a content function from StatusComposables2, ChatComposables or
 * SpacerItemContent. Each instance gets its own fixed integer key and is created with tracking
 * off, which is what the false argument means. The class is abstract and has only static fields,
 * so callers read these fields directly and never create an instance.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(1572308828, false, StatusComposables2.headerContent);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(297385182, false, StatusComposables2.footerContent);
    public static final ComposableLambda cardLambda = ComposableLambdaKt.composableLambdaInstance(-802353373, false, ChatComposables.cardContent);
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(707668452, false, ChatComposables.buttonContent);
    /**
     * Unlike its neighbours, this one wraps a SpacerItemContent singleton rather than a field of
     * StatusComposables2 or ChatComposables.
     */
    public static final ComposableLambda chipLambda = ComposableLambdaKt.composableLambdaInstance(-998749097, false, SpacerItemContent.instance);
    public static final ComposableLambda badgeLambda = ComposableLambdaKt.composableLambdaInstance(-1205857890, false, StatusComposables2.badgeContent);
    public static final ComposableLambda avatarLambda = ComposableLambdaKt.composableLambdaInstance(-521897184, false, StatusComposables2.avatarContent);
    public static final ComposableLambda bannerLambda = ComposableLambdaKt.composableLambdaInstance(-1061007515, false, ChatComposables.bannerContent);
    public static final ComposableLambda hintLambda = ComposableLambdaKt.composableLambdaInstance(1428456486, false, ChatComposables.hintContent);
}
