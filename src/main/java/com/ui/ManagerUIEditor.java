/*
 * Turns a parsed layout tree into scene2d actors by recursing through each node and its Children
 * array. Textures, plist atlases and fonts are fetched from the AssetManager under basePath, so
 * they must already be loaded. After the type-specific setup, every node gets the same treatment:
 * name, optional Size, origin from AnchorPoint, position, scale, rotation and visibility. Each
 * createGroup call builds a fresh tree from the same JSON.
 */
package com.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.JsonValue;
import com.ui.plist.PlistAtlas;

/**
 * A loaded layout: its ObjectData node tree, which builds a new scene2d actor tree on each call.
 * Sprite and image view nodes become Images (a NinePatchDrawable when Scale9Enable is set, a
 * SpriteDrawable otherwise), text nodes Labels, and every other node a Group.
 */
public class ManagerUIEditor {
    /**
     * The ObjectData node, which is the root of the layout.
     */
    private final JsonValue root;
    private final String basePath;
    private final AssetManager manager;

    public ManagerUIEditor(JsonValue root, String basePath, AssetManager manager) {
        this.root = root;
        this.basePath = basePath;
        this.manager = manager;
    }

    /**
     * The cast only holds when the root node is neither a sprite, an image view nor a text node,
     * because those three build an Image or a Label rather than a Group.
     */
    public Group createGroup() {
        return (Group) build(root);
    }

    private Actor build(JsonValue node) {
        // The empty default sends a node without ctype to the Group branch.
        String ctype = node.getString("ctype", "");
        Actor actor;
        JsonValue size = node.get("Size");
        if (ctype.equals("SpriteObjectData") || ctype.equals("ImageViewObjectData")) {
            TextureRegion region = region(node.get("FileData"));
            // When the nine-patch flag is set, each edge width defaults to 0 if its key is
            // missing.
            if (node.getBoolean("Scale9Enable", false)) {
                actor = new Image(new NinePatchDrawable(new NinePatch(region, node.getInt("LeftEage", 0),
                        node.getInt("RightEage", 0), node.getInt("TopEage", 0), node.getInt("BottomEage", 0))));
            } else {
                actor = new Image(new SpriteDrawable(new Sprite(region)));
            }
            // This is the region's natural size; a Size entry, when present, overrides it further
            // down.
            actor.setSize(region.getRegionWidth(), region.getRegionHeight());
        } else if (ctype.equals("TextObjectData")) {
            // The font path is resolved under basePath, the same way the loader resolves it as a
            // dependency, so the lookup finds the already-loaded font.
            BitmapFont font = manager.get(basePath + node.get("FontResource").getString("Path"), BitmapFont.class);
            Label label = new Label(node.getString("LabelText", ""), new Label.LabelStyle(font, color(node.get("CColor"))));
            // The scale is FontSize divided by the font's line height; for example, 24 with a
            // 32-pixel font gives 0.75. A missing FontSize gives 1.
            label.setFontScale(node.getFloat("FontSize", font.getLineHeight()) / font.getLineHeight());
            // pack sizes the label to its scaled text, and Size may still override that size
            // below.
            label.pack();
            actor = label;
        } else {
            Group group = new Group();
            JsonValue children = node.get("Children");
            if (children != null) {
                // Children are added in array order, so later entries draw above earlier ones.
                for (JsonValue child : children) {
                    group.addActor(build(child));
                }
            }
            actor = group;
        }
        actor.setName(node.getString("Name", null));
        // Applied after the type-specific sizing so that the layout's size wins, which for a
        // nine-patch stretches the middle.
        if (size != null) {
            actor.setSize(size.getFloat("X", 0), size.getFloat("Y", 0));
        }
        JsonValue anchor = node.get("AnchorPoint");
        // AnchorPoint holds fractions of the size; for example, width 100 and ScaleX 0.5 give
        // origin x 50. Without it the origin is the bottom-left corner.
        actor.setOrigin(actor.getWidth() * value(anchor, "ScaleX", 0), actor.getHeight() * value(anchor, "ScaleY", 0));
        JsonValue position = node.get("Position");
        // Position marks where the anchor sits in the parent, so the origin is subtracted; for
        // example, position (200,100) with origin (50,20) places the actor at (150,80).
        actor.setPosition(value(position, "X", 0) - actor.getOriginX(), value(position, "Y", 0) - actor.getOriginY());
        JsonValue scale = node.get("Scale");
        // Scale and the rotation below both pivot around the anchor-derived origin.
        actor.setScale(value(scale, "ScaleX", 1), value(scale, "ScaleY", 1));
        // CocoStudio turns clockwise, scene2d counter-clockwise.
        actor.setRotation(-node.getFloat("Rotation", 0));
        actor.setVisible(node.getBoolean("VisibleForFrame", true));
        return actor;
    }

    private TextureRegion region(JsonValue fileData) {
        String path = fileData.getString("Path");
        if (fileData.has("Plist")) {
            PlistAtlas atlas = manager.get(basePath + fileData.getString("Plist"), PlistAtlas.class);
            // Atlas regions are named without the image extension, so "ui/btn.png" looks up
            // "ui/btn". The path must contain a '.', otherwise substring gets -1 and throws.
            return atlas.findRegion(path.substring(0, path.lastIndexOf('.')));
        }
        // Without a Plist, the whole texture becomes the region.
        return new TextureRegion(manager.get(basePath + path, Texture.class));
    }

    private static float value(JsonValue object, String name, float defaultValue) {
        // Lets a missing JSON object fall back to the default, just as a missing key does.
        return object == null ? defaultValue : object.getFloat(name, defaultValue);
    }

    private static Color color(JsonValue rgb) {
        if (rgb == null) return new Color(Color.WHITE);
        // Channels from 0 to 255 are mapped to 0 to 1 and alpha is fixed at 1; for example, R 255
        // and G 128 give 1.0 and about 0.502.
        return new Color(rgb.getInt("R", 255) / 255f, rgb.getInt("G", 255) / 255f, rgb.getInt("B", 255) / 255f, 1);
    }
}
