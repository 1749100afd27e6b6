package app.chat2

import androidx.lifecycle.ViewModel
import com.alderex.ui.im.ChatSearchViewModel

/**
 * The search field's typing (ChatSearchContent's call, beside ViewModelActionWrapper's clear), written from its
 * call: kind 0, the only one called, sets the chat search's query.
 */
internal class ViewModelCallbackAdapter(private val receiver: ViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(query: String) {
        (receiver as ChatSearchViewModel).search(query)
    }
}
