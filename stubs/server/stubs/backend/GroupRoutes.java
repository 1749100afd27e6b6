// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;

/** Group chats and their members (GroupApi); each group has the conversation group_<id>. */
final class GroupRoutes {
    static final class Group {
        long id, ownerId;
        String name, avatarUrl, announcement, createTime;
        int type;
        final Map<Long, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        String role, joinedAt;
        boolean muted;
    }

    final Map<Long, Group> groups = new LinkedHashMap<>();
    private final BackendServer s;
    private final Store st;

    GroupRoutes(BackendServer server) {
        s = server;
        st = server.store;
        s.on("POST", "api/v1/groups", c -> {
            String name = c.need("name").trim();
            int type = c.integer("group_type") == null ? 0 : c.integer("group_type");
            long owned = groups.values().stream().filter(g -> g.ownerId == c.userId && g.type == type).count();
            if (owned >= s.vipLimit(c.userId, type == 1 ? "maxBurnGroups" : "maxNormalGroups")) throw new ApiError(7002, "可创建的群聊数量已达当前使用上限");
            Group g = new Group();
            g.id = st.nextId();
            g.ownerId = c.userId;
            g.name = name;
            g.type = type;
            g.createTime = Store.now();
            join(g, c.userId, "owner");
            groups.put(g.id, g);
            addMembers(g, c.userId, ids(c.json().get("member_ids")));
            return response(g);
        });
        s.on("GET", "api/v1/groups", c -> {
            List<Object> out = new ArrayList<>();
            for (Group g : groups.values()) if (g.members.containsKey(c.userId)) out.add(response(g));
            return out;
        });
        s.on("GET", "api/v1/groups/{id}", c -> {
            Group g = member(c.id("id"), c.userId);
            Map<String, Object> m = response(g);
            List<Object> members = new ArrayList<>();
            g.members.forEach((id, gm) -> {
                Store.User u = st.users.get(id);
                members.add(obj("user_id", id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "role", gm.role,
                        "is_muted", gm.muted, "is_online", s.hub.online(id), "joined_at", gm.joinedAt));
            });
            m.put("members", members);
            return m;
        });
        s.on("PUT", "api/v1/groups/{id}", c -> {
            Group g = owner(c.id("id"), c.userId);
            if (c.str("name") != null) {
                if (c.str("name").isBlank()) throw new ApiError(400, "群名称不能为空");
                g.name = c.str("name").trim();
            }
            if (c.str("avatar_url") != null) g.avatarUrl = c.str("avatar_url");
            updated(g);
            return Store.NONE;
        });
        s.on("POST", "api/v1/groups/{id}/members", c -> {
            Group g = member(c.id("id"), c.userId);
            addMembers(g, c.userId, ids(c.json().get("user_ids")));
            return Store.NONE;
        });
        s.on("DELETE", "api/v1/groups/{id}/members/{memberId}", c -> {
            Group g = owner(c.id("id"), c.userId);
            long kicked = c.id("memberId");
            if (kicked == c.userId) throw new ApiError(400, "不能移除自己");
            if (g.members.remove(kicked) == null) throw new ApiError(404, "对方不在群聊中");
            s.hub.push(kicked, "GROUP_MEMBER_KICKED", obj("groupId", g.id, "groupName", g.name, "content", "你已被移出群聊「" + g.name + "」"));
            system(g, st.user(kicked).nickname + " 被移出了群聊");
            return Store.NONE;
        });
        s.on("DELETE", "api/v1/groups/{id}/leave", c -> {
            Group g = member(c.id("id"), c.userId);
            if (g.ownerId == c.userId) throw new ApiError(400, "群主不能退出群聊，请先解散群聊");
            g.members.remove(c.userId);
            Store.User u = st.user(c.userId);
            for (Long id : g.members.keySet()) s.hub.push(id, "GROUP_MEMBER_LEFT", obj("groupId", g.id, "userId", u.id, "nickname", u.nickname));
            return Store.NONE;
        });
        s.on("DELETE", "api/v1/groups/{id}", c -> {
            Group g = owner(c.id("id"), c.userId);
            for (Long id : g.members.keySet()) s.hub.push(id, "GROUP_DISSOLVED", obj("groupId", g.id, "groupName", g.name, "isOwner", id == g.ownerId));
            groups.remove(g.id);
            return Store.NONE;
        });
        s.on("GET", "api/v1/groups/{id}/announcement", c -> obj("content", member(c.id("id"), c.userId).announcement));
        s.on("PUT", "api/v1/groups/{id}/announcement", c -> {
            Group g = owner(c.id("id"), c.userId);
            String text = c.str("content");
            g.announcement = text == null || text.isBlank() ? null : text.trim();
            updated(g);
            return Store.NONE;
        });
        s.on("PUT", "api/v1/groups/{id}/avatar", c -> {
            Group g = owner(c.id("id"), c.userId);
            g.avatarUrl = s.saveFile(c.parts().values().stream().filter(p -> p.filename() != null).findFirst().orElse(null));
            updated(g);
            return response(g);
        });
    }

    private static List<Long> ids(JsonElement e) {
        List<Long> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
        return out;
    }

    Group member(long id, long userId) {
        Group g = groups.get(id);
        if (g == null || !g.members.containsKey(userId)) throw new ApiError(404, "群聊不存在或你已不在群中");
        return g;
    }

    private Group owner(long id, long userId) {
        Group g = member(id, userId);
        if (g.ownerId != userId) throw new ApiError(403, "只有群主可以这样做");
        return g;
    }

    private void join(Group g, long userId, String role) {
        Member m = new Member();
        m.role = role;
        m.joinedAt = Store.now();
        g.members.put(userId, m);
    }

    private void addMembers(Group g, long by, List<Long> ids) {
        int max = s.vipLimit(g.ownerId, "maxGroupMembers");
        List<String> names = new ArrayList<>();
        for (Long id : ids) {
            if (g.members.containsKey(id)) continue;
            Store.User u = st.user(id);
            if (!st.areFriends(by, id)) throw new ApiError(403, u.nickname + " 不是你的酒友");
            if (g.members.size() >= max) throw new ApiError(7002, "群成员已达上限");
            join(g, id, "member");
            names.add(u.nickname);
        }
        if (!names.isEmpty()) system(g, st.user(by).nickname + " 邀请 " + String.join("、", names) + " 加入了群聊");
    }

    private void system(Group g, String text) {
        s.hub.post(s.hub.groupConversation(g.id), g.ownerId, "SYSTEM", text);
    }

    private void updated(Group g) {
        for (Long id : g.members.keySet()) s.hub.push(id, "GROUP_UPDATED", obj("groupId", g.id, "name", g.name, "announcement", g.announcement));
    }

    Map<String, Object> response(Group g) {
        Store.User owner = st.users.get(g.ownerId);
        return obj("id", g.id, "name", g.name, "avatar_url", g.avatarUrl, "owner_id", g.ownerId, "owner_nickname", owner.nickname,
                "member_count", g.members.size(), "max_members", s.vipLimit(g.ownerId, "maxGroupMembers"), "group_type", g.type,
                "announcement", g.announcement);
    }
}
