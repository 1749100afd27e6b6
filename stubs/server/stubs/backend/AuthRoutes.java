// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import static stubs.backend.Store.obj;

import stubs.backend.BackendServer.ApiError;

/** Sign-in by SMS code, token refresh, sign-out and account deletion (AuthApi). */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.open("POST", "api/v1/auth/sms/send", c -> {
            String phone = c.need("phone").trim();
            if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            st.makeSmsCode(phone);
            return obj("expire_seconds", Store.SMS_TTL_SECONDS);
        });
        s.open("POST", "api/v1/auth/login", c -> {
            String phone = c.need("phone").trim();
            st.checkSmsCode(phone, c.need("code").trim());
            Long id = st.userByPhone.get(phone);
            Store.User old = id == null ? null : st.users.get(id);
            boolean restored = old != null && old.deleted && !Store.past(Store.plusDays(old.deletedAt, Store.COOLING_OFF_DAYS));
            if (restored) {
                old.deleted = false;
                old.deletedAt = null;
            }
            boolean isNew = old == null || old.deleted;
            Store.User u;
            if (isNew) {
                u = new Store.User();
                u.id = st.nextId();
                u.phone = phone;
                u.nickname = "酒友" + phone.substring(phone.length() - 4);
                u.createdAt = Store.now();
                st.users.put(u.id, u);
                st.userByPhone.put(phone, u.id);
            } else {
                u = st.user(id);
            }
            String deviceId = c.need("device_id");
            Store.Device d = u.devices.computeIfAbsent(deviceId, k -> new Store.Device());
            d.id = deviceId;
            d.name = c.str("device_name");
            d.loginAt = Store.now();
            Store.Session session = st.issue(u.id, deviceId);
            return obj("access_token", session.access, "refresh_token", session.refresh,
                    "access_expire_at", session.accessExpireAt, "user_info", st.userInfo(u), "is_new_user", isNew,
                    "account_restored", restored ? Boolean.TRUE : null);
        });
        s.on("POST", "api/v1/auth/logout", c -> {
            st.revoke(st.byAccess.get(c.token));
            s.hub.disconnect(c.userId, c.token);
            return Store.NONE;
        });
        s.open("POST", "api/v1/auth/token/refresh", c -> {
            Store.Session old = st.byRefresh.get(c.need("refresh_token"));
            if (old == null || st.users.get(old.userId).deleted) throw new ApiError(1004, "refresh token invalid", 401);
            st.revoke(old);
            Store.Session fresh = st.issue(old.userId, old.deviceId);
            return obj("access_token", fresh.access, "refresh_token", fresh.refresh, "access_expire_at", fresh.accessExpireAt);
        });
        s.on("POST", "api/v1/auth/delete-account/send-sms", c -> {
            st.makeSmsCode("delete-account:" + st.user(c.userId).phone);
            return obj("expire_seconds", Store.SMS_TTL_SECONDS);
        });
        s.on("POST", "api/v1/auth/delete-account", c -> {
            Store.User u = st.user(c.userId);
            String code = c.query.get("smsCode");
            if (code == null) throw new ApiError(400, "smsCode is required");
            st.checkSmsCode("delete-account:" + u.phone, code);
            s.hub.disconnect(u.id, null);
            u.deleted = true;
            u.deletedAt = Store.now();
            st.byAccess.values().removeIf(x -> x.userId == u.id);
            st.byRefresh.values().removeIf(x -> x.userId == u.id);
            return Store.NONE;
        });
    }
}
