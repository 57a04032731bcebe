/*
 * Switches a body to a dynamic Box2D body once the base delay has elapsed, then marks itself
 * ended, so update(dt) returns true afterwards.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

public class IsPhyActive extends BaseAnimation {
    private Body targetBody;

    public IsPhyActive(Body body) {
        this.targetBody = body;
    }

    @Override
    public boolean update() {
        if(temptime>=delay){
            targetBody.setType(BodyDef.BodyType.DynamicBody);
            isEnd=true;
            return true;
        }

        return false;
    }

}
