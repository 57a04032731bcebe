/*
 * Adds a SpineActor, which init creates after either MoveGroup constructor has built the two
 * scrolling images.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norretro.rider.spine.SpineActor;

public class FrogMove extends MoveGroup{


    private SpineActor spine;

    public FrogMove(String texture) {
        super(texture);
        init();
    }

    public FrogMove(Group backImage, Group frontImage) {
        super(backImage,frontImage);
        init();
    }


    public void init(){
        spine=new SpineActor("");
    }


}
