/*
 * Holds eleven ComposableLambda instances, each created once when the class loads, so composables
 * that use these fixed contents reuse one object instead of building a lambda on every
 * composition. Each one wraps a static content object from the forward picker or chat screen
 * classes. Each has its own integer key and the tracked flag set to false, so Compose does not
 * track the instance for changes.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * The integer is the key Compose records for this lambda's group, and changing it changes that
     * group's identity. Keep every key as it is and distinct from the others.
     */
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(-2093181809, false, ForwardPickerTitleComposable.INSTANCE);
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-1280018834, false, ForwardPickerBackIcon.instance);
    public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(561879152, false, ChatScreenComposables2.content1);
    public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(-2034046260, false, ChatScreenComposables2.content2);
    public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-56187517, false, ChatScreenComposables2.content3);
    public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(-2110576211, false, ChatScreenComposables2.content4);
    public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(1310725483, false, ChatScreenComposables2.content5);
    public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(44983878, false, ChatSectionComposables.content8);
    public static final ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(-2120888111, false, ChatScreenComposables2.content6);
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(2117213839, false, ChatScreenComposables2.content7);
    public static final ComposableLambda composableLambda11 = ComposableLambdaKt.composableLambdaInstance(-33856406, false, ChatSectionComposables.content9);
}
