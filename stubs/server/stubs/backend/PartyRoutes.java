// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;

/**
 * Parties: created recruiting (0), started (1 ongoing), ended (2 finished) or cancelled (3) by their
 * creator; joined and left by others under the party's visibility (0 public, 1 friends, 2 invited
 * only) and size; friends invited (invitation 0 pending, 1 accepted, 2 rejected, 3 expired).
 */
final class PartyRoutes {
    static final int RECRUITING = 0, ONGOING = 1, FINISHED = 2, CANCELLED = 3;
    private static final long REMIND_MINUTES = 60;
    private static final String[] STATUS_NAMES = {"招募中", "进行中", "已结束", "已取消"};

    static final class Party {
        long id, creatorId;
        Long groupId;
        String title, description, coverUrl, locationName, locationAddress, scheduledTime, createTime;
        Double lat, lng;
        int maxParticipants, visibility, status;
        boolean reminded;
        final Map<Long, String> participants = new LinkedHashMap<>();
    }

    static final class Invitation {
        long id, partyId, inviterId, inviteeId;
        String message, createTime, handledAt;
        int status;
    }

    final Map<Long, Party> parties = new LinkedHashMap<>();
    final Map<Long, Invitation> invitations = new LinkedHashMap<>();
    private final BackendServer s;
    private final Store st;

    PartyRoutes(BackendServer server) {
        s = server;
        st = server.store;
        String p = "api/v1/parties";
        s.on("POST", p, c -> {
            long month = parties.values().stream().filter(x -> x.creatorId == c.userId
                    && x.createTime.startsWith(Store.now().substring(0, 7))).count();
            s.requireRealName(c.userId, "REALNAME_REQUIRED");
            if (month >= s.vipLimit(c.userId, "maxMonthlyParties")) throw new ApiError(7002, "本月发起酒局次数已达上限");
            Party x = new Party();
            x.id = st.nextId();
            x.creatorId = c.userId;
            boolean form = !c.parts().isEmpty();
            if (form) {
                x.title = c.form("title") == null ? "" : c.form("title").trim();
                String time = c.form("party_time");
                x.scheduledTime = time == null || time.isBlank() ? Store.later(60) : Store.normalizeTime(time);
                x.maxParticipants = c.form("max_players") == null ? 10 : Integer.parseInt(c.form("max_players").trim());
                x.description = c.form("description");
                x.locationName = c.form("address");
                x.locationAddress = c.form("location_note");
                x.lat = c.form("latitude") == null ? null : Double.valueOf(c.form("latitude").trim());
                x.lng = c.form("longitude") == null ? null : Double.valueOf(c.form("longitude").trim());
                BackendServer.Part photo = c.parts().values().stream().filter(pt -> pt.filename() != null).findFirst().orElse(null);
                if (photo != null) x.coverUrl = s.saveFile(photo);
            } else {
                x.title = c.need("title").trim();
                x.scheduledTime = Store.normalizeTime(c.need("scheduled_time"));
                x.maxParticipants = c.integer("max_participants") == null ? 10 : c.integer("max_participants");
                x.visibility = c.integer("visibility") == null ? 0 : c.integer("visibility");
                x.groupId = c.lng("group_id");
                edit(x, c);
            }
            if (x.title.isEmpty()) throw new ApiError(400, "title is required");
            if (x.maxParticipants < 2) throw new ApiError(400, "人数上限至少为2人");
            if (x.groupId != null) s.groups.member(x.groupId, c.userId);
            x.createTime = Store.now();
            x.participants.put(c.userId, x.createTime);
            parties.put(x.id, x);
            if (x.groupId != null) s.hub.post(s.hub.groupConversation(x.groupId), c.userId, "PARTY_INVITE", String.valueOf(x.id));
            return obj("party_id", x.id);
        });
        s.on("PUT", p + "/{id}", c -> {
            Party x = own(c);
            if (x.status != RECRUITING) throw new ApiError(409, "只能修改招募中的酒局");
            Integer max = c.integer("max_participants");
            if (max != null && max < x.participants.size()) throw new ApiError(400, "人数上限不能少于已加入人数");
            if (max != null) x.maxParticipants = max;
            if (c.str("title") != null) x.title = c.need("title").trim();
            if (c.str("scheduled_time") != null) {
                x.scheduledTime = Store.normalizeTime(c.str("scheduled_time"));
                x.reminded = false;
            }
            edit(x, c);
            notifyAll(x, c.userId, "PARTY_MODIFIED");
            return Store.NONE;
        });
        s.on("DELETE", p + "/{id}", c -> {
            Party x = own(c);
            if ((x.status == RECRUITING || x.status == ONGOING) && x.participants.size() > 1) throw new ApiError(409, "已有酒友加入，请先取消酒局");
            parties.remove(x.id);
            invitations.values().removeIf(i -> i.partyId == x.id);
            return Store.NONE;
        });
        s.on("POST", p + "/{id}/join", c -> {
            join(party(c), c.userId);
            return Store.NONE;
        });
        s.on("POST", p + "/{id}/leave", c -> {
            Party x = party(c);
            if (x.creatorId == c.userId) throw new ApiError(400, "发起人不能退出酒局，请取消酒局");
            if (x.status > ONGOING) throw new ApiError(409, "PARTY_ENDED");
            if (x.participants.remove(c.userId) == null) throw new ApiError(404, "PARTY_NOT_MEMBER");
            Store.User u = st.user(c.userId);
            for (Long m : x.participants.keySet()) s.hub.push(m, "PARTY_MEMBER_LEFT", obj("partyId", x.id, "userId", u.id, "nickname", u.nickname));
            return Store.NONE;
        });
        s.on("POST", p + "/{id}/kick", c -> kick(own(c), c.userId, c.lng("user_id")));
        s.on("POST", p + "/{id}/start", c -> change(own(c), RECRUITING, ONGOING, "PARTY_STARTED"));
        s.on("POST", p + "/{id}/end", c -> change(own(c), ONGOING, FINISHED, "PARTY_ENDED"));
        s.on("POST", p + "/{id}/cancel", c -> {
            Party x = own(c);
            if (x.status > ONGOING) throw new ApiError(409, x.status == CANCELLED ? "PARTY_CANCELLED" : "PARTY_ENDED");
            int others = x.participants.size() - 1;
            x.status = CANCELLED;
            for (Invitation i : invitations.values()) if (i.partyId == x.id && i.status == 0) i.status = 3;
            for (Long m : x.participants.keySet()) {
                if (m == c.userId) continue;
                s.hub.push(m, "PARTY_CANCELLED", obj("partyId", x.id, "title", x.title));
            }
            notifyAll(x, c.userId, "PARTY_CANCELLED");
            return obj("cancelType", "CANCEL_DIRECT", "message", others > 0 ? "酒局已取消，已通知" + others + "位酒友" : "酒局已取消");
        });
        s.on("GET", p + "/{id}", c -> detail(party(c), c.userId));
        s.on("GET", p + "/{id}/status", c -> {
            Party x = party(c);
            return obj("party_id", x.id, "status", x.status, "status_name", STATUS_NAMES[x.status], "participant_count", x.participants.size());
        });
        s.on("GET", p + "/{id}/participants", c -> {
            List<Object> list = participants(party(c), c.userId, null);
            return obj("list", list, "total", list.size());
        });
        s.on("GET", p + "/{id}/participants/search", c -> {
            List<Object> list = participants(party(c), c.userId, c.query.getOrDefault("keyword", ""));
            Map<String, Object> page = Store.page(list, c.q("page", 1), c.q("size", 20), "list");
            return obj("list", page.get("list"), "total", list.size());
        });
        for (String mine : new String[]{p, p + "/my"}) {
            s.on("GET", mine, c -> {
                String status = c.query.get("status");
                return list(c, x -> x.participants.containsKey(c.userId)
                        && (status == null || status.isEmpty() || String.valueOf(x.status).equals(status)));
            });
        }
        s.on("GET", p + "/my/created", c -> list(c, x -> x.creatorId == c.userId));
        s.on("GET", p + "/{id}/shared", c -> {
            Party x = parties.get(c.id("id"));
            String sharer = c.query.get("user_id");
            boolean shared = x != null && sharer != null && sharer.matches("\\d+") && x.participants.containsKey(Long.parseLong(sharer))
                    && !st.blockedEither(x.creatorId, c.userId);
            return x != null && x.status != CANCELLED && (shared || visible(x, c.userId)) ? List.of(info(x, c.userId)) : List.of();
        });
        s.on("GET", p + "/my/venues", c -> {
            Map<String, Map<String, Object>> venues = new LinkedHashMap<>();
            for (Party x : sorted(y -> y.participants.containsKey(c.userId) && y.locationName != null)) {
                Map<String, Object> v = venues.computeIfAbsent(x.locationName, k -> obj("location_name", k, "location_address", x.locationAddress,
                        "latitude", x.lat == null ? 0.0 : x.lat, "longitude", x.lng == null ? 0.0 : x.lng, "count", 0));
                v.put("count", (Integer) v.get("count") + 1);
            }
            return new ArrayList<>(venues.values());
        });
        s.on("GET", p + "/public", c -> list(c, x -> x.visibility == 0 && x.status == RECRUITING));
        s.on("GET", p + "/friends", c -> list(c, x -> st.areFriends(c.userId, x.creatorId) && x.visibility <= 1 && x.status <= ONGOING));
        s.on("GET", p + "/search", c -> {
            String k = c.query.getOrDefault("keyword", "").trim();
            return list(c, x -> x.status <= ONGOING && (x.title.contains(k) || (x.locationName != null && x.locationName.contains(k))));
        });
        s.on("GET", "api/v1/groups/{groupId}/parties", c -> {
            long g = s.groups.member(c.id("groupId"), c.userId).id;
            return list(c, y -> y.groupId != null && y.groupId == g);
        });
        s.on("GET", p + "/my/created/stats", c -> {
            String status = c.query.get("status");
            List<Object> out = new ArrayList<>();
            for (Party x : sorted(y -> y.creatorId == c.userId && (status == null || status.isEmpty() || String.valueOf(y.status).equals(status)))) {
                List<Invitation> inv = invitations.values().stream().filter(i -> i.partyId == x.id).toList();
                out.add(obj("id", x.id, "title", x.title, "description", x.description, "photo_url", x.coverUrl, "location_name", x.locationName,
                        "scheduled_time", x.scheduledTime, "status", x.status, "current_participants", x.participants.size(),
                        "max_participants", x.maxParticipants, "total_invited", inv.size(),
                        "confirmed_count", inv.stream().filter(i -> i.status == 1).count(),
                        "pending_count", inv.stream().filter(i -> i.status == 0).count(),
                        "declined_count", inv.stream().filter(i -> i.status == 2).count(), "create_time", x.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", p + "/my/participating", c -> {
            List<Object> out = new ArrayList<>();
            for (Party x : sorted(y -> y.participants.containsKey(c.userId) && y.status <= ONGOING)) {
                boolean mine = x.creatorId == c.userId;
                Store.User cr = st.users.get(x.creatorId);
                out.add(obj("id", x.id, "title", x.title, "description", x.description, "location_name", x.locationName,
                        "scheduled_time", x.scheduledTime, "status", x.status, "current_participants", x.participants.size(),
                        "max_participants", x.maxParticipants, "participation_type", mine ? "CREATED" : "JOINED",
                        "participation_label", mine ? "我发起的" : "我参与的", "creator_nickname", cr.nickname,
                        "creator_avatar", cr.avatarUrl, "create_time", x.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", p + "/my/history", c -> {
            List<Object> out = new ArrayList<>();
            for (Party x : sorted(y -> y.participants.containsKey(c.userId) && y.status >= FINISHED)) {
                out.add(obj("id", x.id, "type", "party", "history_type", x.creatorId == c.userId ? "organized" : "participated",
                        "history_label", STATUS_NAMES[x.status], "party_title", x.title, "party_time", x.scheduledTime,
                        "party_location", x.locationName, "creator_name", st.users.get(x.creatorId).nickname,
                        "participant_count", x.participants.size(), "timestamp", x.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", p + "/my/count", c -> (int) parties.values().stream().filter(x -> x.participants.containsKey(c.userId)).count());
        s.on("GET", p + "/summary", c -> obj(
                "created_count", parties.values().stream().filter(x -> x.creatorId == c.userId).count(),
                "joined_count", parties.values().stream().filter(x -> x.participants.containsKey(c.userId) && x.creatorId != c.userId).count(),
                "ongoing_count", parties.values().stream().filter(x -> x.participants.containsKey(c.userId) && x.status == ONGOING).count(),
                "pending_invitation_count", pending(c.userId).size()));

        s.on("POST", p + "/{id}/invitations", c -> {
            Party x = party(c);
            if (!x.participants.containsKey(c.userId)) throw new ApiError(403, "PARTY_NOT_MEMBER");
            if (x.status != RECRUITING) throw new ApiError(409, "酒局不在招募中");
            long invitee = c.lng("invitee_id");
            st.user(invitee);
            if (!st.areFriends(c.userId, invitee)) throw new ApiError(403, "只能邀请你的酒友");
            if (x.participants.containsKey(invitee)) throw new ApiError(409, "对方已在酒局中");
            if (invitations.values().stream().anyMatch(i -> i.partyId == x.id && i.inviteeId == invitee && i.status == 0)) {
                throw new ApiError(409, "已邀请过对方");
            }
            Invitation i = new Invitation();
            i.id = st.nextId();
            i.partyId = x.id;
            i.inviterId = c.userId;
            i.inviteeId = invitee;
            i.message = c.str("message");
            i.createTime = Store.now();
            invitations.put(i.id, i);
            s.hub.push(invitee, "DRINKING_INVITATION", obj("invitationId", i.id, "partyId", x.id, "inviterId", c.userId, "title", x.title));
            return Store.NONE;
        });
        s.on("POST", p + "/{id}/invitations/{inviteeId}/nudge", c -> {
            long partyId = c.id("id"), invitee = c.id("inviteeId");
            Invitation i = invitations.values().stream().filter(v -> v.partyId == partyId && v.inviteeId == invitee && v.inviterId == c.userId
                    && v.status == 0).findFirst().orElseThrow(() -> new ApiError(404, "没有待回复的邀请"));
            s.hub.push(i.inviteeId, "PARTY_NUDGE", obj("invitationId", i.id, "partyId", i.partyId, "inviterId", c.userId));
            return Store.NONE;
        });
        s.on("GET", p + "/{id}/invitable-friends", c -> {
            Party x = party(c);
            String keyword = c.query.getOrDefault("keyword", "");
            List<Object> out = new ArrayList<>();
            st.friendsOf(c.userId).forEach((id, f) -> {
                Store.User u = st.users.get(id);
                if (u == null || u.deleted || !(u.nickname.contains(keyword) || (f.remark != null && f.remark.contains(keyword)))) return;
                boolean invited = invitations.values().stream().anyMatch(i -> i.partyId == x.id && i.inviteeId == id && i.status == 0);
                out.add(obj("user_id", id, "nickname", f.remark != null ? f.remark : u.nickname, "avatar", u.avatarUrl,
                        "is_invited", invited, "is_joined", x.participants.containsKey(id), "friend_level", f.level));
            });
            Map<String, Object> page = Store.page(out, c.q("page", 1), c.q("size", 20), "list");
            return obj("list", page.get("list"), "total", out.size(), "has_more", page.get("has_more"));
        });
        s.on("POST", p + "/{id}/reply", c -> {
            long partyId = c.id("id");
            Invitation i = invitations.values().stream().filter(v -> v.partyId == partyId && v.inviteeId == c.userId && v.status <= 1)
                    .reduce((first, last) -> last).orElseThrow(() -> new ApiError(404, "没有收到该酒局的邀请"));
            String text = c.need("message").trim();
            ChatHub.Conversation conv = s.hub.privateConversation(c.userId, i.inviterId);
            String until = Store.later(24 * 60);
            if (conv.authorizedUntil == null || conv.authorizedUntil.compareTo(until) < 0) conv.authorizedUntil = until;
            s.hub.post(conv, c.userId, "TEXT", text);
            return obj("conversation_id", conv.id);
        });
        String inv = p + "/invitations";
        s.on("GET", inv + "/received", c -> {
            List<Object> out = new ArrayList<>();
            for (Invitation i : invitations.values()) {
                if (i.inviteeId != c.userId) continue;
                Party x = parties.get(i.partyId);
                Store.User u = st.users.get(i.inviterId);
                out.add(0, obj("invitationId", i.id, "partyId", x.id, "partyTitle", x.title, "partyPhoto", x.coverUrl, "scheduledTime", x.scheduledTime,
                        "inviterId", u.id, "inviterNickname", u.nickname, "inviterAvatarUrl", u.avatarUrl, "message", i.message,
                        "status", i.status, "statusName", new String[]{"待回复", "已接受", "已拒绝", "已失效"}[i.status],
                        "locationName", x.locationName, "sourceLabel", "酒局邀请", "createTime", i.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", inv + "/pending", c -> {
            List<Object> out = new ArrayList<>();
            for (Invitation i : pending(c.userId)) {
                Party x = parties.get(i.partyId);
                Store.User u = st.users.get(i.inviterId);
                out.add(0, obj("id", i.id, "type", "party", "source_type", "PARTY", "inviter_id", u.id, "inviter_name", u.nickname,
                        "inviter_avatar", u.avatarUrl, "message", i.message, "party_id", x.id, "party_title", x.title,
                        "party_time", x.scheduledTime, "party_location", x.locationName, "group_id", x.groupId, "create_time", i.createTime));
            }
            // The drinking invitations waiting for this user's answer are listed with them (type "drinking").
            for (StatusRoutes.Invitation i : s.statuses.invitations.values()) {
                if (i.inviteeId != c.userId || i.status != 0) continue;
                Store.User u = st.users.get(i.inviterId);
                out.add(0, obj("id", i.id, "type", "drinking", "source_type", i.sourceType == 2 ? "visitor" : "status", "inviter_id", u.id,
                        "inviter_name", u.nickname, "inviter_avatar", u.avatarUrl, "message", i.message, "create_time", i.createTime));
            }
            return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
        });
        s.on("GET", inv + "/pending/count", c -> obj("count", pending(c.userId).size()));
        s.on("POST", inv + "/{id}/accept", c -> {
            reply(c.id("id"), c.userId, true);
            return Store.NONE;
        });
        s.on("POST", inv + "/{id}/reject", c -> {
            reply(c.id("id"), c.userId, false);
            return Store.NONE;
        });
    }

    /** Reminds the people of a party that starts within the hour, once; invitations left unanswered at its start expire. */
    void sweep() {
        String soon = Store.later(REMIND_MINUTES);
        for (Party x : parties.values()) {
            if (x.status > ONGOING) continue;
            if (!x.reminded && x.scheduledTime.compareTo(soon) <= 0) {
                x.reminded = true;
                for (Long m : x.participants.keySet()) {
                    s.hub.push(m, "PARTY_NOTIFICATION", obj("partyId", x.id, "notificationType", "PARTY_STARTING_SOON",
                            "newStatus", String.valueOf(x.status), "title", x.title));
                }
            }
            if (Store.past(x.scheduledTime)) {
                for (Invitation i : invitations.values()) if (i.partyId == x.id && i.status == 0) i.status = 3;
            }
        }
    }

    private void edit(Party x, Call c) {
        if (c.str("description") != null) x.description = c.str("description");
        if (c.str("location_name") != null) x.locationName = c.str("location_name");
        if (c.str("location_address") != null) x.locationAddress = c.str("location_address");
        if (c.dbl("latitude") != null) x.lat = c.dbl("latitude");
        if (c.dbl("longitude") != null) x.lng = c.dbl("longitude");
        if (c.str("cover_url") != null) x.coverUrl = c.str("cover_url");
    }

    private List<Invitation> pending(long userId) {
        return invitations.values().stream().filter(i -> i.inviteeId == userId && i.status == 0).toList();
    }

    /** Whether a user may see a party: its people, invitees, and by visibility friends or everyone. */
    boolean visible(Party x, long userId) {
        if (x.participants.containsKey(userId) || invited(x, userId)) return true;
        if (st.blockedEither(x.creatorId, userId)) return false;
        if (x.groupId != null) {
            GroupRoutes.Group g = s.groups.groups.get(x.groupId);
            if (g != null && g.members.containsKey(userId)) return true;
        }
        return x.visibility == 0 || (x.visibility == 1 && st.areFriends(x.creatorId, userId));
    }

    private boolean invited(Party x, long userId) {
        return invitations.values().stream().anyMatch(i -> i.partyId == x.id && i.inviteeId == userId && i.status <= 1);
    }

    private Party party(Call c) {
        Party x = parties.get(c.id("id"));
        if (x == null || !visible(x, c.userId)) throw new ApiError(404, "PARTY_NOT_FOUND");
        return x;
    }

    private Party own(Call c) {
        Party x = party(c);
        if (x.creatorId != c.userId) throw new ApiError(403, "NOT_CREATOR");
        return x;
    }

    Party join(Party x, long userId) {
        if (x.participants.containsKey(userId)) throw new ApiError(409, "ALREADY_JOINED");
        if (x.status == CANCELLED) throw new ApiError(409, "PARTY_CANCELLED");
        if (x.status != RECRUITING) throw new ApiError(409, "PARTY_ENDED");
        s.requireRealName(userId, "REALNAME_REQUIRED");
        if (st.blockedEither(x.creatorId, userId)) throw new ApiError(403, "无法加入该酒局");
        boolean invited = invited(x, userId);
        if (x.visibility == 2 && !invited) throw new ApiError(403, "该酒局仅限受邀酒友加入");
        if (x.visibility == 1 && !invited && !st.areFriends(x.creatorId, userId)) throw new ApiError(403, "该酒局仅限发起人的酒友加入");
        if (x.participants.size() >= x.maxParticipants) throw new ApiError(409, "PARTY_FULL");
        for (Invitation i : invitations.values()) {
            if (i.partyId == x.id && i.inviteeId == userId && i.status == 0) {
                i.status = 1;
                i.handledAt = Store.now();
            }
        }
        Store.User u = st.user(userId);
        for (Long m : x.participants.keySet()) s.hub.push(m, "PARTY_MEMBER_JOINED", obj("partyId", x.id, "userId", u.id, "nickname", u.nickname));
        x.participants.put(userId, Store.now());
        return x;
    }

    private Party reply(long invitationId, long userId, boolean accept) {
        Invitation i = invitations.get(invitationId);
        if (i == null || i.inviteeId != userId) throw new ApiError(404, "邀请不存在");
        if (i.status == 3) throw new ApiError(409, "INVITATION_EXPIRED");
        if (i.status != 0) throw new ApiError(409, "INVITATION_PROCESSED");
        Party x = parties.get(i.partyId);
        if (accept) {
            join(x, userId);
        } else {
            i.status = 2;
            i.handledAt = Store.now();
        }
        s.hub.push(i.inviterId, "PARTY_NOTIFICATION", obj("partyId", x.id, "notificationType", accept ? "INVITATION_ACCEPTED" : "INVITATION_REJECTED",
                "newStatus", String.valueOf(x.status)));
        return x;
    }

    private Object kick(Party x, long by, Long userId) {
        if (userId == null || userId == by) throw new ApiError(400, "不能移除自己");
        if (x.status > ONGOING) throw new ApiError(409, "PARTY_ENDED");
        if (x.participants.remove(userId) == null) throw new ApiError(404, "PARTY_NOT_MEMBER");
        s.hub.push(userId, "PARTY_NOTIFICATION", obj("partyId", x.id, "notificationType", "PARTY_KICKED", "newStatus", String.valueOf(x.status)));
        Store.User u = st.user(userId);
        for (Long m : x.participants.keySet()) s.hub.push(m, "PARTY_MEMBER_LEFT", obj("partyId", x.id, "userId", u.id, "nickname", u.nickname));
        return Store.NONE;
    }

    private Object change(Party x, int from, int to, String event) {
        if (x.status != from) throw new ApiError(409, "酒局当前为" + STATUS_NAMES[x.status] + "，不能这样做");
        x.status = to;
        if (to != RECRUITING) for (Invitation i : invitations.values()) if (i.partyId == x.id && i.status == 0) i.status = 3;
        notifyAll(x, x.creatorId, event);
        return Store.NONE;
    }

    private void notifyAll(Party x, long except, String type) {
        for (Long m : x.participants.keySet()) {
            s.hub.push(m, "PARTY_UPDATE", obj("partyId", x.id, "newStatus", String.valueOf(x.status)));
            if (m != except) s.hub.push(m, "PARTY_NOTIFICATION", obj("partyId", x.id, "notificationType", type, "newStatus", String.valueOf(x.status)));
        }
    }

    private List<Party> sorted(Predicate<Party> filter) {
        return parties.values().stream().filter(filter).sorted(Comparator.comparing((Party x) -> x.createTime).thenComparing(x -> x.id).reversed()).toList();
    }

    private Object list(Call c, Predicate<Party> filter) {
        Double lat = c.qd("lat") != null ? c.qd("lat") : c.qd("latitude"), lng = c.qd("lng") != null ? c.qd("lng") : c.qd("longitude");
        List<Object> out = new ArrayList<>();
        for (Party x : sorted(filter.and(y -> visible(y, c.userId)))) {
            Map<String, Object> m = info(x, c.userId);
            m.put("distance", lat == null || lng == null || x.lat == null || x.lng == null ? null : StatusRoutes.km(lat, lng, x.lat, x.lng));
            out.add(m);
        }
        return Store.page(out, c.q("page", 1), c.q("size", 20), "records");
    }

    Map<String, Object> info(Party x, long viewer) {
        Store.User cr = st.users.get(x.creatorId);
        int vip = cr.vipLevel;
        return obj("id", x.id, "creator_id", x.creatorId, "creator_nickname", cr.nickname, "creator_avatar", cr.avatarUrl, "title", x.title,
                "description", x.description, "coverUrl", x.coverUrl, "location_name", x.locationName, "latitude", x.lat, "longitude", x.lng,
                "scheduled_time", x.scheduledTime, "max_participants", x.maxParticipants, "participantCount", x.participants.size(),
                "status", x.status, "visibility", x.visibility, "is_joined", x.participants.containsKey(viewer), "create_time", x.createTime,
                "vipLabel", vip > 0 ? "V" + vip : null);
    }

    private List<Object> participants(Party x, long viewer, String keyword) {
        List<Object> out = new ArrayList<>();
        x.participants.forEach((id, time) -> {
            Store.User u = st.users.get(id);
            if (keyword != null && (u.nickname == null || !u.nickname.contains(keyword))) return;
            Store.Friend f = st.friendsOf(viewer).get(id);
            out.add(obj("user_id", id, "nickname", u.nickname, "avatar", u.avatarUrl, "role", id == x.creatorId ? 0 : 2, "join_time", time,
                    "is_friend", f != null, "friend_level", f == null ? 0 : f.level, "friend_level_name", f == null ? "" : Store.levelName(f.level)));
        });
        return out;
    }

    Map<String, Object> detail(Party x, long viewer) {
        Map<String, Object> m = info(x, viewer);
        m.put("is_creator", x.creatorId == viewer);
        m.put("participants", participants(x, viewer, null));
        m.put("group_id", x.groupId);
        List<Object> pendingInvitees = new ArrayList<>();
        Invitation mine = null;
        for (Invitation i : invitations.values()) {
            if (i.partyId != x.id) continue;
            if (i.inviteeId == viewer) mine = i;
            if (i.status == 0) {
                Store.User u = st.users.get(i.inviteeId);
                pendingInvitees.add(obj("user_id", u.id, "nickname", u.nickname, "avatar", u.avatarUrl));
            }
        }
        m.put("pending_invitees", pendingInvitees);
        m.put("costType", "AA");
        m.put("my_invitation_id", mine == null ? null : mine.id);
        m.put("my_invitation_status", mine == null ? null : mine.status);
        return m;
    }
}
