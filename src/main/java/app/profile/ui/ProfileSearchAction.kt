/*
 * Acts as a no-argument callback that, when shouldSubmit is true, snapshots the search fields and
 * starts a profile update in the view model's scope. Each string field becomes null when empty,
 * and the id list is joined with commas, so blank filters reach ProfileUpdateJob as null rather
 * than as empty text.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.launch

internal class ProfileSearchAction(
    private val shouldSubmit: Boolean,
    private val viewModel: ProfileViewModel,
    private val keyword: androidx.compose.runtime.MutableState<String>,
    private val type: androidx.compose.runtime.MutableState<Int>,
    private val brand: androidx.compose.runtime.MutableState<String>,
    private val model: androidx.compose.runtime.MutableState<String>,
    private val tags: androidx.compose.runtime.MutableState<String>,
    private val ids: androidx.compose.runtime.MutableState<List<String>>,
    private val sortOrder: androidx.compose.runtime.MutableState<Int?>
) : Function0<Unit> {
    override fun invoke() {
        // When false, invoking does nothing; the flag is fixed at construction rather than read
        // from state.
        if (shouldSubmit) {
            val keywordParam = keyword.value.ifEmpty { null }
            val typeParam = type.value
            val brandParam = brand.value.ifEmpty { null }
            val modelParam = model.value.ifEmpty { null }
            val tagsParam = tags.value.ifEmpty { null }
            val idsParts = ids.value
            // For ids [a, b] this gives "a,b"; an empty list joins to an empty string and so
            // becomes null.
            val idsSuffix = idsParts.joinToString(",").ifEmpty { null }
            val sortOrderParam = sortOrder.value
            // All fields are read into locals before launch, so the coroutine works with the
            // values present when the callback ran.
            viewModel.viewModelScope.launch { ProfileUpdateJob(viewModel, keywordParam, typeParam, brandParam, modelParam, tagsParam, idsSuffix, sortOrderParam) }
        }
    }
}
