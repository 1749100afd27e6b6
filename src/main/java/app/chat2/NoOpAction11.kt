/*
 * Callable object whose invoke does nothing, usable as an empty callback.
 */
package app.chat2

internal object NoOpAction11 {
    operator fun invoke() {
        // 空操作
    }
}
