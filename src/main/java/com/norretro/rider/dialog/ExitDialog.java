/*
 * Shows the quit confirmation dialog built from its JSON layout, with buttons wired as soon as it
 * is constructed. "yes" ends the application through Gdx.app.exit(), and "no" asks the game's
 * dialog manager to close this dialog.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norretro.rider.RiderGame;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.listener.OrdinaryButtonListener;

public class ExitDialog extends BaseDialog
{
    public ExitDialog()
    {
        //弹出退出的对话框
        super("ccs/quit.json");
        show();
    }

    @Override
    public void show()
    {
        super.show();
        screen.touchDisable();
        // Screen input stays off for 0.5 s after showing, so taps made during the opening are
        // ignored.
        addAction(Actions.delay(0.5f, Actions.run(() -> screen.touchEnable())));
        final Actor yes=findActor("yes");
        yes.setTouchable(Touchable.enabled);
        yes.addListener(new OrdinaryButtonListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Turned off before exiting so that a second tap cannot call exit again.
                yes.setTouchable(Touchable.disabled);
                Gdx.app.exit();

            }
        });

        Actor actor=findActor("no");
        actor.setTouchable(Touchable.enabled);
        actor.addListener(new OrdinaryButtonListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                RiderGame.instence().getDialogManager().closeDialog(ExitDialog.this);
            }
        });
    }

}
