/*
 * Gives a button press-and-release feedback. When a press starts, the target actor is shrunk by
 * pressScale and optionally tinted. Touch up restores the saved scale and colour before
 * ClickListener decides whether a click happened. A click plays audioName through AudioProcess,
 * then runs the two empty hooks that subclasses override.
 */
package com.norretro.rider.listener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norretro.rider.audio.AudioProcess;

/**
 * A button press with feedback: while pressed the actor (the given one, or the one listened to)
 * is scaled down and tinted; a click plays the button's sound, then runs clickEffect() and
 * afterEffect().
 */
public class EffectButtonListener extends ClickListener {
    /**
     * When null, the actor this listener is attached to is used instead.
     */
    private Actor actor;
    private Color pressColor;
    /**
     * A multiplier on the scale the actor had at press time, so 0.95 on a scale of 2 gives 1.9.
     */
    private float pressScale = 0.95f;
    private String audioName = OrdinaryButtonListener.CLICK_SOUND;
    /**
     * Saved at touch down and put back at touch up, so the press never changes the actor for good.
     */
    private final Color oldColor = new Color();
    private float oldScaleX, oldScaleY;

    public EffectButtonListener() {
    }

    public EffectButtonListener(Actor actor) {
        this.actor = actor;
    }

    public EffectButtonListener(Actor actor, Color pressColor) {
        this(actor);
        this.pressColor = pressColor;
    }

    public EffectButtonListener(Actor actor, Color pressColor, float pressScale) {
        this(actor, pressColor);
        this.pressScale = pressScale;
    }

    public EffectButtonListener(Actor actor, String audioName) {
        this(actor);
        this.audioName = audioName;
    }

    public EffectButtonListener(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean handled = super.touchDown(event, x, y, pointer, button);
        // ClickListener only handles a touch down that starts a press, so this check restricts the
        // feedback to the pointer that began it.
        if (handled && pointer == getPressedPointer()) {
            Actor target = target(event);
            oldColor.set(target.getColor());
            oldScaleX = target.getScaleX();
            oldScaleY = target.getScaleY();
            target.setScale(oldScaleX * pressScale, oldScaleY * pressScale);
            // Only RGB is multiplied. For example, white pressed with (0.8, 0.8, 0.8) becomes grey
            // 0.8, and alpha is untouched.
            if (pressColor != null) target.getColor().mul(pressColor.r, pressColor.g, pressColor.b, 1);
        }
        return handled;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // This must run before super.touchUp, which clears the pressed pointer and calls clicked,
        // so the look is restored before any click handling.
        if (pointer == getPressedPointer()) {
            Actor target = target(event);
            target.setScale(oldScaleX, oldScaleY);
            // The current alpha is kept, so a fade that ran during the press is not undone.
            target.getColor().set(oldColor.r, oldColor.g, oldColor.b, target.getColor().a);
        }
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioProcess.playSound(audioName);
        clickEffect();
        afterEffect();
    }

    public void clickEffect() {
    }

    public void afterEffect() {
    }

    private Actor target(InputEvent event) {
        return actor != null ? actor : event.getListenerActor();
    }
}
