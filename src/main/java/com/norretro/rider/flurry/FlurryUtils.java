/*
 * Builds analytics events for a libGDX game and sends them all through logFlurry. logFlurry puts
 * one key/value pair into a one-entry map and passes it, under a category event name such as
 * "start", "end", "summary", "action" or "endless", to the registered FlurryListener on Android,
 * or writes it to NLog on desktop. Most values use the form chapter_level, taken either from the
 * method arguments or from the static chapter and level fields that updateLevelInfo copies from
 * LevelConfig. On Android, events are dropped until setLiterer supplies a listener. firstPlay and
 * firstPlayVictory_Chapter check RiderPreferences lists and skip any chapter_level value already
 * recorded there.
 */
package com.norretro.rider.flurry;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.log.NLog;
import com.norretro.rider.preferences.RiderPreferences;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {

    /**
     * Shared copy of LevelConfig's chapter and level. Every method here that reads it calls
     * updateLevelInfo first, and methods that take chapter and level parameters hide these fields.
     */
    private static int chapter;
    private static int level;
    /**
     * Stays null until setLiterer is called, and logFlurry checks for null before using it.
     */
    private static FlurryListener listener;


    public static void newPlay(int times) {
        Player("new", times);
    }

    /**
     * 开始
     */
    private static void start(String key, String value) {
        logFlurry(key, value, "start");
    }


    public static void level() {
        updateLevelInfo();
        // For chapter 2 level 5 this sends key "level_2" with value "2_5" under event "start".
        start("level_" + chapter, chapter + "_" + level);
    }

    private static void updateLevelInfo() {
        chapter = LevelConfig.getInstance().getChapter();
        level = LevelConfig.getInstance().getLevel();
    }

    /**
     * 监听接口
     */
    public interface FlurryListener {
        void logEvent(String key, Map<String, String> map);
    }

    public static void setLiterer(FlurryListener literer) {
        FlurryUtils.listener = literer;
    }

    public static void firstPlay() {
        updateLevelInfo();
        String chapterLevel = chapter + "_" + level;
        // The stored list holds every chapter_level already reported; a match returns early so the
        // event goes out at most once per recorded level, and null entries are skipped.
        String[] fristPlayData = RiderPreferences.getPreferences().getFristPlayData("isFristPlayList");
        for (String ele : fristPlayData) {
            if (chapterLevel != null && ele != null && ele.equals(chapterLevel)) {
                return;
            }
        }

        String flurry_key = "firstPlay_" + chapter;
        start(flurry_key,chapterLevel);
        //更新数据
        RiderPreferences.getPreferences().updateFristPlayData("isFristPlayList", chapterLevel);
    }

    /**
     * 结束
     */
    private static void end(String key, String value) {
        logFlurry(key, value, "end");
    }

    /**
     * This method and defeat2 differ only in key prefix and use the caller's chapter and level
     * rather than LevelConfig.
     */
    public static void defeat1(int chapter, int level) {
        String flurry_key = "defeat1" + "_" + chapter;
        String flurry_value = chapter + "_" + level;
        end(flurry_key, flurry_value);
    }

    public static void defeat2(int chapter, int level) {
        String flurry_key = "defeat2" + "_" + chapter;
        String flurry_value = chapter + "_" + level;
        end(flurry_key, flurry_value);
    }

    public static void victory() {
        updateLevelInfo();
        String flurry_key = "victory" + "_" + chapter;
        String flurry_value = chapter + "_" + level;
        end(flurry_key, flurry_value);
    }

    public static void perfectVictory_Chapter(int chapter, int level) {
        String flurry_key = "perfectVictory_" + chapter;
        String flurry_value = chapter + "_" + level;
        end(flurry_key, flurry_value);
    }

    /**
     * This keeps its own preference list, separate from firstPlay's "isFristPlayList", so a level
     * can be reported once for each of the two.
     */
    public static void firstPlayVictory_Chapter(int chapter, int level) {
        String key, value;
        value = chapter + "_" + level;

        String key_string = "fristPlayAndVictory";

        String[] fristPlayAndVictory = RiderPreferences.getPreferences().getFristPlayData(key_string);
        for (String ele : fristPlayAndVictory) {
            if (value != null && ele != null && ele.equals(value)) {
                return;
            }
        }
        // Unlike the other keys, this one has no underscore: chapter 3 level 4 gives key
        // "firstPlayVictory3" and value "3_4".
        key = "firstPlayVictory" + chapter;

        end(key,value);
        RiderPreferences.getPreferences().updateFristPlayData(key_string,value);

    }

    /**
     * 汇总
     */
    private static void summary(String key, String value) {
        logFlurry(key, value, "summary");
    }

    public static void stars_Chapter(int chapter, int level, int starNum) {

        String flurry_key = "stars_" + chapter;
        String flurry_value = chapter + "_" + level + "_" + starNum;
        summary(flurry_key, flurry_value);
    }

    public static void next() {
        updateLevelInfo();
        String flurry_key = "next";
        String flurry_value = chapter + "_" + level;
        summary(flurry_key, flurry_value);
    }

    public static void home(int chapter, int level) {
        String flurry_key = "home";
        String flurry_value = chapter + "_" + level;
        summary(flurry_key, flurry_value);
    }

    public static void restart(int chapter, int level) {
        String flurry_key = "restart";
        String flurry_value = chapter + "_" + level;
        summary(flurry_key, flurry_value);
    }

    public static void coin_num() {
        String flurry_key = "coin_num";
        // Reports the coin total in steps of 100, so 250 coins is sent as "2".
        String flurry_value = (int) Math.floor(RiderPreferences.getPreferences().getCoin() / 100) + "";
        summary(flurry_key, flurry_value);
    }

    /**
     * 行为
     */
    public static void back(int chapter, int level) {
        action("back", chapter + "_" + level);
    }

    public static void retry(int chapter, int level) {
        action("retry", chapter + "_" + level);
    }

    public static void revive(int chapter, int level, int chat) {
        // In endless mode the chapter and level are unused, and the revive goes out under the
        // endless event with key "startEndless"; otherwise the key itself carries the revive_
        // suffix.
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
            endless("startEndless", "revive_" + chat);
        } else {
            action("revive_" + chat, chapter + "_" + level);
        }
    }

    private static void action(String key, String value) {
        logFlurry(key, value, "action");
    }

    /**
     * 时间
     */
    public static void dataTime(int chapter, int level, float time) {
        // Rounds away from zero to whole seconds and then clamps the result to the range -5 to 6:
        // 2.3 becomes 3, -0.4 becomes -1 and 7.2 becomes 8 and then 6.
        time = (float) (time > 0 ? Math.ceil(time) : Math.floor(time));
        if (time < -5) {
            time = -5;
        }
        if (time > 6) {
            time = 6;
        }

        int time1 = (int) time;
        // The key is just the chapter number, so chapter 1, level 3 and time 2.3 give key "1" and
        // value "3_3".
        String flurry_key = chapter + "";
        String flurry_value = level + "_" + time1;
        logFlurry(flurry_key, flurry_value, "dataTime");
    }

    /**
     * 翻牌数据
     */
    public static void flipTimes(int baseLevelId, int perfectFlip, int flip) {
        // All four flip methods send the value baseLevelId_perfectFlip_flip under "dataFlip" and
        // differ only in key prefix.
        String flurry_key = "flipTimes_" + baseLevelId;
        String flurry_value = baseLevelId + "_" + perfectFlip + "_" + flip;
        logFlurry(flurry_key, flurry_value, "dataFlip");
    }

    public static void flipSum(int baseLevelId, int perfectFlip, int flip) {
        String flurry_key = "flipSum_" + baseLevelId;
        String flurry_value = baseLevelId + "_" + perfectFlip + "_" + flip;
        logFlurry(flurry_key, flurry_value, "dataFlip");
    }

    public static void flipMax(int baseLevelId, int perfectFlip, int flip) {
        String flurry_key = "flipMax_" + baseLevelId;
        String flurry_value = baseLevelId + "_" + perfectFlip + "_" + flip;
        logFlurry(flurry_key, flurry_value, "dataFlip");
    }

    public static void flipPerfect(int baseLevelId, int perfectFlip, int flip) {
        String flurry_key = "flipPrefect_" + baseLevelId;
        String flurry_value = baseLevelId + "_" + perfectFlip + "_" + flip;
        logFlurry(flurry_key, flurry_value, "dataFlip");
    }

    /**
     * ui交互
     */
    public static void settingSound(boolean open) {
        String value;
        if (open) {
            value = "soundOn";
        } else {
            value = "soundOff";
        }
        // Sound and music share the key "settingButton" and are told apart only by their values,
        // soundOn/soundOff here and effectOn/effectOff in settingMusic.
        uiInteraction("settingButton", value);
    }

    public static void settingMusic(boolean open) {

        String value;
        if (open) {
            value = "effectOn";
        } else {
            value = "effectOff";
        }
        uiInteraction("settingButton", value);
    }

    private static void uiInteraction(String key, String value) {
        logFlurry(key, value, "uiInteraction");
    }

    //flurry分析日志
    private static void logFlurry(String key, String value, String eventName) {

        // Gdx.app must already be set up when this runs. Application types other than Android and
        // Desktop match neither branch and log nothing.
        Application.ApplicationType type = Gdx.app.getType();
        if (type == Application.ApplicationType.Android) {
            // Sized for the single entry each event carries.
            Map<String, String> map = new HashMap<String, String>(1);
            map.put(key, value);
            if (listener != null) {
                listener.logEvent(eventName, map);
            }
        } else if (type == Application.ApplicationType.Desktop) {
            NLog.d("flurry log desktop - k:%s v:%s  e: %s", key, value, eventName);
        }

    }

    //事件
    private static void Player(String key, int value) {
        // newPlay uses this with key "new" and the play count turned into text.
        logFlurry(key, String.valueOf(value), "player");
    }

    private static void Ad(String key, String value) {
        // String.valueOf turns a null value into the text "null" here, so movie(null) or
        // normal(null) still sends an event.
        logFlurry(key, String.valueOf(value), "ad");
    }

    //广告
    public static void movie(String type) {
        Ad("movie", type);
    }

    public static void appearBanner() {
        Ad("banner", "appearBanner");
    }

    public static void normal(String key) {
        Ad("normal", key);
    }

    //获取金币
    public static void coinGain() {
        String flurry_key = "coinGain";
        String flurry_value = "coinGain";

        // Sends the fixed pair coinGain/coinGain under the UI interaction category.
        uiInteraction(flurry_key, flurry_value);
    }

    public static void shop(String key) {
        String flurry_key = "shop";
        String flurry_value = key;

        uiInteraction(flurry_key, flurry_value);
    }

    public static void levelLlistStart() {
        // Refreshes the level before reading it, so the value reflects LevelConfig at the moment
        // the call is made.
        updateLevelInfo();
        String key = "levelLlistStart";
        String value = chapter + "_" + level;
        uiInteraction(key, value);
    }

    //无尽模式
    public static void startEndless(String value) {
        // Every endless method uses the event name "endless" with a fixed key, and numeric
        // arguments are turned into text by concatenation.
        endless("startEndless", value);
    }

    private static void endless(String key, String value) {
        logFlurry(key, value, "endless");
    }

    public static void scoreEndless(int score) {
        endless("scoreEndless", score + "");
    }

    public static void flipEndlessTimes(int times) {
        endless("flipEndlessTimes", times + "");
    }

    public static void flipEndlessSum(int sum) {
        endless("flipEndlessSum", sum + "");
    }

    public static void flipEndlessMax(int max) {
        endless("flipEndlessMax", max + "");
    }

    public static void flipEndlessPerfect(int per) {
        endless("flipEndlessPerfect", per + "");
    }

    public static void endlessChunk(String chunk) {
        endless("endlessChunk", chunk);
    }

    public static void deadChunk(String chunk) {
        endless("deadChunk", chunk);
    }

    public static void reviveChunk(String chunk) {
        endless("reviveChunk", chunk);
    }

    public static void timesEndless(String times) {
        endless("timesEndless", times);
    }
}
