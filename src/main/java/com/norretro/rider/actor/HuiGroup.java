package com.norretro.rider.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** The shop's car picture, sized to its image, drawn grey while the car is not owned. */
public class HuiGroup extends Group {
    private final Image image;

    public HuiGroup(Image image) {
        this.image = image;
        addActor(image);
        // The size is taken once here; resizing the image later leaves the group unchanged.
        setSize(image.getWidth(), image.getHeight());
    }

    public void setUnuse(boolean unuse) {
        // A DARK_GRAY tint greys the image, and WHITE restores its own colours.
        image.setColor(unuse ? Color.DARK_GRAY : Color.WHITE);
    }
}
