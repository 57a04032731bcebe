/*
 * Wraps an actor in a group and lays a "white" overlay image over it. act shows the overlay as
 * black at 0x66 alpha (about 40%) while unuse is true, and hides it otherwise. setTouchable drives
 * unuse: enabled clears it, and any other value sets it, so a non-enabled group looks dimmed. The
 * Image constructor keeps the actor's lower-left position, while the Actor constructor keeps its
 * centre and pivots on the centre.
 */
package com.norretro.rider.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;

public class ShaderActor extends Group{
    private boolean unuse = false;
    public ShaderActor(Image actor) {
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());
        // The overlay is added after the wrapped actor, so it draws on top and covers the whole
        // group.
        image = new Image(Asset.getAsset().findLevelResouce("white"));
        addActor(image);
        // This opaque black is replaced with 00000066 on the first act call made while unuse is
        // true.
        image.setColor(Color.valueOf("000000"));
        image.setSize(getWidth(), getHeight());
        setPosition(actor.getX(), actor.getY());
        actor.setX(0);
        actor.setY(0);
    }

    public ShaderActor(Actor actor) {
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);
        // The group takes the actor's centre as its own, and the actor is then moved to the
        // group's local origin.
        setPosition(actor.getX(1), actor.getY(1), Align.center);
        actor.setPosition(0,0);
        setOrigin(Align.center);
        image = new Image(Asset.getAsset().findLevelResouce("white"));
        addActor(image);
        image.setColor(Color.valueOf("00000066"));
        image.setSize(getWidth(), getHeight());

    }

    @Override
    public void setTouchable(Touchable touchable) {
        super.setTouchable(touchable);
        if (touchable == Touchable.enabled) {
            setUnuse(false);
        } else {
            setUnuse(true);
        }
    }

    private Image image;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!unuse) {
            image.setVisible(false);
        } else {
            image.setVisible(true);
            image.setColor(Color.valueOf("00000066"));
        }
    }

    /**
     * The method recurses through groups and tints only leaf actors, leaving the groups' own
     * colours untouched. Called on this group, it also reaches the overlay image.
     */
    public void iterChild(Actor actor, Color color) {
        if (actor instanceof Group) {
            for (Actor actor1 : ((Group)actor).getChildren()) {
                iterChild(actor1, color);
            }
        } else {
            actor.setColor(color);
        }
    }

    /**
     * The change shows on the next act call, when the overlay's visibility is updated.
     */
    public void setUnuse(boolean unuse) {
        this.unuse = unuse;
    }
}
