/*
 * Multi-permission result callback that discards the result map unread.
 */
package permission.ui

internal object PermissionResultHandler : Function1<Map<String?, Boolean>, Unit> {
  override fun invoke(result: Map<String?, Boolean>) {
    // nothing to do
  }
}
