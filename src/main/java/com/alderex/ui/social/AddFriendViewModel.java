package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.text.n_2;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import dd.x1_2;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import javax.inject.Inject;

import app.social.ui.AddFriendSearchCoroutine;
import socialui.AddFriendUiState;

// 添加好友 ViewModel
@HiltViewModel
public final class AddFriendViewModel extends ViewModel {
    public final SocialRepository socialRepository;

    public final m1_2 searchState = z0_2.b(new AddFriendUiState(
        "", false, y_2.a_5, false, null, "", false, null
    ));
    public final u0_2 uiState = new u0_2(searchState);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    public x1_2 searchJob;

    @Inject
    public AddFriendViewModel(SocialRepository socialRepository) {
        this.socialRepository = socialRepository;
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
    }

    /**
     * Takes the keyword from one state snapshot and passes it to AddFriendSearchCoroutine, so
     * edits to state after this call do not change the request.
     */
    public final void sendFriendRequest() {
        String keyword = ((AddFriendUiState) this.searchState.getValue()).searchKeyword;
        // When n_2.y(keyword) holds, nothing is launched and no event is sent.
        if (n_2.y(keyword)) {
            return;
        }
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new AddFriendSearchCoroutine(this,
                keyword, null), 3);
    }
}
