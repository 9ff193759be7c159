/*
 * Loads the items, then starts the bound job, then emits each item to the collector in list order.
 */
package unnamed

class JobStartCoroutine(private val binding: ItemSearchIndexBinding) {
  suspend fun run(scope: ItemCollector) {
    val items = (binding.loader as ItemListLoader).loadItems()
    (binding.job as StartableJob).start()
    items.forEach {
      scope.emit(it as SearchItem)
    }
  }
}
