package com.norretro.rider.worldListener;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contact rules of a run, between plain bodies carrying the groups and categories the game's XML gives. */
public class WorldListenerTest {

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  /**
   * A 2 by 1 box. Group and category are narrowed to short, the type Box2D's Filter stores them
   * in.
   */
  private static Body box(World world, BodyDef.BodyType type, float y, int group, int category, boolean sensor) {
    BodyDef def = new BodyDef();
    def.type = type;
    def.position.set(0, y);
    Body body = world.createBody(def);
    PolygonShape shape = new PolygonShape();
    shape.setAsBox(1, 0.5f);
    FixtureDef fixture = new FixtureDef();
    fixture.shape = shape;
    // A sensor still reports the contact but lets the falling body pass through.
    fixture.isSensor = sensor;
    fixture.filter.groupIndex = (short) group;
    fixture.filter.categoryBits = (short) category;
    body.createFixture(fixture);
    shape.dispose();
    return body;
  }

  /** Drops a body of the first kind onto one of the second and returns the status after the touch. */
  private static int touch(int fallingGroup, int fallingCategory, int groundGroup, int groundCategory, boolean sensor) {
    World world = new World(new Vector2(0, -10), true);
    world.setContactListener(new WorldListener());
    box(world, BodyDef.BodyType.StaticBody, 0, groundGroup, groundCategory, sensor);
    // The ground top is at 0.5 and this box's bottom is at 0.7. Gravity closes the 0.2 gap well
    // within the steps below.
    box(world, BodyDef.BodyType.DynamicBody, 1.2f, fallingGroup, fallingCategory, false);
    // currentStatus is static and shared by every drop, so it is reset to 2 before each one.
    StatusConstant.currentStatus = 2;
    // 60 steps of 1/60 s simulate one second.
    for (int i = 0; i < 60; i++) world.step(1 / 60f, 6, 2);
    world.dispose();
    return StatusConstant.currentStatus;
  }

  @Test public void deathFlagAndRoadFollowGroupsAndCategories() {
    // The rider's top (group 6) on the road (group 4) ends the run; a wheel (group 10) does not.
    assertEquals(4, touch(6, 1, 4, 4, false));
    assertEquals(2, touch(10, 13, 4, 4, false));
    // A wheel through the end flag (group 8) passes the level.
    assertEquals(3, touch(11, 12, 8, 1, true));
    // A deadly prop (category 14) kills a wheel or the chassis (15), whatever the groups.
    assertEquals(4, touch(10, 13, 4, 14, false));
    assertEquals(4, touch(21, 15, 4, 14, false));
  }

  @Test public void aRevivePointIsSavedWhereItStandsWhicheverFixtureItIs() {
    // The wheel (group 10) is made first, so it is fixture A and the revive point (group 9) fixture B.
    LevelConfig.getInstance().passRevive = false;
    // The revive box rests with its centre at 0.5 + 0.5 = 1.0 above the ground box. The saved
    // start y is checked against that.
    assertEquals(2, touch(9, 1, 10, 13, false));
    assertTrue(LevelConfig.getInstance().passRevive);
    assertEquals(1, LevelConfig.getInstance().getStartPos().y, 0.1f);
  }
}
