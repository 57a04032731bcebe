/*
 * Shows the pause overlay with three buttons: reset restarts the run, main returns to the main
 * menu, and btn resumes play. Each button sets StatusConstant.currentStatus (delayGame, backMain
 * or pauseAll) and asks the DialogManager to close this dialog. Reset and main also set
 * exitChosen, which stops both the resume click and other() from writing pauseAll over the exit
 * status. The constructor calls show(), which lays out and wires the buttons and starts the
 * entrance animation. close() plays a staggered exit animation and then removes the dialog.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.spine.BseInterpolation;

public class PauseDialog extends BaseDialog {

    /**
     * Starts false and is only ever set to true, so after reset or main is chosen it stays set for
     * the rest of this instance's life.
     */
    private boolean exitChosen = false;

    public PauseDialog() {
        super("ccs/pause_11.json");
        show();
    }

    @Override
    public void show() {
        // Touch stays off for Constant.DialogDelay seconds, so taps made while the buttons are
        // still animating in are dropped.
        screen.touchDisable();
        addAction(Actions.delay(Constant.DialogDelay, Actions.run(() -> {
            screen.touchEnable();
        })));
        showShadow = true;
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);

        Actor reset = findActor("reset");
        reset.setTouchable(Touchable.enabled);
        // Reset is moved left by offsetX and down by offsetY, then raised by the banner height.
        // With offsetX 20 and a centre x of 400, it ends up centred at x 380.
        reset.setPosition(reset.getX(Align.center)-offsetX, reset.getY(Align.center)-offsetY+Constant.bannerHight, Align.center);
        reset.addListener(new EffectButtonListener(reset) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                // Ordinary levels log a level event; any other level type is logged as an endless
                // "play" start.
                if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder){
                    FlurryUtils.level();
                }else {
                    FlurryUtils.startEndless("play");
                }
                // exitChosen is set before closeDialog so the resume listener and other() see it as
                // soon as the close starts.
                setShadowCloseType(1);
                exitChosen = true;
                // delayGame is set before the close request, so the status is already in place
                // when the close begins.
                StatusConstant.currentStatus = StatusConstant.delayGame;
                RiderGame.instence().getDialogManager().closeDialog(PauseDialog.this, false);
                if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder){
                    FlurryUtils.retry(LevelConfig.getInstance().getChapter(), LevelConfig.getInstance().getLevel());
                }
                // The score is cleared so the restarted run begins at 0.
                LevelConfig.getInstance().currentScore = 0;
                showInterstitialAds();
            }
        });

        Actor main = findActor("main");
        main.setTouchable(Touchable.enabled);
        // Main mirrors reset horizontally by moving right by offsetX; it gets the same vertical
        // shift.
        main.setPosition(main.getX(Align.center)+offsetX, main.getY(Align.center)-offsetY+Constant.bannerHight, Align.center);
        main.addListener(new EffectButtonListener(main) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                setShadowCloseType(1);
                exitChosen = true;
                // Here the close is requested before backMain is set, which is the reverse of the
                // order the reset handler uses.
                RiderGame.instence().getDialogManager().closeDialog(PauseDialog.this, false);
                StatusConstant.currentStatus = StatusConstant.backMain;
                // Saves the level returned by matchLevel() before leaving the game.
                RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
                if (LevelConfig.getInstance().type == LevelConfig.LevelType.orinder){
                    FlurryUtils.back(LevelConfig.getInstance().getChapter(), LevelConfig.getInstance().getLevel());
                }
                // The level type goes back to orinder after the back event is logged, so the
                // chapter and level are only reported for ordinary runs.
                LevelConfig.getInstance().type = LevelConfig.LevelType.orinder;
                showInterstitialAds();
            }
        });

        Actor tapTocon = findActor("tap_to_con");
        // tap_to_con moves up by offsetY, in the opposite direction to the reset and main buttons.
        tapTocon.setY(tapTocon.getY()+offsetY);

        Actor btn = findActor("btn");
        btn.setTouchable(Touchable.enabled);
        btn.setOrigin(Align.center);
        // The resume button's horizontal centre is fixed at 540 and does not depend on offsetX;
        // only its height follows offsetY.
        btn.setPosition(540, btn.getY(Align.center)+offsetY, Align.center);
        EffectButtonListener listener = new EffectButtonListener(btn) {
            @Override
            public void clickEffect() {
                super.clickEffect();
                // Ignores the tap once reset or main has been chosen, so pauseAll never replaces
                // the exit status.
                if (exitChosen) return;
                StatusConstant.currentStatus = StatusConstant.pauseAll;
                RiderGame.instence().getDialogManager().closeDialog(PauseDialog.this, true);
            }
        };
        // The resume button plays start.ogg when clicked, in place of the listener's default
        // sound.
        listener.setAudioName("start.ogg");
        btn.addListener(listener);

        animation();
    }

    /**
     * Nothing is shown until Constant.isFristShowAds is true. After that, the elapsed time since
     * Constant.interstitial decides: 61,000 ms passes the check and 59,000 ms does not. This
     * method never updates that timestamp.
     */
    private void showInterstitialAds(){
        if (Constant.isFristShowAds){
            // at most one interstitial per minute
            if ((System.currentTimeMillis() - Constant.interstitial) > 1000 * 60){
                RiderGame.instence().listener.showInterstitialAds();
            }
        }
    }

    /**
     * Entrance: each element fades in over about 0.233 s while it scales up, overshoots to 1.1 and
     * settles at 1.0 after about 0.4 s. Main starts at scale 0.8; the other three start at 0.7
     * through inAnimation().
     */
    public void animation(){
        findActor("tap_to_con").addAction(inAnimation());
        findActor("reset").addAction(inAnimation());
        Actor mainAni = findActor("main");
        mainAni.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.alpha(1, 0.23339999f)
                ), Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f),
                        Actions.scaleTo(1.1f, 1.1f, 0.23339999f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                        Actions.scaleTo(1f, 1f, 0.16660002f)
                )
        ));

        Actor btnActor = findActor("btn");
        btnActor.setOrigin(Align.center);
        btnActor.addAction(inAnimation());
    }

    /**
     * Builds a new action tree on every call, because a libGDX action can run on only one actor at
     * a time.
     */
    private ParallelAction inAnimation(){
        return Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.alpha(1, 0.23339999f)
                ), Actions.sequence(
                        Actions.scaleTo(0.7f, 0.7f),
                        Actions.scaleTo(1.1f, 1.1f, 0.23339999f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                        Actions.scaleTo(1f, 1f, 0.16660002f)
                )
        );
    }

    /**
     * Fades each actor from fully opaque to transparent while it shrinks from 1.0 to 0.8, both
     * over the same 0.2334 s.
     */
    private ParallelAction closeAnimation(){
        return Actions.parallel(
                Actions.sequence(
                        Actions.alpha(1),
                        Actions.alpha(0,  0.23340002f)
                ),  Actions.sequence(
                        Actions.scaleTo(1, 1),
                        Actions.scaleTo(0.8f, 0.8f, 0.23340002f)
                )
        );
    }

    @Override
    public void close() {
        // Close is staggered: reset and main at 0 s, tap_to_con at 0.033 s, btn at 0.063 s. Each
        // close takes 0.233 s.
        findActor("tap_to_con").addAction(Actions.delay(0.03333f, closeAnimation()));
        findActor("reset").addAction(closeAnimation());
        findActor("main").addAction(closeAnimation());

        // The whole dialog is detached from the stage 0.2734 s after close() is called, whatever
        // the children's animations are still doing.
        addAction(Actions.delay(0.2734f, Actions.removeActor()));
        findActor("btn").addAction(Actions.delay(0.06333f,  closeAnimation()));

    }

    @Override
    public void other() {
        // After the base handling, the status falls back to pauseAll, but only when neither exit
        // button was chosen.
        super.other();
        if (exitChosen) return;
        StatusConstant.currentStatus = StatusConstant.pauseAll;
    }
}
