/*
 * Acts as a View-to-value function whose behaviour depends on kind: 0 returns the parent view, and
 * any other value reads the saved-state owner tag. Two shared instances cover both cases.
 */
package app.ui.viewtree

import android.view.View
import com.alderex.R

/**
 * kind == 0：取父 View；其他：取 View 上保存的 SavedStateOwner
 */
class ViewTreeAccessor(val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        return when (kind) {
            0 -> {
                val parent = view.parent
                // A parent that is a ViewParent but not a View yields null.
                if (parent is View) parent else null
            }
            else -> {
                val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
                if (tag is SavedStateOwner) tag else null
            }
        }
    }

    companion object {
        @JvmField
        val parentViewFn = ViewTreeAccessor(0)

        @JvmField
        val savedStateOwnerFn = ViewTreeAccessor(1)
    }
}
