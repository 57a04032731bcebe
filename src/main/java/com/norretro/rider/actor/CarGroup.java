/*
 * Holds two horizontally flipped car sprites taken from LevelConfig's carBasepath. trueCar is the
 * "cheshen" sprite and is shown at the start. notTrueCar is hidden at first and scaled about its
 * bottom centre. setShowTrueTexture swaps which one is visible using timed actions, and
 * changeCarSkin reloads both sprites in place after the base path changes. The group starts at
 * (-400, -400) until it is positioned.
 */
package com.norretro.rider.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.LevelConfig;

public class CarGroup extends Group {
    private Image trueCar, notTrueCar;

    public CarGroup() {
        setSize(145, 85);
        String path = LevelConfig.getInstance().carBasepath;

        // 车身
        final Sprite cheshen = Asset.getAsset().getSprite("cars/" + path + "/cheshen.png");
        // Flipping on x mirrors the sprite left to right; changeCarSkin repeats this for each
        // newly loaded sprite.
        cheshen.flip(true, false);
        trueCar = new Image(new SpriteDrawable(cheshen));
        addActor(trueCar);
        // These offsets are repeated in changeCarSkin; keep the two places in step.
        trueCar.setY(-24.5f);
        trueCar.setX(1.5f);

        final Sprite car = Asset.getAsset().getSprite("cars/" + path + "/car.png");
        car.flip(true, false);
        notTrueCar = new Image(new SpriteDrawable(car));
        addActor(notTrueCar);
        notTrueCar.setOrigin(Align.bottom);
        notTrueCar.setPosition(getWidth() / 2 + 10, 10, Align.bottom);
        notTrueCar.setVisible(false);
        notTrueCar.setScale(1.3f);
        // 车身 end

        setPosition(-400, -400);
    }

    public void setShowTrueTexture(boolean istrue) {
        if (!istrue) {
            // With false, trueCar reappears only after 0.4 s, the same time notTrueCar takes to
            // shrink and hide. The swap therefore lands on a single moment. With true, trueCar
            // hides at once while notTrueCar shows and grows.
            trueCar.addAction(Actions.delay(0.4f, Actions.visible(!istrue)));
        } else {
            trueCar.setVisible(!istrue);
        }
        // 缩放到宽度 167
        float scale = 167f / notTrueCar.getWidth();
        if (istrue) {
            notTrueCar.addAction(Actions.sequence(Actions.visible(true), Actions.scaleTo(scale, scale, 0.3f)));
        } else {
            notTrueCar.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.visible(false)));
        }
    }

    public void changeCarSkin() {
        Sprite cheshen = Asset.getAsset().getSprite("cars/" + LevelConfig.getInstance().carBasepath + "/cheshen.png");
        cheshen.flip(true, false);
        ((SpriteDrawable)trueCar.getDrawable()).setSprite(cheshen);
        // The sprite is swapped inside the existing drawable, so the Image does not resize by
        // itself; its size is set here from the new region.
        trueCar.setSize(cheshen.getRegionWidth(), cheshen.getRegionHeight());
        trueCar.setY(-24.5f);
        trueCar.setX(1.5f);

        Sprite car = Asset.getAsset().getSprite("cars/" + LevelConfig.getInstance().carBasepath + "/car.png");
        car.flip(true, false);
        ((SpriteDrawable)notTrueCar.getDrawable()).setSprite(car);
        notTrueCar.setSize(car.getRegionWidth(), car.getRegionHeight());
        notTrueCar.setPosition(getWidth() / 2 + 10, 10, Align.bottom);
        float scale = 167f / notTrueCar.getWidth();
        // Unlike the constructor, this applies the 167-wide scale immediately, whether or not
        // notTrueCar is visible.
        notTrueCar.setScale(scale, scale);
    }
}
