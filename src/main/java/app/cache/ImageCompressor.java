/*
 * Groups image helpers with the mapping of failures to user-facing Chinese messages. An image goes
 * from a content Uri to a Bitmap through decodeBitmapFromUri, then to a size-limited JPEG in the
 * cache directory through compressToJpegFile, which consumes the bitmap. The message helpers work
 * from exception types, HTTP codes or raw text, and httpErrorMessage is shared by errorMessageOf
 * and toUserMessage. progressForStage turns a DownloadStage and a raw percentage into one overall
 * progress value.
 */
package app.cache;

import app.chat.ChatUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.api.ApiException;
import app.auth.AbortException;
import app.coroutine.utils.PublishStatusKt;
import kotlin.NoWhenBranchMatchedException;
import app.http.HttpStatusException;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class ImageCompressor {
    /**
     * Shared instance for callers of errorMessageOf, the only non-static method.
     */
    public static final ImageCompressor INSTANCE = new ImageCompressor();

    /**
     * Returns null on API levels below 28, where no decoding is attempted, and also when decoding
     * throws, so the caller must handle null.
     */
    public static final Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        Bitmap decodeBitmap = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
                ChatUtils.checkNotNullParameter(source, "createSource(...)");
                decodeBitmap = ImageDecoder.decodeBitmap(source, new DownscalingHeaderListener());
            } catch (Throwable e) {
                Log.e("ImageCompressor", "ImageDecoder 解码失败", e);
            }
        }
        return decodeBitmap;
    }

    /**
     * Writes to a timestamped file under the cache directory and overwrites it on each pass,
     * returning null if any write fails. The bitmap is recycled in every case, so the caller must
     * not use it afterwards; the last argument is only used in the log line.
     */
    public static final File compressToJpegFile(Context context, Bitmap bitmap, int maxBytes, String str) {
        try {
            File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            int quality = 80;
            // Lower the quality in steps of 10 until the file fits or quality drops below 50
            do {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                } catch (Throwable th) {
                    PublishStatusKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                PublishStatusKt.closeFinally(fileOutputStream, null);
                quality -= 10;
            } while (file.length() > maxBytes && quality >= 50);
            Log.d("ImageCompressor", "压缩完成: " + str + " -> " + (file.length() / 1024) + "KB, quality=" + quality);
            return file;
        } catch (Throwable e) {
            Log.e("ImageCompressor", "JPEG 写入失败", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Otherwise picks a message by exception type, with str as the caller's fallback text for
     * types that are not matched.
     */
    public String errorMessageOf(String str, Throwable th) {
        String message;
        ChatUtils.checkParameterNotNull(th, "error");
        String message2 = th.getMessage();
        if (message2 != null && !StringsKt.isBlank(message2)) {
            // A message that already contains CJK text is shown as is
            for (int i = 0; i < message2.length(); i++) {
                char cCharAt = message2.charAt(i);
                // The range from U+4E00 up to but not including U+A000 (40960) covers the CJK
                // Unified Ideographs block.
                if ('一' <= cCharAt && cCharAt < 40960) {
                    return message2;
                }
            }
        }
        if (th instanceof ApiException) {
            // For an ApiException, a non-blank message replaces the fallback; a null or blank one
            // keeps str.
            if (message2 != null && (message = StringsKt.isBlank(message2) ? null : message2) != null) {
                str = message;
            }
        } else {
            if (th instanceof AbortException) {
                return "登录已过期，请重新登录";
            }
            if (th instanceof SocketTimeoutException) {
                return "请求耗时过长，请检查网络后重试";
            }
            // An HTTP status failure is itself an IOException, so it is told apart first.
            if (th instanceof HttpStatusException) {
                // The context passed here is empty, so for codes whose text uses a context, the
                // generic wording is returned.
                return httpErrorMessage(((HttpStatusException) th).code, "");
            }
            if (!(th instanceof UnknownHostException) && !(th instanceof ConnectException) && !(th instanceof IOException)) {
                return str;
            }
            return "网络连接不稳定，请检查网络后重试";
        }
        return str;
    }

    /**
     * Maps an HTTP status to text, with str as a context phrase joined to some messages. Example:
     * 422 with a non-empty context returns the context plus the check-and-retry suffix, and with
     * an empty context the generic failure text. 503 gives the server-busy text either way, and
     * 302 falls to the last branch with the retry-later suffix.
     */
    public static String httpErrorMessage(int code, String str) {
        ChatUtils.checkParameterNotNull(str, "context");
        if (code != 401) {
            if (code != 403) {
                if (code != 404) {
                    if (code != 408) {
                        if (400 <= code && code < 500) {
                            if (str.length() > 0) {
                                return str.concat("失败，请检查后重试");
                            }
                            return "操作失败，请稍后重试";
                        }
                        if (500 <= code && code < 600) {
                            return "服务器繁忙，请稍后重试";
                        }
                        if (str.length() > 0) {
                            return str.concat("失败，请稍后重试");
                        }
                        return "操作失败，请稍后重试";
                    }
                    return "请求耗时过长，请检查网络后重试";
                }
                if (str.length() <= 0) {
                    return "该内容已过期或已删除";
                }
                return str.concat("的内容不存在");
            }
            return "权限不足，请检查您的账户状态";
        }
        return "登录已过期，请重新登录";
    }

    /**
     * DOWNLOADING scales downloadProgress into 0..70: 50 gives 35, 150 clamps to 70 and -5 clamps
     * to 0. VERIFYING is fixed at 70, PREPARING at 85 and COMPLETED at 100.
     */
    public static int progressForStage(int downloadProgress, DownloadStage downloadStage) {
        int progress;
        int ordinal = downloadStage.ordinal();
        if (ordinal == 0) {
            progress = kotlin.ranges.RangesKt.coerceIn((int) (downloadProgress * 0.7d), 0, 70);
        } else if (ordinal == 1) {
            progress = kotlin.ranges.RangesKt.coerceIn((int) ((0 * 0.15d) + 70), 70, 85);
        } else if (ordinal == 2) {
            progress = kotlin.ranges.RangesKt.coerceIn((int) ((0 * 0.1d) + 85), 85, 95);
        } else {
            if (ordinal != 3) {
                throw new NoWhenBranchMatchedException();
            }
            progress = 100;
        }
        return progress;
    }

    /**
     * Works like errorMessageOf, except that an ApiException yields its userMessage field and str
     * is forwarded to httpErrorMessage as context. Other exception types get the context plus the
     * retry-later suffix, or the generic failure text when str is empty.
     */
    public static String toUserMessage(String str, Exception exc) {
        ChatUtils.checkParameterNotNull(exc, "e");
        if (exc instanceof ApiException) {
            return ((ApiException) exc).userMessage;
        }
        if (exc instanceof AbortException) {
            return "登录已过期，请重新登录";
        }
        if (exc instanceof SocketTimeoutException) {
            return "请求耗时过长，请检查网络后重试";
        }
        if (exc instanceof HttpStatusException) {
            return httpErrorMessage(((HttpStatusException) exc).code, str);
        }
        if ((exc instanceof UnknownHostException) || (exc instanceof ConnectException) || (exc instanceof IOException)) {
            return "网络连接不稳定，请检查网络后重试";
        }
        if (!(exc instanceof HttpStatusException)) {
            if (str.length() > 0) {
                return str.concat("失败，请稍后重试");
            }
            return "操作失败，请稍后重试";
        }
        return httpErrorMessage(((HttpStatusException) exc).code, str);
    }

    /**
     * Turns a raw video-send error into display text. Null, blank or whitespace-only input gives
     * the default failure text, text with CJK characters is returned trimmed, and other text is
     * matched by keyword. Example: " Read Timeout " is trimmed, matches timeout ignoring case and
     * yields the timeout text.
     */
    public static String videoErrorMessage(String str) {
        if (str != null) {
            str = StringsKt.trim(str).toString();
        } else {
            str = null;
        }
        if (str == null) {
            str = "";
        }
        if (StringsKt.isBlank(str)) {
            return "视频发送失败，请检查网络后重试";
        }
        int i = 0;
        while (true) {
            if (i >= str.length()) {
                break;
            }
            char cCharAt = str.charAt(i);
            if ('一' <= cCharAt && cCharAt < 40960) {
                return str;
            }
            i++;
        }
        if (StringsKt.contains(str, "timeout", true)) {
            return "请求耗时过长，请检查网络后重试";
        }
        if (StringsKt.contains(str, "too large", true)) {
            return "视频过大，请压缩后再发送";
        }
        // Here 400 is a case-sensitive substring match, while Bad Request ignores case.
        if (StringsKt.contains(str, "400", false) || StringsKt.contains(str, "Bad Request", true)) {
            return "文件上传失败，请重新选择后再试";
        }
        return "视频发送失败，请检查网络后重试";
    }
}
