/*
 * Decides whether a data collection configuration, identified by an int id, may run now, and how
 * long to delay scheduled tasks. The entry points checkScd/canCollect, evaluate and
 * shouldCollectTopic run gates in a fixed order: authorization, the per-id user filter, presence
 * of a config, the server-time window in isInRpp, foreground state, then the frequency and count
 * limits. Frequency and count state live in one ControlState per id in a concurrent map, and both
 * gates change that shared state. checkScd and shouldCollectTopic report a numeric code through
 * ControlReporter at the gate that decides the outcome; evaluate reports nothing. One instance is
 * served through InstanceHolder.
 */
package cn.jiguang.commons.collect;

import util.StringUtils;

import cn.jiguang.commons.config.ConfigManager;
import cn.jiguang.commons.config.ConfigTables;
import cn.jiguang.commons.config.UserFilter;
import cn.jiguang.commons.device.MapUtil;
import cn.jiguang.commons.log.Logger2;
import cn.jiguang.commons.model.ControlState;
import cn.jiguang.commons.model.ScdConfig;
import cn.jiguang.commons.report.ControlReporter;
import cn.jiguang.commons.topic.TopicStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import app.compose.scope.ComposeUtils;

public class DataCollectionController {
    private List whiteList;
    /**
     * Tags that have already had their cold delay added in calcTaskDelay; access is guarded by
     * synchronizing on the list itself.
     */
    private List seenTags;
    /**
     * One ControlState per config id, holding the frequency timestamp, the one-shot flag and the
     * count; entries are created lazily by getControlState and nothing here removes them.
     */
    private ConcurrentHashMap controlStates;
    /**
     * Config ids whose isInRpp interval is raised to a seven-day floor.
     */
    private List longIntervalIds;

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private DataCollectionController() {
        init();
    }

    /**
     * Looks up the config id mapped to a topic; -1 means there is no mapping, which
     * shouldCollectTopic treats as a skip.
     */
    public int getIdForTopic(String topic) {
        Integer id = (Integer) ConfigTables.topicIds.get(topic);
        return id != null ? id.intValue() : -1;
    }

    /**
     * Returns the configured interval for a key, or 0 when the table has no entry for it.
     */
    public long getLongValue(String str) {
        Long interval = (Long) ConfigTables.topicIntervals.get(str);
        return interval != null ? interval.longValue() : 0L;
    }

    private void init() {
        // Copies the default list so that changes to this instance's list do not alter the shared
        // table.
        this.whiteList = new ArrayList(ConfigTables.defaultWhiteList);
        this.seenTags = new ArrayList();
        this.controlStates = new ConcurrentHashMap();
        this.longIntervalIds = new ArrayList();
        // Only id 1106 gets the seven-day floor in isInRpp.
        this.longIntervalIds.add(Integer.valueOf(1106));
    }

    /**
     * Returns the delay in milliseconds for scheduling a task. It is baseDelay alone when the id
     * has no config or on any exception, and otherwise baseDelay plus the config's cold delay on
     * the first call for this tag. Example: a cold delay of 60000 and a base of 5000 give 65000
     * (65s) the first time tag "a" is seen, and 5000 on every later call.
     */
    public long calcTaskDelay(String tag, int configId, long baseDelay) {
        try {
            ScdConfig config = ConfigManager.getInstance().getConfig(configId);
            if (config == null) {
                Logger2.debug("DataCollectionController", "tag:" + tag + " scd:" + configId + " no config, delay:" + (baseDelay / 1000) + "s");
                return baseDelay;
            }
            // The cold delay only applies the first time a tag is scheduled
            long coldDelay = config.getColdDelay();
            // The contains-then-add pair must be atomic, so two threads scheduling the same tag
            // cannot both get the cold delay.
            synchronized (this.seenTags) {
                if (this.seenTags.contains(tag)) {
                    coldDelay = 0;
                } else {
                    this.seenTags.add(tag);
                }
            }
            long totalDelay = coldDelay + baseDelay;
            Logger2.debug("DataCollectionController", "tag:" + tag + " scd:" + configId + " calc delay:" + (totalDelay / 1000) + "s (cold:" + (coldDelay / 1000) + "s + extra:" + (baseDelay / 1000) + "s)");
            return totalDelay;
        } catch (Exception ex) {
            StringUtils.logFailure(ex, new StringBuilder("calc task delay failed, tag:").append(tag).append(" scd:").append(configId).append(", err:"), "DataCollectionController");
            return baseDelay;
        }
    }

    /**
     * Frequency gate: 0 always allows, -1 allows exactly one collection for the life of the state,
     * a positive value is a minimum gap in milliseconds, and any other negative value allows.
     */
    private boolean checkFrequency(int configId, ScdConfig config) {
        int freq = config.getFrequency();
        if (freq == 0) {
            Logger2.debug("DataCollectionController", "scd:" + configId + " freq 0");
            return true;
        }
        ControlState state = getControlState(configId, config);
        long now = System.currentTimeMillis();
        if (freq == -1) {
            // A frequency of -1 allows a single collection only
            if (!state.collected.compareAndSet(false, true)) {
                Logger2.debug("DataCollectionController", "scd:" + configId + " freq -1 collected");
                return false;
            }
            Logger2.debug("DataCollectionController", "scd:" + configId + " freq -1 check ok");
            return true;
        } else if (freq > 0) {
            // Locking on the per-id state keeps the read of lastTime and its update together, so
            // two threads cannot both pass within one window.
            synchronized (state) {
                // Math.abs treats a clock that moved backwards as elapsed time. Since a new state
                // starts with lastTime 0, the first check passes. Example: with freq 60000 and a
                // last pass 45000 ms ago, 45s is under 60s and the call skips; at 60000 ms or more
                // it allows and stores now.
                long elapsed = Math.abs(now - state.lastTime);
                long elapsedSec = elapsed / 1000;
                long freqSec = ((long) freq) / 1000;
                if (elapsed >= ((long) freq)) {
                    state.lastTime = now;
                    Logger2.debug("DataCollectionController", "scd:" + configId + " freq check: elapsed:" + elapsedSec + "s, limit:" + freqSec + "s, result:allow");
                    return true;
                }
                Logger2.debug("DataCollectionController", "scd:" + configId + " freq check: elapsed:" + elapsedSec + "s, limit:" + freqSec + "s, result:skip");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs the config-level gates in order and reports one code per outcome. ignoreFreq skips
     * every gate and reports 3009; otherwise a missing config reports 3010, the server-time window
     * 3011, background 3012, frequency 3013, count 3014 and an allow 3015. Frequency runs before
     * count, so checkFrequency has already stored the new time when checkCount refuses, and a new
     * frequency window has started. Any Throwable is logged and yields false.
     */
    private boolean checkCollect(int configId, boolean ignoreFreq) {
        try {
            if (ignoreFreq) {
                ControlReporter.getInstance().report(configId, 3009);
                return true;
            }
            ScdConfig config = ConfigManager.getInstance().getConfig(configId);
            if (config == null) {
                Logger2.debug("DataCollectionController", "scd:" + configId + " disabled");
                ControlReporter.getInstance().report(configId, 3010);
                return false;
            } else if (isInRpp(config)) {
                ControlReporter.getInstance().report(configId, 3011);
                return false;
            } else if (!checkForeground(config)) {
                Logger2.debug("DataCollectionController", "scd:" + configId + " not fg");
                ControlReporter.getInstance().report(configId, 3012);
                return false;
            } else if (!checkFrequency(configId, config)) {
                ControlReporter.getInstance().report(configId, 3013);
                return false;
            } else if (!checkCount(configId, config)) {
                ControlReporter.getInstance().report(configId, 3014);
                return false;
            } else {
                Logger2.debug("DataCollectionController", "scd:" + configId + ",allow");
                ControlReporter.getInstance().report(configId, 3015);
                return true;
            }
        } catch (Throwable th) {
            StringUtils.logThrowable(th, ComposeUtils.concatWithInt("scd:", configId, ",svc err="), "DataCollectionController");
            return false;
        }
    }

    /**
     * Returns the holder's instance, built when InstanceHolder is first initialized.
     */
    public static DataCollectionController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Always checks authorization and the presence of a config; every other gate is opt-in,
     * nothing is reported, and the result is a boxed Boolean. Going by the code, checkFreq turns
     * on the user filter, ignoreFreq the isInRpp window, checkFreq2 the foreground check,
     * checkUser the frequency limit and checkForeground the count limit.
     */
    public Object evaluate(int configId, boolean checkFreq, boolean ignoreFreq, boolean checkFreq2, boolean checkUser, boolean checkForeground) {
        try {
            if (!AuthManager.getInstance().isAuthorized()) {
                Logger2.debug("DataCollectionController", "scd:" + configId + ",no_auth");
                return false;
            } else if (checkFreq && !UserFilter.getInstance().isAllowed(configId)) {
                Logger2.debug("DataCollectionController", "scd:" + configId + ",usr=f");
                return false;
            } else {
                ScdConfig config = ConfigManager.getInstance().getConfig(configId);
                if (config == null) {
                    Logger2.debug("DataCollectionController", "scd:" + configId + " disabled");
                    return false;
                } else if (ignoreFreq && isInRpp(config)) {
                    return false;
                } else {
                    if (checkFreq2 && !checkForeground(config)) {
                        return false;
                    }
                    if (checkUser && !checkFrequency(configId, config)) {
                        return false;
                    }
                    if (checkForeground && !checkCount(configId, config)) {
                        return false;
                    }
                    return true;
                }
            }
        } catch (Throwable th) {
            StringUtils.logThrowable(th, ComposeUtils.concatWithInt("scd:", configId, ",all err="), "DataCollectionController");
            return false;
        }
    }

    /**
     * Returns true, meaning collection must wait, while less than the interval separates the
     * current time from the server time held by AuthManager. A non-positive interval turns the
     * gate off, and a non-positive server time counts as inside the window. Example: an interval
     * of 3600000 and a server time 1800000 ms away give 1800s under 3600s, so the result is true.
     */
    public boolean isInRpp(ScdConfig config) {
        int configId = config.getScdId();
        long interval = config.getInterval();
        // Ids in this list use an interval of at least seven days
        if (this.longIntervalIds.contains(configId)) {
            // 7 * 24 * 3600 * 1000 is 604800000 ms, which still fits in an int before it is
            // widened to long.
            interval = Math.max(interval, 7 * 24 * 3600 * 1000);
        }
        if (interval <= 0) {
            return false;
        }
        long serverTime = AuthManager.getInstance().getServerTime();
        if (serverTime <= 0) {
            Logger2.debug("DataCollectionController", "scd:" + configId + " server time <=0,value=" + serverTime + "result: in rpp");
            return true;
        }
        // Math.abs makes a server time in the future count the same as one in the past.
        long elapsed = Math.abs(System.currentTimeMillis() - serverTime);
        long elapsedSec = elapsed / 1000;
        long intervalSec = interval / 1000;
        boolean inRpp = elapsed < interval;
        if (inRpp) {
            Logger2.debug("DataCollectionController", "scd:" + configId + " elapsed:" + elapsedSec + "s, limit:" + intervalSec + "s, result: in rpp");
        }
        return inRpp;
    }

    /**
     * Runs the full checkScd chain with every gate active.
     */
    public boolean canCollect(int configId) {
        return checkScd(configId, false);
    }

    /**
     * Count gate: a non-positive limit means no limit; otherwise each allowed call takes one slot
     * under the state's lock. Example: a limit of 3 allows the calls made at counts 0, 1 and 2,
     * leaving count at 3, and refuses from the fourth call on, since count only grows here.
     */
    private boolean checkCount(int configId, ScdConfig config) {
        long limit = config.getCountLimit();
        if (limit <= 0) {
            return true;
        }
        ControlState state = getControlState(configId, config);
        synchronized (state) {
            if (state.count < limit) {
                state.count++;
                Logger2.debug("DataCollectionController", "scd:" + configId + " count check ok:" + state.count + "/" + limit);
                return true;
            }
            Logger2.debug("DataCollectionController", "scd:" + configId + " count limited:" + state.count + "/" + limit);
            return false;
        }
    }

    /**
     * Checks the account-level gates first, reporting 3007 for authorization and 3008 for the user
     * filter, then runs the config-level chain in checkCollect. ignoreFreq passes straight through
     * to checkCollect, where it skips all config gates.
     */
    public boolean checkScd(int configId, boolean ignoreFreq) {
        try {
            if (!AuthManager.getInstance().isAuthorized()) {
                Logger2.debug("DataCollectionController", "scd:" + configId + ",no_auth");
                ControlReporter.getInstance().report(configId, 3007);
                return false;
            } else if (!UserFilter.getInstance().isAllowed(configId)) {
                Logger2.debug("DataCollectionController", "scd:" + configId + ",usr=f");
                ControlReporter.getInstance().report(configId, 3008);
                return false;
            } else {
                return checkCollect(configId, ignoreFreq);
            }
        } catch (Throwable th) {
            StringUtils.logThrowable(th, ComposeUtils.concatWithInt("scd:", configId, ",err="), "DataCollectionController");
            return false;
        }
    }

    /**
     * Allows when the app is in the foreground, or in the background when the config's foreground
     * mode is anything but 0.
     */
    private boolean checkForeground(ScdConfig config) {
        boolean isFg = AuthManager.getInstance().isForeground();
        Logger2.debug("DataCollectionController", "fg check:" + isFg);
        if (isFg) {
            return true;
        }
        if (config.getForegroundMode() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a topic may be collected at the given timestamp. It maps the topic to a
     * config id, runs the same authorization, user-filter, config and isInRpp gates as checkScd
     * with the same codes, then compares timestamp with the topic's stored last time. This method
     * only reads the stored time; nothing in it updates that time.
     */
    public boolean shouldCollectTopic(String topic, long timestamp) {
        int configId = getIdForTopic(topic);
        if (configId == -1) {
            Logger2.debug("TopicManager", topic + " no config mapping, skip");
            return false;
        }
        try {
            if (!AuthManager.getInstance().isAuthorized()) {
                Logger2.debug("TopicManager", topic + " scd:" + configId + ",no_auth");
                ControlReporter.getInstance().report(configId, 3007);
                return false;
            } else if (!UserFilter.getInstance().isAllowed(configId)) {
                Logger2.debug("TopicManager", topic + " scd:" + configId + ",usr=f");
                ControlReporter.getInstance().report(configId, 3008);
                return false;
            } else {
                ScdConfig config = ConfigManager.getInstance().getConfig(configId);
                if (config == null) {
                    Logger2.debug("TopicManager", topic + " scd:" + configId + " disabled");
                    ControlReporter.getInstance().report(configId, 3010);
                    return false;
                } else if (isInRpp(config)) {
                    Logger2.debug("TopicManager", topic + " scd:" + configId + " in rpp");
                    ControlReporter.getInstance().report(configId, 3011);
                    return false;
                } else {
                    long lastTime = TopicStore.getLastTime(topic);
                    // Falls back to one day when no topic interval is configured
                    long interval = config.getTopicInterval() > 0 ? config.getTopicInterval() : 24 * 3600 * 1000;
                    // A stored time of 0 means the topic has no record yet, so the first
                    // collection is allowed without an interval check.
                    if (lastTime == 0) {
                        Logger2.debug("TopicManager", topic + " scd:" + configId + " interval:first,allow");
                        ControlReporter.getInstance().report(configId, 3015);
                        return true;
                    }
                    long elapsed = Math.abs(timestamp - lastTime);
                    // Strictly greater here, unlike the >= in checkFrequency: with the default
                    // one-day interval, exactly 86400000 ms since the last time still skips, while
                    // 86400001 allows.
                    boolean collect = elapsed > interval;
                    long elapsedSec = elapsed / 1000;
                    long intervalSec = interval / 1000;
                    if (collect) {
                        Logger2.debug("TopicManager", topic + " scd:" + configId + " elapsed:" + elapsedSec + "s,limit:" + intervalSec + "s,allow");
                        ControlReporter.getInstance().report(configId, 3015);
                    } else {
                        Logger2.debug("TopicManager", topic + " scd:" + configId + " elapsed:" + elapsedSec + "s,limit:" + intervalSec + "s,skip");
                        ControlReporter.getInstance().report(configId, 3016);
                    }
                    return collect;
                }
            }
        } catch (Throwable th) {
            StringUtils.logThrowable(th, new StringBuilder("shouldCollectTopic failed: "), "DataCollectionController");
            return false;
        }
    }

    /**
     * Returns the shared per-id state. A fresh state starts with lastTime 0 and count 0, which
     * makes its first frequency check pass.
     */
    private ControlState getControlState(final int configId, ScdConfig config) {
        // Creates the state for this id on first use
        return (ControlState) MapUtil.getOrCreate(controlStates, Integer.valueOf(configId), new Callable<ControlState>() {
            @Override
            public ControlState call() {
                Logger2.debug("DataCollectionController", "create control state:" + configId);
                ControlState state = new ControlState();
                state.lastTime = 0L;
                state.count = 0;
                return state;
            }
        });
    }

    /**
     * Holder idiom: the instance is built when this class is first initialized, which the JVM
     * performs once and thread-safely.
     */
    public abstract static class InstanceHolder {
        private static final DataCollectionController instance = new DataCollectionController();

        public static DataCollectionController getInstance() {
            return instance;
        }
    }
}
