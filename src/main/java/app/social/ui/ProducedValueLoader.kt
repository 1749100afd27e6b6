/*
 * Builds a QR code bitmap from query on the IO dispatcher. It then stores the nullable result as
 * the produceState value, so the composition shows the image once it is ready.
 */
package app.social.ui

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * \u5207\u6362\u5230 IO \u8c03\u5ea6\u5668\u52a0\u8f7d\u6570\u636e\uff0c\u5b8c\u6210\u540e\u5199\u5165 produceState \u7684\u503c\u3002
 */
internal class ProducedValueLoader(
    private val query: String
) {
    suspend fun load(scope: ProduceStateScope<Bitmap?>) {
        val bitmap = withContext(Dispatchers.IO) {
            QrcodeViewModel.createQrcodeBitmap(null, query)
        }
        scope.value = bitmap
    }
}
