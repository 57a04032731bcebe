/*
 * Builds one level tile on the shared chapter1.json layout. It puts a level picture from the given
 * atlas over a chapter-specific background and adds a time label. A key cut from the level name
 * selects the picture and, in setInfo, the saved stars and time. show() attaches the click
 * listener, which writes the chosen chapter and level into LevelConfig and then switches to a
 * GameScreen. remove() also unloads the layout file.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.csvanddata.ConvertUtil;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.screen.GameScreen;
import com.norretro.rider.spine.BseInterpolation;
import com.norretro.rider.utils.TimeUtils;
import com.ui.plist.PlistAtlas;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * 就是背景为小图 样式都整理好
 * 玩家按下点 缩小 放大
 */
public class LevelItem extends Group {
    private String name;
    private EffectButtonListener buttonListener;
    private Group viewGroup;
    private String chapterPath;
    private String path;
    private String key;

    /**
     * name must be at least 9 characters long, because substring trims 5 from the front and 4 from
     * the end; for example "12345key1abcd" gives the key "key1".
     */
    public LevelItem(String name, String chapterPath, TextureAtlas textureAtlas) {
        this.viewGroup = CocosResource.loadFile("ccs/chapter1.json");
        this.name = name;
        // Every chapter's items use chapter1.json, the layout loaded here, which remove() unloads.
        this.path = "ccs/chapter1.json";
        this.chapterPath = chapterPath;
        this.setSize(viewGroup.getWidth(), viewGroup.getHeight());
        setOrigin(Align.center);
        key = name.substring(5, name.length());
        key = key.substring(0, key.length() - 4);
        addActor(viewGroup);
        TextureAtlas.AtlasRegion atlasRegion = textureAtlas.findRegion(key);
        Image image = new Image(atlasRegion);
        image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        viewGroup.addActor(image);
        PlistAtlas itemAtlas = Asset.getAsset().getAssetManager().get("ccs/plist/chapterItem.plist");
        // Order matters here: the picture goes to the back first and bg_1 after it, so the
        // background ends up at index 0 behind the picture.
        image.toBack();
        Image bg_1 = (Image) viewGroup.findActor("bg_1");
        bg_1.toBack();
        SpriteDrawable spriteDrawable = (SpriteDrawable) bg_1.getDrawable();
        // The background region is "chapterItem/" followed by chapterPath, from a plist that must
        // already be in the asset manager.
        spriteDrawable.setSprite(new Sprite(itemAtlas.findRegion("chapterItem/" + chapterPath)));
        useTimeLabel = new Label4("", new Label.LabelStyle() {{
            font = Asset.getAsset().getH_62_48_1();
        }});
        useTimeLabel.setModkern(-1f);
        useTimeLabel.setAlignment(Align.center);
        // Group.findActor searches the children recursively, so the "00_00" placeholder inside
        // viewGroup is found; it is hidden and the time label is centred where it was.
        Actor actor = findActor("00_00");
        actor.setVisible(false);
        useTimeLabel.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        viewGroup.addActor(useTimeLabel);
        viewGroup.setOrigin(Align.center);
    }

    private void setTexture(Image image, TextureAtlas.AtlasRegion atlasRegion) {
        ((SpriteDrawable) image.getDrawable()).setSprite(new Sprite(atlasRegion));
        image.setSize(atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight());
        image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    }

    /**
     * Until this runs the tile does not react to clicks; calling it again adds a second listener.
     */
    public void show() {
        buttonListener = getListener();
        addListener(buttonListener);
        buttonListener.setAudioName("itemunlocked.ogg");
    }


    private EffectButtonListener getListener() {
        return new EffectButtonListener(viewGroup, Color.valueOf("969696ff"), 0.92f) {
            @Override
            public void clickEffect() {
                super.clickEffect();

                LevelConfig.getInstance().isTap = true;
                LevelConfig.getInstance().isShadow = true;
                LevelConfig.getInstance().setMode(1);
                LevelConfig.getInstance().setChapterPath(LevelItem.this.chapterPath);
                LevelConfig.getInstance().setLevelPath(LevelItem.this.name);
                FlurryUtils.level();
                FlurryUtils.firstPlay();
                // The screen change is posted to run on the render thread at the next frame, not
                // inside the running input handler.
                Gdx.app.postRunnable(() -> {
                    RiderGame.instence().setScreen(new GameScreen(GameView.Type.game));
                });
                FlurryUtils.levelLlistStart();
            }
        };
    }


    interface LevelItemListener {
        void click();
    }

    /**
     * setAphlaZero hides the tile during the delay. It then fades to full alpha in 0.2333 s while
     * scaling 0.7 → 1.1 → 1 over 0.4 s.
     */
    public void addAnimationIn(float dely) {
        setAphlaZero();
        ParallelAction alph =
                parallel(
                        sequence(
                                alpha(1, 0.2333f)),
                        sequence(
                                scaleTo(0.7f, 0.7f, 0),
                                scaleTo(1.1f, 1.1f, 0.2333f, new BseInterpolation(0.25f, 0.00f, 1.000f, 0.97f)),
                                scaleTo(1, 1, 0.1667f)));

        addAction(delay(dely, alph));
    }

    /**
     * Created in the constructor; setInfo writes the formatted best time into it.
     */
    Label4 useTimeLabel;

    /**
     * The map value for key is read as "stars=time"; for example "2=35.5" shows star_1 and star_2
     * and formats 35.5. Only star_1 to star_3 exist, and a missing or malformed entry shows zero
     * time with no stars.
     */
    public void setInfo(ArrayMap<String, String> finishMap) {
        String info = finishMap.get(key);
        // All stars are hidden first so a repeated call never leaves stars from an earlier value
        // showing.
        for (int i = 1; i <= 3; ++i) {
            findActor("star_" + i).setVisible(false);
        }
        if (info == null) {
            useTimeLabel.setText(TimeUtils.formatTime1(ConvertUtil.convertToFloat(0, 0.0f)));
            return;
        }
        String arr[] = info.split("=");
        if (arr.length == 2) {
            int star = ConvertUtil.convertToInt(arr[0], 0);
            for (int i = 1; i <= star; ++i) {
                findActor("star_" + i).setVisible(true);
            }
            useTimeLabel.setText(TimeUtils.formatTime1(ConvertUtil.convertToFloat(arr[1], 0.0f)));
        } else {
            useTimeLabel.setText(TimeUtils.formatTime1(ConvertUtil.convertToFloat(0, 0.0f)));
        }
    }

    public void dispose() {
    }


    @Override
    public boolean remove() {
        // The result of super.remove() is kept and returned after the layout file is unloaded.
        boolean remove = super.remove();
        CocosResource.unLoadFile(path);
        return remove;
    }

    /**
     * Sets only the alpha of this group's colour, which also fades every child.
     */
    public void setAphlaZero() {
        getColor().a = 0;
    }
}
