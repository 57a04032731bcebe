/*
 * Tests PhysicsShapeCache against an inline XML body definition, served by an anonymous FileHandle
 * whose read returns the string's bytes. One test checks body type, fixture count, filter bits,
 * the sensor flag, scaling about an origin, and a null result for an unknown name. HeadlessGdx is
 * started once, before any test runs.
 */
package com.beltelin.physicseditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.norretro.rider.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PhysicsShapeCacheTest {
  /**
   * "car" is dynamic, with one fixture holding a polygon and a circle; "road" has no dynamic
   * attribute and one sensor square.
   */
  private static final String XML = "<bodydef>"
      + "<body name='car' dynamic='true'>"
      + "<fixture density='2' friction='0.5' filter_categoryBits='14' filter_maskBits='12' filter_groupIndex='6'>"
      + "<polygon>0,0, 100,0, 100,50</polygon><circle x='10' y='10' r='5'/></fixture></body>"
      + "<body name='road'><fixture isSensor='true'><polygon>0,0,10,0,10,10,0,10</polygon></fixture></body>"
      + "</bodydef>";

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  private static PhysicsShapeCache cache() {
    // The file name only labels the handle; read is overridden so nothing touches the disk.
    return new PhysicsShapeCache(new FileHandle("shapes.xml") {
      @Override public InputStream read() {
        return new ByteArrayInputStream(XML.getBytes());
      }
    });
  }

  @Test public void buildsBodiesWithTypeFixturesAndFilters() {
    World world = new World(new Vector2(0, -10), true);
    PhysicsShapeCache cache = cache();

    Body car = cache.createBody("car", world, 0.5f, 0.5f);
    assertEquals(BodyDef.BodyType.DynamicBody, car.getType());
    // A single fixture element with two shapes yields two fixtures, each with the same filter.
    assertEquals(2, car.getFixtureList().size);
    Filter filter = car.getFixtureList().first().getFilterData();
    assertEquals(14, filter.categoryBits);
    assertEquals(12, filter.maskBits);
    assertEquals(6, filter.groupIndex);

    // Scaled around the origin: the vertex (100,0) at scale 0.1 from origin (50,0) lands at (5,0).
    Body road = cache.createBody("road", world, new BodyDef(), 1f, 1f, 5f, 5f);
    // road, built from a default BodyDef and without dynamic='true', is expected to come out
    // static.
    assertEquals(BodyDef.BodyType.StaticBody, road.getType());
    assertTrue(road.getFixtureList().first().isSensor());
    // A second cache is built so this scaled body is created independently of the first.
    Body scaled = cache().createBody("car", world, new BodyDef(), 0.1f, 0.1f, 50f, 0f);
    Vector2 vertex = new Vector2();
    ((PolygonShape) scaled.getFixtureList().first().getShape()).getVertex(1, vertex);
    assertEquals(5f, vertex.x, 1e-4);

    // An unknown name yields null rather than an exception.
    assertNull(cache.createBody("missing", world, 1f, 1f));
    // Disposing the world frees the native Box2D memory behind every body created above.
    world.dispose();
  }
}
