/*
 * Fills a LazyColumn in one of two layouts chosen by kind. It reuses five untyped fields whose
 * meaning depends on that kind and casts them back while the content is built, so each constructor
 * must store values in the order its branch casts them.
 */
package app.flow

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat2.BubbleItem
import app.theme.AppThemeColors
import com.alderex.data.remote.model.LikerInfo

/**
 * LazyColumn 内容构建器
 * kind 2：额度横幅 + 收藏列表
 * 其他：两组列表，两组都有内容时显示分组标题
 */
class LazyListContentBuilder(
    private val list: Any?,         // 第一组数据 / 横幅点击回调
    private val cond: Any?,         // 第二组数据 / 收藏项回调
    private val cb2: Any?,          // 分组标题样式 / 收藏项回调
    private val cb1: Any?,          // 第一组点击回调 / 收藏项状态
    private val state: Any?,        // 第二组点击回调 / 界面状态
    private val kind: Int
) : (LazyListScope) -> Unit {

    /**
     * Stores its arguments in kind 2 order: the banner click in list, the two item actions in cond
     * and cb2, itemState in cb1 and uiState in state.
     */
    constructor(
        onBannerClick: () -> Unit,
        uiState: State<MyFavoritesUiState>,
        onItemAction: Function3<*, *, *, *>,
        onItemSecondaryAction: Function3<*, *, *, *>,
        itemState: MutableState<*>
    ) : this(onBannerClick, onItemAction, onItemSecondaryAction, itemState, uiState, 2)

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            2 -> { // 额度横幅 + 收藏列表
                val uiState = state as State<MyFavoritesUiState>
                scope.item(key = "quota_banner") {
                    QuotaBanner(list as () -> Unit, uiState)
                }
                // Favorites are read from uiState.value when the content is built, and their ids
                // are used as item keys, so ids must be unique within the list.
                val favorites = uiState.value.favorites
                scope.items(favorites, key = { it.id }) { favorite ->
                    FavoriteItem(
                        favorite,
                        cond as Function3<*, *, *, *>,
                        cb2 as Function3<*, *, *, *>,
                        uiState,
                        cb1 as MutableState<*>
                    )
                }
            }
            else -> { // 两个分组列表
                val group1 = list as List<LikerInfo>
                val group2 = cond as List<LikerInfo>

                // Headers appear only when both groups have items. With 3 and 2 items the order is
                // header, 3 likers, header, 2 likers; with 3 and 0 it is just the 3 likers; with 0
                // and 2 it is one header, then 2 likers.
                if (group1.isNotEmpty() && group2.isNotEmpty()) {
                    scope.item { ItemPadding(cb2 as AppThemeColors) }
                }

                // Both groups live in one LazyListScope, so a userId may appear in only one of
                // them; the shared contentType lets item layouts be reused across groups.
                scope.items(group1, key = { it.userId }, contentType = { "liker" }) { item ->
                    BubbleItem(item, cb1 as (LikerInfo) -> Unit)
                }

                if (group2.isNotEmpty()) {
                    scope.item { ItemPadding(cb2 as AppThemeColors) }
                    scope.items(group2, key = { it.userId }, contentType = { "liker" }) { item ->
                        BubbleItem(item, state as (LikerInfo) -> Unit)
                    }
                }
            }
        }
    }
}
