/*
 * Clears flag after a wait, but only if groupId is true and cacheKey is false when the wait ends.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import app.chat.PartyScreenUtils

// 标志为真时等待 3 秒，若另两个状态满足条件则将标志复位
suspend fun delayedFlagReset(flag: MutableState<Boolean>, groupId: MutableState<Boolean>, cacheKey: MutableState<Boolean>) {
    if (!flag.value) return
    PartyScreenUtils.delay(3_000)
    if (groupId.value && !cacheKey.value) {
        flag.value = false
    }
}
