package com.norretro.rider.banner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.constant.Constant;

/**
 * Black banner backdrop sized from a 300x50 base, centred horizontally on the game width; the
 * group takes the backdrop's size.
 */
public class AdsBanner extends Group {

    public AdsBanner() {
        Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGB888);
        Image bgBanner = new Image(new Texture(pixmap));
        pixmap.dispose();
        bgBanner.setSize(pxToDp(300), pxToDp(50));
        bgBanner.setColor(Color.BLACK);
        bgBanner.setX(Constant.GAMEWIDTH / 2, Align.center);
        addActor(bgBanner);
        setSize(bgBanner.getWidth(), bgBanner.getHeight());
    }

    /**
     * Scales a pixel value by Constant.screenDensity and adds 0.5; e.g. 300 with screenDensity 2 gives 600.5. The cast
     * to float keeps the fraction, so the 0.5 is not rounded away.
     */
    public static float pxToDp(float pxValue) {
        return (float) (pxValue * Constant.screenDensity + 0.5);
    }
}
