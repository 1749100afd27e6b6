package app.chat2

/**
 * 空实现的 (Long, String) 处理器。
 */
object NoopLongStringHandler : (Long, String) -> Unit {
    /**
     * Both arguments are ignored. Use it where a callback is required but nothing should happen.
     */
    override fun invoke(value: Long, text: String) {}
}
