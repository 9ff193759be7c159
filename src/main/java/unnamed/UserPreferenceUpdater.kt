/*
 * On SuccessResult, stores the preference response and a copy() of it for editing. The result is
 * then passed to admRepoLazy's handleResult in every case.
 */
package unnamed

import com.velveza.aidownload.setting.data.UserPreferenceResponse

class UserPreferenceUpdater(
    private val result: ConnectionSuccess,
    private val viewModel: UserPreferenceViewModel
) {
    operator fun invoke() {
        if (result is SuccessResult) {
            val response = result.data as UserPreferenceResponse
            viewModel.userPreference = response
            viewModel.editablePreference = response.copy()
        }
        viewModel.admRepoLazy.value.handleResult(result)
    }
}
