/*
 * Flips the expanded flag and, only when both a camera provider and a preview view are already
 * set, rebinds the camera with the new flag and the shared states. If either is still null, only
 * the flag changes.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView

/**
 * 切换展开状态，解决绑定相机所需的lifecycleOwner、provider、previewView参数
 */
class ToggleStateAction(
    val expanded: MutableState<Boolean>,
    val info: MutableState<ProcessCameraProvider?>,
    val data: MutableState<PreviewView?>,
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val extraState1: MutableState<Boolean>,
    val extraState2: MutableState<ImageCapture?>,
    val extraState3: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !(expanded.value)
        val provider = info.value
        val previewView = data.value
        if (provider != null && previewView != null) {
            // The flag passed here is the value after the toggle above, so the binding sees the
            // new state.
            bindCamera(
                1500000,
                lifecycleOwner,
                context,
                extraState1,
                extraState2,
                extraState3,
                provider,
                previewView,
                expanded.value,
            )
        }
    }
}
