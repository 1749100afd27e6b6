/*
 * Applies one choice from a three-level picker, where pageState tells which level form belongs to.
 * Levels 0 and 1 store the choice, clear the text of every lower level, and load the next level's
 * options on the IO dispatcher. Any higher level stores the final choice and reports the combined
 * result.
 */
package app.profile.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubmitProfileJob(
    form: String,
    onResult: (String) -> Unit,
    pageState: MutableIntState,
    nameState: MutableState<String>,
    cityState: MutableState<String>,
    drinkState: MutableState<String>,
    context: Context,
    birthdayState: MutableState<List<String>>,
    signatureState: MutableState<List<String>>,
) {
    when (pageState.intValue) {
        0 -> { // 第一级：记录选择，清空下级并加载下一级
            nameState.value = form
            cityState.value = ""
            drinkState.value = ""
            // Loading runs on the IO dispatcher so the caller's thread is not blocked. This
            // function suspends until the loader returns.
            withContext(Dispatchers.IO) {
                SettingsLoadLambda(context, pageState, birthdayState, signatureState, nameState, form, onResult).loadLambda()
            }
        }
        1 -> { // 第二级：记录选择，清空下级并加载下一级
            cityState.value = form
            drinkState.value = ""
            withContext(Dispatchers.IO) {
                ItemListLoader(context, pageState, nameState, signatureState, cityState, form, onResult).load()
            }
        }
        else -> {
            drinkState.value = form
            // Joins the three levels with single spaces, so "A", "B" and "C" give "A B C". An
            // empty level still leaves its separator in place.
            val result = nameState.value + " " + cityState.value + " " + drinkState.value
            onResult(result)
        }
    }
}
