package com.beltelin.physicseditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Contains resources created from PhysicsEditor-generated XML, which store physical bodies and
 * the vertex coordinates of polygons. This class is useful for loading complex shapes from a
 * precomputed XML, as an alternative to manually computing vertices.
 */
public class PhysicsShapeCache {

    private BodyDefNode bodyDefNode;

    /**
     * Create a PhysicsShapeCache from a FileHandle
     * @param resolver FileHandle containing the PhysicsEditor XML.
     * @throws SerializationException if XML parsing fails.
     */
    public PhysicsShapeCache(FileHandle resolver) throws SerializationException {
        // Any failure, including one while building the body nodes, is printed and then rethrown
        // as SerializationException without the original cause.
        try {
            XmlReader.Element bodyDefinitionsXml = new XmlReader().parse(resolver);
            bodyDefNode = new BodyDefNode(bodyDefinitionsXml);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new SerializationException("failed to load physics shapes XML");
        }
    }

    /**
     * Create a PhysicsShapeCache from a file.
     * @param resolver path: from resources folder. Path should be relative to resources folder.
     * @throws SerializationException if XML parsing fails.
     */
    public PhysicsShapeCache(String resolver) throws SerializationException {
        // The path is resolved as an internal file, that is, relative to the packaged assets.
        this(Gdx.files.internal(resolver));
    }

    /**
     * Create a body with scale and origin from PhysicsShapeCache.
     *
     * @param bodyName body name as defined in the PhysicsEditor XML.
     * @param world the {@link World} to create the body in.
     * @param bodyDef the {@link BodyDef} to use.
     * @param scaleX the width scaleX where 1f is the definition size.
     * @param scaleY the height scaleY where 1f is the definition size.
     * @param originX the x origin in pixels.
     * @param originY the y origin in pixels.
     * @return the created {@link Body}.
     */
    public Body createBody(String bodyName, World world, BodyDef bodyDef, float scaleX, float scaleY,
                           float originX, float originY) {

        // An unknown name returns null instead of throwing, so callers must check the result.
        BodyNode bodyNode = bodyDefNode.bodies.get(bodyName);
        if (bodyNode == null) {
            return null;
        }
        return bodyNode.createBody(world, bodyDef, scaleX, scaleY, originX, originY);
    }

    /**
     * Create a body with scale from PhysicsShapeCache.
     *
     * @param bodyName body name as defined in the PhysicsEditor XML.
     * @param world the {@link World} to create the body in.
     * @param scaleX the width scaleX where 1f is the definition size.
     * @param scaleY the height scaleY where 1f is the definition size.
     * @return the created {@link Body}.
     */
    public Body createBody(String bodyName, World world, float scaleX, float scaleY) {

        // Same as above: an unknown name yields null.
        BodyNode bodyNode = bodyDefNode.bodies.get(bodyName);
        if (bodyNode == null) {
            return null;
        }
        return bodyNode.createBody(world, scaleX, scaleY);
    }

    /**
     * Check if PhysicsShapeCache contains a particular body
     * @param name body name
     * @return true if PhysicsShapeCache contains a body with provided bodyName
     */
    public boolean contains(String name) {
        // True only for a name parsed from the XML, and false for every name once dispose() has
        // cleared the map.
        return bodyDefNode.bodies.get(name) != null;
    }
    /**
     * Releases all disposable objects used within the Shapes bodies.
     */
    public void dispose() {

        // Shapes are disposed before the map is cleared. Afterwards createBody returns null, and a
        // second dispose() does nothing.
        for (BodyNode bodyNode : bodyDefNode.bodies.values()) {
            bodyNode.dispose();
        }
        bodyDefNode.bodies.clear();
    }


}
