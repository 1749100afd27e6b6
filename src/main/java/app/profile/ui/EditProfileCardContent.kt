/*
 * Draws the profile editor form as one Column of five rows, each row taking its value from a
 * caller-owned MutableState that is read again on every recomposition. Each text row gets its own
 * ResetStateAction, remembered once, wrapping that row's Boolean editor state. Gender is the only
 * value this class writes back, through a setter that is remembered for the whole form.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.navigation.ResetStateAction
import app.theme.AppThemeColors

/**
 * Profile editor card content.
 *
 * Renders five rows, separated by [formDivider]: nickname, signature, gender, birthday, location.
 */
internal class EditProfileCardContent(
    private val styleConfig: AppThemeColors,
    private val genderState: MutableState<Int>,
    private val nicknameState: MutableState<String>,
    private val nicknameEditor: MutableState<Boolean>,
    private val signatureState: MutableState<String>,
    private val signatureEditor: MutableState<Boolean>,
    private val birthdayState: MutableState<String>,
    private val birthdayEditor: MutableState<Boolean>,
    private val locationState: MutableState<String>,
    private val locationEditor: MutableState<Boolean>,
) {
    /**
     * Suppresses the warning from casting the Boolean editor states to MutableState<Any?> below;
     * generics are erased at runtime, so the cast checks nothing.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column {
            val nickname = nicknameState.value
            // Unlike the other text rows, nickname has no placeholder and passes false for the
            // flag the other rows set from isEmpty(), so an empty nickname shows as an empty
            // string.
            formItem(
                "昵称",
                nickname,
                false,
                EditProfileIconLambda(styleConfig).content,
                remember { ResetStateAction(18, nicknameEditor as MutableState<Any?>) },
                styleConfig,
            )
            formDivider(styleConfig)

            val sign = signatureState.value
            // An empty signature shows the placeholder text with the flag true; e.g. "" gives
            // ("说点什么...", true), "hi" gives ("hi", false).
            formItem(
                "个性签名",
                sign.isEmpty().let { if (!it) sign else "说点什么..." },
                signatureState.value.isEmpty(),
                { EditIconLambda(styleConfig)() },
                remember { ResetStateAction(19, signatureEditor as MutableState<Any?>) },
                styleConfig,
            )
            formDivider(styleConfig)

            val gender = genderState.value
            // Keyed on genderState, so the same setter is reused across recompositions and is
            // rebuilt only when a different state object is passed.
            val onToggleGender = remember(genderState) { { value: Int -> genderState.value = value } }
            genderFormItem(gender, onToggleGender, styleConfig)
            formDivider(styleConfig)

            val birthday = birthdayState.value
            // Birthday and location share the "未设置" placeholder and set the flag when their value
            // is empty.
            formItem(
                "生日",
                birthday.isEmpty().let { if (!it) birthday else "未设置" },
                birthdayState.value.isEmpty(),
                ProfileRowIconLambda(15, styleConfig),
                remember { ResetStateAction(20, birthdayEditor as MutableState<Any?>) },
                styleConfig,
            )
            formDivider(styleConfig)

            val location = locationState.value
            formItem(
                "所在地",
                location.isEmpty().let { if (!it) location else "未设置" },
                locationState.value.isEmpty(),
                ProfileRowIconLambda(14, styleConfig),
                remember { ResetStateAction(17, locationEditor as MutableState<Any?>) },
                styleConfig,
            )
        }
    }
}
