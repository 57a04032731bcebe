package com.beltelin.physicseditor;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.XmlReader;

class PolygonNode {

    private final PolygonShape polygonShape;
    private final Polygon polygon;

    PolygonNode(XmlReader.Element polygonXmlElement) {
        polygonShape = new PolygonShape();
        // The element text holds comma-separated coordinates as interleaved x,y pairs.
        final float[] polygonVertices = Utility.parseFloatsCSV(polygonXmlElement.getText());
        polygon = new Polygon(polygonVertices);
    }

    /**
     * Scaling is applied around the polygon's current origin, which keeps whatever the last
     * four-argument call set. The returned shape is reused and overwritten on every call.
     */
    PolygonShape getPolygonShape(float width, float height) {
        polygon.setScale(width, height);
        polygonShape.set(polygon.getTransformedVertices());
        return polygonShape;
    }

    /**
     * The origin is stored on the polygon and persists into later calls of either overload. The
     * position cancels the origin that Polygon adds back, so the shape is placed relative to it.
     */
    PolygonShape getPolygonShape(float width, float height, float originX, float originY) {
        polygon.setScale(width, height);
        polygon.setOrigin(originX, originY);
        polygon.setPosition(-originX, -originY);
        polygonShape.set(polygon.getTransformedVertices());
        return polygonShape;
    }

    void dispose() {
        polygonShape.dispose();
    }

}
