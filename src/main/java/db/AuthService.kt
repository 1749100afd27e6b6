package db

import app.storage.TokenStore
import com.alderex.data.remote.model.AuthResponse

/** Sign-in with a phone number and an SMS code, sign-out and account deletion. Implemented by app.chat.AuthRepository. */
interface AuthService {
    val tokenManager: TokenStore

    /** Sends the SMS code for deleting the account; the result is the code's lifetime in seconds. */
    suspend fun sendDeleteAccountSms(): Result<Int>

    suspend fun deleteAccount(code: String): Result<Unit>

    /** Sends the sign-in SMS code; the result is the code's lifetime in seconds. */
    suspend fun sendSmsCode(phoneNumber: String): Result<Int>

    suspend fun login(phoneNumber: String, code: String): Result<AuthResponse>

    suspend fun logout()
}
