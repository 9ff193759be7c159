package unnamed

import com.velveza.aidownload.nasstatus.NasRemoveVolumeActivity

class RemoveVolumeStateCollector(val activity: NasRemoveVolumeActivity) {
    // Collects the view model's state for as long as the coroutine lives.
    suspend fun collectState(): Nothing {
        // Returns Nothing, so it ends only by cancellation or by an exception from the collector.
        activity.viewModel.state.collect(ActivityFlowCollector(8, activity))
    }
}
