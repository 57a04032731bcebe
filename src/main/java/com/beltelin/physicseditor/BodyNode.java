/*
 * Builds Box2D bodies from one parsed physics-editor body element. The constructor reads the
 * element once into fixture settings and shape nodes; createBody can then be called any number of
 * times, each call making a new body in the given world with one fixture per polygon and per
 * circle, all scaled by the given factors and shifted by the scaled origin. dispose hands each
 * shape node its own dispose once no more bodies are needed.
 */
package com.beltelin.physicseditor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * One {@code <body name=".." dynamic="true|false">} of the XML. Each of its {@code <fixture>}
 * elements carries density, friction, restitution, isSensor and filter_categoryBits,
 * filter_maskBits, filter_groupIndex attributes, and holds {@code <polygon>} and {@code <circle>}
 * shapes.
 */
class BodyNode {

    final String name;
    private final boolean dynamic;
    private final Array<FixtureNode> fixtures = new Array<>();

    BodyNode(XmlReader.Element bodyXml) {
        name = bodyXml.getAttribute("name");
        // A missing dynamic attribute gives a static body.
        dynamic = bodyXml.getBooleanAttribute("dynamic", false);
        for (XmlReader.Element fixtureXml : bodyXml.getChildrenByName("fixture")) {
            fixtures.add(new FixtureNode(fixtureXml));
        }
    }

    /**
     * Overwrites bodyDef.type, so a caller's type is ignored while its position and other settings
     * are kept; every shape of one fixture element shares that element's density, friction, filter
     * and sensor flag.
     */
    Body createBody(World world, BodyDef bodyDef, float scaleX, float scaleY, float originX, float originY) {
        bodyDef.type = dynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
        Body body = world.createBody(bodyDef);
        for (FixtureNode fixture : fixtures) {
            for (PolygonNode polygon : fixture.polygons) {
                // The same FixtureDef is reused: only its shape is swapped before each
                // createFixture, so each polygon becomes a fixture of its own.
                fixture.def.shape = polygon.getPolygonShape(scaleX, scaleY, originX, originY);
                body.createFixture(fixture.def);
            }
            for (CircleNode circle : fixture.circles) {
                CircleShape shape = circle.getCircleShape(scaleX);
                // getCircleShape is given only scaleX; the centre is then moved by the scaled
                // origin, e.g. origin (0.5, 0.5) with scales (2, 2) shifts it by (-1, -1).
                shape.setPosition(shape.getPosition().sub(originX * scaleX, originY * scaleY));
                fixture.def.shape = shape;
                body.createFixture(fixture.def);
            }
        }
        return body;
    }

    Body createBody(World world, float scaleX, float scaleY) {
        return createBody(world, new BodyDef(), scaleX, scaleY, 0, 0);
    }

    void dispose() {
        for (FixtureNode fixture : fixtures) {
            for (PolygonNode polygon : fixture.polygons) polygon.dispose();
            for (CircleNode circle : fixture.circles) circle.dispose();
        }
    }

    private static class FixtureNode {
        final FixtureDef def = new FixtureDef();
        final Array<PolygonNode> polygons = new Array<>();
        final Array<CircleNode> circles = new Array<>();

        FixtureNode(XmlReader.Element fixtureXml) {
            def.density = fixtureXml.getFloatAttribute("density", 1);
            def.friction = fixtureXml.getFloatAttribute("friction", 0);
            def.restitution = fixtureXml.getFloatAttribute("restitution", 0);
            def.isSensor = fixtureXml.getBooleanAttribute("isSensor", false);
            def.filter.categoryBits = (short) fixtureXml.getIntAttribute("filter_categoryBits", 1);
            // 0xFFFF cast to short is -1, all sixteen mask bits set, so by default a fixture
            // collides with every category; the category defaults to bit 1 and the group to 0.
            def.filter.maskBits = (short) fixtureXml.getIntAttribute("filter_maskBits", 0xFFFF);
            def.filter.groupIndex = (short) fixtureXml.getIntAttribute("filter_groupIndex", 0);
            for (XmlReader.Element polygonXml : fixtureXml.getChildrenByName("polygon")) {
                polygons.add(new PolygonNode(polygonXml));
            }
            for (XmlReader.Element circleXml : fixtureXml.getChildrenByName("circle")) {
                circles.add(new CircleNode(circleXml));
            }
        }
    }
}
