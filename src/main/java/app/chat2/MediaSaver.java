/*
 * Saves an image or video from an http(s) URL, a content or file Uri, or a plain path into the
 * shared media store, and picks a bubble style for a message. saveMedia turns the source into an
 * input stream plus a MIME type and extension. On API 29 and above it inserts a pending media
 * store row, copies the bytes in, then clears the pending flag. The style choice calls the
 * providers handed in at construction each time it runs, so their current values decide the
 * result.
 */
package app.chat2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alderex.data.local.entity.MessageEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import app.chat.ChatUtils;
import kotlinx.coroutines.CoroutineScope;
import db.ImRepository;
import formatting.StringFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import util.ComposeNodeHelper;
import app.composables.StringUtils;
import kotlin.text.StringsKt;
import app.coroutine.utils.PublishStatusKt;

public final class MediaSaver {

    public final CoroutineScope scope;
    public final ImRepository imRepository;
    public final Context appContext;
    public final boolean isGroup;
    public final Function0 currentUserIdProvider;
    public final Function0 recallLimitProvider;
    public final Function0 unreadCountProvider;
    public final Function0 onlineStateProvider;
    public final Function0 blockedCheckProvider;
    public final Function1 onRecallCallback;
    public final Function2 onDeleteCallback;

    public MediaSaver(CoroutineScope scope, ImRepository imRepository, Context context, boolean isGroup, ChatActionLambda2 currentUserIdProvider, ChatActionLambda2 recallLimitProvider, ChatActionLambda2 unreadCountProvider, ChatViewModelAccessor onlineStateProvider, ChatViewModelAccessor blockedCheckProvider, Function1 extraCallback, Function1 onRecallCallback, Function2 onDeleteCallback) {
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        ChatUtils.checkParameterNotNull(context, "appContext");
        this.scope = scope;
        this.imRepository = imRepository;
        this.appContext = context;
        this.isGroup = isGroup;
        this.currentUserIdProvider = currentUserIdProvider;
        this.recallLimitProvider = recallLimitProvider;
        this.unreadCountProvider = unreadCountProvider;
        this.onlineStateProvider = onlineStateProvider;
        this.blockedCheckProvider = blockedCheckProvider;
        this.onRecallCallback = onRecallCallback;
        this.onDeleteCallback = onDeleteCallback;
    }


    /**
     * Negative minutes give the no-limit label, and zero, the only value the second test can still
     * catch, gives the cannot-recall label. Positive values go to formatDuration with the minute
     * unit.
     */
    public static final String formatRecallTime(MediaSaver mediaSaver, int minutes) {
        mediaSaver.getClass();
        if (minutes < 0) {
            return "不限时";
        }
        if (minutes <= 0) {
            return "不可撤回";
        }
        return StringFormatter.formatDuration(minutes, "分钟");
    }


    public static final boolean saveMedia(MediaSaver mediaSaver, String source, boolean isVideo) throws IOException {

        MediaSource mediaSource;

        mediaSaver.getClass();

        Context context = mediaSaver.appContext;
        // The test is case-sensitive and matches both http and https. Anything else is treated as
        // a Uri or a path.
        if (StringsKt.startsWith(source, "http", false)) {
            URLConnection connection = new URL(source).openConnection();
            // Waits up to 15 seconds to connect and up to 60 seconds on a read before the stream
            // throws.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // The server's Content-Type is tried first. getMimeType falls back to the URL's
            // extension when that type is missing or of the wrong kind.
            String mimeType = getMimeType(connection.getContentType(), source, isVideo);
            InputStream inputStream = connection.getInputStream();
            ChatUtils.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            mediaSource = new MediaSource(inputStream, mimeType, getMediaExtension(mimeType, isVideo));
        } else {
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme();
            InputStream stream = null;

            File file = null;
            // 951530617 为 "content" 的哈希值，3143036 为 "file" 的哈希值
            if (scheme != null) {
                int hashCode = scheme.hashCode();
                if (hashCode != 951530617) {
                    if (hashCode == 3143036 && scheme.equals("file")) {
                        String path = uri.getPath();
                        // A file Uri with no path falls back to the whole source string as the
                        // file name.
                        String filePath = path == null ? source : path;
                        file = new File(filePath);
                    }
                } else if (scheme.equals("content")) {
                    InputStream contentStream = context.getContentResolver().openInputStream(uri);
                    if (contentStream == null) {
                        // A null stream from the resolver becomes an IllegalStateException, so the
                        // content branch never falls through to the path handling.
                        throw new IllegalStateException("无法读取媒体文件");
                    }
                    stream = contentStream;
                }
            }

            // No scheme, an unknown scheme or a file Uri all end here. The source itself is opened
            // as a path unless a file Uri already gave one, and a missing file throws
            // FileNotFoundException.
            if (stream == null) {
                if (file == null) {
                    file = new File(source);
                }
                stream = new FileInputStream(file);
            }


            // Only content Uris ask the resolver for a type. File and path sources rely on the
            // extension alone.
            String contentType = !ChatUtils.areEqual(uri.getScheme(), "content") ? null : context.getContentResolver().getType(uri);
            String mimeType2 = getMimeType(contentType, source, isVideo);
            String mediaExtension = getMediaExtension(mimeType2, isVideo);
            mediaSource = new MediaSource(stream, mimeType2, mediaExtension);
        }

        ContentValues contentValues = new ContentValues();
        long currentTimeMillis = System.currentTimeMillis();
        String mimeType22 = mediaSource.mimeType;
        String extension = mediaSource.extension;
        // Both branches build the name from a fixed prefix, the current millis and the extension.
        // They differ only in the folder, under Movies or under Pictures.
        if (isVideo) {
            contentValues.put("_display_name", ComposeNodeHelper.format("示例_", currentTimeMillis, ".", extension));
            contentValues.put("mime_type", mimeType22);
            // relative_path and is_pending exist only from API 29. is_pending 1 keeps the row
            // hidden from other apps until the copy ends.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", "Movies/示例");
                contentValues.put("is_pending", (Integer) 1);
            }
        } else {
            contentValues.put("_display_name", ComposeNodeHelper.format("示例_", currentTimeMillis, ".", extension));
            contentValues.put("mime_type", mimeType22);
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", "Pictures/示例");
                contentValues.put("is_pending", (Integer) 1);
            }
        }
        Uri contentUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        boolean saved = false;
        // A null insert means no row was made, so the open input is closed and false is returned.
        Uri insertedUri = context.getContentResolver().insert(contentUri, contentValues);

        if (insertedUri != null) {

            OutputStream outputStream = context.getContentResolver().openOutputStream(insertedUri);
            if (outputStream != null) {
                // The nested blocks close the input and then the output whether or not the copy
                // throws, and any error is rethrown to the caller.
                try {
                    InputStream inputStream3 = mediaSource.inputStream;
                    try {
                        kotlin.io.ByteStreamsKt.copyTo(inputStream3, outputStream, 8192);
                    } catch (Throwable th) {
                        PublishStatusKt.closeFinally(inputStream3, th);
                        throw th;
                    }
                    PublishStatusKt.closeFinally(inputStream3, null);
                } catch (Throwable th2) {
                    PublishStatusKt.closeFinally(outputStream, th2);
                    throw th2;
                }
                PublishStatusKt.closeFinally(outputStream, null);
            } else {
                mediaSource.inputStream.close();
                return false;
            }

            // Clearing is_pending publishes the finished file. Below API 29 this step is skipped
            // because the flag was never set.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.clear();
                contentValues.put("is_pending", Integer.valueOf(0));
                context.getContentResolver().update(insertedUri, contentValues, null, null);
            }
            saved = true;
        } else {
            mediaSource.inputStream.close();
        }
        return saved;
    }


    /**
     * Videos always get mp4. For images, any MIME type other than webp, bmp, gif or png, including
     * image/jpeg, becomes jpg.
     */
    public static String getMediaExtension(String mimeType, boolean isVideo) {
        if (isVideo) {
            return "mp4";
        }
        String lowerCase = mimeType.toLowerCase(Locale.ROOT);
        ChatUtils.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        switch (lowerCase) {
            case "image/webp":
                return "webp";
            case "image/bmp":
                return "bmp";
            case "image/gif":
                return "gif";
            case "image/png":
                return "png";
            default:
                return "jpg";
        }
    }


    public static String getMimeType(String contentType, String source, boolean isVideo) {
        if (contentType != null) {
            // Cuts any parameters after ';' and ignores case, so 'Image/PNG; q=1' becomes
            // image/png. The result is kept only if its top-level type matches isVideo.
            String lowerCase = StringsKt.trim(StringUtils.substringBefore(contentType, ';')).toString().toLowerCase(Locale.ROOT);
            ChatUtils.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (isVideo && StringsKt.startsWith(lowerCase, "video/", false)) {
                return lowerCase;
            }
            if (!isVideo && StringsKt.startsWith(lowerCase, "image/", false)) {
                return lowerCase;
            }
        }
        String pathPart = StringUtils.substringBefore(source, '?');
        String lowerCase2 = pathPart.substring(pathPart.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        ChatUtils.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        return isVideo ? "video/mp4" : ChatUtils.areEqual(lowerCase2, "png") ? "image/png" : ChatUtils.areEqual(lowerCase2, "gif") ? "image/gif" : ChatUtils.areEqual(lowerCase2, "webp") ? "image/webp" : ChatUtils.areEqual(lowerCase2, "bmp") ? "image/bmp" : "image/jpeg";
    }


    public final Attachment resolveBubbleStyle(MessageEntity messageEntity) {
        ChatUtils.checkParameterNotNull(messageEntity, "message");
        // Order matters: the burn-after-read and group checks run before the sender test, so a
        // message never gets SelfBubbleStyle when either of them applies.
        if (messageEntity.getBurnAfterRead()) {
            return BurnBubbleStyle.INSTANCE;
        }
        if (this.isGroup && ((Boolean) this.blockedCheckProvider.invoke()).booleanValue()) {
            return BurnBubbleStyle.INSTANCE;
        }
        if (messageEntity.getSenderId() == ((Number) this.currentUserIdProvider.invoke()).longValue()) {
            return SelfBubbleStyle.INSTANCE;
        }
        // For other senders, a recallLimitProvider value below 2 gives LimitedBubbleStyle. For
        // example, 1 gives LimitedBubbleStyle and 2 gives SelfBubbleStyle.
        return ((Number) this.recallLimitProvider.invoke()).intValue() < 2 ? LimitedBubbleStyle.INSTANCE : SelfBubbleStyle.INSTANCE;
    }
}
