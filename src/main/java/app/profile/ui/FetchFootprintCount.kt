package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel

internal class FetchFootprintCount(
    private val model: ProfileViewModel
) {
    // Falls back to the count already held in the UI state when the request fails.
    suspend operator fun invoke(): Int {
        return try {
            val response = model.userApi.getFootprintCount()
            val body = response.body()
            val count = if (response.isSuccessful && body != null && body.isSuccess()) {
                // A successful response whose data is null yields 0, not the count already shown.
                body.data ?: 0
            } else {
                model.uiState.value.footprintCount
            }
            count
        } catch (_: Exception) {
            model.uiState.value.footprintCount
        }
    }
}
