/*
 * Holds four Compose lambda singletons built once in the static initializer. Two wrap blocks from
 * ChatScreenComposables2 and two wrap blocks from ChatSectionComposables, so every caller reuses
 * the same instances.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposablesExtra {
    public static final ComposableLambda lambdaOne;
    public static final ComposableLambda lambdaTwo;
    public static final ComposableLambda lambdaThree;
    public static final ComposableLambda lambdaFour;

    static {
        // As in the sibling holders, each instance gets a distinct integer key and the tracked
        // flag false.
        lambdaOne = ComposableLambdaKt.composableLambdaInstance(-1123721776, false, ChatScreenComposables2.extraLambdaContent);
        lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-553449970, false, ChatScreenComposables2.extraLambdaSecondaryContent);
        lambdaThree = ComposableLambdaKt.composableLambdaInstance(1047350825, false, ChatSectionComposables.extraSectionContent);
        lambdaFour = ComposableLambdaKt.composableLambdaInstance(1332486728, false, ChatSectionComposables.extraSectionSecondaryContent);
    }
}
