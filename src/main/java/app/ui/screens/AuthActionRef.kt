/*
 * Wraps an AuthViewModel call as a no-argument function. Kinds 0 and 2 request a code, and every
 * other kind logs in.
 */
package app.ui.screens

import com.alderex.ui.auth.AuthViewModel

/**
 * 发验证码 / 登录的方法引用。
 * kind: 0=requestCode, 1=login, 2=requestCode, 3=login
 */
class AuthActionRef(
    private val model: AuthViewModel,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> model.requestCode()
            1 -> model.login()
            2 -> model.requestCode()
            else -> model.login()
        }
    }
}
