package app.profile.ui

import app.collection.SwitchedLambda

/**
 * This delegates to the view model's repository and returns its Result unchanged.
 */
suspend fun AppUpdateContinuation(viewModel: AppUpdateViewModel, url: String, version: String): Result<Any?> {

    return viewModel.appUpdateRepository.fetchUpdateAsset(url, version, SwitchedLambda(viewModel, 12))
}
