/*
 * A synchronous AssetManager loader for layout JSON. The AssetManager calls getDependencies first:
 * it parses the file, keeps the ObjectData node in a field, and walks the whole tree to list each
 * texture, plist atlas and font exactly once. After those have loaded, load wraps the stored node
 * in a ManagerUIEditor together with the manager, so the editor can fetch them when building.
 * Because state is carried between these two calls, one loader handles one layout at a time.
 */
package com.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ui.ManagerUIEditor;
import com.ui.plist.PlistAtlas;

/**
 * Loads a CocoStudio-style JSON layout. The textures, plists and fonts its nodes name, relative to
 * the parameter's base path, are loaded first as dependencies.
 */
public class ManagerUILoader extends SynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {

    /** Parsed by getDependencies and built by load, as PlistAtlasLoader keeps its data. */
    private JsonValue root;

    public ManagerUILoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ManagerUIEditor load(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
        // The manager passed here is the one doing the loading, which already holds the
        // dependencies listed earlier.
        return new ManagerUIEditor(root, basePath(parameter), manager);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        // Only the ObjectData subtree is kept; the rest of the file is dropped.
        root = new JsonReader().parse(file).get("ObjectData");
        addDependencies(root, basePath(parameter), dependencies);
        return dependencies;
    }

    private static void addDependencies(JsonValue node, String basePath, Array<AssetDescriptor> dependencies) {
        // Uses the same rule as the editor's region lookup: a Plist key means an atlas dependency,
        // otherwise Path names a plain texture.
        JsonValue fileData = node.get("FileData");
        if (fileData != null) {
            if (fileData.has("Plist")) {
                add(dependencies, new AssetDescriptor<>(basePath + fileData.getString("Plist"), PlistAtlas.class));
            } else {
                add(dependencies, new AssetDescriptor<>(basePath + fileData.getString("Path"), Texture.class));
            }
        }
        JsonValue font = node.get("FontResource");
        if (font != null) {
            add(dependencies, new AssetDescriptor<>(basePath + font.getString("Path"), BitmapFont.class));
        }
        JsonValue children = node.get("Children");
        if (children != null) {
            // Every node is visited, whatever its ctype, so FileData or FontResource on any node
            // becomes a dependency.
            for (JsonValue child : children) {
                addDependencies(child, basePath, dependencies);
            }
        }
    }

    private static void add(Array<AssetDescriptor> dependencies, AssetDescriptor descriptor) {
        // Duplicates are found by file name alone with a linear scan, and the first descriptor for
        // a name is kept even if a later one asks for a different type.
        for (AssetDescriptor dependency : dependencies) {
            if (dependency.fileName.equals(descriptor.fileName)) return;
        }
        dependencies.add(descriptor);
    }

    private static String basePath(ManagerUIParameter parameter) {
        // With no parameter, names in the layout are taken as they stand, with no prefix.
        return parameter == null ? "" : parameter.basePath;
    }

    public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
        public final String basePath;
        public final AssetManager manager;

        public ManagerUIParameter(String basePath, AssetManager manager) {
            this.basePath = basePath;
            this.manager = manager;
        }
    }
}
