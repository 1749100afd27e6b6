/*
 * Holds one immutable snapshot of the decoration screen, plus a static copy for Java callers that
 * takes each field from either the old state or a passed value. The mask decides per field: a set
 * bit keeps the old value and ignores the argument, a clear bit takes the argument. For example
 * mask 1 + 4 = 5 keeps templates and isLoading and takes every other field from the arguments.
 */
package app.composables2

import app.source.DataSource
import com.alderex.data.remote.model.UserDecoration

/**
 * Decoration screen state (DecorationUiState.java is its compiled shape). The static copy is the Java
 * callers' form: each set bit of mask (templates = 1 ... vipDialogTargetLevel = 512) keeps the old value.
 */
data class DecorationUiState(
    val templates: List<com.alderex.data.remote.model.DecorationTemplate>,
    val currentDecoration: UserDecoration,
    val isLoading: Boolean,
    val isApplying: Boolean,
    val errorMessage: String?,
    val showVipDialog: Boolean,
    val applySuccess: Boolean,
    val dataSource: DataSource,
    val vipLevel: Int,
    val vipDialogTargetLevel: Int
) {
    companion object {
        /**
         * With its bit clear, templates, currentDecoration and dataSource must be non-null or the
         * !! throws NullPointerException; with the bit set a null argument there is ignored, and
         * bits above 512 have no effect.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(state: DecorationUiState, templates: List<*>?, currentDecoration: UserDecoration?, isLoading: Boolean, isApplying: Boolean, errorMessage: String?, showVipDialog: Boolean, applySuccess: Boolean, dataSource: DataSource?, vipLevel: Int, vipDialogTargetLevel: Int, mask: Int) =
            DecorationUiState(
                if (mask and 1 != 0) state.templates else templates!! as List<com.alderex.data.remote.model.DecorationTemplate>,
                if (mask and 2 != 0) state.currentDecoration else currentDecoration!!,
                if (mask and 4 != 0) state.isLoading else isLoading,
                if (mask and 8 != 0) state.isApplying else isApplying,
                if (mask and 16 != 0) state.errorMessage else errorMessage,
                if (mask and 32 != 0) state.showVipDialog else showVipDialog,
                if (mask and 64 != 0) state.applySuccess else applySuccess,
                if (mask and 128 != 0) state.dataSource else dataSource!!,
                if (mask and 256 != 0) state.vipLevel else vipLevel,
                if (mask and 512 != 0) state.vipDialogTargetLevel else vipDialogTargetLevel
            )
    }
}
