/*
 * Shows the rating dialog used when the SDK level is 21 or lower. Close only dismisses the dialog.
 * Submit calls the game listener's rate() and then dismisses it. All setup runs in the
 * constructor, starting with a touch block that lasts Constant.DialogDelay seconds.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.listener.OrdinaryButtonListener;

public class RateDilog3 extends BaseDialog {
    public RateDilog3() {
        super("ccs/Rate3.json");
        // Input is held off until the delay ends, so early taps do not reach close or submit.
        screen.touchDisable();
        addAction(Actions.delay(Constant.DialogDelay, Actions.run(() -> {
            screen.touchEnable();
        })));

        Actor close = findActor("close");
        close.setTouchable(Touchable.enabled);
        close.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RiderGame.instence().getDialogManager().closeDialog(RateDilog3.this);
            }
        });

        Actor submit = findActor("submit");
        submit.setTouchable(Touchable.enabled);
        submit.setOrigin(Align.center);
        submit.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // rate() is called before the close request, so the rating call starts whether or
                // not the dialog has finished closing.
                RiderGame.instence().listener.rate();
                RiderGame.instence().getDialogManager().closeDialog(RateDilog3.this);
            }
        });

    }
}
