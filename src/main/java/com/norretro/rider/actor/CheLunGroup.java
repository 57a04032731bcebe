/*
 * A 36x36 wheel group with the "lunzi" texture centred in it. setFront or setBack adds a smoke
 * SpineActor behind the wheel, and the back variant is shifted 40 to the right. playEffect runs
 * its "perfectlanding" animation once and does nothing until one of those has been called.
 * changeCarSkin replaces only the texture region.
 */
package com.norretro.rider.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.spine.SpineActor;

public class CheLunGroup extends Group {
    private Image white;
    private SpineActor spine;

    public CheLunGroup() {
        setSize(36, 36);

        white = new Image(Asset.getAsset().getTexture("cars/" + LevelConfig.getInstance().carBasepath + "/lunzi.png"));

        white.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(white);

        setPosition(-400, -400);
    }

    public void playEffect() {
        if (spine != null) {
            spine.setAnimation("perfectlanding", false);
        }
    }

    /**
     * The region is replaced inside the existing drawable, so the wheel image keeps its current
     * size and position.
     */
    public void changeCarSkin() {
        ((TextureRegionDrawable) white.getDrawable())
                .setRegion(new TextureRegion(Asset.getAsset().getTexture("cars/" + LevelConfig.getInstance().carBasepath + "/lunzi.png")));
    }

    public void setFront() {
        spine = new SpineActor("spine/fallsmoke1");
        addActor(spine);
        // toBack puts the smoke before the wheel image in draw order, so it is drawn underneath
        // the wheel.
        spine.toBack();
    }

    public void setBack() {
        spine = new SpineActor("spine/fallsmoke2");
        spine.setX(40);
        addActor(spine);
        spine.toBack();
    }
}
