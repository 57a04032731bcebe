/*
 * Parses each "body" child of a body-definitions XML element into a BodyNode and indexes it by
 * that node's name.
 */
package com.beltelin.physicseditor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

class BodyDefNode {

    final ObjectMap<String, BodyNode> bodies;

    BodyDefNode(XmlReader.Element bodyDefinitionsXml) {
        Array<XmlReader.Element> bodyNodeXmls = bodyDefinitionsXml.getChildrenByName("body");
        bodies = new ObjectMap<String, BodyNode>(bodyNodeXmls.size * 2);
        for (XmlReader.Element bodyNodeXml : bodyNodeXmls) {
            BodyNode body = new BodyNode(bodyNodeXml);
            // A later body with the same name replaces the earlier one in the map.
            bodies.put(body.name, body);
        }
    }
}
