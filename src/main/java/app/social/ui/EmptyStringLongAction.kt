/*
 * Singleton callback of type (String, Long) -> Unit that does nothing.
 */
package app.social.ui

/**
 * 空回调单例 — 忽略字符串与长整型参数
 */
public object EmptyStringLongAction : (String, Long) -> Unit {
    override fun invoke(s: String, value: Long) {}
}
