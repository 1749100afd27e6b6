/*
 * Serves as a one-argument callback whose behaviour is chosen by kind, which each constructor
 * fixes. Kind 0 stores each painter state it receives and logs load failures and successes
 * together with url. Kind 1 reads the argument as a Boolean and adds url to, or removes it from, a
 * list held in the same state field.
 */
package app.chat2

import android.util.Log
import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State.Error
import coil.compose.AsyncImagePainter.State.Success
import coil.compose.AsyncImagePainter

class LocationImageCallback(
    private val kind: Int,
    private val imageState: MutableState<AsyncImagePainter.State?>,
    private val url: String
) : Function1<Any?, Unit> {

    /**
     * Kind 0 constructor; taking url first keeps its signature distinct from the kind 1
     * constructor.
     */
    constructor(url: String, imageState: MutableState<AsyncImagePainter.State?>) : this(
        kind = 0,
        imageState = imageState,
        url = url,
    )

    /**
     * Kind 1 constructor; the list state is stored in the painter-typed field, so invoke casts it
     * back before use.
     */
    constructor(imageState: MutableState<List<String>>, url: String) : this(
        kind = 1,
        imageState = imageState as MutableState<AsyncImagePainter.State?>,
        url = url,
    )

    override fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                // Stored before the checks, so Loading or Empty states are kept too but not
                // logged.
                this.imageState.value = state as AsyncImagePainter.State
                if (state is Error) {
                    Log.e("LocationMessageBubble", "静态地图加载失败: ${state.result.throwable.message}, url=$url")
                } else if (state is Success) {
                    Log.d("LocationMessageBubble", "静态地图加载成功")
                }
            }

            else -> {
                // Works on a copy so a new list is assigned; for example, ["a"] with true for url
                // "b" becomes ["a", "b"].
                val prev = ((this.imageState as MutableState<*>).value as List<String>).toMutableList()
                val next = if (state as Boolean) {
                    prev.apply { add(this@LocationImageCallback.url) }
                } else {
                    // Drops only the first matching entry and leaves the list unchanged if url is
                    // absent; the add path does not skip duplicates.
                    prev.apply { remove(this@LocationImageCallback.url) }
                }
                (this.imageState as MutableState<Any?>).value = next
            }
        }
    }
}
