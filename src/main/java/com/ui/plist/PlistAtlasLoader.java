/*
 * Loads a PlistAtlas through libGDX's AssetManager in two calls. getDependencies parses the atlas
 * file into the data field and requests one Texture per page. Once those textures are loaded, load
 * attaches them to the pages, builds the atlas, and on poor devices shrinks region UVs. load
 * therefore relies on getDependencies having already run for the same file.
 */
package com.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norretro.rider.constant.Configuration;

public class PlistAtlasLoader extends SynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

    /**
     * Parsed atlas description shared by the two loader calls: getDependencies writes it and load
     * reads it.
     */
    PlistAtlas.PlistAtlasData data;

    public PlistAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public PlistAtlas load(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Backslashes become forward slashes so the key matches the path under which the page
            // texture was queued as a dependency.
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }

        PlistAtlas atlas = new PlistAtlas(data);

        // On poor devices, pull the UVs of unsplit regions inward to whole texels at 0.4 scale
        if (Configuration.device_state == Configuration.DeviceState.poor) {
            for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
                // Regions with splits keep their original UVs.
                if (region.splits != null) continue;

                float w = region.getTexture().getWidth();
                float h = region.getTexture().getHeight();

                float s1 = region.getU();
                float s2 = region.getU2();
                float t1 = region.getV();
                float t2 = region.getV2();

                // Example: w = 1024 and u = 0.1 give 40.96 scaled texels, which ceil to 41; adding
                // 0.625 gives 41.625, which maps back to 104.0625 texels, so u becomes about
                // 0.1016 instead of 0.1.
                s1 = (MathUtils.ceil(s1 * w * 0.4f) + 0.625f) / (0.4f) / w;
                s2 = (MathUtils.floor(s2 * w * 0.4f) - 0.625f) / (0.4f) / w;
                t1 = (MathUtils.ceil(t1 * h * 0.4f) + 0.625f) / (0.4f) / h;
                t2 = (MathUtils.floor(t2 * h * 0.4f) - 0.625f) / (0.4f) / h;

                // U and V are each written only when their shrunk range stays non-empty.
                if (s1 < s2) {
                    region.setU(s1);
                    region.setU2(s2);
                }
                if (t1 < t2) {
                    region.setV(t1);
                    region.setV2(t2);
                }
            }
        }

        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
        FileHandle parent = file.parent();
        // Without a parameter, the data gets the two-argument constructor's filters; otherwise the
        // parameter's min and mag filters are passed on.
        if (parameter == null) {
            data = new PlistAtlas.PlistAtlasData(file, parent);
        } else {
            data = new PlistAtlas.PlistAtlasData(file, parent, parameter.minFilter, parameter.magFilter);
        }

        Array<AssetDescriptor> dependencies = new Array<>();
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Each page's format, mipmap flag and filters are copied so its texture loads as the
            // atlas file describes.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;

            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }

    /**
     * Options for loading a PlistAtlas; getDependencies passes minFilter and magFilter on to the
     * parsed data.
     */
    public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
        public boolean genMipMaps = false;
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
        public Texture.TextureWrap wrapV = Texture.TextureWrap.ClampToEdge;
    }
}
