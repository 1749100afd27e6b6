package app.profile.ui

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.AppUpdateResponse
import app.cache.DownloadStage
import common.AppUpdateDialog
import app.theme.AppThemeColors

/**
 * 应用更新对话框内容 lambda。
 *
 * @param response 版本更新响应数据
 * @param isForced 是否为强制更新
 * @param isDismissible 是否可点击外部关闭
 * @param isDownloading 是否正在下载
 * @param titleRes 标题资源 ID
 * @param message 描述文案
 * @param downloadInfo 下载阶段状态
 * @param onUpdate 更新按钮回调
 * @param onDismiss 关闭按钮回调
 * @param onSkip 跳过此版本回调
 * @param theme 主题色彩（闭包捕获变量）
 */
class AppUpdateContent(
    private val response: AppUpdateResponse,
    private val isForced: Boolean,
    private val isDismissible: Boolean,
    private val isDownloading: Boolean,
    private val titleRes: Int,
    private val message: String,
    private val downloadInfo: DownloadStage,
    private val onUpdate: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSkip: () -> Unit,
    private val theme: AppThemeColors,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This only forwards values, in the order the root's dialog takes them.
        // All values are fixed vals, so changed download progress needs a new instance built with
        // the new DownloadStage.
        AppUpdateDialog(
            response,
            isForced,
            isDismissible,
            isDownloading,
            titleRes,
            message,
            downloadInfo,
            onUpdate,
            onDismiss,
            onSkip,
            theme,
        )
    }
}
