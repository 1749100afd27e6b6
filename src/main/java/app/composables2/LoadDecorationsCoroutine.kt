/*
 * Loads decoration templates and the user's current decoration into the view model's UI state.
 * Templates come from the API first; a good reply replaces the local template cache and its
 * metadata row, and only an exception falls back to the cached rows. The current decoration is
 * fetched separately and is never read from the cache. Both results are then merged in one state
 * update that clears the loading flag and picks the error to show.
 */
package app.composables2

import android.util.Log
import app.error.ErrorHelper.errorMessageOrDefault as baseErrorMessage
import app.error.ErrorHelper as ErrorMessages
import app.source.DataSource
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.DecorationCacheEntity
import com.alderex.data.remote.model.DecorationTemplate
import com.alderex.data.remote.model.UserDecoration
import com.alderex.ui.decoration.DecorationViewModel
import kotlinx.coroutines.flow.update

suspend fun loadDecorations(viewModel: DecorationViewModel) {
        // Raising isLoading and clearing the old error first means a reload never shows a stale
        // message while it runs.
        viewModel._uiState.update { it.copy(isLoading = true, errorMessage = null) }
        val templateError = "加载装扮失败，请稍后重试"
        val decorationError = "加载当前装扮失败，请稍后重试"
        var templateLoadError: String? = null
        var decorationLoadError: String? = null
        // 加载模板列表 -> 优先网络，失败降级缓存
        val templates = try {
            val response = viewModel.apiService.getDecorationTemplates()
            val baseResponse = response.body()
            // Both the HTTP status and the body code must pass; a null body or a non-200 code goes
            // to the else branch, which returns an empty list without reading the cache.
            if (response.isSuccessful && baseResponse?.code == 200) {
                val freshTemplates = baseResponse.data ?: emptyList<DecorationTemplate>()
                // 写入缓存
                viewModel.decorationCacheDao.deleteAll()
                if (freshTemplates.isNotEmpty()) {
                    val entities = freshTemplates.map {
                        DecorationCacheEntity(
                            it.id, it.name, it.bubbleStyle, it.bubbleColor,
                            it.chatBackground, it.minVipLevel, it.sortOrder
                        )
                    }
                    viewModel.decorationCacheDao.insertAll(entities)
                }
                viewModel.cacheMetaDao.upsertMeta(
                    CacheMetaEntity("decoration_templates", System.currentTimeMillis(), freshTemplates.size, 0L)
                )
                viewModel._uiState.update { it.copy(dataSource = DataSource.NETWORK) }
                freshTemplates
            } else {
                templateLoadError = baseErrorMessage(response, templateError)
                emptyList<DecorationTemplate>()
            }
        } catch (e: Exception) {
            android.util.Log.w("DecorationVM", "Failed to load templates", e)
            templateLoadError = ErrorMessages.errorMessageOf(templateError, e)
            // The cache is read only after an exception, and dataSource becomes CACHE only when
            // rows exist; otherwise it keeps its previous value.
            val cached = viewModel.decorationCacheDao.getAll()
            if (cached.isNotEmpty()) {
                viewModel._uiState.update { it.copy(dataSource = DataSource.CACHE) }
                cached.map {
                    DecorationTemplate(
                        it.templateId, it.name, it.bubbleStyle, it.bubbleColor,
                        it.chatBackground, it.minVipLevel, it.sortOrder
                    )
                }
            } else {
                emptyList<DecorationTemplate>()
            }
        }

        // 加载当前装扮 -> 失败不使用默认装扮
        val decoration = try {
            val response = viewModel.apiService.getMyDecoration()
            val baseResponse = response.body()
            if (response.isSuccessful && baseResponse?.code == 200) {
                // A successful reply with null data yields a default UserDecoration rather than
                // null.
                baseResponse.data ?: UserDecoration()
            } else {
                decorationLoadError = baseErrorMessage(response, decorationError)
                null
            }
        } catch (e: Exception) {
            Log.w("DecorationVM", "Failed to load my decoration", e)
            decorationLoadError = ErrorMessages.errorMessageOf(decorationError, e)
            null
        }

        viewModel._uiState.update {
            it.copy(
                templates = templates,
                currentDecoration = decoration ?: it.currentDecoration,
                isLoading = false,
                errorMessage = if (templates.isEmpty()) templateLoadError ?: decorationLoadError else null
            )
        }
    }

/**
 * Wraps loadDecorations as a suspend function value that takes a CoroutineScope; completion is
 * ignored.
 */
class LoadDecorationsCoroutine(
    private val viewModel: DecorationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the call simply runs loadDecorations on the stored view
     * model.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadDecorations(viewModel)
}
