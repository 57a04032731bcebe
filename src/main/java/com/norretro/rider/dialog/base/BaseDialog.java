package com.norretro.rider.dialog.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.dialog.DialogManager;
import com.norretro.rider.screen.base.BaseScreen;

/**
 * A dialog: a full-screen group holding its layout (dialogGroup), centred on screens larger than
 * the 1080x1920 design. DialogManager shows and closes it; subclasses fill the hooks.
 */
public class BaseDialog extends Group {
    public Group dialogGroup;
    public BaseScreen screen;
    public float offsetX;
    public float offsetY;
    public boolean showShadow;
    /**
     * Seconds the shadow takes to fade in.
     */
    public float shadowTime = 0.2f;
    public int shadowCloseType;
    /**
     * By default the dialog below stays visible while this one is open.
     */
    public DialogManager.Type type = DialogManager.Type.NotHideShowCurr;

    public BaseDialog() {
        screen = RiderGame.instence().getScreen();
        // Half the extra width: a 1200-wide stage over the 1080 design gives 60.
        offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;
        offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;
        // Covers the whole stage, so touches outside dialogGroup still hit the dialog rather than
        // what lies below.
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
    }

    public BaseDialog(String ccsJsonPath) {
        this();
        // Only this constructor sets dialogGroup; with the no-argument one it stays null.
        dialogGroup = CocosResource.loadFile(ccsJsonPath);
        dialogGroup.setPosition(offsetX, offsetY);
        addActor(dialogGroup);
    }

    /** Called once the dialog is built; here and when a dialog above of type hideOldShowCurr closes. */
    public void show() {
        setVisible(true);
    }

    /** Fades out and leaves the stage. */
    public void close() {
        // The dialog stays on the stage during the 0.15 s fade, then removes itself.
        addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.removeActor()));
    }

    /** While a dialog of type hideOldShowCurr is open above it. */
    public void hide() {
        setVisible(false);
    }

    /** When the dialog above it closes. */
    public void visb() {
        setVisible(true);
    }

    /** When the back key closes it. */
    public void other() {
    }

    /** The back key's own handling, for dialogs that are not simply closed by it. */
    public void extendsMethod() {
    }

    /** 1: the shadow fades out with the dialog; 0: it goes at once. */
    public void setShadowCloseType(int shadowCloseType) {
        this.shadowCloseType = shadowCloseType;
    }

    public void setType(DialogManager.Type type) {
        this.type = type;
    }
}
