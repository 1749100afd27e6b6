// Part of the stand-in for the app's own backend (stubs/server, started by BackendServer).
package stubs.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static stubs.backend.Store.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import java.time.LocalDateTime;

import okio.Buffer;

import stubs.backend.BackendServer.ApiError;

/**
 * VIP plans and benefits, orders (created unpaid: no payment provider is reachable, so only a test
 * marks one paid), favourites, chat decorations, reports, feedback, app config and update check, and uploaded
 * files served back by URL.
 */
final class MiscRoutes {
    private static final String[] LEVEL_NAMES = {"普通用户", "小酌", "微醺", "尽欢"};
    private static final String[] PERIODS = {"MONTHLY", "SEASONAL", "YEARLY"};
    private static final String[] PERIOD_NAMES = {"月卡", "季卡", "年卡"};
    private static final int[] DAYS = {30, 90, 365};
    private static final long[] MONTHLY_CENTS = {0, 1200, 2800, 6800};
    private static final long ORDER_TTL_MINUTES = 30;

    private MiscRoutes() {
    }

    /** What a VIP level allows: the keys of VipBenefitsResponse. */
    static Map<String, Object> benefits(int level) {
        return obj("vipLevel", level, "levelName", LEVEL_NAMES[level], "maxL3Friends", new int[]{5, 10, 20, 50}[level],
                "maxBurnGroups", new int[]{1, 3, 5, 10}[level], "maxNormalGroups", new int[]{5, 10, 20, 50}[level],
                "maxGroupMembers", new int[]{50, 100, 200, 500}[level], "maxMonthlyParties", new int[]{10, 30, 60, 200}[level],
                "priorityDisplay", level >= 2, "revokeTimeLimitMinutes", new int[]{2, 5, 30, 60}[level],
                "maxFavorites", new int[]{20, 50, 100, 300}[level], "maxProfileViewers", new int[]{3, 20, 50, 100}[level],
                "profileViewHours", new int[]{24, 72, 168, 720}[level], "voiceToText", level >= 2, "mediaSave", level >= 1);
    }

    /** The same map under the JSON keys the app reads (vipLevel: vip_level). */
    static Map<String, Object> snakeCase(Map<String, Object> map) {
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(), v));
        return out;
    }

    /** Plan ids are level * 10 + period index (11 = level 1 monthly ... 32 = level 3 yearly). */
    static Map<String, Object> plan(long id) {
        int level = (int) (id / 10), period = (int) (id % 10);
        if (level < 1 || level > 3 || period > 2) return null;
        Map<String, Object> b = benefits(level);
        long price = MONTHLY_CENTS[level] * new int[]{1, 3, 12}[period] * new int[]{100, 90, 75}[period] / 100;
        return obj("id", id, "level", level, "name", LEVEL_NAMES[level] + PERIOD_NAMES[period], "level_name", LEVEL_NAMES[level],
                "duration_days", DAYS[period], "price_cents", price, "original_price_cents", MONTHLY_CENTS[level] * new int[]{1, 3, 12}[period],
                "max_l3_friends", b.get("maxL3Friends"), "max_burn_groups", b.get("maxBurnGroups"), "max_normal_groups", b.get("maxNormalGroups"),
                "max_group_members", b.get("maxGroupMembers"), "max_monthly_parties", b.get("maxMonthlyParties"),
                "priority_display", b.get("priorityDisplay"), "revoke_time_limit_minutes", b.get("revokeTimeLimitMinutes"),
                "max_favorites", b.get("maxFavorites"), "max_profile_viewers", b.get("maxProfileViewers"),
                "profile_view_hours", b.get("profileViewHours"), "voice_to_text", b.get("voiceToText"), "media_save", b.get("mediaSave"),
                "decoration_count", String.valueOf(level * 2), "plan_type", "V" + level + "_" + PERIODS[period]);
    }

    /** The newest release the operator published; its APK is a stored file served under files/. */
    static final class Release {
        int versionCode;
        String versionName, notes, url;
        long size;
        boolean force;
    }

    static final class Order {
        String orderNo, productName, planType, channel, createdAt;
        long userId, planId, amountCents;
        boolean autoRenew, paid;
    }

    /**
     * The payment channel's notice that [o] was paid: the buyer gets the plan's level for its days (from the current expiry
     * while that level lasts) and is told over the socket, PAYMENT_SUCCESS then VIP_LEVEL_CHANGED.
     */
    static void paid(BackendServer s, Order o) {
        o.paid = true;
        Store.User u = s.store.user(o.userId);
        int level = (int) (o.planId / 10);
        LocalDateTime from = u.vipLevel == level && !Store.past(u.vipExpireAt) && u.vipExpireAt != null
                ? LocalDateTime.parse(u.vipExpireAt, Store.TIME) : LocalDateTime.now(Store.ZONE);
        u.vipLevel = level;
        u.vipExpireAt = from.plusDays(DAYS[(int) (o.planId % 10)]).format(Store.TIME);
        s.hub.push(o.userId, "PAYMENT_SUCCESS", obj("orderNo", o.orderNo, "vipLevel", level));
        s.hub.push(o.userId, "VIP_LEVEL_CHANGED", obj("newVipLevel", level));
    }

    static void register(BackendServer s) {
        Store st = s.store;
        Map<String, Order> orders = s.orders;
        Map<Long, List<Map<String, Object>>> favorites = new LinkedHashMap<>();
        Map<Long, List<Map<String, Object>>> favoriteStatuses = new LinkedHashMap<>();
        List<Map<String, Object>> reports = new ArrayList<>();

        s.on("GET", "api/v1/vip/plans", c -> {
            List<Object> out = new ArrayList<>();
            for (int level = 1; level <= 3; level++) for (int p = 0; p < 3; p++) out.add(plan(level * 10L + p));
            return out;
        });
        s.on("GET", "api/v1/vip/benefits", c -> {
            Store.User u = st.user(c.userId);
            Map<String, Object> b = snakeCase(benefits(u.vipLevel));
            if (u.vipLevel > 0) b.put("expire_time", u.vipExpireAt);
            return b;
        });
        s.on("POST", "api/v1/vip/subscribe", c -> {
            throw new ApiError(402, "请先完成支付");
        });
        s.on("POST", "api/v1/payment/create-order", c -> {
            Long planId = c.lng("plan_id");
            Map<String, Object> plan = planId == null ? null : plan(planId);
            if (plan == null) throw new ApiError(404, "套餐不存在");
            String channel = c.need("channel_code");
            if (!channel.equals("wechat") && !channel.equals("alipay")) throw new ApiError(400, "不支持的支付方式");
            Order o = new Order();
            o.orderNo = "WD" + System.currentTimeMillis() + st.nextId();
            o.userId = c.userId;
            o.planId = planId;
            o.productName = (String) plan.get("name");
            o.planType = (String) plan.get("plan_type");
            o.amountCents = (Long) plan.get("price_cents");
            o.channel = channel;
            o.autoRenew = c.json().has("auto_renew") && c.json().get("auto_renew").getAsBoolean();
            o.createdAt = Store.now();
            orders.put(o.orderNo, o);
            // What each payment SDK is handed: Alipay one order string, WeChat Pay the prepay fields.
            Map<String, Object> prepay = channel.equals("alipay")
                    ? obj("orderString", "out_trade_no=" + o.orderNo + "&total_amount=" + String.format("%d.%02d", o.amountCents / 100, o.amountCents % 100)
                            + "&subject=" + URLEncoder.encode(o.productName, StandardCharsets.UTF_8))
                    : obj("partnerid", "stand-in", "prepayid", "prepay_" + o.orderNo, "package", "Sign=WXPay",
                            "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The prepay values built above carry no signature, unlike the real Alipay and WeChat
            // Pay flows, where both SDKs are handed merchant-signed parameters. The Alipay order
            // string has only out_trade_no, total_amount and subject. The WeChat fields have a
            // fixed partnerid and no appid or sign. So neither SDK can start a real payment from
            // them.
            prepay.put("orderNo", o.orderNo);
            return obj("orderNo", o.orderNo, "status", "PENDING", "prepayParams", prepay);
        });
        s.on("GET", "api/v1/payment/order/{orderNo}/status", c -> {
            Order o = order(orders, c.params.get("orderNo"), c.userId);
            return obj("orderNo", o.orderNo, "status", status(o));
        });
        s.on("GET", "api/v1/payment/order/{orderNo}", c -> item(order(orders, c.params.get("orderNo"), c.userId)));
        s.on("GET", "api/v1/payment/orders", c -> {
            List<Object> out = new ArrayList<>();
            for (Order o : orders.values()) if (o.userId == c.userId) out.add(0, item(o));
            Map<String, Object> p = Store.page(out, c.q("pageNum", 1), c.q("pageSize", 20), "records");
            return obj("records", p.get("records"), "total", p.get("total"), "pages", p.get("pages"));
        });
        s.on("POST", "api/v1/payment/auto-renew/sign", c -> {
            Long planId = c.lng("plan_id");
            if (planId == null || plan(planId) == null) throw new ApiError(404, "套餐不存在");
            throw new ApiError(402, "请先在支付渠道完成签约");
        });
        s.on("POST", "api/v1/payment/auto-renew/cancel", c -> {
            Store.User u = st.user(c.userId);
            if (u.autoRenewPlanId == null) throw new ApiError(404, "没有生效的自动续费");
            u.autoRenewPlanId = null;
            return Store.NONE;
        });
        s.on("GET", "api/v1/payment/auto-renew/status", c -> {
            Store.User u = st.user(c.userId);
            Map<String, Object> plan = u.autoRenewPlanId == null ? null : plan(u.autoRenewPlanId);
            return obj("has_active_agreement", plan != null, "plan_id", u.autoRenewPlanId, "plan_name", plan == null ? null : plan.get("name"),
                    "channel_code", u.autoRenewChannel);
        });

        s.on("GET", "api/v1/favorites", c -> favorites.getOrDefault(c.userId, List.of()));
        s.on("POST", "api/v1/favorites", c -> {
            s.requireRealName(c.userId, "请先完成实名认证");
            List<Map<String, Object>> mine = favorites.computeIfAbsent(c.userId, k -> new ArrayList<>());
            double lat = c.dbl("lat") != null ? c.dbl("lat") : c.dbl("latitude"), lng = c.dbl("lng") != null ? c.dbl("lng") : c.dbl("longitude");
            if (near(mine, lat, lng)) throw new ApiError(409, "已收藏过该地点");
            if (mine.size() + favoriteStatuses.getOrDefault(c.userId, List.of()).size() >= s.vipLimit(c.userId, "maxFavorites")) {
                throw new ApiError(7002, "收藏数量已达上限");
            }
            Map<String, Object> f = obj("id", st.nextId(), "userId", c.userId, "lat", lat, "lng", lng, "name", c.need("name"),
                    "address", c.str("address"), "savedAt", Store.now());
            mine.add(0, f);
            return f;
        });
        s.on("DELETE", "api/v1/favorites/{id}", c -> remove(favorites.get(c.userId), c.id("id")));
        s.on("GET", "api/v1/favorites/check", c -> near(favorites.getOrDefault(c.userId, List.of()), c.qd("lat"), c.qd("lng")));
        s.on("GET", "api/v1/favorites/statuses", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : favoriteStatuses.getOrDefault(c.userId, List.of())) {
                StatusRoutes.Status x = s.statuses.statuses.get((Long) f.get("statusId"));
                Store.User u = x == null ? null : st.users.get(x.userId);
                Map<String, Object> m = obj("id", f.get("id"), "statusId", f.get("statusId"), "userId", x == null ? null : x.userId,
                        "nickname", u == null ? null : u.nickname, "avatarUrl", u == null ? null : u.avatarUrl,
                        "content", x == null ? "动态已删除" : x.content, "photoUrl", x == null || x.photos.isEmpty() ? null : x.photos.get(0),
                        "locationName", x == null ? null : x.locationName, "latitude", x == null ? null : x.lat, "longitude", x == null ? null : x.lng,
                        "likeCount", x == null ? 0 : x.likes.size(), "createTime", f.get("createTime"), "mood", x == null ? null : x.mood);
                // In the app's snake case (status_id...), as the app's Gson reads the list.
                out.add(snakeCase(m));
            }
            return out;
        });
        s.on("POST", "api/v1/favorites/statuses", c -> {
            long statusId = c.lng("statusId") != null ? c.lng("statusId") : c.lng("status_id");
            StatusRoutes.Status x = s.statuses.statuses.get(statusId);
            if (x == null || !s.statuses.canSee(x, c.userId)) throw new ApiError(404, "动态不存在或已过期");
            List<Map<String, Object>> mine = favoriteStatuses.computeIfAbsent(c.userId, k -> new ArrayList<>());
            if (mine.stream().anyMatch(f -> f.get("statusId").equals(statusId))) throw new ApiError(409, "已收藏过该动态");
            if (mine.size() + favorites.getOrDefault(c.userId, List.of()).size() >= s.vipLimit(c.userId, "maxFavorites")) {
                throw new ApiError(7002, "收藏数量已达上限");
            }
            long id = st.nextId();
            mine.add(0, obj("id", id, "statusId", statusId, "createTime", Store.now()));
            // In the app's snake case (its Gson reads record_id), so that the saving screen can release the record.
            return obj("record_id", id, "status_id", statusId);
        });
        s.on("DELETE", "api/v1/favorites/statuses/{id}", c -> remove(favoriteStatuses.get(c.userId), c.id("id")));
        s.on("GET", "api/v1/favorites/statuses/check", c -> favoriteStatuses.getOrDefault(c.userId, List.of()).stream()
                .anyMatch(f -> f.get("statusId").equals(Long.valueOf(c.query.get("statusId")))));
        s.on("GET", "api/v1/favorites/count", c -> favorites.getOrDefault(c.userId, List.of()).size()
                + favoriteStatuses.getOrDefault(c.userId, List.of()).size());

        s.on("GET", "api/v1/decoration/templates", c -> {
            List<Object> out = new ArrayList<>();
            for (long id = 1; id <= 6; id++) out.add(template(id));
            return out;
        });
        s.on("POST", "api/v1/decoration/apply/{templateId}", c -> {
            long id = c.id("templateId");
            if (id < 1 || id > 6) throw new ApiError(404, "装扮不存在");
            Store.User u = st.user(c.userId);
            int min = (Integer) template(id).get("min_vip_level");
            if (u.vipLevel < min) throw new ApiError(7102, "需要VIP" + min + "及以上才能使用该装扮");
            u.decorationTemplateId = id;
            u.decorationUpdatedAt = Store.now();
            return decoration(u);
        });
        s.on("GET", "api/v1/decoration/my", c -> decoration(st.user(c.userId)));
        s.on("GET", "api/v1/decoration/user/{userId}", c -> decoration(st.user(c.id("userId"))));
        s.on("POST", "api/v1/feedback", c -> {
            reports.add(obj("type", "FEEDBACK", "userId", c.userId, "content", c.need("content"), "createTime", Store.now()));
            return Store.NONE;
        });
        s.on("POST", "api/v1/report", c -> {
            String type = c.need("target_type");
            Long target = c.lng("target_id");
            if (target == null) throw new ApiError(400, "target_id is required");
            boolean again = reports.stream().anyMatch(r -> r.get("userId").equals(c.userId) && type.equals(r.get("targetType"))
                    && target.equals(r.get("targetId")));
            if (again) throw new ApiError(409, "你已举报过，我们会尽快处理");
            reports.add(obj("type", "REPORT", "userId", c.userId, "targetType", type, "targetId", target, "reason", c.need("reason"),
                    "description", c.str("description"), "createTime", Store.now()));
            return Store.NONE;
        });
        s.on("GET", "api/v1/app/config", c -> obj("cooling_off_days", 15, "data_retention_days", 180));
        s.open("GET", "api/v1/app/check-update", c -> {
            Release r = s.release;
            if (r == null || r.versionCode <= c.q("versionCode", 1)) return obj("hasUpdate", false, "latestVersionCode", r == null ? c.q("versionCode", 1) : r.versionCode);
            return obj("hasUpdate", true, "latestVersionCode", r.versionCode, "latestVersion", r.versionName, "downloadUrl", r.url,
                    "updateLog", r.notes, "forceUpdate", r.force, "fileSize", r.size);
        });
        s.on("POST", "api/v1/files/upload", c -> {
            BackendServer.Part file = c.parts().get("file");
            if (file == null) file = c.parts().values().stream().filter(p -> p.filename() != null).findFirst().orElse(null);
            String url = s.saveFile(file);
            BackendServer.Part thumb = c.parts().get("thumbnail");
            return obj("url", url, "original_url", url, "thumbnail_url", thumb == null ? null : s.saveFile(thumb));
        });
        s.open("GET", "files/{id}/{name}", c -> {
            Store.StoredFile f = st.files.get(c.params.get("id") + "/" + c.params.get("name"));
            if (f == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", f.contentType).setBody(new Buffer().write(f.bytes));
        });
    }

    private static Order order(Map<String, Order> orders, String no, long userId) {
        Order o = orders.get(no);
        if (o == null || o.userId != userId) throw new ApiError(404, "订单不存在");
        return o;
    }

    /** Orders stay unpaid unless a test marks one paid; one left unpaid past its time is cancelled. */
    private static String status(Order o) {
        if (o.paid) return "PAID";
        return Store.past(java.time.LocalDateTime.parse(o.createdAt, Store.TIME).plusMinutes(ORDER_TTL_MINUTES).format(Store.TIME))
                ? "CANCELLED" : "PENDING";
    }

    private static Map<String, Object> item(Order o) {
        return obj("orderNo", o.orderNo, "productName", o.productName, "planType", o.planType, "amountCents", o.amountCents,
                "status", status(o), "channelCode", o.channel, "createdAt", o.createdAt, "autoRenew", o.autoRenew);
    }

    private static boolean near(List<Map<String, Object>> list, Double lat, Double lng) {
        if (lat == null || lng == null) throw new ApiError(400, "lat and lng are required");
        return list.stream().anyMatch(f -> Math.abs((Double) f.get("lat") - lat) < 1e-5 && Math.abs((Double) f.get("lng") - lng) < 1e-5);
    }

    private static Object remove(List<Map<String, Object>> list, long id) {
        if (list == null || !list.removeIf(f -> f.get("id").equals(id))) throw new ApiError(404, "收藏不存在");
        return Store.NONE;
    }

    private static Map<String, Object> template(long id) {
        String[] names = {"经典", "清新", "暖阳", "夜色", "霓虹", "金樽"};
        String[] colors = {"#FFFFFF", "#E3F6E8", "#FFE8CC", "#2B2D42", "#3A0CA3", "#C9A227"};
        return obj("id", id, "name", names[(int) id - 1], "bubble_style", "rounded", "bubble_color", colors[(int) id - 1],
                "chat_background", colors[(int) id - 1], "min_vip_level", (int) ((id - 1) / 2), "sort_order", (int) id);
    }

    private static Object decoration(Store.User u) {
        if (u.decorationTemplateId == null) return obj("user_id", u.id);
        Map<String, Object> t = template(u.decorationTemplateId);
        return obj("id", u.decorationTemplateId, "user_id", u.id, "template_id", u.decorationTemplateId, "bubble_style", t.get("bubble_style"),
                "bubble_color", t.get("bubble_color"), "chat_background", t.get("chat_background"), "updated_at", u.decorationUpdatedAt);
    }
}
