package com.norretro.rider.csvanddata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ArrayMap;

import java.util.HashMap;

/**
 * The saved record of each finished level, "chapter-level" to "star=time", kept in the game's
 * preferences under "record_chapter-level". Levels run 1..8 in each of 6 chapters.
 */
public class FileDataOption {
    private static final int CHAPTERS = 6;
    private static final int LEVELS = 8;
    private static FileDataOption instance;

    /**
     * Read on the first getInstance(), so Gdx.app must exist by then.
     */
    private final Preferences preferences = Gdx.app.getPreferences("riderGame");

    public static FileDataOption getInstance() {
        if (instance == null) {
            instance = new FileDataOption();
        }
        return instance;
    }

    public ArrayMap<String, String> getArrayMap() {
        ArrayMap<String, String> records = new ArrayMap<>();
        for (int chapter = 1; chapter <= CHAPTERS; chapter++) {
            for (int level = 1; level <= LEVELS; level++) {
                String key = chapter + "-" + level;
                // Only keys inside 6 chapters by 8 levels are read; records saved under any other
                // key are ignored.
                String record = preferences.getString("record_" + key, null);
                if (record != null) records.put(key, record);
            }
        }
        return records;
    }

    /**
     * key is "chapter-level", e.g. "2-5"; the new record replaces the old one whatever its stars.
     */
    public void saveLevelStar(String key, int star, String time) {
        preferences.putString("record_" + key, star + "=" + time);
        // Written at once, so the record survives the app being closed.
        preferences.flush();
    }

    /** Stars won in each chapter, keyed by the chapter number as text; chapters without any are left out. */
    public HashMap<String, Integer> getStartMap() {
        HashMap<String, Integer> stars = new HashMap<>();
        ArrayMap<String, String> records = getArrayMap();
        for (int i = 0; i < records.size; i++) {
            // The chapter is the text before the dash: "3-7" gives "3".
            String chapter = records.getKeyAt(i).split("-")[0];
            Integer sum = stars.get(chapter);
            stars.put(chapter, (sum == null ? 0 : sum) + star(records.getValueAt(i)));
        }
        return stars;
    }

    public int getStarNum() {
        int total = 0;
        for (Integer stars : getStartMap().values()) total += stars;
        return total;
    }

    /**
     * The level to resume, counted 1..48: the first one without a record in the chapters that the
     * stars open, or the last level of the last open chapter once all of those have one.
     */
    public int matchLevel() {
        int stars = getStarNum();
        int total = 1;
        // (total - 1) / LEVELS + 1 is the chapter: level 9 is chapter 2. The loop stops at the
        // first chapter the stars do not open.
        for (; total <= CHAPTERS * LEVELS && open((total - 1) / LEVELS + 1, stars); total++) {
            if (!hasRecord(total)) return total;
        }
        // Every open level has a record: 16 when chapters 1 and 2 are open and full. Gives 0 if
        // chapter 1 itself is not open.
        return total - 1;
    }

    /**
     * Whether the level after this one can be played: it exists, and its chapter's star
     * requirement (csv/rider_chap.csv) is met.
     */
    public boolean canPlayNext(int chapter, int level) {
        // Levels 1..7 always have a next level in their chapter; the star gate applies only at a
        // chapter's end.
        if (level < LEVELS) return true;
        return chapter < CHAPTERS && open(chapter + 1, getStarNum());
    }

    /** Whether the stars reach the chapter's requirement (csv/rider_chap.csv), as ChapterItem shows it. */
    private static boolean open(int chapter, int stars) {
        RiderChapter required = CsvResource.riderChaptersHashMap.get(chapter);
        // A chapter missing from the table counts as open.
        return required == null || stars >= required.getStar();
    }

    private boolean hasRecord(int total) {
        // total 12 gives chapter 2, level 4.
        int chapter = (total - 1) / LEVELS + 1;
        int level = (total - 1) % LEVELS + 1;
        return preferences.contains("record_" + chapter + "-" + level);
    }

    private static int star(String record) {
        // The text before "=" in "star=time": "3=45.2" gives 3.
        return ConvertUtil.convertToInt(record.split("=")[0], 0);
    }
}
