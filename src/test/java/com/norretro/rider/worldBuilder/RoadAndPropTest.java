/*
 * Plays level 3-2 through GameDriver and, from inside the game loop, counts the UpAndDown
 * animations on every RoadAndProp under the stage root. The recorded list must be exactly [1]: one
 * moving piece holding a single UpAndDown.
 */
package com.norretro.rider.worldBuilder;

import com.norretro.rider.GameDriver;
import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.bodyanimation.BaseAnimation;
import com.norretro.rider.bodyanimation.UpAndDown;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RoadAndPropTest {

  @Test public void aPieceMovingFromTheStartGetsOneMove() {
    GameDriver driver = new GameDriver();
    driver.play(18); // 3-2: a platform moves up and down from the start
    driver.renderUntil(() -> false, 3);
    List<Integer> moves = new ArrayList<>();
    HeadlessGdx.onLoop(() -> {
      for (RoadAndProp piece : GameDriver.findAll(driver.game.getScreen().stage.getRoot(), RoadAndProp.class)) {
        int count = 0;
        for (BaseAnimation animation : piece.animations) {
          if (animation instanceof UpAndDown) count++;
        }
        // Pieces without UpAndDown add nothing. A piece given the move twice would record 2, and a
        // second moving piece would add another entry.
        if (count > 0) moves.add(count);
      }
    });
    assertEquals(Collections.singletonList(1), moves);
  }
}
