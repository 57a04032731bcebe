/*
 * Builds one chapter tile from the chapteritem.json layout and sets it up as locked or unlocked by
 * comparing the player's star count with the chapter's star target from the CSV table. Locked
 * tiles show how many stars are still missing and have touch turned off. Unlocked tiles show a
 * chapter name and a progress label read from the saved start map. setListener must be called
 * after construction, because the click sound depends on the lock state the constructor stored.
 * setActionIn and setActionOut run delayed fade-and-scale animations, and dispose unloads the
 * shared layout file.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.spine.BseInterpolation;
import com.ui.plist.PlistAtlas;

import java.util.HashMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * 主题ITEM
 */
public class ChapterItem extends Group implements Disposable {

    /**
     * Receives the tile's path when the click effect finishes; set only through setListener.
     */
    private ChapterListener listener;
    private EffectButtonListener buttonListener;
    private Group group;
    /**
     * Path handed to ChapterListener.level on click.
     */
    private String path;
    /**
     * Set by lock() or unlock(); setListener reads it to pick the click sound.
     */
    private boolean isLock;
    /**
     * One-based index kept as a String so it matches the String keys of the saved start map, e.g.
     * i = 0 gives "1".
     */
    private String chapterIndex;

    /**
     * i is the zero-based chapter index; the table lookup, background region and progress key all
     * use i + 1.
     */
    public ChapterItem(String path, int i, HashMap<String, Integer> startMap) {
        this.chapterIndex = (i + 1) + "";
        this.path = path;
        group = CocosResource.loadFile("ccs/chapteritem.json");
        addActor(group);
        setSize(group.getWidth(), group.getHeight());
        // The origin is centred so the scale actions in setActionIn and setActionOut grow and
        // shrink the tile around its middle.
        setOrigin(Align.center);
        // All three state actors are hidden first so that only lock() or unlock() decides what
        // shows.
        Actor unlock = findActor("unlock");
        unlock.setVisible(false);
        Actor lock = findActor("lock");
        lock.setVisible(false);
        int star = FileDataOption.getInstance().getStarNum();
        Actor level = findActor("levelnum");
        level.setVisible(false);
        // With no CSV row for this chapter the target stays 0, so the tile unlocks whenever the
        // star count is at least 0.
        int target = 0;
        if (CsvResource.riderChaptersHashMap.containsKey(i + 1)) {
            target = CsvResource.riderChaptersHashMap.get(i + 1).getStar();
        }
        // For example, 10 stars against a target of 25 locks the tile and shows "15 ".
        if (star < target) {
            lock(target, star);
        } else {
            unlock(i);
        }
        // Chapter 1 (i = 0) uses region "chapter/itbg1" from the chapter plist, which must already
        // be loaded in the asset manager.
        String textureRegionName = "chapter/itbg" + (i + 1);
        PlistAtlas plistAtlas = Asset.getAsset().assetManager.get("ccs/plist/chapter.plist");
        ((SpriteDrawable) ((Image) group.findActor("itembg")).getDrawable()).setSprite(new Sprite(plistAtlas.findRegion(textureRegionName)));
    }


    /**
     * Shows the lock art and places a label with the missing star count next to the hidden
     * levelnum placeholder.
     */
    private void lock(int target, int star) {
        // With touch disabled the group gets no touch events, so the click listener added later
        // does not run for this tile.
        setTouchable(Touchable.disabled);
        Actor unlock = findActor("unlock");
        unlock.setVisible(false);
        Actor lock = findActor("lock");
        lock.setVisible(true);
        Actor level = findActor("levelnum");
        Label4 label = new Label4("", new Label.LabelStyle() {{
            font = Asset.getAsset().getN_R_W_60_1();
        }});
        addActor(label);
        label.setAlignment(Align.center);
        label.setText((target - star) + " ");
        label.pack();
        label.setModkern(4f);
        // The offsets of +5 and -4 are measured from the centre of the placeholder.
        label.setPosition(level.getX(Align.center) + 5f, (level.getY(Align.center) - 4f), Align.center);
        isLock = true;
    }

    /**
     * The chapter name comes from index i: 0 to 5 each map to their own Constant, and any higher
     * index keeps SandyBrown.
     */
    private void unlock(int i) {
        findActor("unlock").setVisible(true);
        findActor("lock").setVisible(false);
        setTouchable(Touchable.enabled);
        // The medpurple actor only marks where the name goes; it is hidden and the new label is
        // centred on its x and vertical centre.
        Actor medpurple0 = group.findActor("medpurple");
        Label4 labelName = new Label4("", new Label.LabelStyle() {{
            font = RiderGame.instence().getAsset().getN_R_B_60_1();
        }});
        group.addActor(labelName);
        labelName.setModkern(4f);
        medpurple0.setVisible(false);
        labelName.setPosition(medpurple0.getX(), medpurple0.getY(Align.center), Align.center);
        String chapter = Constant.SandyBrown;
        if (i == 0) {
            chapter = Constant.LightCoral;
        } else if (1 == i) {
            chapter = Constant.SandyBrown;
        } else if (2 == i) {
            chapter = Constant.DarkCyan;
        } else if (3 == i) {
            chapter = Constant.DoderBlue;
        } else if (4 == i) {
            chapter = Constant.Purple;
        } else if (5 == i) {
            chapter = Constant.Gainsboro;
        }
        labelName.setText(chapter);
        //进度
        Actor levelNum = group.findActor("24_24");
        Label4 progressLabel = new Label4("", new Label.LabelStyle() {{
            font = RiderGame.instence().getAsset().getN_R_W_48_1();
        }});
        group.addActor(progressLabel);
        progressLabel.setModkern(1f);
        progressLabel.setPosition(levelNum.getX(Align.center) - 5f, levelNum.getY(Align.center) + 6f, Align.center);
        levelNum.setVisible(false);
        progressLabel.setName(levelNum.getName());

        progressLabel.setText("42/31");
        progressLabel.setAlignment(Align.center);
        setStatus(false);
        HashMap<String, Integer> startMap = FileDataOption.getInstance().getStartMap();
        // A saved count n shows as "n/24"; with no entry the label reads "0/ 24". Either text
        // replaces the one set above.
        if (startMap.containsKey(chapterIndex)) {
            progressLabel.setText(startMap.get(chapterIndex).intValue() + "/24");
        } else {
            progressLabel.setText("0/ 24");
        }
        isLock = false;
    }

    /**
     * Only true changes anything: it hides the score and star actors.
     */
    public void setStatus(boolean finish) {
        if (finish) {
            group.findActor("score").setVisible(false);
            group.findActor("star").setVisible(false);
        }
    }

    /**
     * Adds a new EffectButtonListener on each call, and picks the locked or unlocked sound from
     * isLock.
     */
    public void setListener(ChapterListener listener) {
        this.listener = listener;
        group.setOrigin(Align.center);
        buttonListener = getListener(listener);
        addListener(buttonListener);
        if (isLock) {
            buttonListener.setAudioName("itemlocked.ogg");
        } else {
            buttonListener.setAudioName("itemunlocked.ogg");
        }
    }

    /**
     * Presses are handled by EffectButtonListener, with the inner group, a grey colour and a 0.968
     * factor; after its click effect runs, the tile's path goes to the given listener.
     */
    private EffectButtonListener getListener(ChapterListener listener) {
        return new EffectButtonListener(group, Color.valueOf("969696ff"), 0.968f) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clickEffect() {
                super.clickEffect();
                listener.level(ChapterItem.this.path);
            }
        };
    }

    public interface ChapterListener {
        void level(String path);
    }


    /**
     * Alpha is zeroed at once, so the tile stays hidden for dely seconds. It then fades in over
     * 0.233 s while it snaps to 0.7 scale, grows to 1.1 in 0.2333 s and settles to 1 in 0.1667 s.
     */
    public void setActionIn(float dely) {
        setAphlaZero();
        ParallelAction alph =
                parallel(
                        sequence(
                                alpha(0, 0, new BseInterpolation(0, 0.05f, 0.750f, 1F)),
                                alpha(1, 0.233f)
                        ),
                        sequence(
                                scaleTo(0.7f, 0.7f, 0, new BseInterpolation(0, 0.05f, 0.075f, 1F)),
                                scaleTo(1.1f, 1.1f, 0.2333f, new BseInterpolation(0.312f, 0, 1f, 1)),
                                scaleTo(1, 1, 0.1667f)));

        addAction(delay(dely, alph));
    }


    /**
     * Alpha snaps to 1 and fades to 0 over 0.166 s. Scale goes from 1 to 1.07 and then shrinks to
     * 0.7 over a total of 0.4 s. The actor is not removed afterwards.
     */
    public void setActionOut(float dely) {
        ParallelAction alph =
                parallel(
                        sequence(
                                alpha(1, 0),
                                alpha(0, 0.166f)
                        ),
                        sequence(
                                scaleTo(1, 1, 0),
                                scaleTo(1.07f, 1.07f, 0.1667f),
                                scaleTo(0.7f, 0.7f, 0.2333f)));
        addAction(delay(dely, alph));
    }

    public void animation() {


    }


    @Override
    public void dispose() {
        // Unloads the same layout path that every ChapterItem loads in its constructor.
        CocosResource.unLoadFile("ccs/chapteritem.json");
    }

    /**
     * Writes straight to the actor's colour alpha, which scene2d multiplies into the drawing of
     * all children.
     */
    public void setAphlaZero() {
        getColor().a = 0;
    }
}
