/*
 * Plays the guide level that a first start opens, holding the screen the whole time as a new
 * player does. It checks that the flip hint shows high in the air, that the guide ends before 40
 * m, and that the flag is reached (status 3).
 */
package com.norretro.rider;

import com.badlogic.gdx.utils.Align;
import com.norretro.rider.actor.CarGroup;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class GuideTest {

  @Test public void theGuideLevelFlipsTheBikeHighInTheAirThenRidesToTheFlag() {
    GameDriver driver = new GameDriver();
    assertTrue(LevelConfig.getInstance().isGuide);
    assertTrue("the flip hint", driver.hold(() -> Constant.changeImage));
    CarGroup car = driver.find(CarGroup.class, null);
    // 50 display units a metre: the spin starts in the air above 25 m.
    assertTrue(car.getY(Align.center) > 25 * 50);
    assertTrue("the guide ends", driver.hold(() -> !LevelConfig.getInstance().isGuide));
    // The car's centre is still short of 40 * 50 = 2000 display units when the guide flag clears.
    assertTrue("through the spin, before 40 m", car.getX(Align.center) < 40 * 50);
    assertTrue("reached the flag", driver.hold(() -> StatusConstant.currentStatus == 3));
  }
}
