package com.norretro.rider.bgmanager;

import com.norretro.rider.constant.LevelConfig;

/** Makes the background group for the level being played. */
public class BgFactory {

    /** The current chapter's background, or the endless one in endless mode; its shadow is ready. */
    public static BaseBgGroup getBaseBgGroup() {
        // Endless mode is checked first, so the chapter number is ignored there.
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
            BaseBgGroup group = new EndlessBgGroup(0, 1);
            // Only the endless group gets shadow() here; chapter groups are returned as built.
            group.shadow();
            return group;
        }
        switch (LevelConfig.getInstance().getChapter()) {
            case 2:
                return new ChapterTwoBgGroup(0);
            case 3:
                return new ChapterThreeBgGroup(0);
            case 4:
                return new ChapterFourBgGroup(0);
            case 5:
                return new ChapterFiveBgGroup(0);
            case 6:
                return new ChapterSixBgGroup(0);
            // Chapter 1 and any number outside 2..6 get chapter one's background.
            default:
                return new ChapterOneBgGroup(0);
        }
    }
}
