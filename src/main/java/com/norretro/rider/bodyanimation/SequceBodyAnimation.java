/*
 * Collects animations in order, but update directly calls the hook of only the first one added,
 * skipping its own delays. It throws IndexOutOfBoundsException when none were added.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.utils.Array;

public class SequceBodyAnimation extends BaseAnimation {

    public Array<BaseAnimation> animationArray;
    private int index = 0;

    public SequceBodyAnimation() {
        animationArray = new Array<BaseAnimation>();
    }

    public void addAnimation(BaseAnimation baseAnimation) {
        animationArray.add(baseAnimation);
    }


    @Override
    public boolean update() {
        BaseAnimation animation = animationArray.get(0);
        animation.update();
        return false;
    }
}
