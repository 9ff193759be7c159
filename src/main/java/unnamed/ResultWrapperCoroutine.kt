package unnamed

/**
 * Copies [state] into a new instance, lets [transform] edit the copy and returns it.
 */
class ResultWrapperCoroutine(
    private val transform: suspend (MapCapacity) -> Unit
) : suspend (MapCapacity) -> MapCapacity {
    override suspend fun invoke(state: MapCapacity): MapCapacity {
        val srcSet = state.asMap()
        // The transform works on the new instance, not on [state] itself.
        val result = MapCapacity(CollectionUtils.mutableCopy(srcSet), false)
        // The instance is returned only after [transform] finishes, so callers see every edit it
        // made.
        transform(result)
        return result
    }
}
