/*
 * Pause dialog built from the start_16 layout: a click anywhere on its group closes it, the replay
 * button calls the Listener's startLevel, and the menu button only runs the base click handling.
 * Touch is blocked until the dialog delay has passed.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.listener.OrdinaryButtonListener;

public class StopDialog extends BaseDialog {


    private Listener listener;
    public StopDialog() {
        super("ccs/start_16.json");

        // Touch is blocked for Constant.DialogDelay so the opening tap cannot close the dialog at
        // once.
        screen.touchDisable();
        addAction(Actions.delay(Constant.DialogDelay, Actions.run(() -> screen.touchEnable())));
        // Making the whole group touchable lets a click anywhere on it close the dialog.
        dialogGroup.setTouchable(Touchable.enabled);
        dialogGroup.addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                RiderGame.instence().getDialogManager().closeDialog(StopDialog.this);

            }
        });


        dialogGroup.findActor("replay").addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // setListener must be called before replay is tapped, since the listener field
                // starts out null.
                listener.startLevel();
            }
        });

        dialogGroup.findActor("menu").addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

            }
        });
    }




    public void setListener(Listener listener) {
        this.listener = listener;

    }

    /**
     * Callback that the dialog's owner supplies to restart the level from the replay button.
     */
    public interface Listener{
        void startLevel();
    }


}
