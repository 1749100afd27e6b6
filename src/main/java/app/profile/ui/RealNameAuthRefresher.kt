/*
 * Refreshes the real-name verification part of the view model's UI state. It marks loading, then
 * loads settings from the user repository; on success it copies the status flags, masked fields, a
 * reformatted verification time and the reject reason into the state. On failure it falls back to
 * refreshMembers for the two flags only. If both calls fail, it just clears loading.
 */
package app.profile.ui

import com.alderex.ui.profile.RealNameAuthViewModel

class RealNameAuthRefresher(
    private val viewModel: RealNameAuthViewModel,
) {
    suspend fun refresh() {
        var currentValue: RealNameAuthUiState
        val stateFlow = viewModel._uiState
        // Retries until no other writer changed the value between the read and the set, so
        // concurrent updates to other fields are kept.
        do {
            currentValue = stateFlow.value
        } while (!stateFlow.compareAndSet(currentValue, currentValue.copy(isLoadingStatus = true)))
        val result = viewModel.userRepository.loadSettings()
        if (result.isSuccess) {
            val response = result.getOrThrow()
            // Only the exact strings VERIFIED and PENDING set the flags; any other status leaves
            // both false.
            val isVerified = response.status == "VERIFIED"
            val isPending = response.status == "PENDING"
            val status = response.status
            val maskedName = response.realNameMasked ?: ""
            val maskedIdCard = response.idCardMasked ?: ""
            val verifiedAtRaw = response.verifiedAt
            var verifiedAtFormatted = verifiedAtRaw ?: ""
            if (verifiedAtRaw != null) {
                // Turns "yyyy-MM-ddTHH:mm..." into a localized date; otherwise the raw value is kept.
                try {
                    val parts = verifiedAtRaw.split("T")
                    // A value with a second T splits into three parts and keeps its raw text.
                    if (parts.size == 2) {
                        val date = parts[0].split("-")
                        // Only the first five characters, the HH:mm part, are kept, so seconds and
                        // any zone suffix are dropped.
                        val time = parts[1].take(5)
                        if (date.size == 3) {
                            verifiedAtFormatted = "${date[0]}年${date[1]}月${date[2]}日 $time"
                        }
                    }
                } catch (e: Exception) {
                }
            }
            val rejectReason = response.rejectReason
            do {
                currentValue = stateFlow.value
            } while (!stateFlow.compareAndSet(
                    currentValue,
                    currentValue.copy(
                        isLoadingStatus = false,
                        isVerified = isVerified,
                        isPending = isPending,
                        authStatus = status,
                        verifiedName = maskedName,
                        verifiedIdCardMasked = maskedIdCard,
                        certTime = verifiedAtFormatted,
                        rejectReason = if (rejectReason != null) rejectReason else "",
                    ),
                )
            )
        } else {
            // Fallback when settings fail: only the verified and pending flags change, and status,
            // names, time and reason stay as they were.
            val fallbackResult = viewModel.userRepository.refreshMembers()
            if (fallbackResult.isSuccess) {
                val fallbackResponse = fallbackResult.getOrThrow()
                do {
                    currentValue = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        currentValue,
                        currentValue.copy(
                            isLoadingStatus = false,
                            isVerified = fallbackResponse.isRealNameVerified,
                            isPending = fallbackResponse.isRealNamePending,
                        ),
                    )
                )
            } else {
                // Both calls failed: loading is cleared so the UI stops waiting, and all other
                // fields are left untouched.
                do {
                    currentValue = stateFlow.value
                } while (!stateFlow.compareAndSet(currentValue, currentValue.copy(isLoadingStatus = false)))
            }
        }
    }
}
