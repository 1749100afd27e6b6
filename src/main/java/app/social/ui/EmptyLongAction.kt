/*
 * Singleton callback of type (Long) -> Unit that ignores its argument.
 */
package app.social.ui

/**
 * 空回调单例 — 忽略长整型参数
 */
public object EmptyLongAction : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
