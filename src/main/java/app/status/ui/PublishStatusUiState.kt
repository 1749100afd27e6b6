/*
 * Holds the publish form's fields as one immutable value, with defaults for a fresh form: no
 * photos, no place, visibility 0, expiry 0 and the place hidden.
 */
package app.status.ui

import android.net.Uri

/** The publish form's state (PublishStatusUiState.java is its compiled shape and stays out of the build). */
data class PublishStatusUiState(
    val selectedPhotos: List<Uri> = emptyList(),
    val content: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val locationName: String = "",
    val visibility: Int = 0,
    val expireHours: Int = 0,
    val hideLocation: Boolean = true,
    val drunkLevel: Int = 0,
    val isLocationNameEdited: Boolean = false,
    val isLoadingLocation: Boolean = false,
    val isPublishing: Boolean = false,
    val isRealNameVerified: Boolean = true,
    val showAuditDialog: Boolean = false,
    val auditState: AuditStatus = AuditStatus.NONE,
    val auditRejectReason: String? = null,
    val publishedStatusId: Long? = null,
) {
    /**
     * Computed on each read: it needs at least one photo and no publish in progress, so an empty
     * photo list or isPublishing being true turns it off.
     */
    val canPublish: Boolean get() = selectedPhotos.isNotEmpty() && !isPublishing
}
