/*
 * Creates a static Box2D body in the given world with a single square fixture, and lets callers
 * place it and reach the underlying Body.
 */
package com.norretro.rider.worldBuilder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * 静态的方形Body
 */
public class CommonBody {
    private Body body;

    public CommonBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so this is a 2×2 box centred on the body origin.
        shape.setAsBox(1, 1);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed right
        // away.
        shape.dispose();
    }

    public void setPosition(Vector2 position){
        // Moving the body also resets its rotation to 0.
        body.setTransform(position,0);
    }

    public Body getBody() {
        return body;
    }
}
