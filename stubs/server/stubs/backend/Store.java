package stubs.backend;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** In-memory state of the backend stand-in. Handlers run one at a time, holding this object's lock. */
final class Store {
    /** Handler result for "success with no data". */
    static final Object NONE = new Object();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The zone of the backend's times: Beijing time (UTC+8), as its clients read them, whatever this machine's zone. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long ACCESS_TTL_MINUTES = 120;
    static final int SMS_TTL_SECONDS = 300;
    static final int COOLING_OFF_DAYS = 15;
    static final int SMS_RESEND_SECONDS = 60;

    final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    long nextId() {
        return ids.incrementAndGet();
    }

    static String now() {
        return LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    static String later(long minutes) {
        return LocalDateTime.now(ZONE).plusMinutes(minutes).truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    static String plusDays(String time, int days) {
        return LocalDateTime.parse(time, TIME).plusDays(days).format(TIME);
    }

    /** A client's time ("yyyy-MM-dd'T'HH:mm[:ss]", with a space instead of T, or epoch millis) in the server's form. */
    static String normalizeTime(String time) {
        String t = time.trim();
        try {
            if (t.matches("\\d{10,}")) {
                return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(t)), ZONE)
                        .truncatedTo(ChronoUnit.SECONDS).format(TIME);
            }
            return LocalDateTime.parse(t.replace(' ', 'T')).truncatedTo(ChronoUnit.SECONDS).format(TIME);
        } catch (java.time.DateTimeException | NumberFormatException e) {
            throw new BackendServer.ApiError(400, "时间格式不正确");
        }
    }

    static boolean past(String time) {
        return time != null && LocalDateTime.parse(time, TIME).isBefore(LocalDateTime.now(ZONE));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list (page from 1): the records and the paging fields every list reply carries. */
    static Map<String, Object> page(List<?> all, int page, int size, String listKey) {
        int p = Math.max(page, 1), s = Math.max(size, 1);
        int from = Math.min((p - 1) * s, all.size()), to = Math.min(from + s, all.size());
        int pages = (all.size() + s - 1) / s;
        return obj(listKey, new ArrayList<>(all.subList(from, to)), "total", all.size(), "pages", pages,
                "has_more", to < all.size(), "hasMore", to < all.size(), "current", p, "page", p, "page_size", s);
    }

    // ==================== users and sessions ====================

    static final class User {
        long id;
        String phone, nickname, avatarUrl, birthday, signature, city, drinkPreference, createdAt;
        int gender, alcoholTolerance, vipLevel;
        String realName, idCardNo, verifiedAt;
        Double lat, lng;
        boolean nearbyVisible = true, deleted;
        /** When the account asked to be deleted: a sign-in within the cooling-off days restores it. */
        String deletedAt;
        String lastActive;
        String qrToken, qrExpireAt;
        /** dark_mode, font_size, notification_enabled, notification_sound, notification_vibrate, party_invite_reminder
         *  (a new account: light, the standard font size 0 that the app's SettingsResponse falls back to, all on) */
        final int[] settings = {0, 0, 1, 1, 1, 1};
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Set<Long> storiesRead = new LinkedHashSet<>();
        final Map<Long, String> viewers = new LinkedHashMap<>();
        Long decorationTemplateId;
        String decorationUpdatedAt;
        Long autoRenewPlanId;
        String autoRenewChannel;
        /** When the paid VIP level ends (null while free). */
        String vipExpireAt;
    }

    static final class Device {
        String id, name, loginAt, pushClientId, deviceType;
    }

    static final class Session {
        long userId;
        String deviceId, access, refresh, accessExpireAt;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> userByPhone = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, List<String>> smsOutbox = new HashMap<>();
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<String, Session> byRefresh = new HashMap<>();

    User userForAccessToken(String token) {
        Session s = token == null ? null : byAccess.get(token);
        if (s == null || past(s.accessExpireAt)) return null;
        User u = users.get(s.userId);
        if (u == null || u.deleted) return null;
        u.lastActive = now();
        return u;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null || u.deleted) throw new BackendServer.ApiError(404, "USER_NOT_FOUND");
        return u;
    }

    Session issue(long userId, String deviceId) {
        Session s = new Session();
        s.userId = userId;
        s.deviceId = deviceId;
        s.access = "at-" + UUID.randomUUID();
        s.refresh = "rt-" + UUID.randomUUID();
        s.accessExpireAt = later(ACCESS_TTL_MINUTES);
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    void revoke(Session s) {
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
    }

    /** Makes an SMS code for a phone (or a purpose key), logs it as an SMS gateway would send it; one a minute at most. */
    String makeSmsCode(String key) {
        String[] last = smsCodes.get(key);
        if (last != null && !past(last[2])) throw new BackendServer.ApiError(429, "验证码发送过于频繁，请稍后再试", 429);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(key, new String[]{code, LocalDateTime.now(ZONE).plusSeconds(SMS_TTL_SECONDS).format(TIME),
                LocalDateTime.now(ZONE).plusSeconds(SMS_RESEND_SECONDS).format(TIME)});
        smsOutbox.computeIfAbsent(key, k -> new ArrayList<>()).add(code);
        BackendServer.LOG.info("SMS code for " + key + ": " + code);
        System.out.println("[stand-in SMS] code for " + key + ": " + code);
        return code;
    }

    /** Checks and consumes an SMS code; a wrong or expired one is HTTP 400, as the app's login reads it. */
    void checkSmsCode(String key, String code) {
        String[] c = smsCodes.get(key);
        if (c == null || !c[0].equals(code)) throw new BackendServer.ApiError(400, "验证码错误", 400);
        if (past(c[1])) throw new BackendServer.ApiError(400, "验证码已过期", 400);
        smsCodes.remove(key);
    }

    static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    Map<String, Object> userInfo(User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl, "phone_masked", mask(u.phone),
                "gender", u.gender, "auth_status", u.verifiedAt != null ? 1 : 0);
    }

    // ==================== friends and blacklist ====================

    static final class Friend {
        int level = 1, intimacy;
        String remark, since;
    }

    static final class FriendRequest {
        long id, senderId, receiverId;
        String message, createTime;
        int status; // 0 pending, 1 accepted, 2 rejected
    }

    static final class Block {
        String reason, createTime;
    }

    final Map<Long, Map<Long, Friend>> friends = new HashMap<>();
    final Map<Long, FriendRequest> friendRequests = new LinkedHashMap<>();
    final Map<Long, Map<Long, Block>> blacklist = new HashMap<>();

    Map<Long, Friend> friendsOf(long userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    boolean areFriends(long a, long b) {
        return friendsOf(a).containsKey(b);
    }

    void befriend(long a, long b) {
        String since = now();
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            friendsOf(pair[0]).computeIfAbsent(pair[1], k -> {
                Friend f = new Friend();
                f.since = since;
                return f;
            });
        }
    }

    Map<Long, Block> blocksOf(long userId) {
        return blacklist.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    boolean blocked(long blocker, long other) {
        return blocksOf(blocker).containsKey(other);
    }

    /** Either side has blocked the other. */
    boolean blockedEither(long a, long b) {
        return blocked(a, b) || blocked(b, a);
    }

    static String levelName(int level) {
        return switch (level) {
            case 3 -> "挚友";
            case 2 -> "好友";
            default -> "酒友";
        };
    }

    // ==================== shared content ====================

    static final class StoredFile {
        String contentType;
        byte[] bytes;
    }

    final Map<String, StoredFile> files = new HashMap<>();
}
