/*
 * An actor group whose image follows a Box2D body. The constructor builds the body from a
 * PhysicsShapeCache shape and centres the matching car texture in the group. Each act call then
 * copies the body's position, scaled by Constant.PPMV, and its rotation onto the group.
 * setTransform and setActive only touch the body, so the image catches up on the next frame.
 */
package com.norretro.rider.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.beltelin.physicseditor.PhysicsShapeCache;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.utils.MathUtils;

/**
 * 图片跟随物理刚体的位置和旋转
 */
public class BodyImage extends Group {
    private Image image;
    private Body body;

    public BodyImage(PhysicsShapeCache physicsShapeCache, String path, World world) {
        // The same path names both the shape in the cache and the texture file under the car base
        // path, so both must exist under that name.
        body = physicsShapeCache.createBody(path, world, MathUtils.MULPPM(0.75f), MathUtils.MULPPM(0.75f));
        image = new Image(Asset.getAsset().getTexture("cars/" + LevelConfig.getInstance().carBasepath + "/" + path + ".png"));

        addActor(image);
        setSize(image.getWidth(), image.getHeight());
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        udateTrans();
    }

    private void udateTrans() {
        Vector2 pos = body.getPosition();
        setPosition(pos.x * Constant.PPMV, pos.y * Constant.PPMV, Align.center);
        // The origin is reset to the centre before rotating, so the image turns about its middle
        // rather than its lower-left corner.
        setOrigin(Align.center);
        // Box2D gives the angle in radians, while scene2d rotation is in degrees.
        setRotation((float) Math.toDegrees(body.getTransform().getRotation()));
    }

    public void setTransform(Vector2 position, float angle) {
        body.setTransform(position, angle);
    }

    public void setActive(boolean visi) {
        float speed = 20f;
        body.setActive(visi);
        if (visi) {
            Vector2 vector2 = new Vector2(1, 0);
            // The launch angle is random in the range 20 to 160 degrees, so the vertical part is
            // always upward. At 90 degrees with speed 20, the velocity is (0, 20).
            vector2.setAngle(20 + (float) (Math.random() * 140));
            vector2.setLength(speed);
            body.setLinearVelocity(vector2);
        }
    }
}
