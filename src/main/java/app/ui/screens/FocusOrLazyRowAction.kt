/*
 * The chosen constructor fixes what this one-argument callback does: the first submits the
 * register form, and the second fills a lazy list with party rows or loading placeholders. Both
 * keep their inputs in the same untyped fields, and invoke casts them back by mode.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusManager
import app.chat2.IndexedItemGetter
import app.chat2.IndexedItemLambda
import app.party.ui.PartyListItemContent
import app.status.callbacks.StatusCallback
import app.status.ui.ChatComposables
import app.theme.AppThemeColors

private class FocusOrLazyRowAction : (Any) -> Unit {
    /**
     * 0 for the form action from the first constructor, 1 for the list filler from the second; the
     * other fields are read only under their own mode.
     */
    private val mode: Int
    private val enabled: Boolean
    private val managerOrList: Any
    private val payload: Any
    private val callback: Any

    constructor(focusManager: FocusManager, state: RegisterFormState, enabled: Boolean, onSubmit: () -> Unit) {
        mode = 0
        managerOrList = focusManager
        payload = state
        this.enabled = enabled
        callback = onSubmit
    }

    constructor(isLoading: Boolean, items: List<*>, colors: AppThemeColors, onItemClick: (String) -> Unit) {
        mode = 1
        enabled = isLoading
        managerOrList = items
        payload = colors
        callback = onItemClick
    }

    override fun invoke(value: Any) {
        when (mode) {
            // The argument is ignored here, and focus is cleared before the check, so the field
            // loses focus even when submission is refused.
            0 -> {
                val focusManager = managerOrList as FocusManager
                focusManager.clearFocus()
                val state = payload as RegisterFormState
                // onSubmit runs only when the form reports valid and the enabled flag is set.
                if (state.isValid() && enabled) {
                    (callback as () -> Unit).invoke()
                }
            }

            else -> {
                val lazyListScope: LazyListScope = value as LazyListScope

                // While loading with no items yet, five placeholder rows come from StatusCallback;
                // loading with items already present falls through to the real rows.
                if (enabled && (managerOrList as List<*>).isEmpty()) {
                    lazyListScope.items(
                        count = 5,
                        itemContent = StatusCallback(payload as AppThemeColors, 1),
                    )
                    return
                }

                val targetList = managerOrList as List<*>
                val itemKey = ChatComposables.itemKey
                val callback = callback as (String) -> Unit
                val colors = payload as AppThemeColors
                // Arguments follow items(count, key, contentType, itemContent): one row per
                // element, keys from IndexedItemLambda, content types from IndexedItemGetter; an
                // empty list that is not loading emits no rows.
                lazyListScope.items(targetList.size, IndexedItemLambda(targetList, 17, itemKey), IndexedItemGetter(targetList, 19), PartyListItemContent(targetList, callback, colors, 3))
            }
        }
    }
}
