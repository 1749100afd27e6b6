package app.social.ui

import com.alderex.data.remote.model.QrcodeInfo
import com.alderex.data.remote.model.QrcodeParseResult

/**
 * Immutable QR code screen state; a change is made by building a new copy (the Kotlin form of
 * QrcodeUiState.java, whose Kotlin callers name the copy's parameters). isExpired is not derived
 * from remainingSeconds: an update that changes one sets the other as well.
 */
data class QrcodeUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val isParsing: Boolean = false,
    @JvmField val qrcodeInfo: QrcodeInfo? = null,
    @JvmField val remainingSeconds: Int = 0,
    @JvmField val isExpired: Boolean = false,
    @JvmField val parseResult: QrcodeParseResult? = null,
    @JvmField val error: String? = null,
    @JvmField val userNickname: String = "",
    @JvmField val userAvatar: String? = null,
)
