/*
 * Binds one comment to its handler as a no-argument callback.
 */
package app.status.ui

import com.alderex.data.remote.model.CommentInfo

/** 点击评论时把该评论交给回调 */
internal class CommentClickAction(
    val onClick: (CommentInfo) -> Unit,
    val comment: CommentInfo
) : () -> Unit {
    override fun invoke() {
        onClick(comment)
    }
}
