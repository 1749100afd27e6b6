/*
 * Passes the stored items and the given DataUpdater to MigrationInitializer.runMigrations.
 */
package app.lambdas2

class ListCollector<T>(
  @JvmField val items: List<Any?>,
) : suspend (DataUpdater<T>) -> Unit {
  override suspend fun invoke(api: DataUpdater<T>) {
    MigrationInitializer.runMigrations(items, api)
  }
}
