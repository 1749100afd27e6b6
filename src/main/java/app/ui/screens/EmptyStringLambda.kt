/*
 * A shared singleton for String callback parameters that must be supplied but ignored.
 */
package app.ui.screens

/**
 * 接收字符串但不做任何处理的空回调
 */
object EmptyStringLambda : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
