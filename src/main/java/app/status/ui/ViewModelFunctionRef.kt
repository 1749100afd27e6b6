/*
 * Dispatches a one-argument callback to a setter on a NearbyViewModel or a PublishStatusViewModel,
 * chosen by caseIndex. invoke casts the argument to the type the target expects. It returns Unit
 * in every case except 1, which returns formatDistance's result. The apply helpers switch on
 * caseIndex again to pick the setter. caseIndex must therefore match the receiver's actual type,
 * or the cast throws ClassCastException.
 */
package app.status.ui

import androidx.lifecycle.ViewModel
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel

// Synthetic function reference replacing Kotlin method:: expressions
class ViewModelFunctionRef(
    private val receiver: ViewModel,
    val caseIndex: Int,
) : (Any?) -> Any {
    /**
     * Case map: 0 nearby visibility toggle, 1 distance text, 2 content, 3 location name, 4 drunk
     * level, 5 visibility, 6 hide location, and any other index sets expire hours.
     */
    override fun invoke(arg: Any?): Any {
        when (caseIndex) {
            0 -> {
                val viewModel = receiver as com.alderex.ui.status.NearbyViewModel
                viewModel.toggleVisibility(arg as Boolean)
                return Unit
            }
            1 -> {
                return (receiver as NearbyViewModel).formatDistance(arg as Double?)
            }
            2 -> {
                applyTextSetting(arg as String)
                return Unit
            }
            3 -> {
                applyTextSetting(arg as String)
                return Unit
            }
            4 -> {
                // Taking Number lets any boxed numeric argument be used; toInt truncates, so 3.7
                // becomes 3.
                applyIntSetting((arg as Number).toInt())
                return Unit
            }
            5 -> {
                applyIntSetting((arg as Number).toInt())
                return Unit
            }
            6 -> {
                applyBooleanSetting(arg as Boolean)
                return Unit
            }
            else -> {
                applyIntSetting((arg as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Reached from invoke for 4, 5 and every index above 6; any index other than 4 or 5 sets
     * expire hours.
     */
    fun applyIntSetting(value: Int) {
        val viewModel = receiver as PublishStatusViewModel
        when (caseIndex) {
            4 -> viewModel.setDrunkLevel(value)
            5 -> viewModel.setVisibility(value)
            else -> viewModel.setExpireHours(value)
        }
    }

    /**
     * Called for cases 2 and 3; any index other than 2 updates the location name.
     */
    fun applyTextSetting(value: String) {
        val viewModel = receiver as PublishStatusViewModel
        when (caseIndex) {
            2 -> viewModel.updateContent(value)
            else -> viewModel.updateLocationName(value)
        }
    }

    fun applyBooleanSetting(value: Boolean) {
        when (caseIndex) {
            0 -> (receiver as NearbyViewModel).toggleVisibility(value)
            else -> (receiver as PublishStatusViewModel).setHideLocation(value)
        }
    }
}
