/*
 * Covers two things. A SpineActor built from spine/hdjb reports its animation's completion only
 * while it is active. BseInterpolation is an easing curve set by two control points.
 */
package com.norretro.rider.spine;

import com.esotericsoftware.spine.AnimationState;
import com.norretro.rider.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpineActorTest {
  private int completions;

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  @Test public void reportsCompletionOfAShortAnimationOnlyWhileActive() {
    SpineActor coin = new SpineActor("spine/hdjb");
    // false means no looping, so a single completion is expected.
    coin.setAnimation("show2", false);
    coin.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
      @Override public void complete(AnimationState.TrackEntry entry) {
        completions++;
      }
    });
    coin.setActive(false);
    // Five seconds pass while inactive and bring no completion.
    coin.act(5f);
    assertEquals(0, completions);
    coin.setActive(true);
    // Forty steps of 0.1 s make 4 s of play, enough for the short animation to complete exactly
    // once.
    for (int i = 0; i < 40; i++) coin.act(0.1f);
    assertEquals(1, completions);
  }

  @Test public void bezierEasingFollowsItsControlPoints() {
    // Control points on the diagonal give a straight line, so 0.3 maps to 0.3.
    BseInterpolation linear = new BseInterpolation(0.25f, 0.25f, 0.75f, 0.75f);
    assertEquals(0.3f, linear.apply(0.3f), 1e-4);
    // This symmetric curve keeps both ends and the midpoint, and starts slowly, so 0.2 maps below
    // 0.2.
    BseInterpolation ease = new BseInterpolation(0.25f, 0f, 0.75f, 1f);
    assertEquals(0f, ease.apply(0f), 1e-4);
    assertEquals(0.5f, ease.apply(0.5f), 1e-4);
    assertEquals(1f, ease.apply(1f), 1e-4);
    assertEquals(true, ease.apply(0.2f) < 0.2f);
  }
}
