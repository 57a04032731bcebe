/*
 * Builds the home menu from a loaded layout and turns its child actors into buttons. It stretches
 * the layout to the real screen size, animates the buttons in, and hands navigation back to its
 * owner through Listener. The constructor runs sizing, layout loading and show() in a fixed order,
 * then locks screen touch. An action on the sound button unlocks touch again. Start and endless
 * both remove this group after a short delay, once LevelConfig and StatusConstant have been set
 * for the new game; the level and shop buttons only change status or call the owner.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.spine.BseInterpolation;

public class MainGroup extends Group {
    /**
     * Half the difference between the actual and standard screen height (offsetY) or width
     * (offsetX). For example, a 1600-high screen on a 1280 standard gives offsetY 160. The value
     * is negative when the screen is smaller than the standard size.
     */
    private float offsetY = 0;
    private float offsetX = 0;
    private Group rootView = null;
    private Listener listener;

    /**
     * Callbacks into the owning screen. The start button calls scaleRoadAndSetPos and then
     * enterGameListener. The endless button calls only enterGameListener, and the shop button
     * calls enterShop.
     */
    public interface Listener {
        void scaleRoadAndSetPos();

        void enterShop();

        void enterGameListener();
    }

    public MainGroup(Listener listener) {
        this.setName("mainGroup");
        StatusConstant.currentStatus = StatusConstant.main;
        this.listener = listener;
        // Sizing must come first, because initRootView centres the layout using this group's width
        // and height.
        initSize();
        initRootView();
        show();
        this.setPosition(Constant.GAMEWIDTH / 2, 0, Align.bottom);
        // Touch stays off until the sound button's intro action calls touchEnable. Actions do not
        // run until the stage acts, so this disable always happens before that enable.
        RiderGame.instence().getScreen().touchDisable();
        RiderGame.instence().listener.showBanner(false);
    }

    private void initSize() {
        this.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;
        offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;
    }

    private void initRootView() {
        // Layout actors keep the positions they had at the standard size. layoutUI then shifts
        // them, using the offsets, to fit the real screen.
        rootView = CocosResource.loadFile("ccs/home_11.json");
        addActor(rootView);
        rootView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    public void show() {
        initData();
        layoutUI();
        btnListener();
        inSpineAnimation();
    }


    private void btnListener() {
        initsoundBtn();
        startButton();
        bootomButton();

    }

    /**
     * The level path is read back from preferences after focusSaveLevel writes to them, so
     * LevelConfig follows whatever was just saved.
     */
    private void initData() {
        RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
        LevelConfig.getInstance().setLevelPath(RiderPreferences.getPreferences().getLevel());
    }


    private void layoutUI() {
        // Music and sound move up by offsetY and left by offsetX. Each stays the same distance
        // from the top-left corner as on a standard screen.
        Group music = (Group) rootView.findActor("music");
        float musicX = music.getX(Align.center);
        float musicY = music.getY(Align.center);
        music.setPosition(musicX - offsetX, musicY + offsetY, Align.center);

        Group sound = (Group) rootView.findActor("sound");
        float soundX = sound.getX(Align.center);
        float soundY = sound.getY(Align.center);
        sound.setPosition(soundX - offsetX, soundY + offsetY, Align.center);


        // findActor searches the whole tree, so looking from this group also finds actors nested
        // inside rootView.
        Actor level = this.findActor("level");
        level.setY(level.getY() - offsetY);
        level.setX(level.getX() + offsetX);
        Actor shop = this.findActor("shop");
        shop.setY(shop.getY() - offsetY);
        shop.setX(shop.getX() - offsetX);

        Actor startLevel = this.findActor("starLevel");
        // Rescales the centre Y proportionally to the real height, then takes off offsetY and one
        // more pixel. Example: centre 400, standard 1280, actual 1600 gives 400/1280*1600 = 500,
        // and 500 - 160 - 1 = 339.
        startLevel.setY(startLevel.getY(Align.center) / Constant.STDHIGHT * Constant.GAMEHIGHT - offsetY - 1, Align.center);

        Actor endless = this.findActor("endless");
        endless.setY(endless.getY(Align.center) / Constant.STDHIGHT * Constant.GAMEHIGHT - offsetY, Align.center);
        //endlesss 通关8关出现
        if (RiderPreferences.getPreferences().getAllLevel() < 8) {
            endless.setVisible(false);
        }
    }

    /**
     * Sets the starting icon state from the saved flags and starts the music on entry. Each click
     * flips the preference, and the click handler reads Constant.isMusic or Constant.isSound again
     * after updating.
     */
    public void initsoundBtn() {
        Group music = (Group) this.findActor("music");
        music.setOrigin(Align.center);
        music.setTouchable(Touchable.enabled);
        // The off overlay is shown by default and hidden only when music is on.
        if (Constant.isMusic) {
            Actor off = music.findActor("music_off");
            off.setVisible(false);
        }
        // Music starts regardless of the flag, and it is not stopped here when music is off.
        AudioProcess.playMusic(LevelConfig.getInstance().getMusicIndex());
        music.addListener(new EffectButtonListener(music, Color.valueOf("969696ff")) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // updateMusic is expected to flip Constant.isMusic; the branch below relies on the
                // flag already holding its new value.
                RiderPreferences.getPreferences().updateMusic();
                if (Constant.isMusic) {
                    Actor off = music.findActor("music_off");
                    off.setVisible(false);
                    AudioProcess.playMusic(LevelConfig.getInstance().getMusicIndex());
                } else {
                    Actor off = music.findActor("music_off");
                    off.setVisible(true);
                    AudioProcess.stopMusic(LevelConfig.getInstance().getMusicIndex());
                }
            }
        });

        final Group sound = (Group) this.findActor("sound");
        sound.setTouchable(Touchable.enabled);
        sound.setOrigin(Align.center);
        if (Constant.isSound) {
            Actor off = sound.findActor("sound_off");
            off.setVisible(false);
        }

        sound.addListener(new EffectButtonListener(sound, Color.valueOf("969696ff")) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RiderPreferences.getPreferences().updateSound();
                if (Constant.isSound) {
                    Actor off = sound.findActor("sound_off");
                    off.setVisible(false);
                } else {
                    Actor off = sound.findActor("sound_off");
                    off.setVisible(true);
                }
            }
        });
    }

    /**
     * Swaps the layout's level text for a Label4 in the same place. The label shows the current
     * level and drives the transition into a normal level.
     */
    public void startButton() {


        final Group startLevelButton = (Group) this.findActor("starLevel");
        Actor levelLabel = startLevelButton.findActor("levelLabel");
        final Label4 label = new Label4("", new Label.LabelStyle() {{
            font = RiderGame.instence().getAsset().getN_R_72_1();
        }});
        startLevelButton.addActor(label);
        label.setModkern(4);
        label.setAlignment(Align.center);
        // Placed at the hidden placeholder's centre and raised by 2 pixels. The label is a child
        // of the button, so it scales along with the button's pulse and intro.
        label.setPosition(levelLabel.getX(Align.center), levelLabel.getY(Align.center) + 2, Align.center);
        label.setText("LEVEL " + LevelConfig.getInstance().getShowFormat());
        levelLabel.setVisible(false);
        label.setColor(Color.valueOf("#000000"));

        startLevelButton.setTouchable(Touchable.enabled);
        EffectButtonListener listener = new EffectButtonListener(startLevelButton, Color.valueOf("969696ff"), 0.95f) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                // The owner callbacks and analytics fire at once, and removal waits 0.8 s. That
                // delay lets outSpineAnimation's slides, about 0.17 s for the buttons and 0.3 s
                // for the sound toggles, finish while the group is still on stage.
                MainGroup.this.listener.scaleRoadAndSetPos();
                MainGroup.this.listener.enterGameListener();
                FlurryUtils.level();
                FlurryUtils.firstPlay();

                startLevelButton.addAction(Actions.delay(0.8f, Actions.run(() -> {
                    // Mode 0 is set only when the group is removed, not at the moment of the
                    // click.
                    LevelConfig.getInstance().setMode(0);
                    rootView.clearActions();
                    MainGroup.this.clearActions();
                    remove();
                    RiderGame.instence().listener.showBanner(true);

                })));

                outSpineAnimation();
            }

            @Override
            public void afterEffect() {
                super.afterEffect();
                // A repeating 2-second pulse: snap to 1, grow to 1.05 over 1 s, shrink back over 1
                // s. The instant first step makes each cycle start from scale 1.
                startLevelButton.addAction(Actions.forever(Actions.sequence(
                        Actions.scaleTo(1f, 1f, 0, new BseInterpolation(0.25f, 0f, 0.75f, 1f)),
                        Actions.scaleTo(1.05f, 1.05f, 1f, new BseInterpolation(0.25f, 0f, 0.75f, 1f)),
                        Actions.scaleTo(1f, 1f, 1f, new BseInterpolation(0.25f, 0f, 0.75f, 1f))
                )));
            }
        };
        listener.setAudioName("start.ogg");
        startLevelButton.addListener(listener);
    }

    private void dispose() {
        // Unloads the same layout file that initRootView loads.
        CocosResource.unLoadFile("ccs/home_11.json");
    }


    public void bootomButton() {
        // Level only switches the global status to chapter and asks for a redraw. It does not
        // remove this group.
        Actor level = this.findActor("level");
        level.setTouchable(Touchable.enabled);

        level.addListener(new EffectButtonListener(level) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                StatusConstant.currentStatus = StatusConstant.chapter;
                Gdx.graphics.requestRendering();
            }
        });

        final Actor endless = this.findActor("endless");
        endless.setTouchable(Touchable.enabled);
        EffectButtonListener endlessListener = new EffectButtonListener(endless) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                // After 0.1 s, it resets the score and revive flag and marks the level as endless
                // before calling enterGameListener. The owner therefore sees endless settings
                // already in place. The first-play event and its saved flag are recorded only
                // once.
                MainGroup.this.addAction(Actions.delay(0.1f, Actions.run(() -> {
                    LevelConfig.getInstance().currentScore = 0;
                    LevelConfig.getInstance().type = LevelConfig.LevelType.endless;
                    LevelConfig.getInstance().alreadyEnterFuhuo = false;
                    LevelConfig.getInstance().isShadow = true;
                    StatusConstant.currentStatus = StatusConstant.newgame;
                    LevelConfig.getInstance().newGameDelayTime = 0;
                    rootView.clearActions();
                    MainGroup.this.clearActions();
                    remove();
                    MainGroup.this.listener.enterGameListener();
                    FlurryUtils.startEndless("play");
                    RiderGame.instence().listener.showBanner(true);
                    if (!RiderPreferences.getPreferences().alreadyPlayEndless()) {
                        FlurryUtils.startEndless("fristPlay");
                        RiderPreferences.getPreferences().saveEndlessStatus();
                    }
                })));

            }
        };
        endlessListener.setAudioName("start.ogg");
        endless.addListener(endlessListener);

        Actor shop = this.findActor("shop");
        shop.setTouchable(Touchable.enabled);
        shop.addListener(new EffectButtonListener(shop) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The status changes on press, before the listener's own handling, even if the
                // press never becomes a click.
                StatusConstant.currentStatus = StatusConstant.NONE;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clickEffect() {
                super.clickEffect();
                MainGroup.this.listener.enterShop();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void inSpineAnimation() {
        // The music and sound toggles stay invisible for 0.1333 s, then fade in over 0.2333 s. At
        // the same time they hold at 0.8 scale and grow to full size.
        findActor("music").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),
                        Actions.sequence(Actions.scaleTo(0.8f, 0.8F, 0), Actions.scaleTo(0.8f, 0.8F, 0.1333f), Actions.scaleTo(1, 1f, 0.233399f))
                )
        );

        findActor("sound").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),
                        Actions.sequence(Actions.scaleTo(0.8f, 0.8F, 0), Actions.scaleTo(0.8f, 0.8F, 0.1333f), Actions.scaleTo(1, 1f, 0.233399f)),
                        Actions.run(() -> RiderGame.instence().getScreen().touchEnable())
                )
        );

        // Main buttons start at 0.7, overshoot to 1.1 over 0.333 s and settle to 1 over about
        // 0.167 s. That totals 0.6 s here, with a 0.1 s lead, and about 0.633 s for the others,
        // with a 0.1333 s lead.
        findActor("starLevel").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),

                        Actions.sequence(
                                Actions.scaleTo(0.7f, 0.7f, 0),
                                Actions.delay(0.1f),
                                Actions.scaleTo(1.1f, 1.1f, 0.333f, new BseInterpolation(0.322f, 0.01f, 1.0f, 0.970f)),
                                Actions.scaleTo(1, 1, 0.166667f)
                        )
                )
        );

        findActor("level").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),
                        Actions.sequence(
                                Actions.scaleTo(0.7f, 0.7f, 0),
                                Actions.delay(0.1333f),
                                Actions.scaleTo(1.1f, 1.1f, 0.333f, new BseInterpolation(0.322f, 0.01f, 1.0f, 0.970f)),
                                Actions.scaleTo(1, 1, 0.166667f)
                        )
                )
        );

        findActor("shop").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),
                        Actions.sequence(
                                Actions.scaleTo(0.7f, 0.7f, 0),
                                Actions.delay(0.1333f),
                                Actions.scaleTo(1.1f, 1.1f, 0.333f, new BseInterpolation(0.322f, 0.01f, 1.0f, 0.970f)),
                                Actions.scaleTo(1, 1, 0.166667f)
                        )
                )
        );

        findActor("endless").addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0), Actions.delay(0.1333f), Actions.alpha(1, 0.23333f)),
                        Actions.sequence(
                                Actions.scaleTo(0.7f, 0.7f, 0),
                                Actions.delay(0.1333f),
                                Actions.scaleTo(1.1f, 1.1f, 0.333f, new BseInterpolation(0.322f, 0.01f, 1.0f, 0.970f)),
                                Actions.scaleTo(1, 1, 0.166667f)
                        )
                )
        );
    }

    public void outSpineAnimation() {
        Actor logo = findActor("logo");
        // Targets are worked out from each actor's position at call time, so the slides are fixed
        // distances. The logo and endless slide left, start and level slide right, and shop slides
        // left. Each takes 0.1666 s.
        logo.addAction(Actions.moveTo(logo.getX() - 1141.36f, logo.getY(), 0.16659999f));

        Actor startLevel = findActor("starLevel");
        startLevel.addAction(Actions.moveTo(startLevel.getX() + 1089.13f, startLevel.getY(), 0.16659999f));

        Actor endless = findActor("endless");
        endless.addAction(Actions.moveTo(endless.getX() - 1089.13f, endless.getY(), 0.16659999f));

        Actor level = findActor("level");
        level.addAction(Actions.moveTo(level.getX() + 288.9f, level.getY(), 0.16659999f));

        Actor shop = findActor("shop");
        shop.addAction(Actions.moveTo(shop.getX() - 288.9f, shop.getY(), 0.16659999f));


        Actor music = findActor("music");
        Actor sound = findActor("sound");
        // The toggles move by a relative 400 pixels left over 0.3 s, slower than the other slides.
        music.addAction(Actions.moveBy(-400f, 0f, 0.3f));
        sound.addAction(Actions.moveBy(-400f, 0f, 0.3f));
    }
}
