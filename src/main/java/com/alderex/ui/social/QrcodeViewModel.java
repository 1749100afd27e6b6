/*
 * Backs the QR card screen: state sits in one MutableStateFlow, exposed as uiState, and one-off
 * events go through a SharedFlow. On creation two loaders start in order, LoadQrcodeCoroutine and
 * then QrcodeProfileLoadCoroutine, and refreshQrcode starts QrcodeLoadCoroutine for a reload.
 * createQrcodeBitmap renders a string as a 512 by 512 bitmap, and shareQrcode passes a loaded
 * code's token to a share chooser. onCleared cancels generateJob when one is stored.
 */
package com.alderex.ui.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.alderex.data.remote.model.QrcodeInfo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.text.Regex;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;
import db.UserRepository;

import kotlinx.coroutines.Job;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.Pair;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.MapsKt;

import javax.inject.Inject;

import com.google.zxing.common.BitMatrix;

import app.social.ui.LoadQrcodeCoroutine;
import app.social.ui.QrcodeLoadCoroutine;
import app.social.ui.QrcodeProfileLoadCoroutine;
import app.social.ui.QrcodeUiState;

// 二维码名片 ViewModel
@HiltViewModel
public final class QrcodeViewModel extends ViewModel {
    public final SocialRepository socialRepository;
    public final UserRepository userRepository;
    /**
     * The pattern is anchored at both ends and accepts either letter case, so a 33-character
     * string or one with a 0x prefix fails it.
     */
    public final Regex qrCodeEncoder = new Regex("^[A-Fa-f0-9]{32}$");  // 32 位 hex 校验

    public final MutableStateFlow<QrcodeUiState> state = StateFlowKt.MutableStateFlow(new QrcodeUiState(false,
        false, false, null, 0, false, null, null, "", null));
    public final StateFlow<QrcodeUiState> uiState = FlowKt.asStateFlow(state);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    public Job generateJob;

    @Inject
    public QrcodeViewModel(SocialRepository socialRepository, UserRepository userRepository) {
        this.socialRepository = socialRepository;
        this.userRepository = userRepository;
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadQrcodeCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new QrcodeProfileLoadCoroutine(this), 3);
    }

    // 生成 512x512 的黑白二维码位图，失败时返回 null
    public static final Bitmap createQrcodeBitmap(QrcodeViewModel viewModel, String content) {
        Bitmap bitmap;
        try {
            // Encoding hints: UTF-8 for the content's characters and a margin of 1 around the
            // code.
            Pair[] hints = new Pair[2];
            hints[0] = new Pair(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints[1] = new Pair(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512, MapsKt.mapOf(hints));
            // RGB_565 uses 2 bytes per pixel, so the bitmap takes 512 × 512 × 2 = 524,288 bytes,
            // and no alpha channel is needed for black and white.
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
            for (int x = 0; x < 512; x++) {
                for (int y = 0; y < 512; y++) {
                    // Each cell that is set in the matrix becomes opaque black (ARGB 0xFF000000)
                    // and every other cell becomes opaque white, for 262,144 setPixel calls in
                    // all.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                }
            }
        } catch (Exception e) {
            // Any exception from encoding or from bitmap creation makes the method return null
            // instead of throwing.
            bitmap = null;
        }
        return bitmap;
    }

    public final void refreshQrcode() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new QrcodeLoadCoroutine(this), 3);
    }

    // Hands the code's token to the system share sheet; nothing is shared before a code is loaded.
    public final void shareQrcode(Context context, QrcodeInfo info) {
        if (info == null) {
            return;
        }
        // Only the token string is sent, as plain text, and the null chooser title leaves the
        // system's default heading.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, info.getQrcodeToken());
        context.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public final void onCleared() {
        // generateJob is null when no job has been stored, and then there is nothing to cancel.
        Job job = this.generateJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
