/*
 * Update function that returns its input unchanged when source is empty; otherwise it verifies
 * only the first item and then throws.
 */
package app.lambdas2

import app.composables.StringUtils

class ForEachCollector<T>(
  @JvmField val source: List<Any?>,
  @JvmField val target: MutableList<PlaceholderSuspend>,
) : suspend (T) -> T {
  override suspend fun invoke(startingData: T): T {
    for (item in source) {
      StringUtils.verify(item)
      // 对每个元素的后续调用总会抛出空指针异常
      throw NullPointerException()
    }
    return startingData
  }
}
