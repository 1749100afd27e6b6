package permission.ui

/**
 * Discards the single grant result; no status is updated here.
 */
internal object IgnoreBooleanResult : Function1<Boolean, Unit> {
  override fun invoke(granted: Boolean) {
    // the result is ignored
  }
}
