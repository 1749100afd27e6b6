/*
 * Holds fourteen shared ComposableLambda instances, each built once when the class is initialised.
 * Each is made by ComposableLambdaKt.composableLambdaInstance from an integer key, the flag false
 * and a body object. A body is either the INSTANCE singleton of a ChatLambdaBody class or a static
 * field of ChatLambdaBodies or ChatColumnLambdaBodies. The class is abstract and has only static
 * fields, so callers read the fields directly and never create an instance.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables5 {
    /**
     * Compose uses the key to identify the group this lambda produces. Every key in this class is
     * distinct, and changing one makes Compose treat the lambda as different content.
     */
    public static final ComposableLambda lambdaN872625723 = ComposableLambdaKt.composableLambdaInstance(-872625723, false, ChatLambdaBodyN872625723.INSTANCE);

    public static final ComposableLambda lambda1368516017 = ComposableLambdaKt.composableLambdaInstance(1368516017, false, ChatLambdaBody1368516017.INSTANCE);

    /**
     * Reading this field forces ChatLambdaBodies to be initialised before ChatComposables5
     * finishes its own initialisation.
     */
    public static final ComposableLambda lambdaN2117057415 = ComposableLambdaKt.composableLambdaInstance(-2117057415, false, ChatLambdaBodies.bodyN2117057415);

    public static final ComposableLambda lambdaN682393238 = ComposableLambdaKt.composableLambdaInstance(-682393238, false, ChatLambdaBodyN682393238.INSTANCE);

    public static final ComposableLambda lambda1626605424 = ComposableLambdaKt.composableLambdaInstance(1626605424, false, ChatLambdaBodies.body1626605424);

    public static final ComposableLambda lambda1961508107 = ComposableLambdaKt.composableLambdaInstance(1961508107, false, ChatColumnLambdaBodies.body1961508107);

    public static final ComposableLambda lambda586313585 = ComposableLambdaKt.composableLambdaInstance(586313585, false, ChatLambdaBodies.body586313585);

    public static final ComposableLambda lambda921216268 = ComposableLambdaKt.composableLambdaInstance(921216268, false, ChatColumnLambdaBodies.body921216268);

    public static final ComposableLambda lambdaN2090760750 = ComposableLambdaKt.composableLambdaInstance(-2090760750, false, ChatLambdaBodies.bodyN2090760750);

    public static final ComposableLambda lambdaN1098016467 = ComposableLambdaKt.composableLambdaInstance(-1098016467, false, ChatColumnLambdaBodies.bodyN1098016467);

    public static final ComposableLambda lambdaN2035005277 = ComposableLambdaKt.composableLambdaInstance(-2035005277, false, ChatLambdaBodies.bodyN2035005277);

    public static final ComposableLambda lambda1760405364 = ComposableLambdaKt.composableLambdaInstance(1760405364, false, ChatLambdaBodies.body1760405364);

    public static final ComposableLambda lambda2095308047 = ComposableLambdaKt.composableLambdaInstance(2095308047, false, ChatColumnLambdaBodies.body2095308047);

    public static final ComposableLambda lambdaN905240402 = ComposableLambdaKt.composableLambdaInstance(-905240402, false, ChatColumnLambdaBodies.bodyN905240402);
}
