/*
 * Runs first, then second; if first throws, second is skipped.
 */
package app.chat2

// 依次执行两个回调
class SequentialRunner(private val first: () -> Unit, private val second: () -> Unit, val id: Int) : () -> Unit {
    override fun invoke(): Unit = run {
        first()
        second()
    }
}
