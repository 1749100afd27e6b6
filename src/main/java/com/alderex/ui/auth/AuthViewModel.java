/*
 * Backs a phone-and-code login screen. setPhone and setCode clean raw input into _uiState.
 * requestCode and login check the stored values, then either hand work to a coroutine on
 * viewModelScope or write a validation message into the state. The constructor starts
 * AuthStateObserver right away, validateToken starts TokenValidationAction on request, and both
 * receive this instance. Every state write goes through a read-then-compareAndSet loop, so
 * concurrent writers retry instead of overwriting each other.
 */
package com.alderex.ui.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.AuthService;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.text.StringsKt;

import app.ui.screens.AuthEvent;
import app.ui.screens.AuthStateObserver;
import app.ui.screens.LoginAction;
import app.ui.screens.LoginUiState;
import app.ui.screens.RequestCodeAction;
import app.ui.screens.TokenValidationAction;

@HiltViewModel
public final class AuthViewModel extends ViewModel {

    /**
     * This field is public and mutable; onCleared cancels the job when it is non-null, and null
     * means there is nothing to cancel.
     */
    public Job codeCountdownJob;

    public final AuthService authRepository;

    public final MutableStateFlow<LoginUiState> _uiState;
    public final StateFlow<LoginUiState> uiState;

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the event,
     * and an event emitted while nobody subscribes is not kept for later subscribers.
     */
    public final MutableSharedFlow<AuthEvent> _events;
    public final SharedFlow<AuthEvent> events;

    public final MutableStateFlow<Boolean> isLoggedIn;

    /** Whether a session exists; the splash waits for Authenticated or Unauthenticated. */
    public final MutableStateFlow<AuthState> _authState;
    public final StateFlow<AuthState> authState;

    @Inject
    public AuthViewModel(AuthService authRepository) {
        this.authRepository = authRepository;
        this._uiState = StateFlowKt.MutableStateFlow(new LoginUiState());
        this.uiState = FlowKt.asStateFlow(this._uiState);
        this._events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this._events);
        this.isLoggedIn = StateFlowKt.MutableStateFlow(false);
        this._authState = StateFlowKt.MutableStateFlow(AuthState.Unknown.INSTANCE);
        this.authState = FlowKt.asStateFlow(this._authState);

        // Launching here means observation begins as soon as the ViewModel is built, with no call
        // needed from the screen.
        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new AuthStateObserver(this, null),
                3);
    }

    public final void login() {
        MutableStateFlow<LoginUiState> mutableStateFlow;
        LoginUiState current;
        LoginUiState state = (LoginUiState) this._uiState.getValue ( );
        String phone = state.phone;
        // A phone passes only with exactly 11 characters and a leading "1": "12345678901" passes,
        // while the 10-digit "2345678901" and "22345678901" fail.
        if (phone.length() == 11 && StringsKt.startsWith(phone, "1", false)) {
            // A code set through setCode holds only digits and at most 6 of them, so a code that
            // is too short is the usual case that fails here.
            if (state.code.length() == 6) {
                // Phone and code are read again and handed to LoginAction as immutable strings, so
                // later edits to the fields don't change a login already started.
                String currentPhone = ((LoginUiState) this._uiState.getValue ( )).phone;
                String currentCode = ((LoginUiState) this._uiState.getValue ( )).code;
                PublishStatusKt.launch(
                        ViewModelKt.getViewModelScope(this),
                        null,
                        0,
                        new LoginAction(this, currentPhone, currentCode, null),
                        3);
            } else {
                // A wrong code length only records the code message in the state; no login request
                // is started.
                do {
                    mutableStateFlow = this._uiState;
                    current = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(current, LoginUiState.copy(current, (String) null, (String) null, false, false, 0, (String) null, "请输入6位验证码", 63)));
            }
        } else {
            do {
                mutableStateFlow = this._uiState;
                current = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(current, LoginUiState.copy(current, (String) null, (String) null, false, false, 0, "请输入正确的手机号", (String) null, 95)));
        }
    }

    public final void setCode(String code) {
        MutableStateFlow<LoginUiState> mutableStateFlow;
        LoginUiState current;

        // Only characters for which Character.isDigit is true are kept, which includes non-ASCII
        // digits; take then keeps the first 6, so "12-34 5678" becomes "12345678" and then
        // "123456".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (Character.isDigit(ch)) {
                sb.append(ch);
            }
        }
        String string = sb.toString();
        String truncated = StringsKt.take(string, 6);
        do {
            mutableStateFlow = this._uiState;
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(current, LoginUiState.copy(current, (String) null, truncated, false, false, 0, (String) null, (String) null, 61)));
    }

    public final void setPhone(String phone) {
        MutableStateFlow<LoginUiState> mutableStateFlow;
        LoginUiState current;

        // The filtering matches setCode but caps at 11: "123 4567 8901 5" becomes "123456789015"
        // and then "12345678901". Fewer digits are stored as they are, and login or requestCode
        // then reject them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char ch = phone.charAt(i);
            if (Character.isDigit(ch)) {
                sb.append(ch);
            }
        }
        String string = sb.toString();
        String truncated = StringsKt.take(string, 11);
        do {
            mutableStateFlow = this._uiState;
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(current, LoginUiState.copy(current, truncated, (String) null, false, false, 0, (String) null, (String) null, 94)));
    }

    public final void requestCode() {
        MutableStateFlow<LoginUiState> mutableStateFlow;
        LoginUiState current;
        String phone = ((LoginUiState) this._uiState.getValue ( )).phone;
        // The phone rule matches login's. A valid number goes to RequestCodeAction; an invalid one
        // records the phone message and sends no request.
        if (phone.length() == 11 && StringsKt.startsWith(phone, "1", false)) {
            PublishStatusKt.launch(
                    ViewModelKt.getViewModelScope(this),
                    null,
                    0,
                    new RequestCodeAction(this, phone, null),
                    3);
        } else {
            do {
                mutableStateFlow = this._uiState;
                current = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(current, LoginUiState.copy
                    (current, (String) null, (String) null, false, false, 0, "请输入正确的手机号", (String) null, 95)));
        }
    }

    /** Looks for a stored session and sets authState to Authenticated or Unauthenticated. */
    public final void validateToken() {
        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new TokenValidationAction(this, null),
                3);
    }

    @Override
    public final void onCleared() {
        // Cancelling on clear asks the held job to stop once the screen's ViewModel is gone.
        Job job = this.codeCountdownJob;
        if (job != null) {
            job.cancel(null);
        }
    }
}
