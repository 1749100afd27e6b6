// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer.ApiError;

/** Friends, friend requests, levels and remarks, the blacklist and QR codes (SocialApi). */
final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", "api/v1/friends", c -> {
            String level = c.query.get("level");
            List<Object> out = new ArrayList<>();
            st.friendsOf(c.userId).forEach((id, f) -> {
                Store.User u = st.users.get(id);
                if (u == null || u.deleted || st.blockedEither(c.userId, id) || (level != null && !level.isEmpty() && f.level != Integer.parseInt(level))) return;
                out.add(obj("user_id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "friend_level", f.level,
                        "intimacy_score", f.intimacy, "remark", f.remark, "last_active_time", u.lastActive,
                        "is_online", s.hub.online(u.id), "phone", Store.mask(u.phone)));
            });
            return Store.page(out, c.q("page", 1), c.q("size", 20), "list");
        });
        s.on("GET", "api/v1/friends/count", c -> obj("count", st.friendsOf(c.userId).keySet().stream().filter(id -> !st.blockedEither(c.userId, id)).count()));
        s.on("GET", "api/v1/friends/{friendId}/exists", c -> {
            long other = c.id("friendId");
            boolean exists = st.areFriends(c.userId, other), byMe = st.blocked(c.userId, other), me = st.blocked(other, c.userId);
            return obj("exists", exists, "blockedByMe", byMe, "blockedMe", me, "canChat", exists && !byMe && !me,
                    "relationStatus", byMe ? "BLOCKED" : me ? "BLOCKED_BY_OTHER" : exists ? "FRIEND" : "STRANGER");
        });
        s.on("DELETE", "api/v1/friends/{friendId}", c -> {
            long other = c.id("friendId");
            if (st.friendsOf(c.userId).remove(other) == null) throw new ApiError(404, "对方不是你的酒友");
            st.friendsOf(other).remove(c.userId);
            Store.User me = st.user(c.userId);
            s.hub.push(other, "FRIEND_DELETE", obj("userId", me.id, "nickname", me.nickname));
            return Store.NONE;
        });
        s.on("POST", "api/v1/friends/request", c -> {
            Store.FriendRequest r = request(s, c.userId, c.lng("receiver_id"), c.str("message"));
            return obj("request_id", r.id);
        });
        s.on("POST", "api/v1/friends/add-direct", c -> {
            Store.FriendRequest r = request(s, c.userId, c.lng("target_user_id"), c.str("message"));
            return obj("pending", r.status == 0);
        });
        s.on("GET", "api/v1/friends/requests", c -> {
            List<Object> out = new ArrayList<>();
            for (Store.FriendRequest r : st.friendRequests.values()) {
                Store.User u = st.users.get(r.senderId);
                if (r.receiverId != c.userId || u == null || u.deleted) continue;
                out.add(0, obj("id", r.id, "sender_id", r.senderId, "sender_nickname", u.nickname, "sender_avatar", u.avatarUrl,
                        "message", r.message, "status", r.status, "create_time", r.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "list");
        });
        s.on("GET", "api/v1/friends/requests/pending-count", c -> obj("count",
                st.friendRequests.values().stream().filter(r -> r.receiverId == c.userId && r.status == 0 && !downgrade(r)).count()));
        s.on("PUT", "api/v1/friends/requests/{requestId}/accept", c -> handle(s, c.userId, c.id("requestId"), true));
        s.on("PUT", "api/v1/friends/requests/{requestId}/reject", c -> handle(s, c.userId, c.id("requestId"), false));
        s.on("PUT", "api/v1/friends/requests/{requestId}", c -> {
            String action = c.need("action").trim().toLowerCase();
            boolean accept = action.equals("accept") || action.equals("agree") || action.equals("1");
            if (!accept && !action.equals("reject") && !action.equals("refuse") && !action.equals("2")) throw new ApiError(400, "unknown action");
            return handle(s, c.userId, c.id("requestId"), accept);
        });
        s.on("GET", "api/v1/friends/{friendId}/level", c -> {
            long other = c.id("friendId");
            Store.Friend mine = st.friendsOf(c.userId).get(other), theirs = st.friendsOf(other).get(c.userId);
            if (mine == null || theirs == null) throw new ApiError(404, "对方不是你的酒友");
            return obj("friend_id", other, "my_level_to_friend", mine.level, "my_level_to_friend_name", Store.levelName(mine.level),
                    "friend_level_to_me", theirs.level, "friend_level_to_me_name", Store.levelName(theirs.level), "friend_since", mine.since);
        });
        s.on("PUT", "api/v1/friends/{friendId}/level", c -> {
            long other = c.id("friendId");
            Store.Friend mine = st.friendsOf(c.userId).get(other);
            if (mine == null) throw new ApiError(404, "对方不是你的酒友");
            JsonElement v = c.json().has("level") ? c.json().get("level") : c.json().entrySet().stream().findFirst().map(Map.Entry::getValue).orElse(null);
            int level = v == null ? 0 : v.getAsInt();
            if (level < 1 || level > 3) throw new ApiError(400, "等级需为1-3");
            if (level == 3 && mine.level != 3) {
                int limit = s.vipLimit(c.userId, "maxL3Friends");
                long l3 = st.friendsOf(c.userId).values().stream().filter(f -> f.level == 3).count();
                if (l3 >= limit) throw new ApiError(7002, "挚友数量已达上限");
            }
            if (level < mine.level) { // a lowered level waits among the friend's requests as a level change
                Store.FriendRequest r = new Store.FriendRequest();
                r.id = st.nextId();
                r.senderId = c.userId;
                r.receiverId = other;
                r.message = "[LEVEL_DOWNGRADE:" + level + "]";
                r.createTime = Store.now();
                st.friendRequests.put(r.id, r);
            }
            mine.level = level;
            s.hub.push(other, "FRIEND_LEVEL_CHANGED", obj("userId", c.userId, "level", level));
            return obj("friend_id", other, "level", level);
        });
        s.on("PUT", "api/v1/friends/{friendId}/remark", c -> {
            Store.Friend mine = st.friendsOf(c.userId).get(c.id("friendId"));
            if (mine == null) throw new ApiError(404, "对方不是你的酒友");
            String remark = c.str("remark");
            mine.remark = remark == null || remark.isBlank() ? null : remark.trim();
            return Store.NONE;
        });
        s.on("POST", "api/v1/blacklist", c -> {
            long other = c.lng("blocked_user_id");
            if (other == c.userId) throw new ApiError(400, "不能拉黑自己");
            st.user(other);
            if (st.blocked(c.userId, other)) throw new ApiError(409, "已在黑名单中");
            Store.Block b = new Store.Block();
            b.reason = c.str("reason");
            b.createTime = Store.now();
            st.blocksOf(c.userId).put(other, b);
            s.hub.push(other, "BLACKLIST_NOTICE", obj("userId", c.userId, "operatorId", c.userId));
            return Store.NONE;
        });
        s.on("DELETE", "api/v1/blacklist/{userId}", c -> {
            long other = c.id("userId");
            if (st.blocksOf(c.userId).remove(other) == null) throw new ApiError(404, "不在黑名单中");
            s.hub.push(other, "UNBLACKLIST_NOTICE", obj("userId", c.userId, "operatorId", c.userId));
            return Store.NONE;
        });
        s.on("GET", "api/v1/blacklist", c -> {
            List<Object> out = new ArrayList<>();
            st.blocksOf(c.userId).forEach((id, b) -> {
                Store.User u = st.users.get(id);
                out.add(0, obj("user_id", id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "reason", b.reason, "create_time", b.createTime));
            });
            return Store.page(out, c.q("page", 1), c.q("size", 20), "list");
        });
        s.on("GET", "api/v1/qrcode/mine", c -> qrcode(s, st.user(c.userId), false));
        s.on("POST", "api/v1/qrcode/refresh", c -> qrcode(s, st.user(c.userId), true));
        s.on("POST", "api/v1/qrcode/scan", c -> parse(st, c.userId, c.need("qr_token")));
        s.on("GET", "api/v1/qrcode/parse/{token}", c -> parse(st, c.userId, c.params.get("token")));
    }

    /** Sends a friend request; one the other side already sent is accepted instead. */
    static Store.FriendRequest request(BackendServer s, long from, Long to, String message) {
        Store st = s.store;
        if (to == null) throw new ApiError(400, "receiver is required");
        if (to == from) throw new ApiError(400, "不能添加自己为酒友");
        st.user(to);
        s.requireRealName(from, "请先完成实名认证");
        if (st.areFriends(from, to)) throw new ApiError(409, "SOCIAL_ALREADY_FRIEND");
        if (st.blockedEither(from, to)) throw new ApiError(403, "SOCIAL_BLOCKED");
        for (Store.FriendRequest r : st.friendRequests.values()) {
            if (r.status != 0) continue;
            if (r.senderId == to && r.receiverId == from) {
                handle(s, from, r.id, true);
                return r;
            }
            if (r.senderId == from && r.receiverId == to) {
                r.message = message;
                return r;
            }
        }
        Store.FriendRequest r = new Store.FriendRequest();
        r.id = st.nextId();
        r.senderId = from;
        r.receiverId = to;
        r.message = message;
        r.createTime = Store.now();
        st.friendRequests.put(r.id, r);
        Store.User u = st.user(from);
        s.hub.push(to, "FRIEND_APPLY", obj("requestId", r.id, "senderId", from, "senderNickname", u.nickname, "message", message));
        return r;
    }

    static Object handle(BackendServer s, long userId, long requestId, boolean accept) {
        Store st = s.store;
        Store.FriendRequest r = st.friendRequests.get(requestId);
        if (r == null || r.receiverId != userId) throw new ApiError(404, "好友申请不存在");
        if (r.status != 0) throw new ApiError(409, "好友申请已处理");
        if (accept && st.blockedEither(r.senderId, r.receiverId)) throw new ApiError(403, "无法添加对方为酒友");
        r.status = accept ? 1 : 2;
        if (accept && !downgrade(r)) {
            st.befriend(r.senderId, r.receiverId);
            s.hub.push(r.senderId, "FRIEND_CHANGED", obj("userId", userId, "action", "ACCEPTED"));
            s.hub.push(r.receiverId, "FRIEND_CHANGED", obj("userId", r.senderId, "action", "ADDED"));
        }
        return Store.NONE;
    }

    /** A friend's lowered level, which the receiver only acknowledges. */
    private static boolean downgrade(Store.FriendRequest r) {
        return r.message != null && r.message.startsWith("[LEVEL_DOWNGRADE:");
    }

    /** The user's code; qrcode_url is its picture (the token, as the app's scanner reads it), served under files/. */
    private static Object qrcode(BackendServer s, Store.User u, boolean fresh) throws IOException {
        if (fresh || u.qrToken == null || Store.past(u.qrExpireAt)) {
            u.qrToken = UUID.randomUUID().toString().replace("-", "");
            u.qrExpireAt = Store.later(24 * 60);
            BitMatrix bits;
            try {
                bits = new QRCodeWriter().encode(u.qrToken, BarcodeFormat.QR_CODE, 300, 300);
            } catch (WriterException e) {
                throw new IOException(e);
            }
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Store.StoredFile f = new Store.StoredFile();
            f.contentType = "image/png";
            f.bytes = png.toByteArray();
            s.store.files.put("qrcode/" + u.qrToken + ".png", f);
        }
        return obj("qrcode_token", u.qrToken, "qrcode_url", s.baseUrl() + "files/qrcode/" + u.qrToken + ".png",
                "nickname", u.nickname, "avatar_url", u.avatarUrl,
                "expire_at", u.qrExpireAt.replace('T', ' ')); // the QR screen's countdown reads "yyyy-MM-dd HH:mm:ss"
    }

    private static Object parse(Store st, long viewer, String token) {
        Store.User owner = st.users.values().stream().filter(u -> token.equals(u.qrToken) && !u.deleted).findFirst()
                .orElseThrow(() -> new ApiError(404, "QRCODE_INVALID"));
        if (Store.past(owner.qrExpireAt)) throw new ApiError(410, "QRCODE_EXPIRED");
        return obj("user_id", owner.id, "nickname", owner.nickname, "avatar_url", owner.avatarUrl, "gender", owner.gender,
                "is_friend", st.areFriends(viewer, owner.id), "is_self", viewer == owner.id, "qr_token", token);
    }
}
