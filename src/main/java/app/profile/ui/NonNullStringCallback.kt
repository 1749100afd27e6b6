/*
 * A function object that takes a String, ignores it and does nothing.
 */
package app.profile.ui

/**
 * 空回调，忽略传入的字符串。
 */
private object NonNullStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
