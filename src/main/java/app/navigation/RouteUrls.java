/*
 * Builds navigation route strings for three destinations. Caller text is URL-encoded as UTF-8 so
 * it fits in one path segment or query value. Nullable parts become empty query values or are left
 * out, and checked encoding exceptions are rethrown unchecked through sneakyThrow.
 */
package app.navigation;

import app.chat.ChatUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class RouteUrls {

    /**
     * For example, conversationId "a b" and sequence 7 give
     * "location_picker/a+b/7?allowSearch=false", because URLEncoder encodes a space as '+'.
     */
    public static String locationPickerUrl(String conversationId, long messageSequence) throws UnsupportedEncodingException {
        ChatUtils.checkParameterNotNull(conversationId, "conversationId");
        return "location_picker/" + URLEncoder.encode(conversationId, "UTF-8") + "/" + messageSequence + "?allowSearch=" + false;
    }

    public static String scanAddFriendUrl(long friendId, String nickname, String avatarUrl, Integer gender, String source, String qrToken) {
        try {
            String str;
            String str2;
            ChatUtils.checkParameterNotNull(nickname, "nickname");
            ChatUtils.checkParameterNotNull(source, "source");
            String encode = URLEncoder.encode(nickname, "UTF-8");
            // A null avatarUrl or qrToken gives an empty value, but its key is always written.
            // Gender is written as its decimal text without encoding.
            String encode2 = avatarUrl != null ? URLEncoder.encode(avatarUrl, "UTF-8") : null;
            if (encode2 == null) {
                encode2 = "";
            }
            if (gender == null || (str = gender.toString()) == null) {
                str = "";
            }
            String encode3 = URLEncoder.encode(source, "UTF-8");
            if (qrToken != null) {
                str2 = URLEncoder.encode(qrToken, "UTF-8");
            } else {
                str2 = null;
            }
            if (str2 == null) {
                str2 = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("scan_add_friend/");
            sb.append(friendId);
            sb.append("/");
            sb.append(encode);
            sb.append("?avatarUrl=");
            sb.append(encode2);
            sb.append("&gender=");
            sb.append(str);
            sb.append("&source=");
            sb.append(encode3);
            sb.append("&qrToken=");
            sb.append(str2);
            return sb.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String videoPlayerUrl(String videoUrl, String messageId, String savePermission) {
        try {
            ChatUtils.checkParameterNotNull(videoUrl, "videoUrl");
            StringBuilder sb = new StringBuilder();
            sb.append("video_player/");
            sb.append(URLEncoder.encode(videoUrl, "UTF-8"));
            // Only the parameters that are not null are joined with '&'. With messageId "m1"
            // alone, the result is "video_player/<encoded url>?messageId=m1". With both null the
            // string is empty and no '?' is appended.
            String joinToString = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{messageId != null ? "messageId=" + URLEncoder.encode(messageId, "UTF-8") : null, savePermission != null ? "savePermission=" + URLEncoder.encode(savePermission, "UTF-8") : null}), "&", "", "", -1, "...", null);
            if (!StringsKt.isBlank(joinToString)) {
                sb.append("?");
                sb.append(joinToString);
            }
            return sb.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
