/*
 * Opens the rating flow and records that it has been shown by setting Constant.isRate. "No" opens
 * RateDilog2 on top of this dialog. "Yes" either starts the platform rating call and closes this
 * dialog, or opens RateDilog3, depending on the SDK level that the game listener reports.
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

public class RateDilog1 extends BaseDialog {
    public RateDilog1() {
        super("ccs/Rate1.json");
        // The dialog type is set before show() runs, so the display mode is in place when the
        // dialog is shown.
        type = DialogManager.Type.hideOldShowCurr;
        show();
        // The flag is set once the dialog has been built and shown.
        Constant.isRate = true;
    }

    @Override
    public void show() {
        super.show();
        screen.touchDisable();
        // Taps are ignored for Constant.DialogDelay seconds after the dialog opens.
        addAction(Actions.delay(Constant.DialogDelay, Actions.run(() -> {
            screen.touchEnable();
        })));

        Actor no = findActor("btnNo");
        no.setTouchable(Touchable.enabled);
        no.setOrigin(Align.center);
        no.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // RateDilog1 is not closed here; only a new RateDilog2 is shown.
                RiderGame.instence().getDialogManager().showDialog(new RateDilog2());
            }
        });

        Actor yes = findActor("btnYes");
        yes.setTouchable(Touchable.enabled);
        yes.setOrigin(Align.center);
        yes.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // An SDK level of 22 or higher takes the newRate() path and closes this dialog. An
                // SDK level of 21 or lower leaves this dialog in place and opens RateDilog3.
                if (RiderGame.instence().listener.getSdkInt() > 21){
                    RiderGame.instence().listener.newRate();
                    RiderGame.instence().getDialogManager().closeDialog(RateDilog1.this);
                }else {
                    RiderGame.instence().getDialogManager().showDialog(new RateDilog3());
                }

            }
        });

    }
}
