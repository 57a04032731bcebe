/*
 * Shows a follow-up dialog in the rating flow after the player declines to rate. Both of its
 * buttons, close and ok, do the same thing: they only close this dialog, with no other call. All
 * setup happens in the constructor, which blocks touch for the usual dialog delay before attaching
 * the listeners.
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

public class RateDilog2 extends BaseDialog {
    public RateDilog2() {
        super("ccs/Rate2.json");
        // Touch stays disabled for Constant.DialogDelay seconds so that the tap which opened this
        // dialog cannot reach its buttons.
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
                RiderGame.instence().getDialogManager().closeDialog(RateDilog2.this);
            }
        });

        Actor ok = findActor("ok");
        ok.setTouchable(Touchable.enabled);
        ok.setOrigin(Align.center);
        // Ok has its origin set to its centre, as the other rating buttons do, but its handler is
        // the same as close's.
        ok.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RiderGame.instence().getDialogManager().closeDialog(RateDilog2.this);
            }
        });

    }
}
