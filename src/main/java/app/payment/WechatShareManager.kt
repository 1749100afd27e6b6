/*
 * Builds WeChat webpage share messages for parties and statuses and sends them through one IWXAPI,
 * created at construction with the app id from WechatPayManager. Both public share methods read
 * the current theme from the settings flow and put it into the share URL as a query parameter.
 * They then hand off to shareWebpage, which may attach a compressed thumbnail before sending the
 * request. Failures are logged and swallowed, so callers get no result.
 */
package app.payment

import android.content.Context
import android.util.Log
import app.storage.SettingsStore
import app.theme.DrinkType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 微信分享管理器
 * 封装微信SDK分享功能
 */
class WechatShareManager(
    val context: Context,
    private val themePreferenceManager: SettingsStore
) {
    /**
     * 是否已安装微信
     */
    fun isWechatInstalled(): Boolean {
        return try {
            // A null API object or a throwing SDK call both report that WeChat is not installed.
            wxApi?.isWXAppInstalled() == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 分享活动链接到微信
     * @param partyId 活动ID
     * @param partyTitle 活动标题
     * @param hostName 发布者昵称
     * @param coverImage 封面图URL
     * @param scene 分享场景
     */
    suspend fun shareParty(
        partyId: Long,
        partyTitle: String,
        hostName: String,
        coverImage: String,
        scene: Int
    ) {
        // first() suspends until the settings flow emits once, and the value is cast to DrinkType.
        // The enum name, lowercased, becomes the theme parameter.
        val themeType = themePreferenceManager.settingsFlow.first() as DrinkType
        val theme = themeType.name.lowercase()
        val shareUrl = "https://h5.partyshare.example/share/party/$partyId?theme=$theme"
        shareWebpage(
            title = partyTitle,
            description = "$hostName" + "邀请你参加酒局",
            thumbUrl = coverImage,
            webpageUrl = shareUrl,
            scene = scene
        )
    }

    /**
     * 分享Status到微信
     * @param statusId 动态ID
     * @param nickname 发布者昵称
     * @param contentPreview 内容预览
     * @param thumbUrl 缩略图URL
     * @param scene 分享场景
     */
    suspend fun shareStatus(
        statusId: Long,
        nickname: String,
        contentPreview: String,
        thumbUrl: String?,
        scene: Int
    ) {
        val themeType = themePreferenceManager.settingsFlow.first() as DrinkType
        val theme = themeType.name.lowercase()
        val shareUrl = "https://h5.partyshare.example/share/status/$statusId?theme=$theme"
        val title = "$nickname" + "在欢宴发布了一条动态"
        // Previews longer than 100 characters are cut to their first 100.
        val description = contentPreview.take(100)
        shareWebpage(
            title = title,
            description = description,
            thumbUrl = thumbUrl,
            webpageUrl = shareUrl,
            scene = scene
        )
    }

    private var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(context, WechatPayManager.WECHAT_APP_ID)

    /**
     * 分享网页到微信
     */
    private suspend fun shareWebpage(
        title: String,
        description: String,
        thumbUrl: String?,
        webpageUrl: String,
        scene: Int
    ) {
        try {
            val webpageObj = WXWebpageObject()
            webpageObj.webpageUrl = webpageUrl

            val msg = WXMediaMessage(webpageObj)
            msg.title = title
            msg.description = description

            // A null thumbUrl sends no thumbnail, and a failed load sets thumbData to null.
            if (thumbUrl != null) {
                val thumbData = withContext(Dispatchers.IO) {
                    ShareThumbnailLoader(this@WechatShareManager, thumbUrl).load()
                }
                msg.thumbData = thumbData
            }

            val req = SendMessageToWX.Req().apply {
                // The timestamp gives shares sent in different milliseconds different transaction
                // tags.
                transaction = "share_${System.currentTimeMillis()}"
                message = msg
                this.scene = scene
            }

            // If the API object is null, nothing is sent and no error is logged.
            wxApi?.sendReq(req)
        } catch (e: Exception) {
            Log.e("WechatShareManager", "微信分享失败: ${e.message}")
        }
    }
}
