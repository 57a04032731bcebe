/*
 * Builds a screen-sized overlay Image from the level resource "white".
 */
package com.norretro.rider.utils;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.Constant;

public class Layer {

    public static Image getShadow(){
        Image shadow = new Image(Asset.getAsset().findLevelResouce("white"));
        shadow.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        // With touch disabled, taps pass through the overlay to the actors beneath it.
        shadow.setTouchable(Touchable.disabled);
        return shadow;
    }

}
