/*
 * No-argument suspend function object; ForEachCollector keeps a mutable list of these as target.
 */
package app.lambdas2

class PlaceholderSuspend : suspend () -> Unit {
  // 调用时总会抛出空指针异常
  override suspend fun invoke() {
    throw NullPointerException()
  }
}
