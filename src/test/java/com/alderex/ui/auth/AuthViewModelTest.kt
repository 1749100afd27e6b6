/*
 * Tests AuthViewModel's start-up session decision and its phone and code form rules. It uses a
 * recording AuthService and a TokenStore backed by a DataStore file in a temporary folder. Main is
 * swapped for UnconfinedTestDispatcher, so work the view model launches on Main starts at once on
 * the calling thread. calls records what reached the service and in what order. The DataStore runs
 * in its own IO scope, cancelled after each test before Main is reset.
 */
package com.alderex.ui.auth

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.storage.TokenStore
import com.alderex.data.remote.model.AuthResponse
import db.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** The start's sign-in decisions: a new user goes to login, a stored session to home; the form rules. */
@OptIn(ExperimentalCoroutinesApi::class)
class AuthViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * SupervisorJob keeps one failed DataStore operation from cancelling the rest; tearDown
     * cancels the whole scope.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * lateinit because the file lives in the rule's folder, which exists only once setUp runs.
     */
    private lateinit var tokens: TokenStore
    /**
     * Shared by every RecordingAuthService, so each test sees all calls made through any of them.
     */
    private val calls = mutableListOf<String>()

    /** Records the calls; sign-in answers a session for the code 123456. */
    private inner class RecordingAuthService : AuthService {
        // The service hands the view model the test's own store, so a session saved by the test is
        // the one the view model reads.
        override val tokenManager: TokenStore get() = tokens
        override suspend fun sendDeleteAccountSms(): Result<Int> = Result.success(300)
        override suspend fun deleteAccount(code: String): Result<Unit> = Result.success(Unit)
        // Every code request succeeds, and each is recorded with its phone.
        override suspend fun sendSmsCode(phoneNumber: String): Result<Int> {
            calls += "sms $phoneNumber"
            return Result.success(300)
        }
        override suspend fun login(phoneNumber: String, code: String): Result<AuthResponse> {
            calls += "login $phoneNumber $code"
            // Every login succeeds with the same new-user response, whatever the code; the test
            // only checks what was sent.
            return Result.success(AuthResponse(accessToken = "t", isNewUser = true))
        }
        override suspend fun logout() {}
    }

    @Before
    fun setUp() {
        // Set before any view model is built, so their Main work runs on this dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Each test gets a fresh file in its own temporary folder, so no session carries over.
        tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "t.preferences_pb") })
    }

    @After
    fun tearDown() {
        storeScope.cancel()
        Dispatchers.resetMain()
    }

    /**
     * Skips passing states such as loading and returns the first final one, failing after 5 s.
     */
    private fun awaitFinalState(vm: AuthViewModel): AuthState = runBlocking {
        withTimeout(5_000) {
            vm.authState.first { it is AuthState.Authenticated || it is AuthState.Unauthenticated }
        }
    }

    @Test
    fun newUserIsUnauthenticatedAndStoredSessionIsAuthenticated() {
        val newUser = AuthViewModel(RecordingAuthService())
        newUser.validateToken()
        // No session is stored, so validation ends Unauthenticated.
        assertEquals(AuthState.Unauthenticated, awaitFinalState(newUser))

        // Saved in the same store the next view model reads.
        runBlocking { tokens.saveUserSession("access", null, "refresh") }
        val returning = AuthViewModel(RecordingAuthService())
        returning.validateToken()
        assertEquals(AuthState.Authenticated, awaitFinalState(returning))
    }

    @Test
    fun formRulesCheckThePhoneBeforeTheCodeAndKeepDigitsOnly() {
        val vm = AuthViewModel(RecordingAuthService())
        // Spaces and the hyphen are stripped, leaving 10 digits: "138 0013-800" becomes
        // "1380013800", one short of a valid number.
        vm.setPhone("138 0013-800")
        assertEquals("1380013800", vm.uiState.value.phone)
        vm.login()
        // login reports the phone error and goes no further.
        assertEquals("请输入正确的手机号", vm.uiState.value.phoneError)
        vm.requestCode()
        // Neither action reached the service with the bad phone.
        assertTrue(calls.isEmpty())

        vm.setPhone("13800138000999")
        // Only the first 11 digits are kept, which makes the phone valid again.
        assertEquals("13800138000", vm.uiState.value.phone)
        vm.setCode("12a3")
        vm.login()
        // With the phone now valid, login moves on to the code, whose non-digit character makes it
        // fail.
        assertEquals("请输入6位验证码", vm.uiState.value.codeError)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun validFormRequestsTheCodeAndSignsIn() {
        val vm = AuthViewModel(RecordingAuthService())
        vm.setPhone("13800138000")
        vm.requestCode()
        vm.setCode("123456")
        vm.login()
        // The calls land asynchronously, so the test polls in real time for up to 5 s until both
        // are in.
        runBlocking { withTimeout(5_000) { while (calls.size < 2) kotlinx.coroutines.delay(10) } }
        assertEquals(listOf("sms 13800138000", "login 13800138000 123456"), calls)
        assertNull(vm.uiState.value.phoneError)
        // The code request started the resend countdown from the 300 the service returned.
        assertTrue(vm.uiState.value.countdown > 0)
        vm.onCleared()
    }
}
