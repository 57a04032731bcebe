/*
 * Builds a full-screen overlay for picking a chapter and then a level, driven by the layout
 * ccs/chapter_11.json and the folders under levels/level. The constructor builds everything in a
 * fixed order and opens on the chapter list. Picking a chapter hides the list, builds a two-column
 * level table from that chapter's folder and rebinds the back button; mode records which view is
 * up. Back from the levels removes the level items and replays the chapter list, while back from
 * the chapters fades the shadow and removes the group, which frees the layout, the items and the
 * chapter atlas.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.OrdinaryButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.base.BaseScreen;
import com.norretro.rider.utils.Layer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class ChapterGroup extends Group {

    /**
     * Chapter list, built once; it stays in the group and is only hidden or made untouchable while
     * a level list is shown.
     */
    private Group chapterTable;
    private Group rootView;

    private Image backButton;

    private Label4 chapterTitle;

    private Label4 levelTitle;

    /**
     * Level data handed to each LevelItem through setInfo.
     */
    private ArrayMap<String, String> arrayMap;
    /**
     * Per-chapter values handed to each ChapterItem when the chapter list is built.
     */
    private HashMap<String, Integer> startMap;

    /**
     * Screen that was active when the overlay was built; its touch input is switched off during
     * transitions.
     */
    private BaseScreen screen;
    /**
     * Order matters: init sets the offsets the later steps use, initTileLabel adds the layout that
     * the later findActor calls search, and initShadowBack needs both the layout's title actor and
     * the two labels.
     */
    public ChapterGroup() {
        init();
        readLevelStarData();
        initTileLabel();
        initShadowBack();
        initButton();
        showChapter();
        managerVisible(true, "chapter1", true);
        initStarNum();
    }

    /**
     * Replaces the Sprite_4 image with a label showing the total star count, right-aligned on that
     * image's right edge and centred on it vertically; the whole panel is then moved by the screen
     * margins.
     */
    private void initStarNum() {
        Group starPanel = (Group) findActor("Panel_1");

        int starNum = FileDataOption.getInstance().getStarNum();
        Label4 label4 = new Label4(starNum + "", new Label.LabelStyle() {
            {
                this.font = RiderGame.instence().getAsset().getN_W_48();
            }
        });

        starPanel.addActor(label4);
        Actor img = starPanel.findActor("Sprite_4");

        label4.setAlignment(Align.right);

        label4.setPosition(img.getX(Align.right), img.getY(Align.center), Align.right);
        label4.setFontScale(1.1666666f);

        img.setVisible(false);

        label4.setModkern(4);
        starPanel.setY(starPanel.getY() + offsetY);
        starPanel.setX(starPanel.getX() + offsetX);

    }

    /**
     * Both titles use the same font, and levelTitle stays hidden until a chapter is picked. The
     * layout is centred in this group, so the group must already have the size that init gives it.
     */
    private void initTileLabel() {
        chapterTitle = new Label4("", new Label.LabelStyle() {
            {
                this.font = RiderGame.instence().getAsset().getN_W_90();
            }
        });

        chapterTitle.setAlignment(Align.center);
        chapterTitle.setModkern(6.3f);

        rootView = CocosResource.loadFile("ccs/chapter_11.json");
        rootView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(rootView);

        rootView.addActor(chapterTitle);

        levelTitle = new Label4("", new Label.LabelStyle() {
            {
                this.font = RiderGame.instence().getAsset().getN_W_90();
            }
        });
        levelTitle.setAlignment(Align.center);
        levelTitle.setModkern(3.3f);
        rootView.addActor(levelTitle);

        levelTitle.setVisible(false);


    }

    /**
     * Touch input to the screen is off for the first 0.5 s. Each offset is half of the extra size
     * of the game area over the standard layout; e.g. if the game height were 1280 and the
     * standard height 1136, offsetY would be 72.
     */
    private void init() {
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        setName("chapterGroup");

        screen = RiderGame.instence().getScreen();
        screen.touchDisable();
        addAction(Actions.delay(0.5f, Actions.run(() -> screen.touchEnable())));
        offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;
        offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;
    }

    private void readLevelStarData() {
        FileDataOption dataOption = FileDataOption.getInstance();
        arrayMap = dataOption.getArrayMap();

        startMap = dataOption.getStartMap();
    }

    /**
     * The back button moves up by offsetY and left by offsetX, following the screen's extra
     * margin.
     */
    private void initButton() {
        backButton = (Image) findActor("back");
        backButton.setTouchable(Touchable.enabled);
        backButton.setY(backButton.getY() + offsetY);
        backButton.setX(backButton.getX() - offsetX);

    }

    private Image shadow;

    /**
     * The shadow is a black layer at 75% opacity kept behind all other children. Both titles take
     * the centre of the layout's title actor raised by offsetY, with levelTitle 3 pixels further
     * right, and the layout's own title is hidden.
     */
    private void initShadowBack() {
        shadow = Layer.getShadow();
        shadow.setColor(0, 0, 0, 0.75f);
        addActor(shadow);
        shadow.toBack();

        Actor title = rootView.findActor("title");
        chapterTitle.setPosition(title.getX(Align.center), title.getY(Align.center) + offsetY, Align.center);
        chapterTitle.setAlignment(Align.center);

        levelTitle.setPosition(title.getX(Align.center) + 3f, title.getY(Align.center) + offsetY, Align.center);
        levelTitle.setAlignment(Align.center);

        title.setVisible(false);

    }

    /**
     * 0 while the chapter list is up and 1 while a level list is up; back() branches on it.
     */
    private int mode = 0;


    /**
     * visible true shows the chapter list. If level items exist, the call is a return from a level
     * list: with ain they are removed first, and the list is replayed without the title animation.
     * With no level items, which is the first opening, the titles animate in as well. In both
     * cases back leads to the main menu. visible false opens the level list for chapter name.
     */
    private void managerVisible(boolean visible, String name, boolean ain) {
        if (visible) {
            if (levelItems.size > 0) {
                if (ain) {
                    levelOut();
                    showLevel(visible);
                } else {
                    showLevel(visible);
                }
            } else {
                chapterTable.setVisible(visible);
                chapterIn(true);
                chapterTitle.setText("CHAPTER");
                backButton.clearListeners();
                backButton.addListener(new OrdinaryButtonListener() {
                    @Override
                    public void clickEffect() {
                        super.clickEffect();
                        backMain();
                    }
                });
            }
        } else {
            outChapterOut1();
            // name must begin with the 7 letters "chapter"; e.g. "chapter3" gives "3" and
            // DarkCyan. Suffixes outside 1 to 6 also keep SandyBrown.
            String sub = name.substring(7, name.length());
            String colorName = Constant.SandyBrown;
            if ("1".equals(sub)) {
                colorName = Constant.LightCoral;
            } else if ("2".equals(sub)) {
                // chapter 2 keeps the default title
            } else if ("3".equals(sub)) {
                colorName = Constant.DarkCyan;
            } else if ("4".equals(sub)) {
                colorName = Constant.DoderBlue;
            } else if ("5".equals(sub)) {
                colorName = Constant.Purple;
            } else if ("6".equals(sub)) {
                colorName = Constant.Gainsboro;
            }

            levelTitle.setText(colorName.toUpperCase());
            levelTitle.setModkern(6f);

            levelTitle.setVisible(true);
            showLevel(name);
            backButton.clearListeners();
            mode = 1;
            // The chapter list stays in place under the levels but cannot be touched until back is
            // pressed.
            chapterTable.setTouchable(Touchable.disabled);
            backButton.addListener(new OrdinaryButtonListener() {
                @Override
                public void clickEffect() {
                    super.clickEffect();
                    chapterTable.setTouchable(Touchable.enabled);
                    titleOut();
                    backToChapter();
                }
            });
            levelIn();
        }
    }


    /**
     * Touch stays off for the whole 0.4 s shadow fade. Only after the fade is the group removed,
     * which also disposes its resources; then the focused level is saved and touch is switched
     * back on.
     */
    private void backMain() {
        screen.touchDisable();
        mode = 0;
        if (RiderGame.instence().getScreen() instanceof BaseScreen) {
            outChapterOut();
        }

        shadow.addAction(Actions.sequence(Actions.alpha(0f, 0.4f), Actions.run(() -> {
            remove();
            RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
            // ChapterToMain is the status set each time this overlay closes to the main menu.
            StatusConstant.currentStatus = StatusConstant.ChapterToMain;
            screen.touchEnable();
        })));
    }

    /**
     * Shows the chapter list again without the title animation and points the back button at the
     * main menu.
     */
    private void showLevel(boolean visible) {
        chapterTable.setVisible(visible);
        chapterIn(false);
        chapterTitle.setText("CHAPTER");
        backButton.clearListeners();
        backButton.addListener(new OrdinaryButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                backMain();
            }
        });
    }

    /**
     * Items of the open level list, stored in pairs, one pair per row. It is empty while only
     * chapters have been shown, and managerVisible uses this to tell a first opening from a
     * return.
     */
    Array<LevelItem> levelItems = new Array<>();
    /**
     * Atlas path of the chapter opened last, kept so it can be unloaded when another chapter opens
     * or on dispose.
     */
    private String levelShoot;


    /**
     * The body runs in the Table's instance initializer, so add, row and pack act on the table,
     * while offsetY, levelShoot and dispose(String) resolve to this group. Extra padding of
     * offsetY/4 spreads the rows over taller screens.
     */
    private void showLevel(String name) {
        Table table = new Table() {
            {
                float del = offsetY / 4;
                FileHandle files = Gdx.files.internal("levels/level/" + name);
                // The previous chapter's atlas is unloaded only when a different chapter is
                // opened; reopening the same chapter keeps it loaded.
                if (!("chapter/" + name + ".atlas").equals(levelShoot)) {
                    dispose(levelShoot);
                }
                levelShoot = "chapter/" + name + ".atlas";
                TextureAtlas atlas = Asset.getAsset().getAtlas(levelShoot);

                // Listed in name order (a desktop folder lists in no set order).
                FileHandle[] list = files.list();
                Arrays.sort(list, Comparator.comparing(FileHandle::name));
                // Files are taken two per row after sorting by name; with an odd count the last
                // file gets no item, so e.g. 7 files give 3 rows of 2.
                for (int i = 0; i < list.length / 2; i++) {
                    LevelItem item = new LevelItem(list[2 * i].name(), name, atlas);
                    item.setInfo(arrayMap);
                    item.show();
                    levelItems.add(item);
                    add(item).padTop(14 + del + 6.5f).padBottom(14 + del + 6.5f).padRight(9.5f + 18).padLeft(9.5f + 18);
                    LevelItem item1 = new LevelItem(list[2 * i + 1].name(), name, atlas);
                    item1.show();
                    levelItems.add(item1);
                    item1.setInfo(arrayMap);
                    add(item1).padTop(14 + del + 6.5f).padBottom(14 + del + 6.5f).padRight(9.5f + 18).padLeft(9.5f + 18);
                    row();
                }
                pack();
            }
        };

        addActor(table);
        // Centred on the game area, 3 pixels above the middle.
        table.setPosition(Constant.GAMEWIDTH / 2f, Constant.GAMEHIGHT / 2f + 3, Align.center);
    }

    Array<ChapterItem> chapterItems = new Array<>();

    protected float offsetX;
    protected float offsetY;

    /**
     * Builds one ChapterItem per entry in levels/level, sorted by name, each on its own row and
     * given its index. Picking one calls managerVisible(false, name, false). Vertical padding
     * grows by offsetY/6 on each side.
     */
    private void showChapter() {
        chapterTable = new Table() {
            {
                FileHandle files = Gdx.files.internal("levels/level");

                float del = offsetY / 6;
                FileHandle[] list = files.list();
                Arrays.sort(list, Comparator.comparing(FileHandle::name));
                for (int i = 0; i < list.length; i++) {
                    ChapterItem item = new ChapterItem(list[i].name(), i, startMap);
                    add(item).padTop(26.5f + del + 2.5f).padBottom(26.5f + del + 2.5f);
                    chapterItems.add(item);
                    item.setListener(new ChapterItem.ChapterListener() {
                        @Override
                        public void level(String name) {
                            managerVisible(false, name, false);
                        }
                    });
                    row();
                }
                align(Align.top);
                pack();
            }
        };
        chapterTable.setPosition(Constant.GAMEWIDTH / 2f, Constant.GAMEHIGHT / 2f + 9, Align.center);

        addActor(chapterTable);

    }

    /**
     * Items start 0.03 s apart, so e.g. the fourth starts at 0.09 s; fadeIn true also brings in
     * the title, the star panel and the back button.
     */
    public void chapterIn(boolean fadeIn) {
        if (fadeIn) {
            animationIn();
        }
        for (int i = 0; i < chapterItems.size; i++) {
            chapterItems.get(i).setActionIn(i * 0.03f);
        }
    }

    /**
     * The title fades in over 0.3 s while dropping 30 px to the title actor's height, and the back
     * button fades in while sliding 30 px in from the left; clearActions first stops any animation
     * still running on them.
     */
    private void animationIn() {

        Actor title = rootView.findActor("title");
        float y = title.getY(Align.center) + offsetY;
        chapterTitle.clearActions();
        chapterTitle.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0f), Actions.alpha(1f, 0.3f)),
                Actions.sequence(Actions.moveTo(chapterTitle.getX(), y + 30f, 0), Actions.moveTo(chapterTitle.getX(), y, 0.3f))));

        ((Group) findActor("Panel_1")).addAction(Actions.fadeIn(0.3f));

        Actor back = findActor("back");
        float x = back.getX();
        back.clearActions();
        back.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0f, 0f), Actions.alpha(1f, 0.3f)),
                Actions.sequence(Actions.moveTo(x - 30, back.getY(), 0f), Actions.moveTo(x, back.getY(), 0.3f))));
    }

    /**
     * Hides the chapter items at once, with no animation, as the level list opens.
     */
    private void outChapterOut1() {
        for (int i = 0; i < chapterItems.size; i++) {
            chapterItems.get(i).setAphlaZero();
        }
    }

    /**
     * Items leave in reverse order: item 0 waits 0.18 s and item 6 waits none, so in a list of
     * seven the last item leaves first.
     */
    public void outChapterOut() {
        outAnimation();

        Actor back = findActor("back");
        back.addAction(Actions.parallel(Actions.sequence(Actions.alpha(1f, 0f), Actions.alpha(0f, 0.3f))));
        for (int i = 0; i < chapterItems.size; i++) {
            chapterItems.get(i).setActionOut(0.18f - i * 0.03f);
        }
    }

    /**
     * Reverses levelIn for the titles: the level title fades out while rising 50 px, and the
     * chapter title fades in while coming down from 50 px above. Both take 0.2 s, and the star
     * panel fades in over 0.3 s.
     */
    private void titleOut() {
        Actor title = rootView.findActor("title");

        float y = title.getY(Align.center) + offsetY;
        levelTitle.addAction(Actions.parallel(
                Actions.sequence(Actions.alpha(0, 0.2f)),
                Actions.sequence(Actions.moveTo(levelTitle.getX(), y, 0), Actions.moveTo(levelTitle.getX(), y + 50, 0.2f)))
        );

        chapterTitle.clearActions();
        chapterTitle.addAction(
                Actions.parallel(Actions.sequence(Actions.alpha(0, 0f),
                        Actions.alpha(1f, 0.2f)),
                        Actions.sequence(Actions.moveTo(chapterTitle.getX(), y + 50, 0f),
                                Actions.moveTo(chapterTitle.getX(), y, 0.2f))));
        ((Group) findActor("Panel_1")).addAction(Actions.fadeIn(0.3f));
    }

    /**
     * The chapter title fades out while rising 50 px from its current height, and the star panel
     * fades out.
     */
    private void outAnimation() {
        float labelY = chapterTitle.getY(Align.center);

        chapterTitle.addAction(Actions.parallel(
                Actions.sequence(Actions.alpha(0, 0.2f)),
                Actions.sequence(Actions.moveTo(chapterTitle.getX(), labelY, 0f),
                        Actions.moveTo(chapterTitle.getX(), labelY + 50f, 0.2f))
        ));

        ((Group) findActor("Panel_1")).addAction(Actions.fadeOut(0.2f));
    }

    /**
     * The chapter title fades out upward and the level title drops in from 50 px above. Rows of
     * level items start 0.0667 s apart, with both items of a row together, so e.g. row 3 starts at
     * about 0.133 s.
     */
    public void levelIn() {
        Actor title = rootView.findActor("title");

        float y = title.getY(Align.center) + offsetY;

        chapterTitle.addAction(
                Actions.parallel(Actions.sequence(Actions.alpha(0f, 0.2f)),
                        Actions.sequence(Actions.moveTo(chapterTitle.getX(), y, 0f),
                                Actions.moveTo(chapterTitle.getX(), y + 50, 0.2f))));

        ((Group) findActor("Panel_1")).addAction(Actions.fadeOut(0.2f));

        levelTitle.clearActions();
        levelTitle.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0f), Actions.alpha(1f, 0.16667f)),
                Actions.sequence(Actions.moveTo(levelTitle.getX(), y + 50, 0f),
                        Actions.moveTo(levelTitle.getX(), y, 0.1f))));

        for (int i = 0; i < levelItems.size / 2; i++) {
            levelItems.get(i * 2).addAnimationIn(i * 0.0667f);
            levelItems.get(i * 2 + 1).addAnimationIn(i * 0.0667f);
        }
    }

    /**
     * showLevel always adds items in pairs, so size/2 pairs cover the whole list. Each item is
     * removed from its table and the list is emptied; the emptied table stays in the group.
     */
    public void levelOut() {
        for (int i = 0; i < levelItems.size / 2; i++) {
            levelItems.get(2 * i).remove();
            levelItems.get(2 * i + 1).remove();
        }
        levelItems.clear();
    }


    /**
     * Does what the current back button does, for callers outside the group: a level list returns
     * to the chapters, and the chapter list closes to the main menu.
     */
    public void back() {
        if (mode == 1) {
            titleOut();
            backToChapter();
            chapterTable.setTouchable(Touchable.enabled);
        } else {
            backMain();
        }

    }

    /**
     * Touch is off for 0.8 s. getName() is passed only to fill the name argument, which the
     * visible branch ignores; because level items exist at this point, the call removes them and
     * shows the chapter list again.
     */
    private void backToChapter() {
        screen.touchDisable();
        addAction(Actions.delay(0.8f, Actions.run(() -> screen.touchEnable())));
        mode = 0;
        managerVisible(true, getName(), true);
    }

    /**
     * Unloads the layout, every chapter and level item and the current chapter atlas; remove calls
     * this, so removing the group frees all of them.
     */
    public void dispose() {
        CocosResource.unLoadFile("ccs/chapter_11.json");
        for (ChapterItem item : chapterItems) {
            item.dispose();
        }
        for (LevelItem level : levelItems) {
            level.dispose();
        }
        dispose(levelShoot);
    }

    /**
     * Does nothing for null or for an asset the manager has not loaded, so repeat calls for the
     * same name do nothing after the first.
     */
    private void dispose(String name) {
        if (name != null) {
            if (Asset.getAsset().getAssetManager().isLoaded(name)) {
                Asset.getAsset().getAssetManager().unload(name);
            }
        }
    }

    /**
     * Always frees the resources and returns true, whatever super.remove returned.
     */
    @Override
    public boolean remove() {
        super.remove();
        dispose();
        return true;
    }
}
