/*
 * Plays the shared click sound on each click, then calls clickEffect, an empty hook for
 * subclasses; CLICK_SOUND is also EffectButtonListener's default.
 */
package com.norretro.rider.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norretro.rider.audio.AudioProcess;

/** A plain button click: the click sound, then clickEffect(). */
public class OrdinaryButtonListener extends ClickListener {
    static final String CLICK_SOUND = "click.ogg";

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioProcess.playSound(CLICK_SOUND);
        clickEffect();
    }

    public void clickEffect() {
    }
}
