/*
 * Tracks how often each ad item and each strategy has been shown, and answers whether another
 * showing is allowed under its AdFrequencyLimit. Each key maps to an SAAdLimitRecord that combines
 * three rules: a calendar-day counter, a sliding one-hour list of show times and the time of the
 * last show. A check on an existing record passes only when all three pass. For an unseen key, a
 * check creates a fresh record and returns true. The update calls then count a show on that record
 * and write the whole map, as nested JSON strings, under "adLimitRecords" in the persisted store,
 * which the singleton reloads when it is built.
 */
package com.seldenix.union.ad.Internal;

import com.seldenix.union.ad.common.SASerializable;
import com.seldenix.union.ad.common.YTPersistenceUtils;
import com.seldenix.union.ad.common.YTTimeUtils;
import com.seldenix.union.ad.model.AdFrequencyLimit;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.model.AdStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>投放频控管理器</p>
 */
public class SAAdLimitManager implements SASerializable {
    /** 多周期限流协议定义 */
    public interface SAAdLimitProtocol {
        /**
         * 投放校验, 将根据是否符合限流规则, 返回一个布尔值, 作为结果
         */
        boolean validate(AdFrequencyLimit adFrequencyLimit, long now);

        /**
         * 投放记录更新通知
         */
        void update(long now);
    }

    /** 日周期投放记录 */
    public static class SAAdLimitDayMetrics implements SAAdLimitProtocol, SASerializable {

        // 周期起始时间
        private long ts = YTTimeUtils.currentTimestampMS();

        // 周期内次数累计
        private int count = 0;

        /**
         * When now falls on a different day than ts, the period resets, so the first check of a
         * new day passes and clears the old count. Otherwise a daily limit of zero or less means
         * no cap. Example with a daily limit of 3: count 2 passes, and count 3 fails until the day
         * changes.
         */
        @Override
        public boolean validate(AdFrequencyLimit adFrequencyLimit, long now) {
            if (!YTTimeUtils.isSameDay(ts, now)) {
                ts = now;
                count = 0;
                return true;
            }

            return adFrequencyLimit.getDailyLimit() > 0 && count >= adFrequencyLimit.getDailyLimit() ? false : true;
        }

        /**
         * This only counts; the day rollover happens in validate, so a show is counted against
         * whatever period ts currently holds.
         */
        @Override
        public void update(long now) {
            count += 1;
        }

        /**
         * Expects an object with "ts" and "count". The stored count is kept only if its timestamp
         * is today, and this object's own ts is not replaced, so it keeps its creation time. Text
         * that fails to parse leaves both fields untouched.
         */
        @Override
        public void deserialize(String string) {
            JsonObject model = SADeserialization(string, JsonObject.class);
            if (model != null) {
                long ts = model.get("ts").getAsLong();
                int count = model.get("count").getAsInt();

                // 只有当本地记录时间戳是今天, 才会进行恢复
                if (YTTimeUtils.isToday(ts)) {
                    this.count = count;
                }
            }
        }

        /**
         * Produces the object that deserialize reads, with both fields as plain numbers.
         */
        @Override
        public String serialize() {
            JsonObject model = new JsonObject();
            model.addProperty("ts", ts);
            model.addProperty("count", count);

            return SASerialization(model);
        }
    }

    // 小时频次闭包
    public static class SAAdLimitHourMetrics implements SAAdLimitProtocol, SASerializable {
        /**
         * Show times in milliseconds, appended in call order; evict drops entries older than one
         * hour.
         */
        private List<Long> history = new ArrayList<>();

        /**
         * Removes every entry older than one hour before now; an entry exactly at the cutoff
         * stays. Example: now 10,000,000 gives a cutoff of 6,400,000, so 6,399,999 is removed and
         * 6,400,000 is kept.
         */
        private void evict(long now) {
            long ts = now - 60 * 60 * 1000;

            List<Long> tobeRemoved = new ArrayList<>();

            for (Long timestamp : history) {
                if (timestamp < ts) {
                    tobeRemoved.add(timestamp);
                }
            }

            if (tobeRemoved.size() > 0) {
                history.removeAll(tobeRemoved);
            }
        }

        /**
         * Eviction first makes the list size equal to the number of shows in the last hour. An
         * hourly limit of zero or less means no cap. Example with limit 2: two shows within the
         * hour fail the check, and it passes again once the older one is more than an hour old.
         */
        @Override
        public boolean validate(AdFrequencyLimit adFrequencyLimit, long now) {
            evict(now);

            return adFrequencyLimit.getHourlyLimit() <= 0 || history.size() < adFrequencyLimit.getHourlyLimit();
        }

        @Override
        public void update(long now) {
            // Appends without evicting; old entries are cleared on the next validate or
            // deserialize.
            history.add(now);
        }

        @Override
        public void deserialize(String string) {
            // The stored form is the plain JSON array of timestamps written by serialize; text
            // that fails to parse keeps the current list.
            Long[] historyValue = SADeserialization(string, Long[].class);
            if (historyValue != null) {
                history = new ArrayList<>();
                Collections.addAll(history, historyValue);

                // Drops entries that aged past the hour while the data was stored.
                evict(YTTimeUtils.currentTimestampMS());
            }
        }

        @Override
        public String serialize() {
            return SASerialization(history);
        }
    }

    /** 单条广告投放频控记录 */
    public static class SAAdLimitRecord implements SAAdLimitProtocol, SASerializable {
        // 日周期频次闭包
        private final SAAdLimitDayMetrics day = new SAAdLimitDayMetrics();

        // 小时频次闭包
        private final SAAdLimitHourMetrics hour = new SAAdLimitHourMetrics();

        // 最近一次投放时间
        private long latest = 0L;

        /**
         * When the day check fails, the && skips the hour check, so its eviction does not run
         * then. The interval rule needs the last show to be strictly more than intervalMs ago:
         * with 30,000 ms and latest 100,000, now 130,000 fails and 130,001 passes. latest starts
         * at 0, so a new record passes this rule.
         */
        @Override
        public boolean validate(AdFrequencyLimit adFrequencyLimit, long now) {
            // 日周期闭包
            boolean dayValue = day.validate(adFrequencyLimit, now);
            // 小时频率闭包, 日周期未通过时不再校验
            boolean hourValue = dayValue && hour.validate(adFrequencyLimit, now);
            // 单次间隔频率闭包
            boolean intervalValue = adFrequencyLimit.getIntervalMs() <= 0 || latest < now - adFrequencyLimit.getIntervalMs();

            return dayValue && hourValue && intervalValue;
        }

        @Override
        public void update(long now) {
            // Records one show in all three rules with the same time, so they stay consistent with
            // each other.
            day.update(now);
            hour.update(now);
            latest  = now;
        }

        @Override
        public void deserialize(String string) {
            // "day" and "hour" hold JSON strings produced by the inner serialize calls, hence
            // getAsString. Each part is restored only if present, so a partial record keeps
            // defaults for the rest.
            JsonObject record = (JsonObject) SADeserialization(string, JsonObject.class);
            if (record != null) {
                if (record.has("day")) {
                    day.deserialize(record.get("day").getAsString());
                }

                if (record.has("hour")) {
                    hour.deserialize(record.get("hour").getAsString());
                }

                if (record.has("latest")) {
                    latest = record.get("latest").getAsLong();
                }
            }
        }

        @Override
        public String serialize() {
            JsonObject model = new JsonObject();

            // The nested parts are stored as string values rather than JSON objects, matching how
            // deserialize reads them back.
            model.addProperty("day", day.serialize());
            model.addProperty("hour", hour.serialize());
            model.addProperty("latest", latest);

            return SASerialization(model);
        }
    }

    // 自身的单例
    private static final SAAdLimitManager instance = new SAAdLimitManager();
    /** 投放记录持有者 */
    private final Map<String, SAAdLimitRecord> records = new HashMap<>();

    /** 必须是单例, 构造时将自动执行恢复操作 */
    private SAAdLimitManager() {
        // Runs during static initialisation of the singleton, so the first getInstance call
        // already sees the stored records.
        recover();
    }

    /**
     * JSON反序列化
     */
    private static <T> T SADeserialization(String json, Class<T> cls) {
        // Uses a new Gson for each call. Syntax errors become null, so callers treat bad stored
        // text as absent.
        Gson gson = new Gson();

        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException ignored) {
            return null;
        }
    }

    /**
     * JSON序列化
     */
    private static String SASerialization(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 单例获取方法
     */
    public static SAAdLimitManager getInstance() {
        return instance;
    }

    /**
     * 获取广告投放的key
     */
    private String getKey(AdItem adItem) {
        // Items are keyed by group id and origin id joined by a dash, e.g. group "g1" and origin
        // "o7" give "g1-o7"; strategy keys live in the same map.
        return String.format("%s-%s", adItem.getGroupId(), adItem.getOriginId());
    }

    private String getStrategyKey(AdStrategy adStrategy) {
        return adStrategy.getUniqueKey();
    }

    /**
     * Writes into the map returned by load, so other persisted entries are kept; if load yields
     * null, nothing is written.
     */
    private void persist() {
        String jsonStr = serialize();
        Map<String, Object> map = YTPersistenceUtils.load();
        if (map == null) {
            return;
        }
        map.put("adLimitRecords", jsonStr);
        YTPersistenceUtils.persist(map);
    }

    /**
     * 尝试恢复数据
     */
    private void recover() {
        // A missing store or entry leaves the map empty; the entry is cast to String, so it must
        // have been stored as one.
        Map<String, Object> map = YTPersistenceUtils.load();
        if (map == null) {
            return;
        }
        String jsonStr = (String) map.get("adLimitRecords");
        if (jsonStr != null) {
            deserialize(jsonStr);
        }
    }

    @Override
    public void deserialize(String string) {
        // Existing records are replaced only when the text parses. Each value must be a string
        // holding one record's serialized form.
        JsonObject model = SADeserialization(string, JsonObject.class);
        if (model != null) {
            records.clear();

            for (Map.Entry<String, JsonElement> entry : model.entrySet()) {
                SAAdLimitRecord record = new SAAdLimitRecord();
                record.deserialize(entry.getValue().getAsString());
                records.put(entry.getKey(), record);
            }
        }
    }

    /**
     * 频控管理器, 是否允许投放
     */
    public boolean itemLimitCheck(AdItem adItem) {
        // An unseen key gets an empty record and passes without a check. That record is what
        // updateRecord later looks up, so itemLimitCheck must run for an item before updateRecord.
        String key = getKey(adItem);

        SAAdLimitRecord record = records.get(key);

        if (record == null) {
            records.put(key, new SAAdLimitRecord());
            return true;
        } else {
            return record.validate(adItem.getFrequencyLimit(), YTTimeUtils.currentTimestampMS());
        }
    }

    /**
     * Each record is serialized separately and stored as a string value under its item or strategy
     * key.
     */
    @Override
    public String serialize() {
        JsonObject model = new JsonObject();

        for (Map.Entry<String, SAAdLimitRecord> entry : records.entrySet()) {
            model.addProperty(entry.getKey(), entry.getValue().serialize());
        }

        return SASerialization(model);
    }

    /**
     * 策略投放检测
     */
    public boolean strategyLimitCheck(AdStrategy adStrategy) {
        // A null strategy is never allowed.
        if (adStrategy == null) {
            return false;
        }

        String key = getStrategyKey(adStrategy);

        SAAdLimitRecord record = records.get(key);

        // As in itemLimitCheck, the first check for a strategy key creates its record and passes.
        if (record == null) {
            records.put(key, new SAAdLimitRecord());
            return true;
        } else {
            return record.validate(adStrategy.getFrequencyLimit(), YTTimeUtils.currentTimestampMS());
        }
    }

    /**
     * 更新投放记录
     */
    public void updateRecord(AdItem adItem) {
        // Looks up the record created by itemLimitCheck, counts a show at the current time, then
        // persists all records.
        String key = getKey(adItem);
        SAAdLimitRecord record = records.get(key);
        record.update(YTTimeUtils.currentTimestampMS());

        persist();
    }

    /**
     * 更新策略记录
     */
    public void updateStrategyRecord(AdStrategy adStrategy) {
        if (adStrategy == null) {
            return;
        }

        // Relies on strategyLimitCheck having created the record for this key.
        String key = getStrategyKey(adStrategy);
        SAAdLimitRecord record = records.get(key);
        record.update(YTTimeUtils.currentTimestampMS());

        persist();
    }
}
