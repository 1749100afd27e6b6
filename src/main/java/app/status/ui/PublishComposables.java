/*
 * Holds eight composable lambdas, each built once when the class loads under its own fixed key.
 * Each one wraps a content block from PublishLambdas or StatusLambdas, or the single instance of
 * PublishTextLambda or PublishBoxLambda. Because the fields are static and final, every use shares
 * the same lambda object.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PublishComposables {

    /**
     * The first argument is the key, and it differs for every field in this class.
     */
    public static final ComposableLambda lambda$n1835998728 = ComposableLambdaKt.composableLambdaInstance(-1835998728, false, PublishLambdas.actionRowContent);

    public static final ComposableLambda lambda$1842601111 = ComposableLambdaKt.composableLambdaInstance(1842601111, false, PublishTextLambda.INSTANCE);

    public static final ComposableLambda lambda$541746409 = ComposableLambdaKt.composableLambdaInstance(541746409, false, PublishBoxLambda.INSTANCE);

    public static final ComposableLambda lambda$82637309 = ComposableLambdaKt.composableLambdaInstance(82637309, false, StatusLambdas.publishBoxContent);

    public static final ComposableLambda lambda$72260146 = ComposableLambdaKt.composableLambdaInstance(72260146, false, StatusLambdas.publishBoxOverlay);

    public static final ComposableLambda lambda$n2113498570 = ComposableLambdaKt.composableLambdaInstance(-2113498570, false, StatusLambdas.publishRowContent);

    public static final ComposableLambda lambda$1131250502 = ComposableLambdaKt.composableLambdaInstance(1131250502, false, PublishLambdas.buttonRowContent);

    public static final ComposableLambda lambda$n1233485945 = ComposableLambdaKt.composableLambdaInstance(-1233485945, false, PublishLambdas.dialogContent);
}
