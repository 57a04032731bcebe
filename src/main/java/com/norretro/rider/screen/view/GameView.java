/*
 * Builds and runs one riding session on top of a prepared HUD tree (rootView) and a Stage. The
 * constructor shifts the HUD actors found by name, creates the timer and score labels, takes the
 * world camera and then calls startGame. startGame resets the shared LevelConfig, StatusConstant
 * and Constant state and loads either a fixed tiled level or endless chunks into a new Box2D World
 * through WorldBuilder, and it sets the status to running last. Each render call then advances the
 * guide, steps physics at a fixed rate, shows bonus pop-ups, appends endless chunks, fades lost
 * stars and optionally draws debug shapes. playCurrentLevelCostTime keeps the elapsed time or the
 * endless score labels in step with that shared state.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Queue;
import com.beltelin.physicseditor.PhysicsShapeCache;
import com.esotericsoftware.spine.AnimationState;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.GetBonusResource;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.bgmanager.BgFactory;
import com.norretro.rider.constant.Configuration;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.ConvertUtil;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.Endless;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.csvanddata.RiderBonus;
import com.norretro.rider.csvanddata.RiderStar;
import com.norretro.rider.dialog.DialogManager;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.DLabel;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.base.BaseScreen;
import com.norretro.rider.spine.BseInterpolation;
import com.norretro.rider.spine.LabelSpineTools;
import com.norretro.rider.spine.SpineActor;
import com.norretro.rider.utils.Layer;
import com.norretro.rider.utils.MathUtils;
import com.norretro.rider.utils.TimeUtils;
import com.norretro.rider.worldBuilder.WorldBuilder;
import com.norretro.rider.worldListener.WorldListener;

import java.util.Random;

/**
 * 游戏主视图
 *
 */
public class GameView {
    /**
     * Chooses between the menu backdrop (main) and real play (game). startGame requests a banner
     * only for game, and for main it saves and loads the matched level path before loading.
     */
    public enum Type {
        main,
        game//0在主页面，1是在game里面
    }

    private OrthographicCamera phyWorldCamera;
    /**
     * Seconds spent in an order level. It grows only in playCurrentLevelCostTime, shrinks by 0.5 s
     * per order point, and setStar compares it with the star limits.
     */
    private float useTime = 0;
    private TiledMap tiledMap;
    private TmxMapLoader tmxMapLoader;
    private World world;
    private WorldBuilder worldBuilder;
    private Group rootView;
    private Box2DDebugRenderer box2DDebugRenderer;
    private Type type = Type.game;
    protected DialogManager manager;
    /**
     * One-shot flags for randomLevel's 40% and 80% difficulty jumps, so each jump happens once per
     * endless run. loadLevel clears both on a fresh endless start.
     */
    private boolean fjcPoint = false;
    private boolean tjcPoint = false;
    private PhysicsShapeCache physicsBodies;
    /**
     * Time not yet consumed by physics steps. A remainder below one step carries over to the next
     * frame instead of being lost.
     */
    private float worldTimeDelta = 0;
    private Group groupDown, groupUp, gameViewGroup;
    /**
     * Half the difference between the real and the standard screen size. HUD actors are shifted by
     * it, for example a screen 80 units wider than standard gives offsetX 40.
     */
    private float offsetY, offsetX;//自适应
    private Stage stage;
    /**
     * Cleared at the start of every guide() call, so it never carries a value from one frame to
     * the next in guide().
     */
    boolean guideStarted = false;//是否进入引导过程
    public SpineActor xsGuideSpine;
    public SpineActor xsGuideSpine1;
    boolean guideHandHidden = false;
    /**
     * Gates the Box2D debug drawing in worldRender; with it false nothing is drawn.
     */
    private boolean isRender = false;//是render线条
    private float time = 0;
    /**
     * True until the matching star has been faded out, so each star fades once. A fresh start in
     * loadLevel sets both back to true, and a revive leaves them as they are.
     */
    private boolean star2Unset = true;//2星是否被点亮
    private boolean star3Unset = true;
    private Group levelStar;//星星
    private DLabel endlessScoreLabel;
    /**
     * Makes the guide's lift animation start only once, the first time the car tilts past 5
     * degrees.
     */
    private boolean liftAnimationPlayed = false;

    private GetBonusResource bonusResource;
    private Image guideHint;
    /**
     * Paths of the last five randomly picked endless chunks. containsKey rejects any path still in
     * it, so a chunk is not repeated within five picks.
     */
    private Queue<String> queue = new Queue<>(10);
    private Random random = new Random();
    private Image bounsImageAnimation;

    private boolean puseShow = false;

    /**
     * Forces the next playCurrentLevelCostTime to refresh the labels even when the status is not
     * running, and stops that pass from adding delta to useTime. It is cleared only once playStart
     * is true.
     */
    private boolean forcusUpdate;//强制更新

    /**
     * A full-screen group laid over the game. It carries the guide listener and is handed to
     * WorldBuilder as its click target.
     */
    private Group clickGroup; //点击group
    private Image guang;
    private Label4 perentNumLabel;

    private Label4 orderUseTimeLabel;
    private Label4 bestLevelTimeLabel;
    private Label4 bestEndlessLabel;
    /**
     * Shows "-N" seconds for the current order points. While its pop animation runs (hasActions),
     * the deduction for those points is treated as already applied.
     */
    private Label4 deductionLabel;//cost time addition
    /**
     * True when no best time is stored for the level, so the best-time label simply mirrors the
     * running time.
     */
    private boolean togetChange;

    Label4 testLabel;

    private Image guideShadowTemp;

    /**
     * Guide tap handler. The first tap moves step 0 to 1, marks touchDownA and slides the
     * acceleration hint out. Any later tap sets step 2 and detaches the listener from clickGroup,
     * so it fires at most twice per attachment.
     */
    ClickListener listener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {//只向下的时候change 走这边
            //add animation
            if (Constant.step == 0) {
                Constant.step = 1;
                Constant.touchDownA = true;
                guideHint.clearActions();
                guideHint.addAction(LabelSpineTools.out(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 200));
                if (guideHandHidden) {
                    guideHandHidden = false;
                }
            } else {
                Constant.step = 2;
                clickGroup.removeListener(this);
            }

            return super.touchDown(event, x, y, pointer, button);
        }
    };

    /**
     * Index into the A, B, C, D chunk directories used by seqLevel, taken modulo 4. It advances
     * when a directory is used up.
     */
    private int chap = 0;

    //引导状态--------------------------
    public GameView(Group rootView, Stage stage, Type type) {
        // The order matters: initUI creates deductionLabel and the other labels, and initCamera
        // sets phyWorldCamera. startGame needs both, the labels directly and the camera through
        // the WorldBuilder it creates.
        this.initThisVar(rootView, stage, type);
        this.initUI(offsetY);
        this.initCamera();
        this.startGame();
    }

    private void initUI(float offsetYt) {
        // All three helpers move actors already in rootView by the adaptive offsets. initLeftUI
        // then adds new labels into those groups.
        pauseUI(offsetYt);
        leftUI(offsetYt);
        starUI(offsetYt);

        initLeftUI();
    }

    private void starUI(float offsetYt) {
        // Shifts the star group right by offsetX and up by offsetYt. It also hides the three star
        // backgrounds, which setStar shows only once a star is lost.
        Actor start = this.findActor("star");
        start.setPosition(start.getX() + this.offsetX, start.getY() + offsetYt);
        for (int i = 1; i <= 3; i++) {
            rootView.findActor("starbg" + i).setVisible(false);
        }
    }

    private void leftUI(float offsetYt) {
        // Moves the left group further left by offsetX, so on a wider screen it keeps its place
        // against the left edge instead of staying in the centred standard area.
        Actor leftGroup = this.findActor("leftgroup");
        leftGroup.setPosition(leftGroup.getX() - this.offsetX, leftGroup.getY() + offsetYt);
    }

    private void pauseUI(float offsetYt) {
        Actor pause = this.findActor("pause");
        // Sets the vertical position from offsetY and the banner height first, then shifts the
        // button left by offsetX.
        updatePausePosition();
        pause.setX(pause.getX() - this.offsetX);
        pause.setTouchable(Touchable.enabled);
        pause.addListener(new EffectButtonListener(pause) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //点击暂停
                if (StatusConstant.currentStatus == StatusConstant.running || StatusConstant.currentStatus == StatusConstant.pauseAll) {
                    StatusConstant.oldCurrentStatus = StatusConstant.currentStatus;
                    StatusConstant.currentStatus = StatusConstant.pause;
                }
            }
        });
    }

    private void initCamera() {
        this.phyWorldCamera = (OrthographicCamera) RiderGame.instence().getWorldViewport().getCamera();
        // Moves the camera centre by half the world size. If the camera starts centred on the
        // origin, physics coordinate (0,0) ends up at the lower-left corner of the view.
        this.phyWorldCamera.translate(Constant.worldWidth / 2, Constant.worldHeight / 2);
        this.phyWorldCamera.update();
    }

    private void initThisVar(Group rootView, Stage stage, Type type) {
        this.type = type;//给game相关
        this.stage = stage;
        this.rootView = rootView;
        this.bonusResource = new GetBonusResource();

        // Example: a game height 160 units above the standard height gives offsetY 80, and HUD
        // positions are then corrected by that amount.
        this.offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;//自适应偏移
        this.offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;//自适应偏移

        this.manager = RiderGame.instence().getDialogManager();
        this.box2DDebugRenderer = new Box2DDebugRenderer();

        this.tmxMapLoader = new TmxMapLoader();
        // Body shape definitions that WorldBuilder.build uses for every map and chunk loaded
        // later.
        this.physicsBodies = new PhysicsShapeCache("roadandprop.xml");
    }

    private void guideSpinerTuichu() {
        //引导状态下
        if (LevelConfig.getInstance().isGuide) {
            //车身旋转超过5度时播放抬起动画
            if (worldBuilder.getCarRotation() > 5 && !liftAnimationPlayed) {
                liftAnimationPlayed = true;
                xsGuideSpine.setAnimation("2_shou_taiqi", false);
                xsGuideSpine.getAnimaState().clearListeners();
                xsGuideSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        xsGuideSpine.getAnimaState().clearListeners();
                        xsGuideSpine.setAnimation("2_shou_taiqi_show", true);
                    }
                });
                xsGuideSpine1.setVisible(false);
            }
        }
    }

    public void worldStep(float delta) {
        // pauseAll and pause both stop the world from stepping. pauseAll also lets the pause
        // button work (see pauseUI).
        if (world != null && StatusConstant.currentStatus != StatusConstant.pauseAll) {
            if (StatusConstant.pause != StatusConstant.currentStatus) {
                worldTimeDelta += delta;
                //固定步长推进物理世界
                while (worldTimeDelta >= 0.016666668f) {
                    world.step(0.016666668f, 8, 3);
                    worldTimeDelta -= 0.016666668f;
                    worldBuilder.setPosition();
                    // The car is repositioned and updated once per physics step, not once per
                    // frame, so sprites stay matched to the body after every step, and each
                    // update advances by one step's time.
                    worldBuilder.update(0.016666668f);
                }
            }
        }
        //皮肤更换
        if (LevelConfig.getInstance().carBasepath != LevelConfig.getInstance().carUsePath) {
            worldBuilder.changeCarSkin();
        }
    }


    //引导点击事件
    private void guide() {
        if (LevelConfig.getInstance().isGuide) {
            // Because this is reset just above the check, the block below runs exactly when
            // Constant.changeImage is set. Clearing changeImage inside it makes the switch to the
            // flip hint happen once.
            guideStarted = false;
            hideGameGroup();
            if (Constant.changeImage && !guideStarted) {
                guideShadowTemp.addAction(Actions.alpha(0.5f, 0.3f));
                Constant.changeImage = false;
                guideStarted = true;
                guideHandHidden = true;
                // The old hint is pushed far off screen rather than removed, and a new "press to
                // flip" image replaces the field reference.
                guideHint.addAction(Actions.moveTo(-2000, 1000));
                guideHint = new Image(Asset.getAsset().getTexture("yindao/presstofilp.png"));
                guideHint.setPosition(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 200, Align.center);
                guideHint.addAction(LabelSpineTools.in(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 200));
                stage.addActor(guideHint);
                guideHint.setTouchable(Touchable.disabled);
                xsGuideSpine.setAnimation("1_in2_show", false);
                xsGuideSpine.getAnimaState().clearListeners();
                xsGuideSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        xsGuideSpine.setAnimation("1_in2_show", true);
                        xsGuideSpine.getAnimaState().clearListeners();
                        xsGuideSpine1.setVisible(true);
                    }
                });
            }

            // Ends the guide's tap phase only after the flip hint has been consumed. The listener
            // is removed and guideEnd is raised, and finishGuide later in the same render clears
            // endGuide.
            if (Constant.endGuide && !Constant.changeImage) {//进入游戏
                clickGroup.removeListener(listener);
                Constant.guideEnd = true;
            }
        }
    }

    public void hideGameGroup() {
        // Called on every guide frame, so the HUD stays hidden throughout the guide even if
        // something shows it.
        hidePauseBtn(false);
        rootView.findActor("leftgroup").setVisible(false);
        rootView.findActor("star").setVisible(false);
        setLabelVsible(false);
    }

    public void hidePauseBtn(boolean val) {
        rootView.findActor("pause").setVisible(val);
    }


    public void showGameView() {
        // Re-enables the HUD after a menu or guide phase. The left group and the pause button fade
        // in over 0.9 s, and gravity is reapplied to the current world.
        rootView.setTouchable(Touchable.enabled);
        type = Type.game;
        getShowGroupAnimation("leftgroup");
        getShowGroupAnimation("pause");
        setUseTimeLabel();
        showStar();
        setWorldGravity();
    }

    private void showStar() {
        // Stars only make sense for timed order levels; endless levels keep the group hidden.
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder)
            rootView.findActor("star").addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.9f)));
        else rootView.findActor("star").setVisible(false);
    }

    private void getShowGroupAnimation(String str) {
        // Alpha is set to 0 before the actor becomes visible, so it fades in from nothing with no
        // one-frame flash at full opacity.
        rootView.findActor(str).addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.9f)));
    }

    public void setUseTimeLabel() {
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder) {
            orderUseTimeLabel.setVisible(true);
            // Both the custom zero-alpha call and the alpha(0) action reset the label before its
            // 0.3 s fade-in.
            orderUseTimeLabel.setAphlaZero();
            orderUseTimeLabel.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.3f)));
        }
    }

    public void filed() {
        // Failure path. The pending endless score is folded into currentScore and cleared, so the
        // score label shows the total.
        LevelConfig.getInstance().currentScore += LevelConfig.getInstance().endlessScore;
        LevelConfig.getInstance().endlessScore = 0;
        // Each order point takes 0.5 s off the time, so 4 points remove 2 s, unless the label update
        // already took them (its pop animation runs). The score is then zeroed so the next label
        // update does not subtract it again.
        if (!deductionLabel.hasActions()) useTime -= LevelConfig.getInstance().orderScore * 0.5f;//minus order 1:0.5s
        LevelConfig.getInstance().orderScore = 0;
        // forcusUpdate makes the next playCurrentLevelCostTime refresh the labels even when the
        // status is not running, and it does so without adding delta to the time.
        forcusUpdate = true;
        // Triggers the car explosion and hides the pause button, because the run is over.
        worldBuilder.carBaozha();
        hidePauseBtn(false);
    }

    public void success() {
        // Like filed, but with no score merge or explosion: pending order points are deducted from
        // the time unless the label animation already took them.
        if (!deductionLabel.hasActions()) useTime -= LevelConfig.getInstance().orderScore * 0.5f;//minus order 1:0.5s
        LevelConfig.getInstance().orderScore = 0;
        forcusUpdate = true;
    }

    public void setScaleAndSetPos() {
        // Delegates the game group's zoom and move to WorldBuilder.
        worldBuilder.gameGroupScaleAndMovePos();
    }

    public void render(float deltaTime) {
        // The order matters. guide and clearPrefectLoading update flags before physics steps,
        // physics runs before bonus and chunk handling react to its results, and finishGuide runs
        // after guide so both see the same endGuide value in one frame.
        guide();
        clearPrefectLoading();
        worldStep(deltaTime);
        showBonus();//bonus animation
        extendsEndlessLevel();
        guideSpinerTuichu();
        finishGuide();//引导of last part
        worldRender();//world renderer
        setStar();
    }


    private void setStar() {
        // The percentage text is pushed every frame, even before the star limits exist.
        perentNumLabel.setText(LevelConfig.getInstance().percentage);
        RiderStar riderStar = LevelConfig.getInstance().riderStar;//localStar
        if (riderStar == null) return;
        int star3 = riderStar.getStar3();
        int star2 = riderStar.getStar2();

        // Because of the else-if, at most one star fades per frame. Example with star3=20 and
        // star2=30: at 25 s star 3 fades, at 31 s star 2 fades. If both limits are passed at once,
        // star 2 fades first and star 3 on the next frame.
        if (useTime > star2 && star2Unset) {
            levelStar.findActor("star2").addAction(Actions.fadeOut(0.3f));
            levelStar.findActor("starbg2").setVisible(true);
            star2Unset = false;
        } else if (useTime > star3 && star3Unset) {
            levelStar.findActor("star3").addAction(Actions.fadeOut(0.3f));
            levelStar.findActor("starbg3").setVisible(true);
            star3Unset = false;
        }
    }

    private void worldRender() {
        // Debug shapes are drawn with the physics camera's combined matrix, so they line up with
        // world units and not HUD units.
        if (world != null)
            if (isRender) box2DDebugRenderer.render(world, phyWorldCamera.combined);
    }

    private void extendsEndlessLevel() {
        if (LevelConfig.LevelType.endless == LevelConfig.getInstance().type) {
            // isNeedCreateNewLevel is raised elsewhere. Clearing it after one build means each
            // request appends exactly one chunk.
            if (LevelConfig.getInstance().isNeedCreateNewLevel) {
                endlessLevelBuild1();
                LevelConfig.getInstance().isNeedCreateNewLevel = false;
            }
        }
    }

    private void clearPrefectLoading() {
        // Runs once per frame, so prefectLoading stays true for at most one render after it is
        // set.
        LevelConfig.getInstance().prefectLoading = false;
    }

    private void finishGuide() {
        if (LevelConfig.getInstance().isGuide) {
            // Turns off guide mode at once, detaches the tap listener and slides the hint out.
            // After a one-second stage delay it removes both hand spines and fades the shadow to
            // transparent.
            if (Constant.endGuide) {//点击
                LevelConfig.getInstance().isGuide = false;
                Constant.endGuide = false;
                clickGroup.removeListener(listener);
                guideHint.clearActions();
                guideHint.addAction(LabelSpineTools.out(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 200));

                stage.addAction(Actions.delay(1f, Actions.run(() -> {
                    xsGuideSpine1.remove();
                    xsGuideSpine.remove();
                    guideShadowTemp.addAction(Actions.sequence(Actions.alpha(0, 0.3f)));
                })));
            }
        }
    }

    private void showBonus() {
        // Level 1 never shows bonus pop-ups.
        if (LevelConfig.getInstance().getLevel() == 1) return;
        if (StatusConstant.currentStatus == StatusConstant.running) {//游戏状态下
            if (LevelConfig.getInstance().showBonus) {
                LevelConfig.getInstance().showBonus = false;
                // The image is chosen by rotationNum. A null result stops here, and showBonus is
                // already cleared, so no retry happens.
                RiderBonus riderBonus = bonusResource.texture(LevelConfig.getInstance().rotationNum);
                if (riderBonus == null) return;
                String texturePath = riderBonus.getPicture();
                // Direction 1 pops up at centre. Direction 2 slides in from the left or the right
                // with equal chance. Both end 500 units above the screen centre.
                if (riderBonus.getDir() == 1) {
                    bounsImageAnimation = new Image(Asset.getAsset().getTexture("labelResource/1/" + texturePath + ".webp"));
                    bounsImageAnimation.addAction(LabelSpineTools.popUp(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2 - 100 + 600));
                } else if (riderBonus.getDir() == 2) {
                    if (Math.random() > 0.5f) {
                        bounsImageAnimation = new Image(Asset.getAsset().getTexture("labelResource/2/" + texturePath + ".webp"));
                        bounsImageAnimation.addAction(LabelSpineTools.slideFromLeft(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2 - 100 + 600));
                    } else {
                        bounsImageAnimation = new Image(Asset.getAsset().getTexture("labelResource/2/" + texturePath + ".webp"));
                        bounsImageAnimation.addAction(LabelSpineTools.slideFromRight(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2 - 100 + 600));
                    }
                }
                stage.addActor(bounsImageAnimation);
                bounsImageAnimation.setTouchable(Touchable.disabled);
                // The image is added to the stage and not to the game group, so it is not scaled
                // with the game. It is not touchable, so taps still reach the game.
                AudioProcess.playSound("comment2.ogg");//bonus
            }
        } else {
            // Leaving running removes the last bonus image so it is not shown over other screens.
            if (bounsImageAnimation != null)
                bounsImageAnimation.remove();
        }
    }

    public void OpenShopAnimation() {
        // Switches to showShop, which also stops the timer because it is no longer running.
        worldBuilder.setOpenShopAnimation(offsetY);
        StatusConstant.currentStatus = StatusConstant.showShop;
    }

    public void setGameGroupActions() {
        worldBuilder.setExitShopAnimation();
    }

    public void setBgShadow(boolean val) {
        LevelConfig.getInstance().bgManager.setShadow(val);
        // When turned on, the light fades in after a 1.1 s delay and only then re-enables touch on
        // the current screen. Turning it off stops a pending fade and hides it at once.
        if (val) {
            guang.setVisible(true);
            guang.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.1f), Actions.alpha(1, 0.3f), Actions.run(() -> {
                RiderGame.instence().getScreen().touchEnable();
            })));
        } else {
            guang.clearActions();
            guang.setVisible(false);
        }
    }

    public void setCarTexture(boolean val) {
        // Only forwards to WorldBuilder.
        worldBuilder.setCarTexture(val);
    }

    public void setHideView(boolean val) {
        // Shows or hides the left group and the star group together.
        findActor("leftgroup").setVisible(val);
        findActor("star").setVisible(val);
    }

    public void removeHand() {
        // Removes both guide hand spines from the stage directly.
        xsGuideSpine.remove();
        xsGuideSpine1.remove();
    }

    public void scaleGameView() {
        // Only forwards to WorldBuilder.
        worldBuilder.setScale();
    }

    public void displayAnima() {
        // Forwards the hiding of the speed-up effect to WorldBuilder.
        worldBuilder.setHideAddSpeedEffect();
    }

    public void pause() {
        // Pause and resume act on WorldBuilder only; the step loop reads StatusConstant instead.
        worldBuilder.pause();
    }

    public void resume() {
        worldBuilder.resume();
    }

    public void startGame() {
        // Also used to restart. The previous car is deleted first, and forcusUpdate ensures the
        // labels refresh once the new run has started.
        if (worldBuilder != null) worldBuilder.deleteCar();
        forcusUpdate = true;//加载必然更新
        if (this.type == Type.game) {//主页面不显示banner
            // The banner height is stored only if the banner was actually shown, and
            // updatePausePosition right after uses it to lift the pause button.
            if (RiderGame.instence().listener.showBanner(true))
                Constant.bannerHight = Configuration.bannerHeight;
        }
        updatePausePosition();

        clearData();
        guideSpine();
        hidePauseBtn(true);
        setHideView(true);
        LevelConfig.getInstance().maxPercent = 0;
        LevelConfig.getInstance().newPlay = true;

        LevelConfig.getInstance().rotationNum = 0;//当前的连杀数目什么的

        deductionLabel.setVisible(false);
        deductionLabel.clearActions();

        //星星
        levelStar = rootView.findActor("star");
        // A revive (restLife) keeps the stars already lost and marks isUseFuhuo. A normal start
        // restores all three stars to full alpha, hides their backgrounds and allows a revive
        // again.
        if (StatusConstant.currentStatus != StatusConstant.restLife) {//不是复活
            LevelConfig.getInstance().passRevive = false;//默认false，可以复活
            for (int i = 1; i <= 3; i++) {
                levelStar.findActor("star" + i).setVisible(true);
                levelStar.findActor("star" + i).getColor().a = 1;//恢复
                levelStar.findActor("starbg" + i).setVisible(false);//recovery
            }
            Constant.isUseFuhuo = false;//正常开始游戏
        } else Constant.isUseFuhuo = true;

        // Endless shows Panel_2 (best score) and order levels show Panel_3 (best time and
        // percentage).
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
            levelStar.setVisible(false);
            rootView.findActor("Panel_3").setVisible(false);
            rootView.findActor("Panel_2").setVisible(true);
        } else {
            levelStar.setVisible(true);
            rootView.findActor("Panel_3").setVisible(true);
            rootView.findActor("Panel_2").setVisible(false);
        }

        LevelConfig.getInstance().showBonus = false;
        LevelConfig.getInstance().endlessScore = 0;
        LevelConfig.getInstance().orderScore = 0;
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so this value
        // starts just above zero.
        Constant.huishouMax = Float.MIN_VALUE;
        LevelConfig.getInstance().roadColor = Color.BLACK;//设置为黑色

        // New groups are created on every start. loadLevel clears levelGroup and adds these, so
        // the old ones drop out of the tree.
        gameViewGroup = new Group();
        gameViewGroup.setY(Constant.gameGroupBaseY);

        groupDown = new Group();
        groupUp = new Group();
        gameViewGroup.addActor(groupDown);
        gameViewGroup.addActor(groupUp);
        clickGroup = new Group();

        addTestLabel();

        clickGroup.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);

        LevelConfig.getInstance().endlessLastX = 0;//无尽模式
        AudioProcess.playMusic(LevelConfig.getInstance().getMusicIndex());
        LevelConfig.getInstance().cScore = 0;

        rootView.setTouchable(Touchable.enabled);
        if (this.type == Type.main) {
            // The menu backdrop saves the level matched from file data and then loads that saved
            // level.
            RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
            LevelConfig.getInstance().setLevelPath(RiderPreferences.getPreferences().getLevel());
        }

        // setBestTime must run before loadLevel and the first timer refresh, because togetChange
        // decides whether the best-time label mirrors the running time.
        setBestTime();
        loadLevel();
        setUseTimeLabel();
        guideGame();
    }

    private void updatePausePosition() {
        // The centre height is 116.5 minus offsetY plus the banner height. Example: offsetY 80 and
        // a banner of 100 give 136.5.
        findActor("pause").setY(116.5f - offsetY + Constant.bannerHight, Align.center);
    }

    private void clearData() {
        LevelConfig.getInstance().endlessScore = 0;
        // Refreshes the labels once with the current state; during startGame forcusUpdate makes
        // this pass add no time.
        playCurrentLevelCostTime(Gdx.graphics.getDeltaTime());
        // A revive keeps the flip statistics of the run; only a fresh start zeroes them.
        if (StatusConstant.currentStatus == StatusConstant.restLife) return;
        LevelConfig.getInstance().flipTimes = 0;//翻车旋转
        LevelConfig.getInstance().flipSum = 0;//摔倒次数
        LevelConfig.getInstance().flipMax = 0;//最大翻转
        LevelConfig.getInstance().flipPerfect = 0;//完美翻车
    }

    private void guideGame() {
        // Hides the timer, the score, the left group and the pause button. The "press to
        // accelerate" hint fades in after 0.4 s and then slides to its place, and the guide tap
        // listener is attached to clickGroup.
        if (LevelConfig.getInstance().isGuide) {
            setLabelVsible(false);
            rootView.findActor("leftgroup").setVisible(false);
            findActor("pause").setVisible(false);
            guideHint = new Image(Asset.getAsset().getTexture("yindao/presstoaccelerate.png"));
            guideHint.setPosition(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 1200, Align.center);
            stage.addActor(guideHint);
            guideHint.setTouchable(Touchable.disabled);
            guideHint.clearActions();
            guideHint.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.4f), Actions.alpha(1, 0.4f), LabelSpineTools.in(gameViewGroup.getWidth() / 2, Constant.GAMEHIGHT / 2 - 200)));
            clickGroup.addListener(listener);
        }
    }

    private void setBestTime() {
        // The key is "chapter-level", and the stored text is split at "="; the part after it is
        // the best time in seconds. If the text does not split into exactly two parts, the label
        // keeps its old text but mirroring is still turned off.
        String text = FileDataOption.getInstance().getArrayMap().get(LevelConfig.getInstance().getChapter() + "-" + LevelConfig.getInstance().getLevel());
        if (text == null) {
            bestLevelTimeLabel.setText("00:00");//时间
            togetChange = true;
        } else {
            String[] splits = text.split("=");//split
            if (splits.length == 2) {
                bestLevelTimeLabel.setVisible(true);
                bestLevelTimeLabel.setText(TimeUtils.formatTime1(ConvertUtil.convertToFloat(splits[1], 0)));
            }
            togetChange = false;
        }
    }

    private void loadLevel() {
        // Times, star flags and the death count reset only on a fresh start. A revive (restLife)
        // keeps them and only sets enterFuhuo to 2.
        if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder) {//每一次start game都会清零
            if (StatusConstant.currentStatus == StatusConstant.restLife) {//复活状态下
                LevelConfig.getInstance().enterFuhuo = 2;//进入复活流程
            } else {
                //记录清零
                LevelConfig.getInstance().dieCount = 0;//新关卡清零
                LevelConfig.getInstance().enterFuhuo = 0;//关闭复活
                //记录清零
                star2Unset = true;
                star3Unset = true;
                useTime = 0;//每次开始清零
                orderUseTimeLabel.setText("00:00");
                orderUseTimeLabel.setWidth(orderUseTimeLabel.getPrefWidth());
                deductionLabel.setText("" + LevelConfig.getInstance().rotationNum);
                deductionLabel.setWidth(deductionLabel.getPrefWidth());
            }
        } else {
            // Endless reads the saved best score into currentMaxScore, shows it, shows the current
            // score, resets the difficulty-jump flags and always shows pause.
            LevelConfig.getInstance().currentMaxScore = RiderPreferences.getPreferences().endlessScore();
            bestEndlessLabel.setText("" + LevelConfig.getInstance().currentMaxScore);
            endlessScoreLabel.setTextForce(LevelConfig.getInstance().currentScore, 0);
            rootView.findActor("pause").setVisible(true);//无尽模式下开启暂停
            fjcPoint = false;
            tjcPoint = false;
            endlessScoreLabel.setVisible(true);
        }
        LevelConfig.getInstance().playStart = false;
        Group levelGroup = findActor("levelGroup");
        // levelGroup is emptied and rebuilt in this order: light, optional guide shadow, game
        // group, click layer. The background is pushed to the back afterwards.
        levelGroup.clear();
        guang = new Image(Asset.getAsset().getTexture("image1/light.png"));
        guang.setPosition(Constant.GAMEWIDTH / 2 - offsetX, offsetY + Constant.STDHIGHT, Align.top);
        guang.setVisible(false);
        levelGroup.addActor(guang);
        if (LevelConfig.getInstance().isGuide) {
            guideShadowTemp = Layer.getShadow();
            guideShadowTemp.setColor(0, 0, 0, 0.5f);
            levelGroup.addActor(guideShadowTemp);
            guideShadowTemp.setPosition(Constant.GAMEWIDTH / 2 - offsetX, -offsetY, Align.bottom);
            guideShadowTemp.setTouchable(Touchable.disabled);
        }
        levelGroup.addActor(gameViewGroup);

        levelGroup.addActor(clickGroup);
        clickGroup.setPosition(levelGroup.getWidth() / 2, levelGroup.getHeight() / 2, Align.center);

        levelGroup.setColor(Color.WHITE);

        // The previous map, builder and world are released before the new world is created, so no
        // contacts from the old world reach the new listener.
        disposeResouce();
        world = new World(new Vector2(0, -Constant.gravity), false);//重力的负数

        if (LevelConfig.getInstance().bgManager != null)
            LevelConfig.getInstance().bgManager.dispose();
        if (LevelConfig.LevelType.orinder == LevelConfig.getInstance().type) {
            LevelConfig.getInstance().bgManager = BgFactory.getBaseBgGroup();
        } else {
            LevelConfig.getInstance().bgManager = BgFactory.getBaseBgGroup();
            AudioProcess.playMusic("music/riderwhite.ogg");
        }

        worldBuilder = new WorldBuilder(phyWorldCamera);
        if (LevelConfig.getInstance().bgManager != null) {
            worldBuilder.setBgManager(LevelConfig.getInstance().bgManager);

            // The background is tinted grey, moved to the bottom edge by -offsetY, centred at x
            // 360 and sent behind every other actor.
            LevelConfig.getInstance().bgManager.setColor(Color.valueOf("#555555"));
            levelGroup.addActor(LevelConfig.getInstance().bgManager);//add bg group
            LevelConfig.getInstance().bgManager.setY(-offsetY);
            LevelConfig.getInstance().bgManager.setX(360, Align.center);
            LevelConfig.getInstance().bgManager.toBack();
        }

        gameViewGroup.setSize(Constant.STDWIDTH, Constant.STDHIGHT);
        // A scale origin at (-GAMEHIGHT/8, GAMEHIGHT/4) makes groupBaseScale, and later zooms,
        // pivot from a point left of the group.
        gameViewGroup.setOrigin(-Constant.GAMEHIGHT / 8, Constant.GAMEHIGHT / 4);
        gameViewGroup.setScale(Constant.groupBaseScale);

        if (LevelConfig.LevelType.orinder == LevelConfig.getInstance().type) {
            if (LevelConfig.getInstance().isGuide) {
                LevelConfig.getInstance().getGuideLevel();//记录引导关卡
                // The guide always plays the fixed first level of chapter one, whatever level path
                // is stored, and it reports first-play analytics.
                tiledMap = tmxMapLoader.load("levels/level/chapter1/level1-1.tmx");//引导加载
                FlurryUtils.level();
                FlurryUtils.firstPlay();
            } else tiledMap = tmxMapLoader.load(LevelConfig.getInstance().getLevelPath());
            worldBuilder.build(tiledMap, world, gameViewGroup, groupUp, groupDown, physicsBodies);
            // The tiled map is only needed while build runs, so it is disposed right after.
            tiledMap.dispose();
        } else {
            // restLife is a revive. It rebuilds the start chunk and then each remembered chunk in
            // order, draining the queue, before one new random chunk is added.
            if (StatusConstant.currentStatus == StatusConstant.restLife) {
                load("levels/endless/start/chunk00.tmx");//start first
                java.util.Queue<String> queue = LevelConfig.getInstance().queue;
                if (!queue.isEmpty())
                    FlurryUtils.reviveChunk(queue.peek());
                while (!queue.isEmpty()) load(queue.poll());
                LevelConfig.getInstance().queue.clear();
            } else {
                // A fresh endless run forgets the remembered chunks and starts from chunk01
                // instead of chunk00.
                LevelConfig.getInstance().queue.clear();
                load("levels/endless/start/chunk01.tmx");//start first
            }
            endlessLevelBuild1();
        }

        worldBuilder.setClickListener(clickGroup);
        // The car is created after the whole map is built, into the same world.
        worldBuilder.createCarInstance(world);

        world.setContactListener(new WorldListener());
        // The status is set to running last, after the car and the contact listener exist. Many
        // per-frame checks treat it as the running game.
        StatusConstant.currentStatus = StatusConstant.running;
    }

    private void load(String s) {
        String[] split = s.split("/");
        // Keeps only the file name of the chunk for analytics, e.g. "levels/endless/A/x.tmx" gives
        // "x.tmx".
        LevelConfig.getInstance().chrunkIndex = split[split.length - 1];
        FlurryUtils.endlessChunk(LevelConfig.getInstance().chrunkIndex);
        tiledMap = tmxMapLoader.load(s);
        // Each chunk is built into the same world and groups, so loading chunks one after another
        // extends the track.
        worldBuilder.build(tiledMap, world, gameViewGroup, groupUp, groupDown, physicsBodies);
        tiledMap.dispose();
    }

    public void endlessLevelBuild1() {
        // The single entry point for appending an endless chunk; it always uses the score-based
        // picker.
        randomLevel2();
    }


    private void randomLevel2() {//按当前分数选择目录
        int score = LevelConfig.getInstance().currentScore;
        String limit = "";
        // Ranges: 0 to 14 gives A, 15 to 39 gives B, 40 to 74 gives C, 75 and above gives D.
        // Example: score 40 gives C.
        if (score <= 14)
            limit = "A";
        else if (score <= 39)
            limit = "B";
        else if (score <= 74)
            limit = "C";
        else limit = "D";
        FileHandle[] list = Gdx.files.internal("levels/endless/" + limit).list();
        int length = list.length;
        while (true) {
            int index = random.nextInt(length);//随机
            // Any entry of the directory listing can be picked. An empty directory makes nextInt
            // throw.
            String path = list[index].path();
            if (!containsKey(path)) {
                // Two histories are kept. LevelConfig's queue holds the last three chunks so a
                // revive can rebuild them, and this.queue holds the last five to block repeats.
                java.util.Queue<String> queue = LevelConfig.getInstance().queue;
                queue.offer(path);
                if (queue.size() > 3)
                    queue.poll();

                load(path);
                this.queue.addLast(path);
                if (this.queue.size > 5)
                    this.queue.removeFirst();//移除第一个
                return;
            }
        }
    }

    /**
     * Screen touch is disabled until the hand spine appears one second later. The captured
     * currentScreen is then re-enabled, so a null screen at this point would fail inside the
     * delayed action.
     */
    private void guideSpine() {
        if (LevelConfig.getInstance().isGuide) {
            BaseScreen currentScreen = RiderGame.instence().getScreen();
            if (RiderGame.instence().getScreen() != null)
                currentScreen.touchDisable();
            xsGuideSpine = new SpineActor("spine/xsyd");
            xsGuideSpine1 = new SpineActor("spine/xsyd");
            stage.addActor(xsGuideSpine1);
            stage.addActor(xsGuideSpine);
            xsGuideSpine.setPosition(Constant.GAMEWIDTH - 300, Constant.GAMEHIGHT / 2 - 450);
            xsGuideSpine1.setPosition(Constant.GAMEWIDTH - 300, Constant.GAMEHIGHT / 2 - 450);
            xsGuideSpine.setVisible(false);
            xsGuideSpine1.setVisible(false);
            stage.addAction(Actions.delay(1, Actions.run(() -> {
                xsGuideSpine.setVisible(true);
                currentScreen.touchEnable();
                xsGuideSpine.setAnimation("1_in2", false);
                // When the entry clip finishes, the main hand loops its show clip and the second
                // spine starts its circle loop. The listener then removes itself so this runs
                // once.
                xsGuideSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        xsGuideSpine.setAnimation("1_in2_show", true);
                        xsGuideSpine1.setVisible(true);
                        xsGuideSpine1.setAnimation("1_show_yuan", true);
                        xsGuideSpine.getAnimaState().clearListeners();
                    }
                });
            })));
        }
    }

    public void seqLevel() {
        FileHandle[] listA = Gdx.files.internal("levels/endless/A").list();
        FileHandle[] listB = Gdx.files.internal("levels/endless/B").list();
        FileHandle[] listC = Gdx.files.internal("levels/endless/C").list();
        FileHandle[] listD = Gdx.files.internal("levels/endless/D").list();

        // Chunks are walked in order, directory by directory, using the shared Constant.baseLevel
        // index. When a directory is used up, that call loads nothing; it only moves chap on and
        // resets the index. Example: with three files in A, the fourth call moves to B.
        int mod = chap % 4;
        if (mod == 0) {
            if (Constant.baseLevel <= listA.length - 1) {
                FileHandle fileHandle = listA[Constant.baseLevel++];
                load(fileHandle.path());
            } else {
                chap++;
                Constant.baseLevel = 0;
            }
        } else if (mod == 1) {
            if (Constant.baseLevel <= listB.length - 1) {
                FileHandle fileHandle = listB[Constant.baseLevel++];
                load(fileHandle.path());
            } else {
                chap++;
                Constant.baseLevel = 0;
            }
        } else if (mod == 2) {
            if (Constant.baseLevel <= listC.length - 1) {
                FileHandle fileHandle = listC[Constant.baseLevel++];
                load(fileHandle.path());
            } else {
                chap++;
                Constant.baseLevel = 0;
            }
        } else if (mod == 3) {
            if (Constant.baseLevel <= listD.length - 1) {
                FileHandle fileHandle = listD[Constant.baseLevel++];
                load(fileHandle.path());
            } else {
                chap++;
                Constant.baseLevel = 0;
            }
        }
    }

    private void randomLevel() {
        //分级难度
        int endlessScore = RiderPreferences.getPreferences().endlessScore();
        // Id 1 is the default. The first CSV entry whose range holds the saved best score replaces
        // it.
        Endless endless = CsvResource.riderEndlessDataHashMap.get(1);
        int currentScore = LevelConfig.getInstance().currentScore;

        for (Endless endless1 : CsvResource.riderEndlessDataArray) {
            if (endless1.isBelong(endlessScore)) {
                endless = endless1;
                break;
            }
        }

        // With a best above 31, reaching 40% and 80% of the best in this run shifts the entry id
        // by +5 and then +6, each once. Example: best 100 and score 85 in one call with both flags
        // clear gives id plus 11.
        if (endlessScore > 31) {
            if (currentScore >= endlessScore * 0.4f && !fjcPoint) {
                fjcPoint = true;//不同归零
                endless = CsvResource.riderEndlessDataHashMap.get(endless.getId() + 5);
            }
            if (currentScore >= endlessScore * 0.8f && !tjcPoint) {
                tjcPoint = true;//不同归零
                endless = CsvResource.riderEndlessDataHashMap.get(endless.getId() + 6);
            }
        } else {
            if (currentScore >= 50)
                endless = CsvResource.riderEndlessDataHashMap.get(10);
            if (currentScore >= 100)
                endless = CsvResource.riderEndlessDataHashMap.get(10);//暂时
        }

        Queue<Integer> levelTenScore = RiderPreferences.getPreferences().getLevelTenScore();

        // With ten or more recent scores, if more than six beat half the current max (integer
        // halving, so 45 gives 22), the saved hard level drops by one and its entry is used. This
        // applies only when the saved level is at least 2.
        if (levelTenScore.size >= 10) {
            int aboveHalf = 0;
            int base = LevelConfig.getInstance().currentMaxScore >> 1;
            for (Integer score : levelTenScore)
                if (score > base) aboveHalf++;

            if (aboveHalf > 6) {
                int levelEndlessIndex = RiderPreferences.getPreferences().getHardLevel() - 1;
                if (levelEndlessIndex > 0) {
                    Endless endless1 = CsvResource.riderEndlessDataHashMap.get(levelEndlessIndex);
                    if (endless1 != null)
                        endless = endless1;
                    RiderPreferences.getPreferences().saveHardLevel(levelEndlessIndex);
                }
            }
        }
        if (endless != null) {
            // The chunk directory name is derived from the chosen entry's four random values.
            String endlessDir = MathUtils.getEndlessDir(100, endless.getRandomOne(), endless.getRandomTwo(), endless.getRandomThree(), endless.getRandomFour());
            //distinct random code
            FileHandle[] list = Gdx.files.internal("levels/endless/" + endlessDir).list();
            int length = list.length;
            while (true) {
                int index = random.nextInt(length);//随机
                // As in randomLevel2, any directory entry can be chosen, and a directory without
                // enough fresh entries loops forever.
                String path = list[index].path();
                if (!containsKey(path)) {
                    java.util.Queue<String> queue1 = LevelConfig.getInstance().queue;
                    queue1.offer(path);
                    if (queue1.size() > 3)
                        queue1.poll();

                    load(path);
                    this.queue.addLast(path);
                    if (this.queue.size > 5)
                        this.queue.removeFirst();//移除第一个
                    return;
                }
            }
        }
    }


    private boolean containsKey(String path) {
        // A linear scan is enough because the history never holds more than five paths.
        for (int i = 0; i < this.queue.size; i++)
            if (this.queue.get(i).equals(path))
                return true;
        return false;
    }

    public void disposeResouce() {
        if (tiledMap != null) {
            tiledMap.dispose();
            tiledMap = null;
        }
        // The builder is disposed before the world reference is dropped. Removing the contact
        // listener stops callbacks from reaching WorldListener.
        if (worldBuilder != null) worldBuilder.dispose();
        if (world != null) {
            world.setContactListener(null);
            world = null;
        }
    }

    private void initLeftUI() {
        // Each label is added into a panel at the spot of a placeholder actor, which is then
        // hidden. The labels take its left edge and vertical centre, plus small nudges.
        orderUseTimeLabel = new Label4("0", new Label.LabelStyle() {
            {
                font = RiderGame.instence().getAsset().getX_62_129_1();
            }
        });
        orderUseTimeLabel.pack();
        orderUseTimeLabel.setPosition(7, 75 + 58, Align.left);

        deductionLabel = new Label4("", new Label.LabelStyle() {
            {
                font = RiderGame.instence().getAsset().getPx2bus_70_1();
            }
        });
        deductionLabel.setVisible(false);
        deductionLabel.setPosition(338, 157, Align.center);
        deductionLabel.setModkern(-3f);

        Group leftgroup = (Group) findActor("leftgroup");
        leftgroup.addActor(orderUseTimeLabel);
        leftgroup.addActor(deductionLabel);

        orderUseTimeLabel.setModkern(-5);

        endlessScoreLabel = new DLabel();
        leftgroup.addActor(endlessScoreLabel);
        endlessScoreLabel.setPosition(10, 50 + 10, Align.center);
        endlessScoreLabel.setVisible(false);

        bestEndlessLabel = new Label4(LevelConfig.getInstance().currentMaxScore + "", new Label.LabelStyle() {
            {
                font = Asset.getAsset().getH_62_48_1();
            }
        });
        bestEndlessLabel.setColor(Color.valueOf("fff952"));
        Group Panel_2 = (Group) leftgroup.findActor("Panel_2");
        Actor bestPlaceholder = Panel_2.findActor("558");
        bestPlaceholder.setVisible(false);
        bestEndlessLabel.setPosition(bestPlaceholder.getX(Align.left) + 3, bestPlaceholder.getY(Align.center), Align.left);//left center
        bestEndlessLabel.setAlignment(Align.left);
        Panel_2.addActor(bestEndlessLabel);


        Group Panel_3 = (Group) leftgroup.findActor("Panel_3");
        Actor timeName = Panel_3.findActor("04_58");
        bestLevelTimeLabel = new Label4("123", new Label.LabelStyle() {
            {
                font = Asset.getAsset().getH_62_48_1();
            }
        });
        bestLevelTimeLabel.setAlignment(Align.center);
        bestLevelTimeLabel.setPosition(timeName.getX(Align.left) + 4, timeName.getY(Align.center), Align.left);//left center
        Panel_3.addActor(bestLevelTimeLabel);

        bestLevelTimeLabel.setModkern(-1.7f);

        timeName.setVisible(false);//默认隐藏名字

        bestLevelTimeLabel.setAlignment(Align.left);

        Actor timePercent = Panel_3.findActor("50_58_");
        perentNumLabel = new Label4("00.00%", new Label.LabelStyle() {
            {
                font = Asset.getAsset().getW_62_48_1();
            }
        });
        Panel_3.addActor(perentNumLabel);
        perentNumLabel.setAlignment(Align.center);
        perentNumLabel.setPosition(timePercent.getX(Align.left) + 2, timePercent.getY(Align.center) + 1, Align.left);
        perentNumLabel.pack();

        perentNumLabel.setModkern(-3f);

        timePercent.setVisible(false);//name not visibel
    }

    public void setLabelVsible(boolean val) {
        // Hides or shows the order timer and the endless score together, whatever the level type.
        orderUseTimeLabel.setVisible(val);
        endlessScoreLabel.setVisible(val);
    }

    public void playCurrentLevelCostTime(float delta) {
        // The timer only runs while the status is running, or once more when forced. The forced pass
        // updates the labels but never advances useTime.
        if (StatusConstant.currentStatus == StatusConstant.running || forcusUpdate) {
            if (LevelConfig.getInstance().playStart) {
                if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder) {
                    if (!forcusUpdate) useTime += delta;//不是强制更新
                    if (orderUseTimeLabel != null) {
                        LevelConfig.getInstance().useTimeFormat = TimeUtils.formatTime1(useTime);
                        LevelConfig.getInstance().useTime = useTime;
                        if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder) {
                            orderUseTimeLabel.setText(LevelConfig.getInstance().useTimeFormat);
                            if (togetChange)
                                bestLevelTimeLabel.setText(orderUseTimeLabel.getText());

                            if (LevelConfig.getInstance().orderScore > 0) {
                                deductionLabel.setVisible(true);//可见
                                deductionLabel.setAlignment(Align.left);
                                deductionLabel.setText("-" + LevelConfig.getInstance().orderScore * 0.5);//number addition
                                orderUseTimeLabel.pack();
                                deductionLabel.setX(orderUseTimeLabel.getX(Align.right), Align.center);
                                // The deduction is applied once per pop animation. The trailing
                                // 1000 s delay keeps hasActions true until orderScore returns to 0
                                // and the label is cleared. Example: orderScore 3 shows "-1.5" and
                                // turns 10 s into 8.5 s; a result below 0 is clamped to 0.
                                if (!deductionLabel.hasActions()) {
                                    deductionLabel.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0), Actions.scaleTo(1.301f, 1.301f, 0.20000005f, new BseInterpolation(0.38f, 0.01f, 1f, 0.71f)), Actions.scaleTo(1, 1f, 0.1667f, new BseInterpolation(0.25f, 0f, 0.75f, 1f)), Actions.delay(1000)));
                                    useTime -= LevelConfig.getInstance().orderScore * 0.5f;
                                    if (useTime < 0) useTime = 0;
                                }
                            } else {
                                deductionLabel.setVisible(false);
                                deductionLabel.clearActions();
                            }
                        }
                    }
                } else {
                    if (endlessScoreLabel != null) {
                        endlessScoreLabel.setText(LevelConfig.getInstance().currentScore, LevelConfig.getInstance().endlessScore);
                        // When the saved best score changes, the hard level is re-saved as the
                        // first CSV entry whose range contains the new best.
                        boolean b = RiderPreferences.getPreferences().updateEndlessScore(LevelConfig.getInstance().currentScore);
                        if (b) {
                            for (Endless endless : CsvResource.riderEndlessDataArray)
                                if (endless.isBelong(RiderPreferences.getPreferences().endlessScore())) {
                                    RiderPreferences.getPreferences().saveHardLevel(endless.getId());
                                    break;
                                }
                        }
                    }
                }
                if (forcusUpdate) forcusUpdate = false;
            }
        }
    }

    public void setWorldGravity() {
        // Gravity points down the y axis with magnitude Constant.gravity; this fails if no world
        // has been loaded yet.
        world.setGravity(new Vector2(0, -Constant.gravity));
    }


    private <T extends Actor> T findActor(String name) {
        // The type is inferred at the call site; a name that matches an actor of another type
        // fails there with a cast error.
        return rootView.findActor(name);
    }

    public void addTestLabel() {
        testLabel = new Label4("", new Label.LabelStyle() {
            {
                font = Asset.getAsset().getN_W_90();
            }
        });

        clickGroup.addActor(testLabel);
        // The label sits in clickGroup 300 units above -offsetY and is scaled to 0.4; it starts
        // with empty text.
        testLabel.setY(-offsetY + 300);

        testLabel.setFontScale(0.4f);
    }

    public void focusSetStar() {

    }
}
