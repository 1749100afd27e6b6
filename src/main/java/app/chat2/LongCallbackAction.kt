/*
 * Sends an id to the callback. For example, id 7 with kind 2 sends "group_7", and any other kind
 * sends the Long 7.
 */
package app.chat2

internal class LongCallbackAction(private val id: Long, private val kind: Int, private val callback: ((Any) -> Unit)) : (() -> Unit) {
    override operator fun invoke() { when(kind){ 2 -> callback("group_$id"); else -> callback(id) } }
}
