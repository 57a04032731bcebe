/*
 * Shows the level-complete dialog. The constructor disables touch, loads the layout hidden, starts
 * the ribbon animation and dips the music. After about 0.93 s, showContent reveals the layout,
 * fills in the time and level labels, and works out and saves the star rating and best time. It
 * also wires the replay, level-list and next buttons and schedules the pop-in animations; the last
 * of these re-enables touch. Each button changes StatusConstant.currentStatus and closes the
 * dialog through the dialog manager, and close() restores the music volume recorded before the
 * dip.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.audio.MusicAsset;
import com.norretro.rider.constant.Configuration;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.ConvertUtil;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.csvanddata.RiderStar;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.effect.EffectTool;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.GameScreen;
import com.norretro.rider.screen.view.GameView;
import com.norretro.rider.spine.BseInterpolation;
import com.norretro.rider.spine.SpineActor;
import com.norretro.rider.utils.MathUtils;
import com.norretro.rider.utils.TimeUtils;

/**
 * The dialog actor itself holds the ribbon, the level label and the timed volume and sound
 * actions, while dialogGroup holds the loaded layout, so a name passed to findActor can match a
 * child of either.
 */
public class SuccessDialog extends BaseDialog {

    /**
     * Created only when the ribbon animation completes; hide and show toggle its visibility.
     */
    private EffectTool tool;
    /**
     * Set in showContent to 0.33333 s per star of the final rating and read by animation() to hold
     * back the buttons; for example 2 stars gives about 0.667 s.
     */
    private float delayTime = 0f;
    /**
     * Overwritten by playMusic with the volume before the dip, and close() restores it; the 0.56
     * default stays only when music is off, and close() then leaves the volume alone.
     */
    private float baseV = 0.56f;
    /**
     * Set when the rate prompt is scheduled, so the last step of the next button's animation does
     * not re-enable touch.
     */
    private boolean isRate = false;
    /**
     * Read at construction and used only by extendsMethod; showContent reads its own local copies.
     */
    private final int playchapter = LevelConfig.getInstance().getChapter();
    private final int playlevel = LevelConfig.getInstance().getLevel();

    /**
     * Creation time in milliseconds; showInterstitialAds measures its one-minute gap from this
     * moment, not from the click.
     */
    private long currentTime;
    // 显示
    public SuccessDialog() {
        shadowTime = 0.74f;
        currentTime = System.currentTimeMillis();
        screen = RiderGame.instence().getScreen();
        // Touch stays off until the next button's scale animation ends, or stays off if the rate
        // prompt is pending.
        screen.touchDisable();
        uiOffset();
        ccsUI();
        showCaidai();
        playMusic();
        dipMusic();
        // The content is revealed 0.93337 s after construction, while the ribbon is already
        // playing; showContent runs only from here.
        addAction(Actions.delay(0.93337f,Actions.run(()->{
            showContent();
        })));
    }

    // Lowers the music volume, then raises it back after a delay
    public void dipMusic() {
        if (Constant.isMusic) {
            // Fade down: time is accumulated and never reset, so once 0.03 s have passed, every
            // frame lowers the volume by another 0.02. It stops after count passes 20, that is 21
            // steps or 0.42 in total; a base of 1.0 ends at 0.58.
            addAction(new Action() {
                // These field initializers run when the Action object is built here, so the volume
                // is read at the moment dipMusic is called.
                MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
                Music music  = musicAsset.getMusic();
                float baseVolume = music.getVolume();
                float time = 0.0f;
                float count = 0.0f;
                boolean isValue = true;
                @Override
                public boolean act(float delta) {
                    // Returning true marks the action finished, so the actor drops it.
                    if (!isValue) return true;
                    time +=delta;
                    if(time>=0.03){
                        count++;
                        music.setVolume(baseVolume - count * 0.02f);
                        if(count>20.0f){
                            isValue = false;
                        }
                    }
                    return false;
                }
            });
            // The initializers run now rather than after the 2.6 s delay, so baseVolume is the
            // undipped volume minus 0.42, exactly where the dip ends; 21 steps of +0.02 then bring
            // it back, for example from 0.58 to 1.0.
            addAction(Actions.delay(2.6f,new Action() {
                MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
                Music music  = musicAsset.getMusic();
                float baseVolume = music.getVolume() - 0.42f;
                float time = 0.0f;
                float count = 0.0f;
                boolean isValue = true;
                @Override
                public boolean act(float delta) {
                    if (!isValue) return true;
                    time +=delta;
                    if(time>=0.03){
                        count++;
                        music.setVolume(baseVolume + count * 0.02f);
                        if(count>20.0f){
                            isValue = false;
                        }
                    }
                    return false;
                }
            }));
        }
    }

    private void uiOffset() {
        // Half of the extra height and width over the standard size; showContent shifts the corner
        // buttons by these amounts. If GAMEHIGHT exceeds STDHIGHT by 400, offsetY is 200.
        offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;
        offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;
    }

    private void ccsUI(){
        // The layout defines the dialog's size and stays hidden until showContent runs.
        dialogGroup = CocosResource.loadFile("ccs/finish_11.json");
        dialogGroup.setTouchable(Touchable.enabled);
        setSize(dialogGroup.getWidth(),dialogGroup.getHeight());
        addActor(dialogGroup);
        dialogGroup.setVisible(false);
        // Centring runs after setSize so that Align.center uses the layout's size.
        setPosition(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2, Align.center);
    }
    // 显示彩带
    private void showCaidai(){
        SpineActor caidaiAct = new SpineActor("spine/2_2_finish_caidai");
        addActor(caidaiAct);
        caidaiAct.setAnimation("caidai", false);
        // x = 540 is the middle of a 1080-wide design; the ribbon is scaled up only on wider
        // screens and never shrunk, so a width of 1440 gives s ≈ 1.333.
        caidaiAct.setPosition(540f, Constant.GAMEHIGHT / 2, Align.center);
        float s = Constant.GAMEWIDTH / 1080f;
        if(s>1){
            caidaiAct.setScale(s);
        }
        // When the ribbon finishes, an effect is placed at the layout's left edge and screen top.
        // setRemoveWhenComplete(false) keeps it attached so hide and show can toggle it.
        caidaiAct.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                tool = new EffectTool("effect/cd");
                tool.setPosition(-getWidth()/2,Constant.GAMEHIGHT);
                tool.setRemoveWhenComplete(false);
                dialogGroup.addActor(tool);
            }
        });
    }

    private void showContent() {
        dialogGroup.setVisible(true);
        // The button lambdas below capture these locals.
        int playchapter = LevelConfig.getInstance().getChapter();
        int playlevel = LevelConfig.getInstance().getLevel();
        // The level total is captured now and handed to replay as the path to reload.
        int allLevel = LevelConfig.getInstance().getLevelTotal();
        FlurryUtils.victory();
        AudioProcess.playSound("success.ogg");
        FlurryUtils.flipTimes(playchapter,playlevel,LevelConfig.getInstance().flipTimes);
        FlurryUtils.flipSum(playchapter,playlevel,LevelConfig.getInstance().flipSum);
        FlurryUtils.flipMax(playchapter,playlevel,LevelConfig.getInstance().flipMax);
        FlurryUtils.flipPerfect(playchapter,playlevel,LevelConfig.getInstance().flipPerfect);
        // Perfect victory is reported only when Constant.isUseFuhuo is false.
        if(!Constant.isUseFuhuo){
            FlurryUtils.perfectVictory_Chapter(playchapter, playlevel);
        }
        FlurryUtils.firstPlayVictory_Chapter(playchapter, playlevel);
        showShadow = true;
        String name = playchapter + "-" + playlevel;
        RiderGame.instence().listener.showBanner(true);
        Actor reset = findActor("reset");
        Actor level = findActor("level");
        reset.setTouchable(Touchable.enabled);
        level.setTouchable(Touchable.enabled);
        reset.addListener(new EffectButtonListener(reset) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                replay(playchapter, playlevel, allLevel);
                showInterstitialAds(playchapter, playlevel);
            }
        });
        level.addListener(new EffectButtonListener(level) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                backToMain(playchapter, playlevel);
                showInterstitialAds(playchapter, playlevel);
            }
        });

        // The banner height is applied only once the saved allLevel is at least 2; otherwise the
        // current Constant.bannerHight is used.
        if(RiderPreferences.getPreferences().getAllLevel()>=2){
            Constant.bannerHight = Configuration.bannerHeight;
        }
        // Reset moves left by offsetX and the level button moves right by offsetX, toward the
        // edges of wider screens; both drop by offsetY and rise by the banner height.
        reset.setPosition(reset.getX() - offsetX, reset.getY() - offsetY + Constant.bannerHight);
        level.setPosition(level.getX() + offsetX, level.getY() - offsetY + Constant.bannerHight);

        // 下一关
        Actor nextBtn = findActor("next_btn");


        nextBtn.setTouchable(Touchable.enabled);
        nextBtn.setY(nextBtn.getY());
        // Uses a grey 969696 press tint and plays start.ogg on click.
        EffectButtonListener buttonListener = new EffectButtonListener(nextBtn,Color.valueOf("969696ff")) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // When the next level can't be played yet (its chapter needs more stars, or this
                // was the last level), a new game screen opens on the chapter list. Otherwise
                // bextLevel advances the level in place.
                if (!FileDataOption.getInstance().canPlayNext(playchapter, playlevel)) {
                    // The screen switch is queued with postRunnable, so it runs on the render
                    // thread before a later frame rather than inside this input callback; the
                    // status is set after setScreen in the same runnable.
                    Gdx.app.postRunnable(()->{
                        LevelConfig.getInstance().setLevelPath( RiderPreferences.getPreferences().getLevel());
                        RiderGame.instence().getDialogManager().closeDialog(SuccessDialog.this,true);
                        RiderGame.instence().setScreen(new GameScreen(GameView.Type.game));
                        StatusConstant.currentStatus = StatusConstant.successToChapter;
                    });
                } else {
                    SuccessDialog.this.bextLevel(playchapter, playlevel);
                }
            }
        };
        buttonListener.setAudioName("start.ogg");
        nextBtn.addListener(buttonListener);

            // 当前成绩
            Group yourScore = (Group) findActor("yourscore");
            // The "10_00_0" placeholder is hidden and replaced by a label at its centre, named
            // current_score so animation() can find it.
            Actor current = findActor("10_00_0");
            Label4 currentScore = new Label4("", new Label.LabelStyle() {
                {
                    font = RiderGame.instence().getAsset().getpx2bus_60_1();
                }
            });
            yourScore.addActor(currentScore);
            current.setVisible(false);
            currentScore.setAlignment(Align.center);
            currentScore.setText(LevelConfig.getInstance().useTimeFormat);
            currentScore.setPosition(current.getX(Align.center), current.getY(Align.center), Align.center);
            currentScore.setName("current_score");

            // 下一颗星
            Group nextStarGroup = (Group) findActor("nextstar");
            // The "15:00" text is a starting value; every rating branch below replaces it.
            Actor nextStar = nextStarGroup.findActor("15_00_0");
            Label4 nextStarText = new Label4("15:00", new Label.LabelStyle() {
                {
                    font = Asset.getAsset().getPx2bus_48_1();
                }
            });
            nextStarGroup.addActor(nextStarText);
            nextStarText.setAlignment(Align.center);
            nextStarText.setPosition(nextStar.getX(Align.center), nextStar.getY(Align.center), Align.center);
            nextStar.setVisible(false);


            // 加一个当前关卡
            Actor channelEmpty = findActor("level_12");
            channelEmpty.setVisible(false);
            Label4 channel = new Label4("", new Label.LabelStyle() {
                {
                    font = RiderGame.instence().getAsset().getN_R_90_1();
                }
            });
            addActor(channel);
            channel.setAlignment(Align.center);
            channel.setPosition(channelEmpty.getX(Align.center), channelEmpty.getY(Align.center) + offsetY + 4, Align.center);
            channel.setText("LEVEL " + name);
            channel.setName("level_12");
            channel.setModkern(4f);


            String[] split = null;
            // Chapter and level are joined without a separator, so chapter 2 level 5 gives "25";
            // the saved record below uses "2-5".
            String key = "" + playchapter + playlevel;
            RiderStar csvData = CsvResource.riderStarDataHashMap.get(key);
            // Reports the run time minus the three-star time, which is negative when the run beat
            // it.
            FlurryUtils.dataTime(playchapter,playlevel,LevelConfig.getInstance().useTime - csvData.getStar3());
            FileDataOption fileDataOption = FileDataOption.getInstance();
            // A saved record is read as the star count before "=" and the best time after it.
            String saved = fileDataOption.getArrayMap().get(playchapter + "-" + playlevel);
            int star = 1;
            // The best time starts as this run's time.
            float best = LevelConfig.getInstance().useTime;
            if (saved != null) {
                split = saved.split("=");
                if (split.length == 2) {
                    // An unparsable time becomes Float.MAX_VALUE so this run wins; an unparsable
                    // star count becomes 1. A record that doesn't split into two parts leaves star
                    // 1 and this run's time.
                    float val = ConvertUtil.convertToFloat(split[1], Float.MAX_VALUE);
                    // Keeps the smaller time; a saved 41.5 and a run of 43.0 keep 41.5.
                    best = val < best ? val : best;
                    star = ConvertUtil.convertToInt(split[0], 1);
                }
            }

            // Both hints start hidden; the branches below show the one that applies.
            findActor("best_time").setVisible(false);
            findActor("next_star_0").setVisible(false);
            // Unless three stars are already saved, the rating comes from this run alone, so a
            // saved 2 followed by a slower run is saved as 1. The tests are strict: with star3 =
            // 30 and star2 = 45, a run of 40 gets 2 stars and shows 30 as the next target, while a
            // run of exactly 30 also gets 2.
            if (star != 3) {
                star = 1;
                if (LevelConfig.getInstance().useTime < csvData.getStar3()) {
                    // 3颗星
                    String text = TimeUtils.formatTime1(best);
                    star = 3;
                    findActor("best_time").setVisible(true);
                    findActor("next_star_0").setVisible(false);
                    nextStarText.setText(text);
                    FlurryUtils.stars_Chapter(playchapter, playlevel, star);
                } else {
                    if (LevelConfig.getInstance().useTime < csvData.getStar2()) {
                        // 2颗星
                        nextStarGroup.findActor("next_star_0").setVisible(true);
                        nextStarText.setText(TimeUtils.formatTime1(csvData.getStar3()));
                        star = 2;
                        FlurryUtils.stars_Chapter(playchapter, playlevel, star);
                    } else {
                        // 1颗星
                        nextStarText.setText(TimeUtils.formatTime1(csvData.getStar2()));
                        nextStarGroup.findActor("next_star_0").setVisible(true);
                        FlurryUtils.stars_Chapter(playchapter, playlevel, star);
                    }
                }
            } else {
                // 3颗星
                applyStarRating(playchapter, playlevel, nextStarGroup, nextStarText, csvData, best);
                String text = TimeUtils.formatTime1(best);
                findActor("best_time").setVisible(true);
                findActor("next_star_0").setVisible(false);
                nextStarText.setText(text);
                star = 3;
            }
            // Because a saved 3 always re-saves 3, a three-star record is never lowered here.
            fileDataOption.saveLevelStar(playchapter + "-" + playlevel, star, MathUtils.format(best));
            // The static star placeholders are hidden; spine stars are drawn in their places
            // below.
            for(int i=1;i<=3;i++){
                findActor("star_"+i).setVisible(false);
            }
            Group xingGroup = (Group) findActor("xingxing");
            // delayTime follows the final rating, which can keep a saved 3, while starNum below
            // follows this run only. A saved 3 and a one-star run give about 1.0 s of delay but
            // animate one star.
            delayTime = 0.33333f * star;
            int starNum = 3;
            if (LevelConfig.getInstance().useTime < csvData.getStar3()) {
                starNum = 3;
            } else if (LevelConfig.getInstance().useTime < csvData.getStar2()) {
                starNum = 2;
            } else {
                starNum = 1;
            }
            // Star i appears at 0.33333 × i + 0.3 s, that is 0.633, 0.967 and 1.3 s, copying its
            // placeholder's rotation, with its own sound at volume 0.55 at the same moment.
            for(int i=1;i<=starNum;i++){
                Actor currStar = findActor("star_"+i);
                SpineActor starAct = new SpineActor("spine/star");
                xingGroup.addActor(starAct);
                starAct.setRotation(currStar.getRotation());
                starAct.setPosition(currStar.getX(Align.center), currStar.getY(Align.center),Align.center);
                starAct.setVisible(false);
                float delay = 0.33333f * i + 0.3f;
                starAct.addAction(Actions.delay(delay,Actions.run(()->{
                    starAct.setVisible(true);
                    starAct.setAnimation("star",false);
                    EffectTool effect = new EffectTool("effect/xx");
                    xingGroup.addActor(effect);
                    // The burst effect sits 3 left of and 9.5 below the star's centre.
                    effect.setPosition(currStar.getX(Align.center)-3,currStar.getY(Align.center)-9.5f,Align.center);
                })));
                if(i==1){
                    addAction(Actions.delay(delay,Actions.run(()->{
                        AudioProcess.playsound("star1.ogg",0.55f,false);
                    })));
                }
                if(i==2){
                    addAction(Actions.delay(delay,Actions.run(()->{
                        AudioProcess.playsound("star2.ogg",0.55f,false);
                    })));
                }
                if(i==3){
                    addAction(Actions.delay(delay,Actions.run(()->{
                        AudioProcess.playsound("star3.ogg",0.55f,false);
                    })));
                }
            }
            // animation() looks up current_score and level_12 and reads delayTime, so it must run
            // after they are set above.
            animation();
            // The rate prompt is shown only when it hasn't been shown before and the level is
            // level 1 of chapter 2 or later. It opens 2.5 s after the content, and saveRate runs
            // first so it is not offered again.
            if(!RiderPreferences.getPreferences().isShowRate()&&playchapter>=2&&playlevel==1){
                isRate = true;
                addAction(Actions.delay(2.5f, Actions.run(() -> {
                    RiderPreferences.getPreferences().saveRate();
                    RiderGame.instence().getDialogManager().showDialog(new RateDilog1());
                })));
            }
            // Progress is saved after the rating, with the saved level set to the level total.
            RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
            int levelTotal = LevelConfig.getInstance().getLevelTotal();
            RiderPreferences.getPreferences().saveLevel(levelTotal);
            RiderPreferences.getPreferences().saveAllLevel(levelTotal);
    }

    /**
     * Applies the same strict thresholds as the inline branch in showContent, sets the hint
     * labels, reports the rating and returns 1, 2 or 3 for this run.
     */
    private int applyStarRating(int playChapter, int playLevel, Group nextStarGroup, Label4 nextStarText, RiderStar csvData, float best) {
        int star;
        if (LevelConfig.getInstance().useTime < csvData.getStar3()) {
            // 3颗星
            String text = TimeUtils.formatTime1(best);
            star = 3;
            findActor("best_time").setVisible(true);
            findActor("next_star_0").setVisible(false);
            nextStarText.setText(text);
            FlurryUtils.stars_Chapter(playChapter, playLevel, star);
        } else {
            if (LevelConfig.getInstance().useTime < csvData.getStar2()) {
                // 2颗星
                nextStarGroup.findActor("next_star_0").setVisible(true);
                nextStarText.setText(TimeUtils.formatTime1(csvData.getStar3()));
                star = 2;
                FlurryUtils.stars_Chapter(playChapter, playLevel, star);
            } else {
                // 1颗星
                nextStarText.setText(TimeUtils.formatTime1(csvData.getStar2()));
                nextStarGroup.findActor("next_star_0").setVisible(true);
                star = 1;
                FlurryUtils.stars_Chapter(playChapter, playLevel, star);
            }
        }
        return star;
    }

    /**
     * addLevel returns the new level number, whose path is set before the analytics calls; the
     * path is then set again from getLevelTotal(). The status becomes newgame with a 0.3 s start
     * delay, the dialog closes with true, and the ad check runs last.
     */
    private void bextLevel(int playchapter,int playlevel){
        int levelInt = LevelConfig.getInstance().addLevel();
        LevelConfig.getInstance().setLevelPath(levelInt);
        FlurryUtils.level();
        FlurryUtils.firstPlay();
        FlurryUtils.next();
        LevelConfig.getInstance().setLevelPath(LevelConfig.getInstance().getLevelTotal());
        setShadowCloseType(1);
        StatusConstant.currentStatus = StatusConstant.newgame;
        LevelConfig.getInstance().newGameDelayTime = 0.3f;
        RiderGame.instence().getDialogManager().closeDialog(this,true);
        showInterstitialAds(playchapter, playlevel);
    }

    /**
     * Until the first ad has been shown, a new player gets one only on chapter 1 level 2, which
     * also clears isNewPlayer, while a returning player gets one at once. Either way dieCount is
     * reset.
     */
    private void showInterstitialAds(int playchapter, int playlevel) {
        if(!Constant.isFristShowAds){
            if(RiderPreferences.getPreferences().isNewPlayer){
                if(playchapter==1&&playlevel==2){
                    RiderPreferences.getPreferences().isNewPlayer = false;
                    RiderGame.instence().listener.showInterstitialAds();
                    Constant.isFristShowAds = true;
                    Constant.dieCount = 0;
                }
            }else{
                Constant.isFristShowAds = true;
                RiderGame.instence().listener.showInterstitialAds();
                Constant.dieCount = 0;
            }
        }
        // After the first ad, another is shown when more than 60000 ms separate this dialog's
        // creation time from Constant.interstitial.
        if(Constant.isFristShowAds&&currentTime- Constant.interstitial>60000L){// 每分钟显示一次
            RiderGame.instence().listener.showInterstitialAds();
        }
    }

    /**
     * Unlike bextLevel, this closes the dialog with false, re-saves the matched level and sets the
     * status to backMain.
     */
    private void backToMain(int playchapter, int playlevel) {
        setShadowCloseType(1);
            LevelConfig.getInstance().setLevelPath(LevelConfig.getInstance().getLevelTotal());
            RiderGame.instence().getDialogManager().closeDialog(this,false);
            FlurryUtils.home(playchapter,playlevel);
            RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
            StatusConstant.currentStatus = StatusConstant.backMain;
    }

    /**
     * Reloads the path captured as allLevel when the content was shown, and sets a 0.4 s start
     * delay where the next button uses 0.3 s.
     */
    private void replay(int playchapter, int playlevel, int allLevel) {
        FlurryUtils.restart(playchapter,playlevel);
        StatusConstant.currentStatus = StatusConstant.newgame;
        LevelConfig.getInstance().newGameDelayTime = 0.4f;
        setShadowCloseType(1);
        RiderGame.instence().getDialogManager().closeDialog(this,false);
        LevelConfig.getInstance().setLevelPath(allLevel);
        FlurryUtils.level();
    }

    /**
     * Runs before dipMusic in the constructor, so the volume it records is the undipped one.
     */
    private void playMusic() {
        if (Constant.isMusic) {
            baseV = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex()).getMusic().getVolume();
        }
    }

    @Override
    public void close() {
        // Drops the pending fades, star steps and rate prompt before the recorded volume is
        // restored, so no later fade step changes it.
        clearActions();
        if (Constant.isMusic) {
            Music music = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex()).getMusic();
            if (music != null)
                music.setVolume(baseV);
        }
        remove();
    }

    @Override
    public void hide() {
        // Fades the dialog out over 0.2 s and hides the ribbon effect; show() reverses both.
        addAction(Actions.alpha(0, 0.2f));
        tool.setVisible(false);
    }

    @Override
    public void show() {
        addAction(Actions.alpha(1, 0.2f));
        tool.setVisible(true);
        // Showing again clears Constant.isRate.
        Constant.isRate = false;
    }

    /**
     * Times are measured from showContent; most elements pop by scaling from 0.7 up to 1.1 and
     * settling at 1.0 while fading in.
     */
    private void animation() {
        findActor("yourscore").addAction(Actions.sequence(
                Actions.scaleTo(0.7f, 0.7f, 0.0f),
                Actions.scaleTo(0.7f, 0.7f, 0.1f),
                Actions.scaleTo(1.1f, 1.1f, 0.2333f,new BseInterpolation(0.25f, 0.0f, 1.0f, 0.99f)),
                Actions.scaleTo(1.0f, 1.0f, 0.166700f)));
        findActor("current_score").addAction(Actions.sequence(Actions.alpha(0.0f, 0.00f), Actions.alpha(0.0f, 0.0667f), Actions.alpha(1.0f, 0.23330002f)));
        findActor("yourscore").addAction(Actions.sequence(Actions.alpha(0.0f, 0.00f), Actions.alpha(0.0f, 0.0667f), Actions.alpha(1.0f, 0.23330002f)));
        findActor("nextstar").addAction(Actions.sequence(Actions.alpha(0.0f, 0.00f), Actions.alpha(0.0f, 0.1667f), Actions.alpha(1.0f, 0.2333f)));
        findActor("nextstar").addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.00f),
                Actions.scaleTo(0.7f, 0.7f, 0.1667f),
                Actions.scaleTo(1.1f, 1.1f, 0.2333f),
                Actions.scaleTo(1.0f, 1.0f, 0.16669998f)));

        // The next button stays transparent for 0.7 s plus delayTime, then fades in over 0.2333 s.
        findActor("next_btn").addAction(Actions.sequence(Actions.alpha(0.0f, 0.00f), Actions.alpha(0.0f, 0.7f), Actions.delay(delayTime), Actions.alpha(1.0f, 0.23329997f)));

        // This sequence ends delayTime + 1.1 s after it starts, for example about 1.77 s with 2
        // stars; only then is touch re-enabled, and only if no rate prompt is pending, since that
        // prompt opens its own dialog at 2.5 s.
        findActor("next_btn").addAction(Actions.sequence(
                Actions.delay(delayTime),
                Actions.scaleTo(0.7f, 0.7f, 0.00f),
                Actions.scaleTo(0.7f, 0.7f, 0.7f),
                Actions.scaleTo(1.1f, 1.1f, 0.23329997f),
                Actions.scaleTo(1.0f, 1.0f, 0.16666670f),
                Actions.run(() -> {
                    if(!isRate){
                        screen.touchEnable();
                    }
                })
        ));

        // The level and reset buttons wait delayTime + 0.6 s, then fade in and pop.
        findActor("level").addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.00f),
                Actions.delay(delayTime + 0.60f),
                Actions.alpha(0.0f, 0.1667f),
                Actions.alpha(1.0f, 0.2333f)
        ));

        findActor("level").addAction(Actions.sequence(
                Actions.scaleTo(0.7f, 0.7f, 0.00f),
                Actions.delay(delayTime + 0.600f),
                Actions.scaleTo(0.7f, 0.7f, 0.1667f),
                Actions.scaleTo(1.1f, 1.1f, 0.2333f, new BseInterpolation(0.25f, 0.0f, 1.0f, 0.99f)),
                Actions.scaleTo(1.0f, 1.0f, 0.1666998f)
        ));

        findActor("reset").addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.00f),
                Actions.delay(delayTime + 0.60f),
                Actions.alpha(0.0f, 0.1667f),
                Actions.alpha(1.0f, 0.2333f)
        ));
        findActor("reset").addAction(Actions.sequence(
                Actions.scaleTo(0.7f, 0.7f, 0.00f),
                Actions.delay(delayTime + 0.600f),
                Actions.scaleTo(0.7f, 0.7f, 0.1667f),
                Actions.scaleTo(1.1f, 1.1f, 0.2333f, new BseInterpolation(0.25f, 0.0f, 1.0f, 0.99f)),
                Actions.scaleTo(1.0f, 1.0f, 0.1666998f)
        ));

        // "level_12" resolves to the label created in showContent, because it is a direct child of
        // the dialog.
        findActor("level_12").addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0.0f, 0.00f),
                        Actions.alpha(1.0f, 0.2333f)
                ),
                Actions.sequence(
                        Actions.scaleTo(0.7f, 0.7f, 0.00f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2333f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1667f)
                )
        ));

        findActor("star_1_bg").addAction(
                Actions.sequence(
                        Actions.alpha(0.0f, 0.00f),
                        Actions.alpha(1.0f, 0.2333f)
                )
        );
        findActor("star_2_bg").addAction(
                Actions.sequence(
                        Actions.alpha(0.0f, 0.00f),
                        Actions.alpha(1.0f, 0.2333f)
                )
        );

        findActor("star_3_bg").addAction(
                Actions.sequence(
                        Actions.alpha(0.0f, 0.00f),
                        Actions.alpha(1.0f, 0.2333f)
                )
        );

        // Setting the origin to the centre makes the star group scale around its middle rather
        // than its corner.
        findActor("xingxing").setOrigin(Align.center);
        findActor("xingxing").addAction(
                Actions.sequence(
                        Actions.scaleTo(0.7f, 0.7f, 0.0f),
                        Actions.scaleTo(1.1f, 1.1f, 0.23340f,new BseInterpolation(0.25f, 0.0f, 1.0f, 0.99f)),
                        Actions.scaleTo(1.0f, 1.0f, 0.16659999f)
                )
        );
    }

    @Override
    public void extendsMethod() {
        super.extendsMethod();
        backToMain(playchapter,playlevel);
    }
}
