// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;

/** Profile, avatar, settings, real-name check, devices, footprints, viewers, search and homepages (UserApi, part of SocialApi). */
final class UserRoutes {
    private static final String[] SETTING_KEYS = {"dark_mode", "font_size", "notification_enabled", "notification_sound",
            "notification_vibrate", "party_invite_reminder"};

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", "api/v1/user/profile", c -> {
            Store.User u = st.user(c.userId);
            return obj("id", String.valueOf(u.id), "phone", Store.mask(u.phone), "nickname", u.nickname, "avatar_url", u.avatarUrl,
                    "gender", u.gender, "birthday", u.birthday, "is_real_name_verified", u.verifiedAt != null, "created_at", u.createdAt,
                    "signature", u.signature, "city", u.city, "drink_preference", u.drinkPreference, "alcohol_tolerance", u.alcoholTolerance,
                    "vip_level", u.vipLevel);
        });
        s.on("PUT", "api/v1/user/profile", c -> {
            Store.User u = st.user(c.userId);
            String nickname = c.str("nickname");
            if (nickname != null) {
                if (nickname.isBlank() || nickname.length() > 20) throw new ApiError(400, "昵称长度需为1-20个字符");
                u.nickname = nickname.trim();
            }
            if (c.integer("gender") != null) u.gender = c.integer("gender");
            if (c.str("birthday") != null) u.birthday = c.str("birthday");
            if (c.str("signature") != null) u.signature = c.str("signature");
            if (c.str("city") != null) u.city = c.str("city");
            if (c.str("drink_preference") != null) u.drinkPreference = c.str("drink_preference");
            if (c.integer("alcohol_tolerance") != null) u.alcoholTolerance = c.integer("alcohol_tolerance");
            s.hub.pushToFriends(u.id, "USER_PROFILE_CHANGE", obj("userId", u.id, "nickname", u.nickname, "avatarUrl", u.avatarUrl));
            return Store.NONE;
        });
        s.on("PUT", "api/v1/user/avatar", c -> {
            Store.User u = st.user(c.userId);
            u.avatarUrl = s.saveFile(c.parts().values().stream().filter(p -> p.filename() != null).findFirst().orElse(null));
            s.hub.pushToFriends(u.id, "USER_PROFILE_CHANGE", obj("userId", u.id, "nickname", u.nickname, "avatarUrl", u.avatarUrl));
            return obj("avatar_url", u.avatarUrl, "updated_at", Store.now());
        });
        s.on("GET", "api/v1/user/settings", c -> settings(st.user(c.userId)));
        s.on("PUT", "api/v1/user/settings", c -> {
            Store.User u = st.user(c.userId);
            for (int i = 0; i < SETTING_KEYS.length; i++) {
                Integer v = c.integer(SETTING_KEYS[i]);
                if (v != null) u.settings[i] = v;
            }
            return Store.NONE;
        });
        s.on("POST", "api/v1/auth/realname", c -> {
            Store.User u = st.user(c.userId);
            String name = c.need("real_name").trim(), id = c.need("id_card_no").trim().toUpperCase();
            if (name.isEmpty() || !id.matches("\\d{17}[\\dX]") || checkDigit(id) != id.charAt(17)) {
                throw new ApiError(400, "姓名或身份证号格式不正确", 400);
            }
            u.realName = name;
            u.idCardNo = id;
            u.verifiedAt = Store.now();
            s.hub.push(u.id, "VERIFY_RESULT", obj("success", true, "message", "实名认证通过"));
            return obj("verified", true, "verified_at", u.verifiedAt);
        });
        s.on("GET", "api/v1/auth/realname/status", c -> {
            Store.User u = st.user(c.userId);
            boolean v = u.verifiedAt != null;
            return obj("verified", v, "verified_at", u.verifiedAt, "status", v ? "VERIFIED" : "UNVERIFIED",
                    "real_name_masked", v ? u.realName.charAt(0) + "*".repeat(u.realName.length() - 1) : null,
                    "id_card_masked", v ? u.idCardNo.substring(0, 3) + "***********" + u.idCardNo.substring(14) : null);
        });
        s.on("POST", "api/v1/user/devices/push-token", c -> {
            Store.Device d = st.user(c.userId).devices.get(c.need("device_id"));
            if (d == null) throw new ApiError(404, "device not signed in");
            d.pushClientId = c.need("client_id");
            d.deviceType = c.str("device_type");
            return Store.NONE;
        });
        s.on("GET", "api/v1/user/devices", c -> {
            String current = st.byAccess.get(c.token).deviceId;
            List<Object> out = new ArrayList<>();
            for (Store.Device d : st.user(c.userId).devices.values()) {
                out.add(obj("device_id", d.id, "device_name", d.name, "login_at", d.loginAt, "is_current", d.id.equals(current),
                        "os_version", d.deviceType == null ? "Android" : d.deviceType, "is_trusted", 1));
            }
            return out;
        });
        s.on("DELETE", "api/v1/user/devices/{deviceId}", c -> {
            String id = c.params.get("deviceId");
            if (id.equals(st.byAccess.get(c.token).deviceId)) throw new ApiError(400, "不能移除当前设备");
            if (st.user(c.userId).devices.remove(id) == null) throw new ApiError(404, "device not found");
            st.byAccess.values().stream().filter(x -> x.userId == c.userId && id.equals(x.deviceId))
                    .forEach(x -> s.hub.disconnect(c.userId, x.access));
            st.byAccess.values().removeIf(x -> x.userId == c.userId && id.equals(x.deviceId));
            st.byRefresh.values().removeIf(x -> x.userId == c.userId && id.equals(x.deviceId));
            return Store.NONE;
        });
        s.on("GET", "api/v1/user/footprints", c -> {
            List<Object> out = new ArrayList<>();
            for (StatusRoutes.Status x : s.statuses.footprints(c.userId)) {
                out.add(obj("status_id", x.id, "latitude", x.lat, "longitude", x.lng, "location_name", x.locationName,
                        "content", x.content, "create_time", x.createTime));
            }
            Map<String, Object> p = Store.page(out, c.q("page", 1), c.q("size", 20), "records");
            return obj("records", p.get("records"), "total", out.size(), "page", p.get("page"), "page_size", p.get("page_size"));
        });
        s.on("GET", "api/v1/user/footprints/stats", c -> {
            List<StatusRoutes.Status> all = s.statuses.footprints(c.userId);
            String month = Store.now().substring(0, 7);
            return obj("total_count", all.size(),
                    "location_count", all.stream().map(x -> x.locationName).distinct().count(),
                    "month_count", all.stream().filter(x -> x.createTime.startsWith(month)).count());
        });
        s.on("GET", "api/v1/user/footprints/count", c -> s.statuses.footprints(c.userId).size());
        s.on("GET", "api/v1/user/profile-viewers", c -> {
            List<Object> out = new ArrayList<>();
            Map<String, Object> benefits = MiscRoutes.benefits(st.user(c.userId).vipLevel);
            st.user(c.userId).viewers.forEach((viewerId, time) -> {
                Store.User v = st.users.get(viewerId);
                if (v == null || v.deleted) return;
                Store.Friend f = st.friendsOf(c.userId).get(viewerId);
                out.add(0, obj("user_id", v.id, "nickname", v.nickname, "avatar_url", v.avatarUrl, "view_time", time,
                        "view_time_full", time, "is_online", s.hub.online(v.id),
                        "friend_level", f == null ? null : Store.levelName(f.level), "city", v.city, "view_window_hours", benefits.get("profileViewHours")));
            });
            // The newest viewers, as many as the user's VIP level shows.
            return out.subList(0, Math.min(out.size(), (Integer) benefits.get("maxProfileViewers")));
        });
        s.on("GET", "api/v1/user/search", c -> {
            String k = c.query.getOrDefault("keyword", "").trim();
            List<Object> out = new ArrayList<>();
            if (k.isEmpty()) return out;
            for (Store.User u : st.users.values()) {
                if (u.deleted || u.id == c.userId || st.blocked(u.id, c.userId)) continue;
                if ((u.nickname != null && u.nickname.contains(k)) || u.phone.equals(k) || String.valueOf(u.id).equals(k)) {
                    out.add(obj("user_id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "gender", u.gender,
                            "signature", u.signature, "is_friend", st.areFriends(c.userId, u.id)));
                }
            }
            return out;
        });
        s.on("GET", "api/v1/user/{userId}/homepage", c -> {
            Store.User u = st.user(c.id("userId"));
            if (st.blocked(u.id, c.userId)) throw new ApiError(403, "SOCIAL_BLOCKED");
            if (u.id != c.userId && !st.areFriends(c.userId, u.id)) throw new ApiError(403, "SOCIAL_NOT_FRIEND");
            if (u.id != c.userId) {
                u.viewers.remove(c.userId);
                u.viewers.put(c.userId, Store.now());
            }
            Store.Friend f = st.friendsOf(c.userId).get(u.id);
            return obj("user_id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "gender", u.gender,
                    "signature", u.signature, "friend_level", f == null ? 0 : f.level, "intimacy_score", f == null ? 0 : f.intimacy,
                    "friend_since", f == null ? null : f.since, "is_friend", f != null, "remark", f == null ? null : f.remark);
        });
    }

    /** The check character of a mainland ID card number (GB 11643). */
    static char checkDigit(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11);
    }

    static Map<String, Object> settings(Store.User u) {
        Map<String, Object> m = obj();
        for (int i = 0; i < SETTING_KEYS.length; i++) m.put(SETTING_KEYS[i], u.settings[i]);
        return m;
    }
}
