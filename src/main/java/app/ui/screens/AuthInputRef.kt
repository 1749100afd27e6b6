package app.ui.screens

import com.alderex.ui.auth.AuthViewModel

/**
 * 手机号 / 验证码输入的方法引用。
 * kind: 0=onPhoneChanged, 1=onCodeChanged, 2=onPhoneChanged, 3=onCodeChanged
 */
class AuthInputRef(
    private val model: AuthViewModel,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        // Kinds 2 and 3 route like 0 and 1. Any other value calls onCodeChanged.
        when (kind) {
            0 -> model.onPhoneChanged(p0)
            1 -> model.onCodeChanged(p0)
            2 -> model.onPhoneChanged(p0)
            else -> model.onCodeChanged(p0)
        }
    }
}
