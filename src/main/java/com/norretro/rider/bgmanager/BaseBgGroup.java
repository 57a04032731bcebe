/*
 * Shared base for the chapter backgrounds: it sizes the group to the game area, records the
 * level's background path and owns a black overlay. Subclasses create the overlay with shadow()
 * and fade it with setShadow(boolean).
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.utils.Layer;

public abstract class BaseBgGroup extends Group {

    protected String basePath="";
    protected Image bg;
    public BaseBgGroup()
    {
        // This runs before any subclass constructor body, so dispose() can later compare this path
        // with the one LevelConfig holds at that time.
        basePath= LevelConfig.getInstance().getBgBathPath();
        setSize(Constant.GAMEWIDTH,Constant.GAMEHIGHT);
    }
    public abstract void move(float speed);
    private Image shadowImge;
    /**
     * Call this before setShadow, because until then the overlay field is null. The overlay is
     * added hidden, with alpha 0.75.
     */
    public void shadow()
    {
        shadowImge= Layer.getShadow();
        shadowImge.setWidth(2160);
        shadowImge.setColor(Color.valueOf("#000000"));
        shadowImge.getColor().a=0.75f;
        addActor(shadowImge);
        shadowImge.setVisible(false);
    }
    public void dispose()
    {
        if(!basePath.equals(LevelConfig.getInstance().getBgBathPath())) {
        }
    }
    /**
     * Showing makes it visible before the 0.3s fade in; hiding fades it out first, then hides it.
     */
    public void setShadow(boolean change)
    {
        if(change)
            shadowImge.addAction(Actions.sequence(Actions.visible(change),Actions.alpha(0.75f,0.3f)));
        else
            shadowImge.addAction(Actions.sequence(Actions.alpha(0.0f,0.3f),Actions.visible(change)));
    }
}
