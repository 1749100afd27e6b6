/*
 * Turns a scan callback into at most one QR lookup: the input becomes a string according to kind,
 * then two shared flags gate further scans and are locked before the lookup is launched on the
 * view model's scope.
 */
package app.social.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.barcode.common.Barcode
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.launch

// kind 0 receives a Barcode, any other kind receives the raw string value
internal class ScanResultActions(
  private val viewModel: QrcodeViewModel,
  private val enabled: MutableState<Boolean>,
  private val busy: MutableState<Boolean>,
  private val kind: Int
) : (Any) -> Unit {

  override fun invoke(input: Any) {
    when (kind) {
      0 -> {
        val barcode = input as Barcode
        val qr = barcode.rawValue?.trim()
        if (qr.isNullOrEmpty()) return
        handleScannedCode(qr)
        return
      }

      else -> {
        handleScannedCode(input as String)
        return
      }
    }
  }

  private fun handleScannedCode(code: String) {
    // Both flags are set before the launch and never cleared here, so every later code is dropped
    // until the states are reset.
    if (!enabled.value) return
    if (busy.value) return
    busy.value = true
    enabled.value = false

    viewModel.viewModelScope.launch { viewModel.runQrcodeScan(code) }
  }
}
