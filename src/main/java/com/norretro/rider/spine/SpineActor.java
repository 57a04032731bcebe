/*
 * Wraps a Spine skeleton as a scene2d actor. The constructor builds a skeleton and an animation
 * state from SkeletonData that is cached per path, so every actor made from one path shares one
 * atlas and one parsed JSON. While the actor is active, act advances the animation and recomputes
 * bone world transforms. draw renders the pose computed by the last such act under the actor's
 * position, rotation and scale. The renderer is a single static instance shared by all actors.
 */
package com.norretro.rider.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.HashMap;

/**
 * Draws a spine skeleton read from {@code path + ".json"} with its atlas {@code path + ".atlas"}.
 * The actor's position, scale and rotation place the skeleton's root; while active, its
 * animation state advances with the stage.
 */
public class SpineActor extends Actor {
    /**
     * Keyed by the path without extension and only ever added to here, so each path's atlas and
     * JSON are read once, by the first actor built from it.
     */
    private static final HashMap<String, SkeletonData> SKELETONS = new HashMap<>();
    private static final SkeletonRenderer RENDERER = new SkeletonRenderer();

    private final Skeleton skeleton;
    private final AnimationState state;
    /**
     * Scratch matrices reused on every draw so that drawing allocates nothing; oldTransform keeps
     * the batch's matrix so it can be put back afterwards.
     */
    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 transform = new Matrix4();
    private boolean active = true;

    public SpineActor(String path) {
        SkeletonData data = SKELETONS.get(path);
        // Cache miss: the atlas must be loaded before the JSON, because SkeletonJson resolves
        // attachments against it.
        if (data == null) {
            TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(path + ".atlas"));
            data = new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal(path + ".json"));
            SKELETONS.put(path, data);
        }
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
        // The bounds come from the skeleton data and serve scene2d layout and hit testing; draw
        // does not use them.
        setSize(data.getWidth(), data.getHeight());
    }

    public void setAnimation(String name, boolean loop) {
        // Track 0 is the only track this class uses, and setting it replaces whatever was playing
        // there.
        state.setAnimation(0, name, loop);
    }

    public AnimationState getAnimaState() {
        return state;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void act(float delta) {
        // Running super.act first lets actions move or scale the actor before the pose is updated
        // for this frame.
        super.act(delta);
        // While inactive, time is neither advanced nor kept, so the pose stays frozen and resumes
        // from the same point.
        if (active) {
            state.update(delta);
            // The order matters: update advances track time, apply poses the bones, and
            // updateWorldTransform computes the world matrices the renderer reads.
            state.apply(skeleton);
            skeleton.updateWorldTransform();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Tints the skeleton with the actor's colour, with alpha multiplied by the parent's; for
        // example, actor alpha 0.5 under parent alpha 0.5 draws at 0.25.
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        oldTransform.set(batch.getTransformMatrix());
        // The matrix calls act on skeleton coordinates in reverse order: scale, then rotate, then
        // translate. The skeleton's root at local (0,0) therefore lands on the actor's (x, y), and
        // rotation and scale pivot there, not around the actor's origin.
        transform.set(oldTransform).translate(getX(), getY(), 0).rotate(0, 0, 1, getRotation())
                .scale(getScaleX(), getScaleY(), 1);
        batch.setTransformMatrix(transform);
        RENDERER.draw(batch, skeleton);
        // Restoring the batch's matrix keeps the actors drawn after this one from inheriting its
        // offset.
        batch.setTransformMatrix(oldTransform);
    }
}
