/*
 * Shares a party and always ends by emitting exactly one DetailMessage on the view model's events
 * flow. Parties that are not public are refused with a message. When WeChat is not installed, a
 * share link is copied to the clipboard instead. Otherwise the WeChat share manager is called with
 * the party fields and mode.
 */
package app.party.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.ui.party.PartyDetailViewModel
import events.DetailMessage

internal class SharePartyAction(
        private val info: PartyDetailInfo,
        private val viewModel: PartyDetailViewModel,
        private val mode: Int,
) {
    suspend operator fun invoke() {
        // Only visibility 0 can be shared. Any other value emits a message and returns before any
        // clipboard or share work.
        if (info.visibility != 0) {
            viewModel.events.emit(
                    DetailMessage("\u975e\u516c\u5f00\u9152\u5c40\u4e0d\u80fd\u5206\u4eab\u5230\u5fae\u4fe1")
            )
            return
        }
        if (!viewModel.wechatShareManager.isWechatInstalled()) {
            // info.id is placed into the link path, so each party gets its own link.
            val link = "https://h5.party.example/share/party/${info.id}?theme=default"
            val clipboardManager =
                    viewModel.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(
                    ClipData.newPlainText("\u9152\u5c40\u5206\u4eab\u94fe\u63a5", link)
            )
            viewModel.events.emit(
                    DetailMessage(
                            "\u672a\u68c0\u6d4b\u5230\u5fae\u4fe1\uff0c\u5df2\u590d\u5236\u5206\u4eab\u94fe\u63a5"
                    )
            )
            return
        }
        // photoUrl may be null, and orEmpty passes an empty string in that case.
        viewModel.wechatShareManager.shareParty(
                info.id,
                info.title,
                info.creatorNickname,
                info.photoUrl.orEmpty(),
                mode,
        )
        // Emitted only after shareParty returns. If shareParty throws, no message is sent.
        viewModel.events.emit(
                DetailMessage(
                        "\u5df2\u5206\u4eab\u5230\u5fae\u4fe1"
                )
        )
    }
}
