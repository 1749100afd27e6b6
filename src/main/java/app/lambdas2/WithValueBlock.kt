/*
 * Turns a one-argument suspend block into a CoroutineScope function that ignores the scope and
 * calls the block with the stored value.
 */
package app.lambdas2

import kotlinx.coroutines.CoroutineScope

class WithValueBlock(
  @JvmField val value: Any?,
  @JvmField val block: suspend (Any?) -> Any?,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? = block(value)
}
