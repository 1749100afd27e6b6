package app.profile.ui

/**
 * State of the real-name form and its verification result (the Kotlin form of RealNameAuthUiState.java,
 * whose Kotlin callers name the copy's parameters).
 */
data class RealNameAuthUiState(
    @JvmField val realName: String,
    @JvmField val idCardNo: String,
    @JvmField val isSubmitting: Boolean,
    @JvmField val isLoadingStatus: Boolean,
    @JvmField val isVerified: Boolean,
    @JvmField val isPending: Boolean,
    @JvmField val agreementChecked: Boolean,
    @JvmField val authStatus: String,
    @JvmField val verifiedName: String,
    @JvmField val verifiedIdCardMasked: String,
    @JvmField val verifiedGender: String,
    @JvmField val verifiedAge: String,
    @JvmField val verifiedRegion: String,
    @JvmField val certTime: String,
    @JvmField val submitTime: String,
    @JvmField val rejectReason: String,
    @JvmField val nameError: String?,
    @JvmField val idCardError: String?,
) {
    /** A name of two characters or more, an 18-character ID number, not busy, verified or pending, agreement checked. */
    fun canSubmit(): Boolean =
        realName.length >= 2 && idCardNo.length == 18 && !isSubmitting && !isVerified && !isPending && agreementChecked
}
