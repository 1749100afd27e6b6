/*
 * A thin private wrapper that passes both arguments unchanged to BeautyButton.
 */
package app.avatar

import androidx.compose.runtime.Composable

/**
 * 美颜按钮
 */
@Composable
private fun BeautyButtonUpdateScope(selected: Boolean, onClick: () -> Unit) {
    BeautyButton(selected, onClick)
}
