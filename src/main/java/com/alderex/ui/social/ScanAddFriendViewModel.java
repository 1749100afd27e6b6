package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import javax.inject.Inject;

import app.social.ui.ScanAddFriendUiState;

// 扫一扫添加好友 ViewModel
@HiltViewModel
public final class ScanAddFriendViewModel extends ViewModel {
    public final SocialRepository socialRepository;

    /**
     * This class never changes state or sends to eventChannel itself. It only exposes them
     * together with socialRepository.
     */
    public final m1_2 state = z0_2.b(new ScanAddFriendUiState(false));
    public final u0_2 uiState = new u0_2(state);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    @Inject
    public ScanAddFriendViewModel(SocialRepository socialRepository) {
        this.socialRepository = socialRepository;
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
    }
}
