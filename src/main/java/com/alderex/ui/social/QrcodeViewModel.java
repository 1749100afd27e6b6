package com.alderex.ui.social;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.text.i_2;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;
import db.UserRepository;

import dd.n1_2;
import dd.x1_2;

import f9.j_2;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import hc.h_2;

import app.coroutine.utils.i1_2;

import ic.e0_2;

import javax.inject.Inject;

import barcode.hint.a_2;

import la.b_2;

import app.social.ui.LoadQrcodeCoroutine;
import app.social.ui.QrcodeLoadCoroutine;
import app.social.ui.QrcodeProfileLoadCoroutine;
import socialui.QrcodeUiState;

// 二维码名片 ViewModel
@HiltViewModel
public final class QrcodeViewModel extends ViewModel {
    public final SocialRepository socialRepository;
    public final UserRepository userRepository;
    public final i_2 qrCodeEncoder = new i_2("^[A-Fa-f0-9]{32}$");  // 32 位 hex 校验

    public final m1_2 state = z0_2.b(new QrcodeUiState(false,
        false, false, null, 0, false, null, null, "", null));
    public final u0_2 uiState = new u0_2(state);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    public x1_2 generateJob;

    @Inject
    public QrcodeViewModel(SocialRepository socialRepository, UserRepository userRepository) {
        this.socialRepository = socialRepository;
        this.userRepository = userRepository;
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
        // Both loads start here, after events is assigned, because each receives this.
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new LoadQrcodeCoroutine(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new QrcodeProfileLoadCoroutine(this
                , null), 3);
    }

    // 生成 512x512 的黑白二维码位图，失败时返回 null
    public static final Bitmap createQrcodeBitmap(QrcodeViewModel viewModel, String content) {
        Bitmap bitmap;
        try {
            // The hints request UTF-8 so non-ASCII content encodes the same on every device, and a
            // margin of 1 keeps the quiet zone narrow.
            h_2[] hints = new h_2[2];
            hints[0] = new h_2(a_2.CHARACTER_SET, "UTF-8");
            hints[1] = new h_2(a_2.MARGIN, 1);
            b_2 matrix = j_2.d(content, 512, 512, e0_2.n(hints));
            // RGB_565 has no alpha and uses 2 bytes per pixel, so 512 × 512 takes 524,288 bytes.
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
            // Pixels are set one at a time, which is 512 × 512 = 262,144 setPixel calls per
            // bitmap.
            for (int x = 0; x < 512; x++) {
                for (int y = 0; y < 512; y++) {
                    // -16777216 is opaque black (0xFF000000) and -1 is opaque white (0xFFFFFFFF)
                    // as ARGB ints.
                    bitmap.setPixel(x, y, matrix.a(x, y) ? -16777216 : -1);
                }
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    public final void observeUser() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new QrcodeLoadCoroutine(this,
                null), 3);
    }

    @Override
    public final void onCleared() {
        // The null check covers the case where generateJob was never assigned.
        n1_2 job = this.generateJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
