/*
 * Builds a flow that emits from the activity's view model and collects it with a block bound to
 * that same activity.
 */
package unnamed

import com.velveza.aidownload.login.LoginContainerActivity

class LoginContainerCoroutine(private val activity: LoginContainerActivity) {
  suspend fun run() {
    val viewModel = activity.viewModel
    val flow = BlockFlow(ViewModelEmitBlock(viewModel, null))
    FlowHelpers.collectFlow(flow, LoginContainerCollectBlock(activity, null))
  }
}
