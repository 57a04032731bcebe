package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.norretro.rider.RiderGame;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.utils.Layer;

/**
 * The stack of open dialogs on the current screen, each over its own dim shadow when it asks
 * for one. A dialog of type hideOldShowCurr hides the one below while it is open; closing a
 * dialog brings the one below back.
 */
public class DialogManager {
    public enum Type {
        hideOldShowCurr, NotHideShowCurr
    }

    /**
     * Bottom to top; the last entry is the dialog on top.
     */
    private final Array<BaseDialog> dialogs = new Array<>();
    /**
     * Only dialogs shown with a shadow have an entry.
     */
    private final ObjectMap<BaseDialog, Image> shadows = new ObjectMap<>();

    public void showDialog(BaseDialog dialog) {
        showDialog(dialog, dialog.showShadow);
    }

    public void showDialog(BaseDialog dialog, int shadowCloseType, boolean shadow) {
        dialog.setShadowCloseType(shadowCloseType);
        showDialog(dialog, shadow);
    }

    public void showDialog(BaseDialog dialog, boolean shadow) {
        // Taken before the new dialog is added, so this is the dialog that was on top.
        BaseDialog below = getBack();
        if (below != null && dialog.type == Type.hideOldShowCurr) {
            below.hide();
        }
        Stage stage = RiderGame.instence().getScreen().stage;
        if (shadow) {
            Image image = Layer.getShadow();
            // Starts transparent and fades to 70% black over the dialog's shadowTime.
            image.setColor(0, 0, 0, 0);
            image.addAction(Actions.alpha(0.7f, dialog.shadowTime));
            // Added before the dialog, so the shadow lies under it and over everything else.
            stage.addActor(image);
            shadows.put(dialog, image);
        }
        stage.addActor(dialog);
        dialogs.add(dialog);
    }

    public void closeDialog(BaseDialog dialog) {
        closeDialog(dialog, true);
    }

    /** Closes the dialog and its shadow; with showBelow the dialog under it comes back. */
    public void closeDialog(BaseDialog dialog, boolean showBelow) {
        // Removed by identity first, so getBack() below returns the dialog now on top.
        dialogs.removeValue(dialog, true);
        dialog.close();
        Image shadow = shadows.remove(dialog);
        if (shadow != null) {
            // Type 1 fades the shadow out over 0.2 s; any other value drops it at once.
            if (dialog.shadowCloseType == 1) {
                shadow.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.removeActor()));
            } else {
                shadow.remove();
            }
        }
        BaseDialog below = getBack();
        if (showBelow && below != null) {
            // The closed dialog's type decides: hideOldShowCurr had hidden the one below, so it
            // gets show(); otherwise visb().
            if (dialog.type == Type.hideOldShowCurr) {
                below.show();
            } else {
                below.visb();
            }
        }
    }

    /** The top dialog, or null when none is open. */
    public BaseDialog getBack() {
        return dialogs.size == 0 ? null : dialogs.peek();
    }
}
