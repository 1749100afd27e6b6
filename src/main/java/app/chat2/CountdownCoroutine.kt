package app.chat2

import app.chat.PartyScreenUtils

class CountdownCoroutine(
    private val startCount: Int,
    private val owner: BurnTimerManager,
    private val key: String,
) {
    /**
     * A startCount of 3 reports 3, 2, 1 a second apart. Zero or less expires at once.
     */
    suspend fun run() {
        for (i in startCount downTo 1) {
            owner.onBurn(key, i)
            PartyScreenUtils.delay(1000)
        }
        owner.expireMessage(key)
    }
}
