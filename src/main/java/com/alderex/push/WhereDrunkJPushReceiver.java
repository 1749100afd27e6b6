/*
 * Turns JPush events into app notifications and navigation. Every handler parses the extras JSON
 * into the same optional fields (type, conversation, related id, route, group and sender) with the
 * opt helpers. Custom messages and arrived notifications also pick display text with JSON-aware
 * fallbacks and skip new messages for the conversation already open, a check that reads
 * SessionState through the Hilt entry point. Custom messages get a new system notification plus an
 * in-app notice; arrived ones get an in-app notice and, if their text was raw JSON, a repost; taps
 * open MainActivity with the fields as extras; registration caches the id and uploads it in the
 * background.
 */
package com.alderex.push;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import app.chat.ChatUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alderex.MainActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import app.component.ApplicationComponent;

import io.sentry.Sentry;

import java.util.concurrent.atomic.AtomicInteger;

import app.coroutine.utils.PublishStatusKt;
import app.coroutine.utils.PushNotifier;

import org.json.JSONObject;

import app.storage.SessionState;

import kotlin.text.StringsKt;

import timber.log.Timber;

import kotlin.Pair;

@StabilityInferred(parameters = 0)
public final class WhereDrunkJPushReceiver extends JPushMessageReceiver {
    public static final int $stable = 8;
    /**
     * Coroutine scope on the IO dispatcher with a SupervisorJob, so one failed child does not
     * cancel others launched here; nothing in this class cancels it.
     */
    private final CoroutineScope scope;
    // Custom-message notification ids start at 1000 and go up by one each time, so every message
    // gets its own notification instead of replacing the last one. The counter is shared by all
    // receiver instances in the process.
    private static final AtomicInteger customMessageNotificationId = new AtomicInteger(1000);

    public WhereDrunkJPushReceiver() {
        CoroutineScope ensureDispatcherScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        this.scope = ensureDispatcherScope;
    }

    /**
     * Returns title and content as a pair only when the trimmed text parses as a JSON object and
     * both fields are non-blank. A missing or blank field gives null, so {"title":"A","content":"
     * "} yields null; a parse error is logged with the raw text and also gives null, letting
     * callers fall back to other text.
     */
    private final Pair extractFromJson(String raw) {
        try {
            JSONObject json = new JSONObject(StringsKt.trim((CharSequence) raw).toString());
            String optString = json.optString("title", "");
            if (!StringsKt.isBlank(optString)) {
                String optString2 = json.optString("content", "");
                if (!StringsKt.isBlank(optString2)) {
                    return new Pair(optString, optString2);
                }
            }
            return null;
        } catch (Exception e) {
            String concat2 = "JSON 提取 title/content 失败: " + raw;
            Object[] objArr = new Object[0];
            Timber.e(e, concat2, objArr);
            return null;
        }
    }

    /**
     * Looks up the Hilt entry point from the application context, so this receiver, which is not
     * injected itself, can still reach singleton bindings; each call repeats the lookup.
     */
    private final ReceiverEntryPoint getEntryPoint(Context context) {
        Context context2 = context.getApplicationContext();
        Object fromApplication = EntryPointAccessors.fromApplication(context2, ReceiverEntryPoint.class);
        return (ReceiverEntryPoint) fromApplication;
    }

    /**
     * True when the trimmed text starts with an opening brace; null or blank gives false. Only the
     * first character is checked, so text that merely starts like JSON counts, and extractFromJson
     * decides whether it holds usable fields.
     */
    private final boolean isRawJson(String raw) {
        if (raw != null && !StringsKt.isBlank(raw) && StringsKt.startsWith(StringsKt.trim((CharSequence) raw).toString(), "{", false)) {
            return true;
        }
        return false;
    }

    // A new message for the conversation that is currently open is not shown as a notification
    private final boolean isSilent(Context context, String eventType, String convId) {
        boolean silent;
        // Because && stops early, the session lookup only runs for new_message events; a null
        // convId is passed to isCurrent unchanged.
        if (ChatUtils.areEqual(eventType, "new_message")
                && ((SessionState) ((ApplicationComponent) getEntryPoint(context)).sessionStateProvider.get()).isCurrent(convId)) {
            silent = true;
        } else {
            silent = false;
        }
        if (silent) {
            Timber.d("静默处理: convId=" + convId);
        }
        return silent;
    }

    // First positive id found under any of the keys
    private final Long optLongOrNull(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key)) {
                String raw = json.optString(key, "");
                // Values are read as strings and trimmed, so both 42 and "42" parse; zero,
                // negatives and non-numbers are skipped in favour of the next key, e.g.
                // {related_id: 0, relatedId: 7} gives 7.
                Long parsed = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) raw).toString());
                if (parsed != null && parsed.longValue() > 0L) {
                    return parsed;
                }
            }
        }

        return null;
    }

    // First non-empty trimmed value found under any of the keys
    private final String optStringOrNull(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key)) {
                String value = json.optString(key, "");
                // A whitespace-only value counts as absent, so the next key is tried.
                String result = StringsKt.trim((CharSequence) value).toString();
                if (result.length() > 0) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Always returns a JSONObject: null or blank extras give an empty one, and invalid JSON is
     * logged, reported to Sentry and replaced by an empty one, so handlers then use their defaults
     * for every field.
     */
    private final JSONObject parseExtras(String extras) {
        try {
            if (extras != null && !StringsKt.isBlank(extras)) {
                return new JSONObject(extras);
            }
            return new JSONObject();
        } catch (Exception e) {
            String concat = "extras JSON 解析失败: " + extras;
            Object[] objArr = new Object[0];
            Timber.e(e, concat, objArr);
            Sentry.captureException(e);
            return new JSONObject();
        }
    }

    /**
     * A message that starts like JSON and yields both title and content wins outright. Otherwise
     * the title is sender_name or a default label, and the body is the raw message, else the
     * extras body field, else a default text. A JSON-looking message without usable fields is
     * non-blank, so it is shown as the body unchanged. Example: message "hi" with no sender_name
     * gives (default label, "hi").
     */
    private final Pair resolveCustomMessageText(JSONObject json, String rawMessage) {
        if (isRawJson(rawMessage)) {
            ChatUtils.requireNonNull(rawMessage);
            Pair fromJson = extractFromJson(rawMessage);
            if (fromJson != null) {
                return fromJson;
            }
        }
        String sender = json.optString("sender_name", "酒伴");
        if (StringsKt.isBlank(sender)) {
            sender = "酒伴";
        }
        String body = rawMessage;
        if (body != null && !StringsKt.isBlank(body)) {
            return new Pair(sender, rawMessage);
        }
        String fallbackBody = json.optString("body", "你有一条新消息");
        String body2 = fallbackBody;
        if (StringsKt.isBlank(body2)) {
            body2 = "你有一条新消息";
        }
        return new Pair(sender, body2);
    }

    /**
     * The title is tried as JSON before the body, so a usable JSON title overrides a JSON body.
     * Without a usable JSON source, title and body each fall back on their own: a blank title
     * becomes sender_name or a default label, and a blank body becomes the extras body field or a
     * default text. A JSON-looking value that fails extraction is kept as the displayed text.
     */
    private final Pair resolveNotificationText(String rawTitle, String rawBody, JSONObject json) {
        if (isRawJson(rawTitle)) {
            ChatUtils.requireNonNull(rawTitle);
            Pair fromJson = extractFromJson(rawTitle);
            if (fromJson != null) {
                return fromJson;
            }
        }
        if (isRawJson(rawBody)) {
            ChatUtils.requireNonNull(rawBody);
            Pair fromJson2 = extractFromJson(rawBody);
            if (fromJson2 != null) {
                return fromJson2;
            }
        }
        String title = rawTitle;
        if (title == null || StringsKt.isBlank(title)) {
            title = json.optString("sender_name", "酒伴");
            if (StringsKt.isBlank(title)) {
                title = "酒伴";
            }
        }
        String body = rawBody;
        if (body == null || StringsKt.isBlank(body)) {
            body = json.optString("body", "你有一条新消息");
            if (StringsKt.isBlank(body)) {
                body = "你有一条新消息";
            }
        }
        return new Pair(title, body);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // This handler posts the system notification for a custom message itself, taking a fresh
        // id from the shared counter.
        JSONObject json = this.parseExtras(customMessage.extra);
        // A missing type defaults to new_message, so untyped payloads are subject to the
        // open-conversation silencing below.
        String type = json.optString("type", "new_message");
        String convId = json.optString("conversation_id", "");
        if (StringsKt.isBlank(convId)) {
            convId = null;
        }
        // Snake_case keys are checked before camelCase ones; for the nickname, sender_name is the
        // last fallback.
        Long relatedId = this.optLongOrNull(json, "related_id", "relatedId");
        String notificationRoute = json.optString("notification_route", "");
        if (StringsKt.isBlank(notificationRoute)) {
            notificationRoute = null;
        }
        Long groupId = this.optLongOrNull(json, "group_id", "groupId");
        String groupName = this.optStringOrNull(json, "group_name", "groupName");
        Long senderId = this.optLongOrNull(json, "sender_id", "senderId");
        String senderNickname = this.optStringOrNull(json, "sender_nickname", "senderNickname", "sender_name");
        Pair text = this.resolveCustomMessageText(json, customMessage.message);
        String title = (String) text.getFirst();
        String body = (String) text.getSecond();
        Timber.d("透传消息: type=" + type + ", convId=" + convId + ", title=" + title);
        ChatUtils.requireNonNull(type);
        // Silencing suppresses both the system and the in-app notification for this message.
        if (this.isSilent(context, type, convId)) {
            return;
        }
        // The id is only taken once a message will be shown, so silenced messages do not use up a
        // number.
        PushNotifier.showNotification(context, customMessageNotificationId.getAndIncrement(), title, body, convId, relatedId, notificationRoute, type, groupId, groupName, senderId, senderNickname);
        PushNotifier.sendInAppNotification(context, title, body, convId, type, relatedId, notificationRoute, groupId, groupName, senderId, senderNickname);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Fields are read exactly as in onMessage, but title and body come from the notification
        // itself, and no new notification is posted apart from the JSON repost below.
        JSONObject json = this.parseExtras(message.notificationExtras);
        String type = json.optString("type", "new_message");
        String convId = json.optString("conversation_id", "");
        if (StringsKt.isBlank(convId)) {
            convId = null;
        }
        Long relatedId = this.optLongOrNull(json, "related_id", "relatedId");
        String notificationRoute = json.optString("notification_route", "");
        if (StringsKt.isBlank(notificationRoute)) {
            notificationRoute = null;
        }
        Long groupId = this.optLongOrNull(json, "group_id", "groupId");
        String groupName = this.optStringOrNull(json, "group_name", "groupName");
        Long senderId = this.optLongOrNull(json, "sender_id", "senderId");
        String senderNickname = this.optStringOrNull(json, "sender_nickname", "senderNickname", "sender_name");
        String rawTitle = message.notificationTitle;
        String rawBody = message.notificationContent;
        Pair text = this.resolveNotificationText(rawTitle, rawBody, json);
        String title = (String) text.getFirst();
        String body = (String) text.getSecond();
        Timber.d("通知到达: type=" + type + ", convId=" + convId + ", title=" + title);
        // The system already showed the raw JSON; repost it under the same id with the parsed text
        if (this.isRawJson(rawTitle) || this.isRawJson(rawBody)) {
            Timber.i("检测到通知内容为原始 JSON，覆盖修正: rawTitle=" + rawTitle + ", rawBody=" + rawBody, new Object[0]);
            // A repost reuses the id already assigned to the notification; an id of zero or less
            // is skipped, leaving the raw JSON text on screen.
            if ((long)message.notificationId > 0L) {
                PushNotifier.showNotification(context, message.notificationId, title, body, convId, relatedId, notificationRoute, type, groupId, groupName, senderId, senderNickname);
            }
        }
        ChatUtils.requireNonNull(type);
        // The JSON repost runs before this check, so even a message for the open conversation gets
        // its text fixed; silencing here only skips the in-app notice.
        if (this.isSilent(context, type, convId)) {
            return;
        }
        PushNotifier.sendInAppNotification(context, title, body, convId, type, relatedId, notificationRoute, groupId, groupName, senderId, senderNickname);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Unlike the other handlers, a missing type stays null rather than defaulting to
        // new_message, and no silence check is made.
        JSONObject json = this.parseExtras(message.notificationExtras);
        String convId = json.optString("conversation_id", "");
        String pairVal;
        if (StringsKt.isBlank(convId)) {
            pairVal = null;
        } else {
            pairVal = convId;
        }
        String type = json.optString("type", "");
        String typeOrNull;
        if (StringsKt.isBlank(type)) {
            typeOrNull = null;
        } else {
            typeOrNull = type;
        }
        Long relatedId = this.optLongOrNull(json, "related_id", "relatedId");
        String notificationRoute = json.optString("notification_route", "");
        String route;
        if (StringsKt.isBlank(notificationRoute)) {
            route = null;
        } else {
            route = notificationRoute;
        }
        Long groupId = this.optLongOrNull(json, "group_id", "groupId");
        String groupName = this.optStringOrNull(json, "group_name", "groupName");
        Long senderId = this.optLongOrNull(json, "sender_id", "senderId");
        String senderNickname = this.optStringOrNull(json, "sender_nickname", "senderNickname", "sender_name");
        Timber.d("通知点击: convId=" + pairVal + ", type=" + typeOrNull + ", relatedId=" + relatedId + ", route=" + route + ", groupId=" + groupId + ", senderId=" + senderId);
        Timber.d("通知点击跳转: convId=" + pairVal + ", type=" + typeOrNull + ", relatedId=" + relatedId
                + ", route=" + route + ", groupId=" + groupId + ", senderId=" + senderId);

        // Only fields that are present become extras, so MainActivity can treat a missing key as
        // absent; ids are stored as long extras and must be read back as longs.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(335544320);
        if (pairVal != null && !StringsKt.isBlank(pairVal)) {
            intent.putExtra("conversation_id", pairVal);
        }
        if (typeOrNull != null) {
            intent.putExtra("type", typeOrNull);
        }
        if (relatedId != null) {
            intent.putExtra("related_id", relatedId.longValue());
        }
        if (route != null) {
            intent.putExtra("notification_route", route);
        }
        if (groupId != null) {
            intent.putExtra("group_id", groupId.longValue());
        }
        if (groupName != null) {
            intent.putExtra("group_name", groupName);
        }
        if (senderId != null) {
            intent.putExtra("sender_id", senderId.longValue());
        }
        if (senderNickname != null) {
            intent.putExtra("sender_nickname", senderNickname);
        }
        context.startActivity(intent);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Only the first 20 characters of the registration id are logged.
        Timber.d("Registration ID 已更新: " + StringsKt.take(registrationId, 20) + "...", new Object[0]);
        ApplicationComponent entryPoint = (ApplicationComponent) this.getEntryPoint(context);
        SessionState sessionState = (SessionState) entryPoint.sessionStateProvider.get();
        // The id is cached in SessionState before the upload is launched, so it is held even while
        // the upload runs or if it fails; TokenUploadContinuation runs on the IO scope.
        sessionState.cachedToken = registrationId;
        PublishStatusKt.launch(this.scope, null, 0, new TokenUploadContinuation(entryPoint, registrationId), 3);
    }

    /**
     * Hilt entry point installed in the singleton component; getEntryPoint fetches it, and callers
     * cast the result to ApplicationComponent to reach sessionStateProvider.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ReceiverEntryPoint {
    }
}
