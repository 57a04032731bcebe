/*
 * Holds a circle read from its x, y and r attributes, and hands out one reused Box2D CircleShape
 * scaled on each request.
 */
package com.beltelin.physicseditor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.utils.XmlReader;

class CircleNode {

    private final CircleShape circleShape;

    private final Vector2 position;

    private final float x;
    private final float y;
    private final float r;

    CircleNode(XmlReader.Element circleXml) {
        circleShape = new CircleShape();
        position = new Vector2();
        x = circleXml.getFloatAttribute("x");
        y = circleXml.getFloatAttribute("y");
        r = circleXml.getFloatAttribute("r");
    }

    /**
     * Scales from the stored values on each call, so repeated calls don't compound. For example,
     * r=2 with unitScale 0.5 gives radius 1, and the same shape object is returned every time.
     */
    CircleShape getCircleShape(float unitScale) {
        position.set(x * unitScale, y * unitScale);
        circleShape.setRadius(r * unitScale);
        circleShape.setPosition(position);
        return circleShape;
    }

    void dispose() {
        circleShape.dispose();
    }
}
