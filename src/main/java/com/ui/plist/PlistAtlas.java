/*
 * Builds a TextureAtlas from an XML property list. PlistAtlasData parses the plist: it reads the
 * metadata dict for the texture file and page size, and takes one rectangle from each entry of the
 * frames dict. The atlas constructor then registers that page's texture and adds a region for each
 * frame. The page only names its texture file, so its texture field must be set before the atlas
 * is built.
 */
package com.ui.plist;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A TextureAtlas read from a CocoStudio/TexturePacker property list: one page named by
 * metadata.textureFileName, and a region per key of frames, named without the image extension.
 */
public class PlistAtlas extends TextureAtlas {

    public PlistAtlas(PlistAtlasData data) {
        // The data constructor adds exactly one page, so first() is that page.
        TextureAtlasData.Page page = data.getPages().first();
        // Adding the texture to the atlas's set means disposing the atlas also disposes the
        // texture.
        getTextures().add(page.texture);
        for (PlistAtlasData.Frame frame : data.frames) {
            // Rectangles are in pixels, measured from the texture's top-left corner as
            // TextureRegion expects.
            addRegion(frame.name, page.texture, frame.x, frame.y, frame.width, frame.height);
        }
    }

    public static class PlistAtlasData {
        private final Array<TextureAtlasData.Page> pages = new Array<>();
        final Array<Frame> frames = new Array<>();

        public PlistAtlasData(FileHandle plistFile, FileHandle imagesDir) {
            this(plistFile, imagesDir, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        public PlistAtlasData(FileHandle plistFile, FileHandle imagesDir, Texture.TextureFilter min, Texture.TextureFilter mag) {
            // The plist's top-level dict, whose values are the metadata and frames dicts.
            ObjectMap<String, XmlReader.Element> root = dict(new XmlReader().parse(plistFile).getChildByName("dict"));
            ObjectMap<String, XmlReader.Element> metadata = dict(root.get("metadata"));
            // A size string such as "{512,256}" gives width 512 and height 256.
            int[] size = numbers(metadata.get("size").getText());
            FileHandle textureFile = imagesDir.child(metadata.get("textureFileName").getText());
            // The page uses no mipmaps, the RGBA8888 format and edge clamping, with the filters
            // supplied by the caller.
            pages.add(new TextureAtlasData.Page(textureFile, size[0], size[1], false, Pixmap.Format.RGBA8888, min, mag,
                    Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge));
            for (ObjectMap.Entry<String, XmlReader.Element> entry : dict(root.get("frames"))) {
                // Only the frame rectangle is read, as x, y, width and height; other keys in the
                // frame dict are not used.
                int[] rect = numbers(dict(entry.value).get("frame").getText());
                // For example, "btn/play.png" becomes "btn/play". A key with no '.' makes
                // substring throw.
                String name = entry.key.substring(0, entry.key.lastIndexOf('.'));
                frames.add(new Frame(name, rect[0], rect[1], rect[2], rect[3]));
            }
        }

        public Array<TextureAtlasData.Page> getPages() {
            return pages;
        }

        /** The key/value pairs of a plist dict element. */
        private static ObjectMap<String, XmlReader.Element> dict(XmlReader.Element dict) {
            ObjectMap<String, XmlReader.Element> map = new ObjectMap<>();
            // Children alternate between key and value, and i + 1 < count drops a trailing key
            // that has no value.
            for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
                map.put(dict.getChild(i).getText(), dict.getChild(i + 1));
            }
            return map;
        }

        /** The whole numbers of a plist geometry string: "{{2,4},{30,40}}" gives 2, 4, 30, 40. */
        private static int[] numbers(String text) {
            String[] parts = text.replaceAll("[{}\\s]", "").split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Values go through float parsing and rounding, so "2.6" becomes 3 and "4" stays
                // 4.
                values[i] = Math.round(Float.parseFloat(parts[i]));
            }
            return values;
        }

        /**
         * One region's name and pixel rectangle within the single page.
         */
        static class Frame {
            final String name;
            final int x, y, width, height;

            Frame(String name, int x, int y, int width, int height) {
                this.name = name;
                this.x = x;
                this.y = y;
                this.width = width;
                this.height = height;
            }
        }
    }
}
