package app.chat2

import com.alderex.ui.im.ForwardPickerViewModel

class ForwardPickerLoader(private val viewModel: ForwardPickerViewModel) {
    /**
     * Returns the repository result unchanged. Callers must handle failure themselves.
     */
    suspend fun load(): kotlin.Result<Any?> {
        val result = com.google.gson.internal.bind.b_2.k(viewModel.repository, 1, 100)
        return result
    }
}
