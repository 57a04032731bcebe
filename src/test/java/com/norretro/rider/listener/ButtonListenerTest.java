/*
 * Drives the two button listeners with hand-made touch events on a bare 100 by 100 actor at the
 * stage origin. The effect listener shrinks and tints the actor while it is held and restores both
 * on release. Each listener counts a click only when the release lands over the actor.
 */
package com.norretro.rider.listener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.norretro.rider.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

public class ButtonListenerTest {
  /**
   * JUnit 4 makes a new test instance for each test, so both counters start at zero in every test.
   */
  private int clicks;
  private int afterEffects;

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  /**
   * Actor.fire hands the event straight to the actor's listeners without a hit test. That is why a
   * release far outside the actor still reaches them below.
   */
  private static void touch(Actor actor, InputEvent.Type type, float x, float y) {
    InputEvent event = new InputEvent();
    event.setStage(actor.getStage());
    event.setType(type);
    event.setStageX(x);
    event.setStageY(y);
    actor.fire(event);
  }

  @Test public void clickRunsEffectsOnceAndPressFeedbackIsUndone() {
    Actor button = new Actor();
    button.setSize(100, 100);
    // The mocked Batch keeps the Stage from building a real one. Adding the actor gives it the
    // stage that touch() puts on each event.
    new Stage(new ScreenViewport(), mock(Batch.class)).addActor(button);
    button.addListener(new EffectButtonListener(button, Color.valueOf("969696ff"), 0.9f) {
      @Override public void clickEffect() {
        clicks++;
      }

      @Override public void afterEffect() {
        afterEffects++;
      }
    });

    touch(button, InputEvent.Type.touchDown, 50, 50);
    // A press at the centre (50, 50) leaves the actor at the 0.9 scale and the grey tint given to
    // the listener.
    assertEquals(0.9f, button.getScaleX(), 1e-6);
    assertEquals(Color.valueOf("969696ff").r, button.getColor().r, 1e-6);
    touch(button, InputEvent.Type.touchUp, 50, 50);
    assertEquals(1, clicks);
    assertEquals(1, afterEffects);
    // One press and release over the actor gives exactly one clickEffect and one afterEffect, with
    // scale and red back at 1.
    assertEquals(1f, button.getScaleX(), 0);
    assertEquals(1f, button.getColor().r, 0);

    // Released after dragging off the button: no click.
    touch(button, InputEvent.Type.touchDown, 50, 50);
    // (500, 500) is outside the 100 by 100 actor, so this release is not over it.
    touch(button, InputEvent.Type.touchUp, 500, 500);
    assertEquals(1, clicks);
    assertEquals(1f, button.getScaleX(), 0);
  }

  @Test public void ordinaryListenerClicksOnlyOverTheButton() {
    Actor button = new Actor();
    button.setSize(100, 100);
    new Stage(new ScreenViewport(), mock(Batch.class)).addActor(button);
    button.addListener(new OrdinaryButtonListener() {
      @Override public void clickEffect() {
        clicks++;
      }
    });
    touch(button, InputEvent.Type.touchDown, 10, 10);
    touch(button, InputEvent.Type.touchUp, 10, 10);
    touch(button, InputEvent.Type.touchDown, 10, 10);
    // (-50, 10) lies left of the actor, so only the first pair at (10, 10) counts.
    touch(button, InputEvent.Type.touchUp, -50, 10);
    assertEquals(1, clicks);
  }
}
