/*
 * Maps an input to an animation value, with the branch fixed by kind at construction. Kinds 0 to 2
 * return an offset. Kind 3 returns a fade transition. Kind 4 returns the CharSequence key held
 * first in a Pair. Any other kind returns null.
 */
package app.profile.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

/**
 * 偏移量、AnimatedContent 过渡动画与 Pair 取键
 */
class AnimationLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0, 1, 2 -> {
                (p1 as Number).toInt()
                // Kind 0 yields -40; kinds 1 and 2 both yield 60, so OFFSET_B and OFFSET_C behave
                // the same.
                if (kind == 0) -40 else 60
            }
            3 -> {
                (fadeIn(animationSpec = tween(250), initialAlpha = 0f) togetherWith
                        fadeOut(animationSpec = tween(200), targetAlpha = 0f))
            }
            4 -> {
                val pair = p1 as Pair<*, *>
                pair.first as CharSequence
            }
            else -> null
        }
    }

    companion object {
        val OFFSET_A = AnimationLambda(0)
        val OFFSET_B = AnimationLambda(1)
        val OFFSET_C = AnimationLambda(2)
        val TOGETHER_WITH = AnimationLambda(3)
        val KEY_OF = AnimationLambda(4)
        /**
         * Kind 5 falls to the else branch, so ZERO returns null for every input.
         */
        val ZERO = AnimationLambda(5)
    }
}
