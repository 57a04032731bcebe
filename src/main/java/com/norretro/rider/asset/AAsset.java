package com.norretro.rider.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.norretro.rider.audio.MusicAsset;
import com.norretro.rider.audio.SoundAsset;

/**
 * Abstraction for an asset that needs to be loaded through the Libgdx AssetManager
 */
public abstract class AAsset {

    /**
     * Set by subclasses and returned by getName.
     */
    protected String name;

    /**
     * Registers a music asset
     * @param name Name of the asset
     */
    public static MusicAsset registerMusicAsset(String name) {
        return new MusicAsset(name);
    }

    public String getName() {
        return name;
    }


    /**
     * Registers a sound asset
     * @param name Name of the asset
     */
    public static SoundAsset registerSoundAsset(String name) {
        return new SoundAsset(name);
    }


    /**
     * Each subclass supplies its own load, loading, finished and dispose steps; the last three
     * work on the given AssetManager.
     */
    abstract public void load();

    abstract public void loading(AssetManager assetManager);

    abstract public void finished(AssetManager assetManager);

    abstract public void dispose(AssetManager assetManager);
}
