/*
 * ResultState carrying a non-null QR code parse result. Equality, hash and text all come from that
 * result alone.
 */
package app.social.ui;

import app.chat.ChatUtils;
import com.alderex.data.remote.model.QrcodeParseResult;

public final class ParseSuccessState extends ResultState {    public final QrcodeParseResult result;
    public ParseSuccessState(QrcodeParseResult qrcodeParseResult) {
        super();
        // Null is rejected here, which lets hashCode call result.hashCode() with no check.
        ChatUtils.checkParameterNotNull(qrcodeParseResult, "result");
        this.result = qrcodeParseResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ParseSuccessState with an equal result matches.
        if (!(obj instanceof ParseSuccessState)) {
            return false;
        }
        ParseSuccessState that = (ParseSuccessState) obj;
        if (!ChatUtils.areEqual(this.result, that.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "ParseSuccess(result=" + this.result + ")";
    }
}
