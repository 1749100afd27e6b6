/*
 * A QrcodeParseResult callback whose invoke does nothing with the result.
 */
package app.social.ui

import com.alderex.data.remote.model.QrcodeParseResult

class QrcodeResultConsumer : Function1<QrcodeParseResult, Unit> {
    override fun invoke(result: QrcodeParseResult) {
    }
}
