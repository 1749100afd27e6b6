// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import stubs.backend.BackendServer.ApiError;

/**
 * The chat WebSocket (/ws: Bearer token checked at the upgrade, heartbeat answered, chat messages
 * stored, acked and delivered to the other members) and the conversations and messages behind it,
 * with the server events the app's MessageDispatcher handles.
 */
final class ChatHub {
    static final class Conversation {
        String id;
        String type; // PRIVATE or GROUP
        Long groupId;
        final Set<Long> members = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final Map<Long, Member> state = new HashMap<>();
        /** Until when a conversation opened by an accepted invitation may be used without being friends. */
        String authorizedUntil;

        Member of(long userId) {
            return state.computeIfAbsent(userId, k -> new Member());
        }
    }

    static final class Member {
        int unread;
        boolean pinned, muted, hidden;
        String pinnedAt;
        long lastRead;
    }

    static final class Message {
        long id, senderId, receiverId;
        String clientMsgId, conversationId, type, content, mediaUrl, thumbnailUrl, originalUrl, mentionUserIds, createTime;
        Integer duration, burnDuration, videoWidth, videoHeight;
        Long replyTo;
        boolean burn, recalled;
        final Set<Long> deletedFor = new LinkedHashSet<>();
    }

    /** The bell's notifications per user, newest first. */
    final Map<Long, List<Map<String, Object>>> notifications = new HashMap<>();
    private final BackendServer server;
    private final Store st;
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<Long, Message> messages = new HashMap<>();
    /** Chat messages not yet delivered to a user who was offline. */
    final Map<Long, List<Long>> offline = new HashMap<>();
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();
    private final List<WebSocket> all = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, String> tokens = new HashMap<>();
    /** The speech recognizer that voice to text asks. */
    final SpeechRecognizer speech = new SpeechRecognizer();

    ChatHub(BackendServer s) {
        server = s;
        st = s.store;
        s.on("POST", "api/v1/im/conversations/private", c -> {
            JsonElement t = c.json().has("targetUserId") ? c.json().get("targetUserId")
                    : c.json().has("target_user_id") ? c.json().get("target_user_id")
                    : c.json().entrySet().stream().findFirst().map(Map.Entry::getValue).orElse(null);
            if (t == null) throw new ApiError(400, "targetUserId is required");
            Store.User other = st.user(t.getAsLong());
            if (other.id == c.userId) throw new ApiError(400, "不能和自己聊天");
            if (st.blockedEither(c.userId, other.id)) throw new ApiError(403, "无法和对方聊天");
            Conversation conv = privateConversation(c.userId, other.id);
            conv.of(c.userId).hidden = false;
            Store.Friend f = st.friendsOf(c.userId).get(other.id);
            return obj("conversation_id", conv.id, "target_nickname", f != null && f.remark != null ? f.remark : other.nickname,
                    "target_avatar_url", other.avatarUrl);
        });
        routes(s);
    }

    private void routes(BackendServer s) {
        String im = "api/v1/im";
        s.on("POST", im + "/conversations/private/{userId}", c -> {
            Store.User other = st.user(c.id("userId"));
            if (other.id == c.userId || st.blockedEither(c.userId, other.id)) throw new ApiError(403, "无法和对方聊天");
            Conversation conv = privateConversation(c.userId, other.id);
            conv.of(c.userId).hidden = false;
            return info(conv, c.userId);
        });
        s.on("GET", im + "/conversations", c -> {
            String partner = c.query.get("user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Conversation conv : conversations.values()) {
                if (!members(conv).contains(c.userId) || conv.of(c.userId).hidden || conv.messages.isEmpty()) continue;
                if (partner != null && !partner.isEmpty() && !(conv.groupId == null && conv.members.contains(Long.parseLong(partner)))) continue;
                out.add(info(conv, c.userId));
            }
            out.sort((x, y) -> {
                int pin = Boolean.compare((Boolean) y.get("is_pinned"), (Boolean) x.get("is_pinned"));
                return pin != 0 ? pin : String.valueOf(y.get("last_message_time")).compareTo(String.valueOf(x.get("last_message_time")));
            });
            int offset = Math.max(c.q("offset", 0), 0), limit = Math.max(c.q("limit", 50), 0);
            return obj("list", new ArrayList<>(out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()))), "total", out.size());
        });
        s.on("GET", im + "/conversations/{id}", c -> info(conversation(c.params.get("id"), c.userId), c.userId));
        s.on("PUT", im + "/conversations/{id}/pin", c -> {
            Member m = conversation(c.params.get("id"), c.userId).of(c.userId);
            m.pinned = flag(c, "pinned", "isPinned", "is_pinned");
            m.pinnedAt = m.pinned ? Store.now() : null;
            return Store.NONE;
        });
        s.on("PUT", im + "/conversations/{id}/mute", c -> {
            conversation(c.params.get("id"), c.userId).of(c.userId).muted = flag(c, "muted", "isMuted", "is_muted", "mute");
            return Store.NONE;
        });
        s.on("DELETE", im + "/conversations/{id}", c -> {
            Conversation conv = conversation(c.params.get("id"), c.userId);
            Member m = conv.of(c.userId);
            m.hidden = true;
            m.unread = 0;
            for (Message msg : conv.messages) msg.deletedFor.add(c.userId);
            return Store.NONE;
        });
        s.on("DELETE", im + "/messages/{id}", c -> {
            mine(c.id("id"), c.userId).deletedFor.add(c.userId);
            return Store.NONE;
        });
        s.on("POST", im + "/messages/{id}/recall", c -> {
            recall(c.userId, c.id("id"));
            return Store.NONE;
        });
        s.on("GET", im + "/messages/offline", c -> {
            List<Object> out = new ArrayList<>();
            for (Long id : offline.getOrDefault(c.userId, List.of())) {
                Message m = messages.get(id);
                if (m != null && !m.recalled && !m.deletedFor.contains(c.userId)) out.add(event(m));
            }
            offline.remove(c.userId);
            return obj("list", out, "has_more", false);
        });
        s.on("POST", im + "/messages/forward", c -> {
            Message src = mine(c.lng("message_id") == null ? -1 : c.lng("message_id"), c.userId);
            if (src.burn || src.recalled) throw new ApiError(403, "该消息不能转发");
            long target = c.lng("target_id") == null ? -1 : c.lng("target_id");
            Conversation conv;
            if (String.valueOf(c.str("target_type")).equalsIgnoreCase("GROUP")) {
                conv = conversation("group_" + target, c.userId);
            } else {
                if (!st.areFriends(c.userId, target) || st.blockedEither(c.userId, target)) throw new ApiError(403, "只能转发给酒友");
                conv = privateConversation(c.userId, target);
            }
            Message m = post(conv, c.userId, src.type, src.content);
            m.mediaUrl = src.mediaUrl;
            m.thumbnailUrl = src.thumbnailUrl;
            m.duration = src.duration;
            return Store.NONE;
        });
        s.on("GET", im + "/messages/{id}/save-permission", c -> {
            Message m = mine(c.id("id"), c.userId);
            if (m.burn) throw new ApiError(403, "阅后即焚消息不能保存");
            if (m.senderId != c.userId && !s.vipLimitFlag(c.userId, "mediaSave")) throw new ApiError(403, "保存对方发送的媒体为VIP权益");
            return Store.NONE;
        });
        s.on("POST", im + "/messages/{id}/transcribe", c -> transcribe(s, c.userId, mine(c.id("id"), c.userId).mediaUrl));
        s.on("POST", im + "/transcribe", c -> transcribe(s, c.userId, c.query.get("audio_url")));
        s.on("POST", im + "/messages/{id}/burn-read", c -> {
            burnRead(c.userId, c.id("id"));
            return Store.NONE;
        });
        s.on("POST", im + "/messages/{id}/burn", c -> {
            Message m = mine(c.id("id"), c.userId);
            if (!m.burn) throw new ApiError(400, "不是阅后即焚消息");
            m.deletedFor.add(c.userId);
            push(c.userId, "BURN_TIMEOUT", obj("messageId", m.id, "conversationId", m.conversationId));
            return Store.NONE;
        });
        s.on("GET", "api/v1/notifications/info", c -> {
            List<Map<String, Object>> all = notifications.getOrDefault(c.userId, List.of());
            return new ArrayList<>(all.subList(0, Math.min(all.size(), Math.max(c.q("limit", 50), 0))));
        });
        s.on("PUT", "api/v1/notifications/read-all", c -> {
            for (Map<String, Object> n : notifications.getOrDefault(c.userId, List.of())) n.put("is_read", 1);
            return Store.NONE;
        });
    }

    private static boolean flag(BackendServer.Call c, String... keys) {
        for (String k : keys) {
            String v = c.query.get(k) != null ? c.query.get(k) : c.str(k);
            if (v != null) return v.equals("true") || v.equals("1");
        }
        throw new ApiError(400, keys[0] + " is required");
    }

    private Object transcribe(BackendServer s, long userId, String url) {
        if (!s.vipLimitFlag(userId, "voiceToText")) throw new ApiError(403, "语音转文字为VIP权益");
        if (url == null) throw new ApiError(400, "没有语音");
        Store.StoredFile audio = url.startsWith(s.baseUrl() + "files/") ? st.files.get(url.substring((s.baseUrl() + "files/").length())) : null;
        String words = speech.words(url, audio == null ? null : audio.bytes);
        if (words == null) throw new ApiError(503, "语音识别服务不可用");
        return obj("text", words, "cached", false);
    }

    /** A message in a conversation the user belongs to. */
    private Message mine(long id, long userId) {
        Message m = messages.get(id);
        if (m == null || m.deletedFor.contains(userId) || !members(conversations.get(m.conversationId)).contains(userId)) {
            throw new ApiError(404, "消息不存在");
        }
        return m;
    }

    private Map<String, Object> info(Conversation conv, long userId) {
        Member me = conv.of(userId);
        Message last = null;
        for (int i = conv.messages.size() - 1; i >= 0 && last == null; i--) {
            if (!conv.messages.get(i).deletedFor.contains(userId)) last = conv.messages.get(i);
        }
        long targetId = 0;
        String name, avatar;
        if (conv.groupId != null) {
            GroupRoutes.Group g = server.groups.groups.get(conv.groupId);
            name = g == null ? "群聊已解散" : g.name;
            avatar = g == null ? null : g.avatarUrl;
            targetId = conv.groupId;
        } else {
            targetId = conv.members.stream().filter(x -> x != userId).findFirst().orElse(0L);
            Store.User u = st.users.get(targetId);
            Store.Friend f = st.friendsOf(userId).get(targetId);
            name = f != null && f.remark != null ? f.remark : u.nickname;
            avatar = u.avatarUrl;
        }
        boolean temporary = conv.groupId == null && !st.areFriends(userId, targetId);
        return obj("id", conv.id, "type", conv.type, "target_user_id", targetId, "target_nickname", name, "target_avatar", avatar,
                "last_message", last == null ? null : last.recalled ? "消息已撤回" : last.content, "last_message_time", last == null ? null : last.createTime,
                "last_message_type", last == null ? null : last.type, "unread_count", me.unread, "is_pinned", me.pinned, "is_muted", me.muted,
                "pinned_at", me.pinnedAt, "isGroupDissolved", conv.groupId != null && !server.groups.groups.containsKey(conv.groupId),
                "isTemporaryChat", temporary, "temporaryChatExpireAt", temporary ? conv.authorizedUntil : null);
    }

    /** Keeps the bell's notification for the server events that have one (NotificationType numbers). */
    private void record(long userId, String type, Object data) {
        @SuppressWarnings("unchecked")
        Map<String, Object> d = data instanceof Map ? (Map<String, Object>) data : Map.of();
        String kind = String.valueOf(d.get("notificationType"));
        int n = switch (type) {
            case "FRIEND_APPLY" -> 1;
            case "FRIEND_CHANGED" -> "ACCEPTED".equals(d.get("action")) ? 2 : 0;
            case "DRINKING_INVITATION" -> d.containsKey("partyId") ? 4 : 3;
            case "INVITATION_ACCEPTED" -> 5;
            case "INVITATION_REJECTED" -> 6;
            case "FRIEND_LEVEL_CHANGED" -> 7;
            case "GROUP_DISSOLVED" -> Boolean.TRUE.equals(d.get("isOwner")) ? 0 : 8;
            case "PARTY_CANCELLED" -> 10;
            case "PARTY_NOTIFICATION" -> kind.equals("PARTY_MODIFIED") ? 11 : kind.equals("PARTY_STARTING_SOON") ? 15 : 0;
            case "FRIEND_DELETE" -> 12;
            case "GROUP_MEMBER_LEFT" -> 13;
            case "PARTY_MEMBER_LEFT" -> 14;
            case "PARTY_NUDGE" -> 16;
            case "GROUP_MEMBER_KICKED" -> 19;
            default -> 0;
        };
        if (n == 0) return;
        Object sender = d.get("senderId") != null ? d.get("senderId") : d.get("inviterId") != null ? d.get("inviterId") : d.get("userId");
        Store.User u = sender instanceof Long id ? st.users.get(id) : null;
        Object related = d.get("partyId") != null ? d.get("partyId") : d.get("groupId") != null ? d.get("groupId")
                : d.get("invitationId") != null ? d.get("invitationId") : d.get("requestId");
        String who = u == null ? "" : u.nickname;
        String text = switch (n) {
            case 1 -> who + " 请求添加你为酒友";
            case 2 -> who + " 通过了你的酒友申请";
            case 3 -> who + " 约你喝一杯";
            case 4 -> who + " 邀请你参加酒局「" + d.get("title") + "」";
            case 5 -> d.get("inviteeNickname") + " 接受了你的邀约";
            case 6 -> d.get("inviteeNickname") + " 婉拒了你的邀约";
            case 7 -> who + " 调整了你们的酒友等级";
            case 8 -> "群聊「" + d.get("groupName") + "」已解散";
            case 10 -> "酒局「" + d.get("title") + "」已取消";
            case 11 -> "你参加的酒局有变动";
            case 12 -> who + " 解除了酒友关系";
            case 13 -> who + " 退出了群聊";
            case 14 -> who + " 退出了酒局";
            case 15 -> "酒局「" + d.get("title") + "」即将开始";
            case 16 -> who + " 提醒你回复酒局邀请";
            default -> String.valueOf(d.get("content"));
        };
        notifications.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, obj("id", st.nextId(), "type", n,
                "sender_id", u == null ? null : u.id, "sender_nickname", who.isEmpty() ? null : who, "sender_avatar", u == null ? null : u.avatarUrl,
                "related_id", related, "content", text, "is_read", 0, "create_time", Store.now()));
    }

    static String privateId(long a, long b) {
        return "private_" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    Conversation privateConversation(long a, long b) {
        return conversations.computeIfAbsent(privateId(a, b), id -> {
            Conversation conv = new Conversation();
            conv.id = id;
            conv.type = "PRIVATE";
            conv.members.add(a);
            conv.members.add(b);
            return conv;
        });
    }

    Conversation groupConversation(long groupId) {
        return conversations.computeIfAbsent("group_" + groupId, id -> {
            Conversation conv = new Conversation();
            conv.id = id;
            conv.type = "GROUP";
            conv.groupId = groupId;
            return conv;
        });
    }

    Conversation conversation(String id, long userId) {
        Conversation conv = conversations.get(id);
        if (id != null && id.startsWith("group_")) {
            GroupRoutes.Group g = server.groups.groups.get(Long.parseLong(id.substring(6)));
            if (g != null && !g.members.containsKey(userId)) throw new ApiError(3004, "您已不是该群成员");
            if (g != null) conv = groupConversation(g.id);
        }
        if (conv == null || !members(conv).contains(userId)) throw new ApiError(404, "会话不存在");
        return conv;
    }

    /** A group conversation's members are the group's current members. */
    Set<Long> members(Conversation conv) {
        if (conv.groupId == null) return conv.members;
        GroupRoutes.Group g = server.groups.groups.get(conv.groupId);
        return g == null ? Set.of() : g.members.keySet();
    }

    // ==================== the WebSocket ====================

    MockResponse upgrade(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        synchronized (st) {
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Store.User u = st.userForAccessToken(token);
            if (u == null) return new MockResponse().setResponseCode(401).setBody("401 Unauthorized");
            return new MockResponse().withWebSocketUpgrade(new Listener(u.id, token));
        }
    }

    boolean online(long userId) {
        List<WebSocket> list = sockets.get(userId);
        return list != null && !list.isEmpty();
    }

    /** Sends a server event to every open socket of a user; an offline user misses it (the app reloads over REST). */
    void push(long userId, String type, Object data) {
        record(userId, type, data);
        List<WebSocket> list = sockets.get(userId);
        if (list == null || list.isEmpty()) return;
        String json = BackendServer.GSON.toJson(obj("type", type, "msgId", UUID.randomUUID().toString(), "data", data,
                "timestamp", System.currentTimeMillis()));
        for (WebSocket ws : list) ws.send(json);
    }

    void pushToFriends(long userId, String type, Object data) {
        for (Long f : st.friendsOf(userId).keySet()) push(f, type, data);
    }

    /** Closes a user's sockets: those opened with the given token, or all of them when it is null. */
    void disconnect(long userId, String token) {
        List<WebSocket> list = sockets.get(userId);
        if (list == null) return;
        for (WebSocket ws : new ArrayList<>(list)) {
            if (token == null || token.equals(tokens.get(ws))) ws.close(1000, "signed out");
        }
    }

    void closeAll() {
        for (WebSocket ws : all) ws.close(1001, "server stopping");
    }

    private final class Listener extends WebSocketListener {
        final long userId;
        final String token;

        Listener(long userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (st) {
                boolean wasOnline = online(userId);
                sockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(ws);
                all.add(ws);
                tokens.put(ws, token);
                push(userId, "CONNECTION_SUCCESS", obj("userId", userId));
                if (!wasOnline) pushToFriends(userId, "ONLINE_STATUS", obj("userId", userId, "isOnline", true, "lastActiveTime", Store.now()));
                List<Long> pending = offline.remove(userId);
                if (pending != null) for (Long id : pending) deliver(messages.get(id), userId);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (st) {
                String msgId = null;
                try {
                    JsonObject m = JsonParser.parseString(text).getAsJsonObject();
                    msgId = m.has("msgId") ? m.get("msgId").getAsString() : m.has("msg_id") ? m.get("msg_id").getAsString() : null;
                    String type = m.has("type") ? m.get("type").getAsString() : "";
                    JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
                    handle(ws, userId, type, msgId, data);
                } catch (ApiError e) {
                    ws.send(BackendServer.GSON.toJson(obj("type", "ERROR", "msgId", msgId, "data",
                            obj("code", e.code, "message", e.getMessage()), "timestamp", System.currentTimeMillis())));
                } catch (RuntimeException e) {
                    ws.send(BackendServer.GSON.toJson(obj("type", "ERROR", "msgId", msgId, "data",
                            obj("code", 400, "message", "bad message: " + e.getMessage()), "timestamp", System.currentTimeMillis())));
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            gone(ws);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            gone(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            gone(ws);
        }

        private void gone(WebSocket ws) {
            synchronized (st) {
                all.remove(ws);
                tokens.remove(ws);
                List<WebSocket> list = sockets.get(userId);
                if (list != null && list.remove(ws) && list.isEmpty()) {
                    sockets.remove(userId);
                    pushToFriends(userId, "ONLINE_STATUS", obj("userId", userId, "isOnline", false, "lastActiveTime", Store.now()));
                }
            }
        }
    }

    private static String text(JsonObject d, String... keys) {
        for (String k : keys) {
            JsonElement e = d.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    private static Long num(JsonObject d, String... keys) {
        String v = text(d, keys);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    private static Integer small(JsonObject d, String... keys) {
        Long v = num(d, keys);
        return v == null ? null : v.intValue();
    }

    void handle(WebSocket ws, long userId, String type, String msgId, JsonObject d) {
        switch (type) {
            case "HEARTBEAT", "PING", "ping", "heartbeat" -> ws.send(BackendServer.GSON.toJson(obj("type",
                    type.equalsIgnoreCase("PING") ? "PONG" : "HEARTBEAT_ACK", "msgId", msgId, "data", obj("serverTime", System.currentTimeMillis()),
                    "timestamp", System.currentTimeMillis())));
            case "CHAT_MESSAGE" -> {
                Message m = send(userId, msgId, d);
                boolean delivered = members(conversations.get(m.conversationId)).stream().anyMatch(x -> x != userId && online(x));
                ws.send(BackendServer.GSON.toJson(obj("type", "MESSAGE_ACK", "msgId", msgId, "data",
                        obj("msg_id", msgId, "message_id", m.id, "conversation_id", m.conversationId, "status", delivered ? "DELIVERED" : "SENT"),
                        "timestamp", System.currentTimeMillis())));
            }
            case "TYPING" -> {
                Long receiver = num(d, "receiverId", "receiver_id");
                String convId = text(d, "conversationId", "conversation_id");
                Conversation conv = receiver != null && receiver > 0 && (convId == null || !convId.startsWith("group_"))
                        ? privateConversation(userId, receiver) : conversation(convId, userId);
                for (Long other : members(conv)) {
                    if (other != userId) push(other, "TYPING", obj("userId", userId, "conversationId", convId == null ? conv.id : convId));
                }
            }
            case "READ_RECEIPT", "READ", "MARK_READ" -> markRead(userId, text(d, "conversationId", "conversation_id"),
                    num(d, "lastReadMessageId", "last_read_message_id", "messageId"));
            case "BURN_READ" -> burnRead(userId, num(d, "messageId", "message_id"));
            default -> throw new ApiError(400, "unknown message type " + type);
        }
    }

    /** Stores a chat message from a user and delivers it to the conversation's other members. */
    Message send(long senderId, String clientMsgId, JsonObject d) {
        server.requireRealName(senderId, "请先完成实名认证");
        String convId = text(d, "conversationId", "conversation_id");
        Conversation conv;
        Long receiver = num(d, "receiverId", "receiver_id");
        if (convId != null && convId.startsWith("group_")) {
            conv = conversation(convId, senderId);
            GroupRoutes.Group g = server.groups.groups.get(conv.groupId);
            GroupRoutes.Member gm = g == null ? null : g.members.get(senderId);
            if (gm == null) throw new ApiError(3004, "您已不是该群成员");
            if (gm.muted) throw new ApiError(2008, "您已被禁言，无法发送消息");
        } else {
            if (receiver == null || receiver <= 0) throw new ApiError(400, "receiverId is required");
            st.user(receiver);
            if (st.blockedEither(senderId, receiver)) throw new ApiError(403, "消息已发出，但被对方拒收了");
            conv = privateConversation(senderId, receiver);
            boolean authorized = conv.authorizedUntil != null && !Store.past(conv.authorizedUntil);
            if (!st.areFriends(senderId, receiver) && !authorized) throw new ApiError(3011, "对方已将你从酒友列表中移除");
        }
        Message m = new Message();
        m.id = st.nextId();
        m.clientMsgId = clientMsgId;
        m.conversationId = conv.id;
        m.senderId = senderId;
        m.receiverId = conv.groupId == null ? receiver : 0;
        m.type = text(d, "messageType", "message_type", "type");
        if (m.type == null) m.type = "TEXT";
        m.content = text(d, "content");
        m.mediaUrl = text(d, "mediaUrl", "media_url");
        m.thumbnailUrl = text(d, "thumbnailUrl", "thumbnail_url");
        m.originalUrl = text(d, "originalUrl", "original_url", "compressedUrl");
        m.duration = small(d, "duration", "mediaDuration");
        m.videoWidth = small(d, "videoWidth");
        m.videoHeight = small(d, "videoHeight");
        m.burn = Boolean.parseBoolean(text(d, "burnAfterRead", "burn_after_read"));
        m.burnDuration = small(d, "burnDuration", "burn_duration");
        m.mentionUserIds = text(d, "mentionUserIds", "mentionedUserIds", "mention_user_ids");
        m.replyTo = num(d, "replyToMessageId", "reply_to_message_id");
        if (("TEXT".equals(m.type) && (m.content == null || m.content.isBlank())) || (!"TEXT".equals(m.type)
                && !"LOCATION".equals(m.type) && m.mediaUrl == null && m.content == null)) throw new ApiError(400, "消息内容不能为空");
        m.createTime = Store.now();
        store(conv, m);
        return m;
    }

    /** Adds a message to a conversation, counts it unread for the others and delivers it. */
    void store(Conversation conv, Message m) {
        conv.messages.add(m);
        messages.put(m.id, m);
        for (Long member : members(conv)) {
            Member state = conv.of(member);
            state.hidden = false;
            if (member == m.senderId) continue;
            state.unread++;
            if (online(member)) deliver(m, member);
            else offline.computeIfAbsent(member, k -> new ArrayList<>()).add(m.id);
        }
        if (conv.groupId != null && m.mentionUserIds != null) {
            // The ids as "1,2" or, as the app sends them, "[1,2]"; -1 (@所有人) stands for every member but the sender.
            Set<Long> mentioned = new LinkedHashSet<>();
            for (String id : m.mentionUserIds.replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (id.isEmpty()) continue;
                if (Long.parseLong(id) == -1) mentioned.addAll(members(conv));
                else mentioned.add(Long.parseLong(id));
            }
            mentioned.remove(m.senderId);
            for (Long id : mentioned) {
                push(id, "MENTION_NOTIFY", obj("conversationId", conv.id, "groupId", conv.groupId,
                        "senderId", m.senderId, "msgId", m.clientMsgId, "mentionUserIds", m.mentionUserIds, "createTime", m.createTime));
            }
        }
    }

    private void deliver(Message m, long to) {
        if (m == null || m.recalled || m.deletedFor.contains(to)) return;
        push(to, "CHAT_MESSAGE", event(m));
    }

    Map<String, Object> event(Message m) {
        Store.User s = st.users.get(m.senderId);
        Message reply = m.replyTo == null ? null : messages.get(m.replyTo);
        Store.User replySender = reply == null ? null : st.users.get(reply.senderId);
        return obj("messageId", m.id, "clientMsgId", m.clientMsgId, "conversationId", m.conversationId, "senderId", m.senderId,
                "receiverId", m.receiverId, "messageType", m.type, "content", m.content, "mediaUrl", m.mediaUrl,
                "mediaDuration", m.duration, "thumbnailUrl", m.thumbnailUrl, "senderNickname", s == null ? null : s.nickname,
                "senderAvatar", s == null ? null : s.avatarUrl, "burnAfterRead", m.burn, "burnDuration", m.burnDuration,
                "mentionUserIds", m.mentionUserIds, "replyToMessageId", m.replyTo, "replyToContent", reply == null ? null : reply.content,
                "replyToSenderId", reply == null ? null : reply.senderId, "replyToSenderName", replySender == null ? null : replySender.nickname,
                "replyToMessageType", reply == null ? null : reply.type, "createTime", m.createTime, "videoWidth", m.videoWidth,
                "videoHeight", m.videoHeight, "originalUrl", m.originalUrl);
    }

    /** MessageVO: the REST form of a message. */
    Map<String, Object> vo(Message m) {
        return obj("message_id", m.id, "client_msg_id", m.clientMsgId, "conversation_id", m.conversationId, "sender_id", m.senderId,
                "receiver_id", m.receiverId, "message_type", m.type, "content", m.recalled ? null : m.content,
                "media_url", m.recalled ? null : m.mediaUrl, "burn_after_read", m.burn, "is_recalled", m.recalled,
                "mention_user_ids", m.mentionUserIds, "create_time", m.createTime);
    }

    void markRead(long userId, String convId, Long lastRead) {
        Conversation conv = conversation(convId, userId);
        Member me = conv.of(userId);
        me.unread = 0;
        long last = lastRead != null ? lastRead : conv.messages.isEmpty() ? 0 : conv.messages.get(conv.messages.size() - 1).id;
        me.lastRead = Math.max(me.lastRead, last);
        offline.getOrDefault(userId, new ArrayList<>()).removeIf(id -> convId.equals(messages.get(id).conversationId));
        for (Long other : members(conv)) {
            if (other != userId) push(other, "READ_RECEIPT", obj("conversationId", conv.id, "readerId", userId, "lastReadMessageId", me.lastRead));
        }
    }

    void burnRead(long userId, Long messageId) {
        Message m = messageId == null ? null : messages.get(messageId);
        if (m == null || !members(conversation(m.conversationId, userId)).contains(userId)) throw new ApiError(404, "消息不存在");
        if (!m.burn) throw new ApiError(400, "不是阅后即焚消息");
        if (m.senderId == userId) throw new ApiError(400, "不能焚毁自己发出的消息");
        m.deletedFor.add(userId);
        push(m.senderId, "BURN_CONFIRM", obj("messageId", m.id, "viewerId", userId, "viewTime", Store.now()));
        for (long member : new long[]{m.senderId, userId}) push(member, "BURN_READ", obj("messageId", m.id, "conversationId", m.conversationId));
    }

    void recall(long userId, Long messageId) {
        Message m = messageId == null ? null : messages.get(messageId);
        if (m == null || m.senderId != userId) throw new ApiError(404, "消息不存在");
        if (m.recalled) throw new ApiError(409, "消息已撤回");
        int minutes = server.vipLimit(userId, "revokeTimeLimitMinutes");
        if (java.time.LocalDateTime.parse(m.createTime, Store.TIME).plusMinutes(minutes).isBefore(java.time.LocalDateTime.now(Store.ZONE))) {
            throw new ApiError(403, "IM_REVOKE_TIMEOUT");
        }
        m.recalled = true;
        Conversation conv = conversations.get(m.conversationId);
        for (Long member : members(conv)) push(member, "MESSAGE_REVOKE_PUSH", obj("messageId", m.id, "conversationId", m.conversationId, "operatorId", userId));
    }

    /** Posts a system or share message into a conversation (used by parties, invitations and status sharing), for its sender too. */
    Message post(Conversation conv, long senderId, String type, String content) {
        Message m = new Message();
        m.id = st.nextId();
        m.clientMsgId = UUID.randomUUID().toString();
        m.conversationId = conv.id;
        m.senderId = senderId;
        m.receiverId = conv.groupId == null ? conv.members.stream().filter(x -> x != senderId).findFirst().orElse(0L) : 0;
        m.type = type;
        m.content = content;
        m.createTime = Store.now();
        store(conv, m);
        // Not sent over the sender's socket, so no ACK tells the sender's app of it: it is delivered there too.
        if (online(senderId)) deliver(m, senderId);
        else offline.computeIfAbsent(senderId, k -> new ArrayList<>()).add(m.id);
        return m;
    }
}
