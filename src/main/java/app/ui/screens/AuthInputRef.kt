package app.ui.screens

import com.alderex.ui.auth.AuthViewModel

/**
 * 手机号 / 验证码输入的方法引用。
 * kind: 0=setPhone, 1=setCode, 2=setPhone, 3=setCode
 */
class AuthInputRef(
    private val model: AuthViewModel,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        // Kinds 2 and 3 route like 0 and 1. Any other value calls setCode.
        when (kind) {
            0 -> model.setPhone(p0)
            1 -> model.setCode(p0)
            2 -> model.setPhone(p0)
            else -> model.setCode(p0)
        }
    }
}
