/*
 * Wraps one libGDX Music track in the asset lifecycle: loading queues it by path, finished fetches
 * the loaded track, and dispose unloads it.
 */
package com.norretro.rider.audio;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.norretro.rider.asset.AAsset;

/** A music track, keyed by its path under the assets. */
public class MusicAsset extends AAsset {
    private Music music;

    public MusicAsset(String name) {
        this.name = name;
    }

    public Music getMusic() {
        return music;
    }

    @Override
    public void load() {
    }

    @Override
    public void loading(AssetManager assetManager) {
        assetManager.load(name, Music.class);
    }

    @Override
    public void finished(AssetManager assetManager) {
        // The manager must have finished loading this path; until then getMusic returns null.
        music = assetManager.get(name, Music.class);
    }

    @Override
    public void dispose(AssetManager assetManager) {
        assetManager.unload(name);
        // Clearing the reference makes getMusic return null again once unloaded.
        music = null;
    }
}
