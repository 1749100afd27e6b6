// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;

/**
 * Drinking statuses (visibility 0 public, else the least friend level the author gives the viewer),
 * likes, comments, shares, the feeds, nearby users, stories, and invitations sent on a status
 * (StatusApi, InvitationApi).
 */
final class StatusRoutes {
    static final class Status {
        long id, userId;
        String content, locationName, createTime, expireTime, mood, appeal;
        final List<String> photos = new ArrayList<>();
        Double lat, lng;
        int visibility, auditStatus = 1, views;
        Integer drunkLevel;
        boolean hideLocation, expiryTold;
        final Set<Long> likes = new LinkedHashSet<>();
        int shares;
    }

    static final class Comment {
        long id, statusId, userId;
        Long parentId, replyToUserId;
        String content, createTime;
    }

    static final class Invitation {
        long id, statusId, inviterId, inviteeId;
        int sourceType, status;
        String message, replyMessage, createTime, conversationId, authorizedUntil;
    }

    final Map<Long, Status> statuses = new LinkedHashMap<>();
    /** The campaigns under way, as the operators run them (the feed's banner). */
    final List<Map<String, Object>> campaigns = new ArrayList<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Invitation> invitations = new LinkedHashMap<>();
    private final BackendServer s;
    private final Store st;

    StatusRoutes(BackendServer server) {
        s = server;
        st = server.store;
        s.on("POST", "api/v1/status", c -> {
            Status x = new Status();
            x.id = st.nextId();
            x.userId = c.userId;
            x.content = c.form("content") == null ? "" : c.form("content").trim();
            for (BackendServer.Part p : c.parts().values()) if (p.filename() != null) x.photos.add(s.saveFile(p));
            if (x.content.isEmpty() && x.photos.isEmpty()) throw new ApiError(400, "内容和图片不能都为空");
            x.lat = number(c.form("latitude"));
            x.lng = number(c.form("longitude"));
            x.locationName = c.form("poiName") != null ? c.form("poiName") : c.form("locationName");
            x.visibility = c.form("visibility") == null ? 0 : Integer.parseInt(c.form("visibility").trim());
            x.hideLocation = "1".equals(c.form("hideLocation")) || Boolean.parseBoolean(c.form("hideLocation"));
            x.drunkLevel = c.form("drunkLevel") == null ? null : Integer.valueOf(c.form("drunkLevel").trim());
            x.createTime = Store.now();
            if (!Boolean.parseBoolean(c.form("permanent"))) {
                x.expireTime = Store.later(60L * (c.form("expireHours") == null ? 24 : Integer.parseInt(c.form("expireHours").trim())));
            }
            statuses.put(x.id, x);
            s.hub.push(c.userId, "STATUS_AUDIT_RESULT", obj("statusId", x.id, "result", "approved"));
            return obj("status_id", x.id, "audit_status", x.auditStatus, "face_match_status", 0);
        });
        s.on("GET", "api/v1/status/{statusId}", c -> {
            Status x = visible(c.id("statusId"), c.userId);
            if (x.userId != c.userId) x.views++;
            return info(x, c.userId, null, null);
        });
        s.on("DELETE", "api/v1/status/{statusId}", c -> {
            Status x = own(c.id("statusId"), c.userId);
            statuses.remove(x.id);
            comments.values().removeIf(k -> k.statusId == x.id);
            return Store.NONE;
        });
        s.on("POST", "api/v1/status/{statusId}/like", c -> {
            Status x = visible(c.id("statusId"), c.userId);
            if (x.likes.add(c.userId) && x.userId != c.userId) {
                Store.User u = st.user(c.userId);
                s.hub.push(x.userId, "REACTION_NOTICE", obj("statusId", x.id, "userId", u.id, "nickname", u.nickname));
            }
            return obj("like_count", x.likes.size(), "is_liked", true);
        });
        s.on("DELETE", "api/v1/status/{statusId}/like", c -> {
            visible(c.id("statusId"), c.userId).likes.remove(c.userId);
            return Store.NONE;
        });
        s.on("GET", "api/v1/status/{id}/likers", c -> {
            List<Object> out = new ArrayList<>();
            for (Long id : visible(c.id("id"), c.userId).likes) {
                Store.User u = st.users.get(id);
                out.add(0, obj("userId", id, "nickname", u.nickname, "avatarUrl", u.avatarUrl));
            }
            return out;
        });
        s.on("GET", "api/v1/status/{statusId}/comments", c -> {
            Status x = visible(c.id("statusId"), c.userId);
            List<Object> top = new ArrayList<>();
            for (Comment k : comments.values()) {
                if (k.statusId != x.id || k.parentId != null) continue;
                Map<String, Object> m = comment(k);
                List<Object> replies = new ArrayList<>();
                for (Comment r : comments.values()) if (r.parentId != null && r.parentId == k.id) replies.add(comment(r));
                m.put("replies", replies);
                top.add(0, m);
            }
            return Store.page(top, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("POST", "api/v1/status/{statusId}/comment", c -> {
            Status x = visible(c.id("statusId"), c.userId);
            Comment k = new Comment();
            k.content = c.need("content").trim();
            k.parentId = c.lng("parent_id");
            if (k.parentId != null) {
                Comment parent = comments.get(k.parentId);
                if (parent == null || parent.statusId != x.id) throw new ApiError(404, "评论不存在");
                k.replyToUserId = parent.userId;
                if (parent.parentId != null) k.parentId = parent.parentId;
            }
            k.id = st.nextId();
            k.statusId = x.id;
            k.userId = c.userId;
            k.createTime = Store.now();
            comments.put(k.id, k);
            Store.User u = st.user(c.userId);
            Set<Long> told = new LinkedHashSet<>(List.of(x.userId));
            if (k.replyToUserId != null) told.add(k.replyToUserId);
            for (Long id : told) {
                if (id != c.userId) s.hub.push(id, "COMMENT_NOTICE", obj("statusId", x.id, "commentId", k.id, "userId", u.id, "nickname", u.nickname, "content", k.content));
            }
            return comment(k);
        });
        s.on("DELETE", "api/v1/comments/{commentId}", c -> {
            Comment k = comments.get(c.id("commentId"));
            if (k == null) throw new ApiError(404, "评论不存在");
            Status x = statuses.get(k.statusId);
            if (k.userId != c.userId && (x == null || x.userId != c.userId)) throw new ApiError(403, "只能删除自己的评论");
            comments.values().removeIf(r -> r.id == k.id || (r.parentId != null && r.parentId == k.id));
            return Store.NONE;
        });
        // The feed's tabs (recommend, featured, nearby) are modes of the whole public feed; another topic filters by text.
        s.on("GET", "api/v1/feed/public", c -> feed(c, x -> x.visibility == 0 && (c.query.get("topic") == null
                || List.of("recommend", "featured", "nearby").contains(c.query.get("topic")) || x.content.contains(c.query.get("topic")))));
        s.on("GET", "api/v1/feed/friends", c -> feed(c, x -> x.userId == c.userId || st.areFriends(c.userId, x.userId)));
        s.on("GET", "api/v1/status/user/{userId}", c -> {
            long author = c.id("userId");
            String audit = c.query.get("auditStatus");
            return feed(c, x -> x.userId == author && (audit == null || audit.isEmpty() || String.valueOf(x.auditStatus).equals(audit)));
        });
        s.on("GET", "api/v1/feed/mood-stats", c -> {
            Double lat = c.qd("lat"), lng = c.qd("lng");
            long near = st.users.values().stream().filter(u -> !u.deleted && u.nearbyVisible && u.lat != null && lat != null
                    && km(lat, lng, u.lat, u.lng) <= 5).count();
            return obj("online_count", st.users.keySet().stream().filter(s.hub::online).count(), "nearby_count", near);
        });
        s.on("POST", "api/v1/nearby/location", c -> {
            Store.User u = st.user(c.userId);
            u.lat = c.dbl("latitude");
            u.lng = c.dbl("longitude");
            return Store.NONE;
        });
        s.on("GET", "api/v1/nearby/visibility", c -> {
            Store.User u = st.user(c.userId);
            return obj("visible", u.nearbyVisible, "has_location", u.lat != null);
        });
        s.on("PUT", "api/v1/nearby/visibility", c -> {
            st.user(c.userId).nearbyVisible = Boolean.TRUE.equals(c.json().has("visible") && c.json().get("visible").getAsBoolean());
            return Store.NONE;
        });
        s.on("GET", "api/v1/nearby/users", c -> {
            Store.User me = st.user(c.userId);
            double lat = c.qd("latitude") != null ? c.qd("latitude") : me.lat == null ? 0 : me.lat;
            double lng = c.qd("longitude") != null ? c.qd("longitude") : me.lng == null ? 0 : me.lng;
            double radius = c.qd("radius") == null ? 5 : c.qd("radius");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (u.deleted || u.id == c.userId || !u.nearbyVisible || u.lat == null || st.blockedEither(u.id, c.userId)) continue;
                double d = km(lat, lng, u.lat, u.lng);
                if (d > radius) continue;
                Status latest = sorted(x -> x.userId == u.id && canSee(x, c.userId)).stream().findFirst().orElse(null);
                out.add(obj("user_id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "distance", d,
                        "last_active_time", u.lastActive == null ? "" : u.lastActive,
                        "latest_status", latest == null ? null : info(latest, c.userId, lat, lng), "is_friend", st.areFriends(c.userId, u.id)));
            }
            out.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", "api/v1/stories/active", c -> {
            Store.User me = st.user(c.userId);
            List<Object> out = new ArrayList<>();
            for (Long id : st.friendsOf(c.userId).keySet()) {
                Status latest = sorted(x -> x.userId == id && canSee(x, c.userId) && x.expireTime != null).stream().findFirst().orElse(null);
                if (latest == null) continue;
                Store.User u = st.users.get(id);
                out.add(obj("user_id", id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "mood", latest.mood,
                        "is_read", me.storiesRead.contains(latest.id), "latest_status_id", latest.id));
            }
            return out;
        });
        s.on("POST", "api/v1/stories/{userId}/read", c -> {
            long author = c.id("userId");
            Store.User me = st.user(c.userId);
            for (Status x : sorted(y -> y.userId == author && canSee(y, c.userId))) me.storiesRead.add(x.id);
            return Store.NONE;
        });
        s.on("POST", "api/v1/status/{id}/share", c -> {
            Status x = visible(c.id("id"), c.userId);
            String convId = c.str("conversation_id");
            Long target = c.lng("target_user_id");
            ChatHub.Conversation conv;
            if (convId != null && !convId.isEmpty()) {
                conv = s.hub.conversation(convId, c.userId);
            } else if (target != null) {
                if (!st.areFriends(c.userId, target)) throw new ApiError(403, "无权分享");
                conv = s.hub.privateConversation(c.userId, target);
            } else {
                throw new ApiError(400, "conversation_id or target_user_id is required");
            }
            x.shares++;
            ChatHub.Message m = s.hub.post(conv, c.userId, "STATUS_SHARE", String.valueOf(x.id));
            return obj("messageId", m.id, "statusId", x.id);
        });
        s.on("GET", "api/v1/status/audit/{statusId}", c -> {
            Status x = own(c.id("statusId"), c.userId);
            boolean passed = x.auditStatus == 1;
            return obj("status_id", x.id, "audit_status", x.auditStatus, "face_match_result", passed, "drink_detect_result", passed,
                    "overall_result", passed, "reject_reason", passed ? null : "内容未通过审核");
        });
        s.on("POST", "api/v1/status/{statusId}/appeal", c -> {
            Status x = own(c.id("statusId"), c.userId);
            if (x.auditStatus != 2) throw new ApiError(409, "只有未通过审核的动态可以申诉");
            x.appeal = c.need("reason");
            x.auditStatus = 0;
            return Store.NONE;
        });
        s.on("GET", "api/v1/campaigns/active", c -> campaigns);

        s.on("POST", "api/v1/invitations", c -> {
            // The app's Gson writes snake_case keys. A profile visitor's invitation (sourceType 2) names the invitee and no status (statusId 0).
            Long sid = c.lng("statusId") != null ? c.lng("statusId") : c.lng("status_id");
            Long inviteeKey = c.lng("inviteeId") != null ? c.lng("inviteeId") : c.lng("invitee_id");
            Integer source = c.integer("sourceType") != null ? c.integer("sourceType") : c.integer("source_type");
            Status x = sid != null && sid == 0 && inviteeKey != null ? null : visible(sid == null ? -1 : sid, c.userId);
            long invitee = inviteeKey == null ? x.userId : inviteeKey;
            long statusId = x == null ? 0 : x.id;
            if (invitee == c.userId) throw new ApiError(400, "不能邀请自己");
            if (st.blockedEither(c.userId, invitee)) throw new ApiError(403, "无法邀请对方");
            if (invitations.values().stream().anyMatch(i -> i.statusId == statusId && i.inviterId == c.userId && i.inviteeId == invitee && i.status == 0)) {
                throw new ApiError(409, "已经邀请过了，等待对方回复");
            }
            Invitation i = new Invitation();
            i.id = st.nextId();
            i.statusId = statusId;
            i.inviterId = c.userId;
            i.inviteeId = invitee;
            i.sourceType = source == null ? 0 : source;
            i.message = c.str("message");
            i.createTime = Store.now();
            invitations.put(i.id, i);
            s.hub.push(invitee, "DRINKING_INVITATION", event(i));
            return obj("invitationId", i.id);
        });
        s.on("GET", "api/v1/invitations/received", c -> {
            String status = c.query.get("status");
            return invitationPage(c, i -> i.inviteeId == c.userId && (status == null || status.isEmpty() || String.valueOf(i.status).equals(status)));
        });
        s.on("GET", "api/v1/invitations/sent", c -> invitationPage(c, i -> i.inviterId == c.userId));
        s.on("PUT", "api/v1/invitations/{id}/accept", c -> invitationInfo(answer(c.id("id"), c.userId, true, null)));
        s.on("PUT", "api/v1/invitations/{id}/reject", c -> {
            answer(c.id("id"), c.userId, false, null);
            return Store.NONE;
        });
        s.on("PUT", "api/v1/invitations/{id}/reply", c -> {
            String text = c.str("message") != null ? c.str("message") : c.str("replyMessage") != null ? c.str("replyMessage") : c.str("content");
            Invitation i = answer(c.id("id"), c.userId, true, text);
            return obj("conversationId", i.conversationId);
        });
        s.on("GET", "api/v1/invitations/check", c -> {
            long statusId = Long.parseLong(c.query.get("statusId")), invitee = Long.parseLong(c.query.get("inviteeId"));
            return invitations.values().stream().anyMatch(i -> i.statusId == statusId && i.inviterId == c.userId && i.inviteeId == invitee && i.status == 0);
        });
    }

    /** Tells authors, once, that a status of theirs has expired. */
    void sweep() {
        for (Status x : statuses.values()) {
            if (!x.expiryTold && Store.past(x.expireTime)) {
                x.expiryTold = true;
                s.hub.push(x.userId, "STATUS_EXPIRE", obj("statusId", x.id));
            }
        }
    }

    private static Double number(String v) {
        return v == null || v.isBlank() ? null : Double.valueOf(v.trim());
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    boolean canSee(Status x, long viewer) {
        if (x.userId == viewer) return true;
        if (Store.past(x.expireTime) || x.auditStatus != 1 || st.blockedEither(x.userId, viewer)) return false;
        if (x.visibility == 0) return true;
        Store.Friend f = st.friendsOf(x.userId).get(viewer);
        return f != null && f.level >= x.visibility;
    }

    private Status visible(long id, long viewer) {
        Status x = statuses.get(id);
        if (x == null || !canSee(x, viewer)) throw new ApiError(404, "动态不存在或已过期");
        return x;
    }

    private Status own(long id, long userId) {
        Status x = statuses.get(id);
        if (x == null || x.userId != userId) throw new ApiError(404, "动态不存在");
        return x;
    }

    /** The user's statuses that carry a place, newest first. */
    List<Status> footprints(long userId) {
        return sorted(x -> x.userId == userId && x.lat != null && x.lng != null && x.locationName != null);
    }

    private List<Status> sorted(Predicate<Status> filter) {
        return statuses.values().stream().filter(filter).sorted(Comparator.comparingLong((Status x) -> x.id).reversed()).toList();
    }

    private Object feed(Call c, Predicate<Status> filter) {
        Double lat = c.qd("lat"), lng = c.qd("lng");
        List<Object> out = new ArrayList<>();
        for (Status x : sorted(filter.and(x -> canSee(x, c.userId)))) out.add(info(x, c.userId, lat, lng));
        return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
    }

    Map<String, Object> info(Status x, long viewer, Double lat, Double lng) {
        Store.User u = st.users.get(x.userId);
        boolean hide = x.hideLocation && x.userId != viewer;
        return obj("id", x.id, "user_id", x.userId, "nickname", u.nickname, "avatar_url", u.avatarUrl, "content", x.content,
                "photo_url", x.photos.isEmpty() ? null : x.photos.get(0), "photo_urls", x.photos, "location_name", hide ? null : x.locationName,
                "latitude", hide ? null : x.lat, "longitude", hide ? null : x.lng, "audit_status", x.auditStatus, "visibility", x.visibility,
                "like_count", x.likes.size(), "comment_count", comments.values().stream().filter(k -> k.statusId == x.id).count(),
                "view_count", x.views, "is_liked", x.likes.contains(viewer), "create_time", x.createTime, "expire_time", x.expireTime,
                "mood", x.mood, "has_permission", true, "vip_level", u.vipLevel, "drunk_level", x.drunkLevel,
                "distance", lat == null || lng == null || x.lat == null || hide ? null : km(lat, lng, x.lat, x.lng));
    }

    private Map<String, Object> comment(Comment k) {
        Store.User u = st.users.get(k.userId);
        Store.User to = k.replyToUserId == null ? null : st.users.get(k.replyToUserId);
        return obj("id", k.id, "status_id", k.statusId, "user_id", k.userId, "nickname", u.nickname, "avatar_url", u.avatarUrl,
                "content", k.content, "parent_id", k.parentId, "reply_to_user_id", k.replyToUserId,
                "reply_to_nickname", to == null ? null : to.nickname, "create_time", k.createTime);
    }

    private Invitation answer(long id, long userId, boolean accept, String reply) {
        Invitation i = invitations.get(id);
        if (i == null || i.inviteeId != userId) throw new ApiError(404, "邀请不存在");
        if (i.status != 0 && !(accept && i.status == 1 && reply != null)) throw new ApiError(409, "邀请已处理");
        i.status = accept ? 1 : 2;
        if (accept) {
            ChatHub.Conversation conv = s.hub.privateConversation(i.inviterId, i.inviteeId);
            i.authorizedUntil = Store.later(24 * 60);
            if (conv.authorizedUntil == null || conv.authorizedUntil.compareTo(i.authorizedUntil) < 0) conv.authorizedUntil = i.authorizedUntil;
            i.conversationId = conv.id;
            if (reply != null && !reply.isBlank()) {
                i.replyMessage = reply.trim();
                s.hub.post(conv, userId, "TEXT", i.replyMessage);
            }
        }
        s.hub.push(i.inviterId, accept ? "INVITATION_ACCEPTED" : "INVITATION_REJECTED", event(i));
        return i;
    }

    private Map<String, Object> event(Invitation i) {
        Store.User a = st.users.get(i.inviterId), b = st.users.get(i.inviteeId);
        return obj("invitationId", i.id, "statusId", i.statusId, "inviterId", a.id, "inviterNickname", a.nickname,
                "inviterAvatarUrl", a.avatarUrl, "inviteeId", b.id, "inviteeNickname", b.nickname, "message", i.message,
                "replyMessage", i.replyMessage, "eventType", "");
    }

    private Map<String, Object> invitationInfo(Invitation i) {
        Store.User a = st.users.get(i.inviterId), b = st.users.get(i.inviteeId);
        Status x = statuses.get(i.statusId);
        return obj("invitationId", i.id, "statusId", i.statusId, "inviterId", a.id, "inviterNickname", a.nickname,
                "inviterAvatarUrl", a.avatarUrl, "inviteeId", b.id, "inviteeNickname", b.nickname, "inviteeAvatarUrl", b.avatarUrl,
                "sourceType", i.sourceType, "sourceLabel", i.sourceType == 0 ? "动态" : "附近", "message", i.message,
                "replyMessage", i.replyMessage, "status", i.status, "statusPhotoUrl", x == null || x.photos.isEmpty() ? null : x.photos.get(0),
                "statusContent", x == null ? null : x.content, "chatConversationId", i.conversationId,
                "chatAuthorizedUntil", i.authorizedUntil, "createTime", i.createTime);
    }

    private Object invitationPage(Call c, Predicate<Invitation> filter) {
        List<Object> out = new ArrayList<>();
        for (Invitation i : invitations.values()) if (filter.test(i)) out.add(0, invitationInfo(i));
        int size = Math.max(c.q("size", 20), 1), from = Math.min((Math.max(c.q("page", 1), 1) - 1) * size, out.size());
        return out.subList(from, Math.min(from + size, out.size()));
    }
}
