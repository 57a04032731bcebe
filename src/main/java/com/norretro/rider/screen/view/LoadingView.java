/*
 * A scene2d Group that loads its view through CocosResource when it is created.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norretro.rider.asset.CocosResource;

public class LoadingView extends Group {
    private Group view = CocosResource.loadFile("");


    public void offsetX(float offset) {

    }

    public void setProcess(float process) {

    }
}
