/*
 * Publishes a status with its photos. It marks the state as publishing with the audit dialog open,
 * then converts each selected Uri to a File on the IO dispatcher. If no file comes back, it closes
 * the dialog and emits an error event. Otherwise it builds the location, POI and expiry parameters
 * and calls the repository. On success it stores the status id and starts PublishAuditPoller in
 * viewModelScope as publishJob. On failure it either emits the real-name event or marks the audit
 * as failed with the error message.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** 发布状态 — 上传照片并发布（协程） */
internal suspend fun PublishStatusUploadCoroutine(
    viewModel: PublishStatusViewModel,
    uiState: PublishStatusUiState,
    isResubmit: Boolean,
) {
    viewModel.state.update { current ->
        current.copy(
            isPublishing = true,
            showAuditDialog = true,
            auditState = AuditStatus.AUDITING,
        )
    }

    // 将 Uri 转为 File
    val photoFiles = mutableListOf<File>()
    // Uris are converted one at a time, in order. Null results are dropped, so three photos with
    // one failed conversion upload two files.
    uiState.selectedPhotos.forEachIndexed { index, uri ->
        val file = withContext(Dispatchers.IO) {
            UriToFileCoroutine(viewModel, uri, index).invoke()
        }
        if (file != null) {
            photoFiles.add(file)
        }
    }

    // This branch runs only when every conversion failed. It undoes the publishing and dialog
    // flags set at the start.
    if (photoFiles.isEmpty()) {
        viewModel.state.update { current ->
            current.copy(isPublishing = false, showAuditDialog = false)
        }
        viewModel.eventChannel.emit(ShowErrorEvent("照片文件不存在"))
        return
    }

    // 地点：如果用户编辑了地名，但未选择 POI，则跳过定位上传
    val poiData = viewModel.selectedImages.value as PoiSelectionItem?
    val shouldUseLocation = !uiState.isLocationNameEdited || poiData != null
    // 重新提交时不传 expireHours
    val finalExpireHours = if (isResubmit) null else uiState.expireHours
    // shouldUseLocation is false only when the location name was edited and no POI was chosen. For
    // example, edited true with a null POI gives false, so null coordinates are sent as 0.0.
    val finalLatitude = if (shouldUseLocation) uiState.latitude else null
    val finalLongitude = if (shouldUseLocation) uiState.longitude else null

    // With no POI selected, poiInfo is null.
    val poiInfoMap = poiData?.let {
        mapOf(
            "poiId" to it.poiId,
            "poiName" to it.poiName,
            "poiAddress" to it.poiAddress,
            "poiType" to it.poiType,
            "poiTypeName" to it.poiTypeName,
        )
    }
    // On resubmit, expireHours is null and isDraft is true. Otherwise the expiry from uiState is
    // sent and isDraft is false.
    val result = viewModel.statusRepository.publishStatus(
        photos = photoFiles,
        content = uiState.content,
        latitude = finalLatitude ?: 0.0,
        longitude = finalLongitude ?: 0.0,
        locationName = uiState.locationName,
        visibility = uiState.visibility,
        isDraft = isResubmit,
        expireHours = finalExpireHours,
        hideLocation = uiState.hideLocation,
        poiInfo = poiInfoMap,
        drunkLevel = uiState.drunkLevel,
    )

    result
        .onSuccess { status ->
            val statusId = status.statusId
            viewModel.state.update { current -> current.copy(publishedStatusId = statusId) }
            // Cancelling the previous job keeps a single poller running. Launching in
            // viewModelScope lets polling continue after this function returns.
            viewModel.publishJob?.cancel()
            viewModel.publishJob = viewModel.viewModelScope.launch {
                PublishAuditPoller(viewModel, statusId)
            }
        }.onFailure { error ->
            if ((error.message ?: "").contains("实名认证", false)) {
                viewModel.state.update { current ->
                    current.copy(isPublishing = false, showAuditDialog = false)
                }
                viewModel.eventChannel.emit(NeedRealNameAuth2.INSTANCE)
            } else {
                // showAuditDialog stays true here, so the open dialog shows FAILED with the error
                // message as its reject reason.
                viewModel.state.update { current ->
                    current.copy(
                        isPublishing = false,
                        auditState = AuditStatus.FAILED,
                        auditRejectReason = error.message,
                    )
                }
            }
        }
}
