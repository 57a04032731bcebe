package com.norretro.rider.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;

/**
 * Plays the libGDX particle effect {@code path + ".p"} (images beside it) at the actor's position.
 * It starts when created and again each time the actor is shown. By default the actor removes
 * itself once the effect has completed; setRemoveWhenComplete(false) keeps it for reuse.
 */
public class EffectTool extends Actor {
    /**
     * One loaded prototype per path, shared by all instances and never removed; each actor draws
     * its own copy.
     */
    private static final HashMap<String, ParticleEffect> EFFECTS = new HashMap<>();

    private final ParticleEffect effect;
    private boolean removeWhenComplete = true;

    public EffectTool(String path) {
        ParticleEffect prototype = EFFECTS.get(path);
        if (prototype == null) {
            FileHandle file = Gdx.files.internal(path + ".p");
            prototype = new ParticleEffect();
            prototype.load(file, file.parent());
            EFFECTS.put(path, prototype);
        }
        // A copy gives this actor its own emitter state and timing.
        effect = new ParticleEffect(prototype);
        effect.start();
    }

    public void setRemoveWhenComplete(boolean removeWhenComplete) {
        this.removeWhenComplete = removeWhenComplete;
    }

    @Override
    public void setVisible(boolean visible) {
        // Restarts only on a change from hidden to shown; setting it visible while shown changes
        // nothing.
        if (visible && !isVisible()) effect.reset();
        super.setVisible(visible);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only the position follows the actor; rotation and scale are not applied.
        effect.setPosition(getX(), getY());
        effect.update(delta);
        // With removal off, a completed effect stays on the stage until it is shown again.
        if (removeWhenComplete && effect.isComplete()) remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Neither parentAlpha nor the actor's colour is applied.
        effect.draw(batch);
    }
}
