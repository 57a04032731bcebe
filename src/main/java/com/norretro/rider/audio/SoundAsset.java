package com.norretro.rider.audio;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.norretro.rider.asset.AAsset;

/** A sound effect under sound/, keyed by its file name; it remembers its looping instance. */
public class SoundAsset extends AAsset {
    private Sound sound;
    /**
     * -1 means no looping instance is recorded, so setPitch does nothing.
     */
    long loopId = -1;

    public SoundAsset(String name) {
        this.name = name;
    }

    /**
     * Loading, lookup and unloading all go through this path, since the manager keys assets by it.
     */
    private String path() {
        return "sound/" + name;
    }

    public Sound getSound() {
        return sound;
    }

    /** Sets the pitch of the looping instance, if one plays. */
    public void setPitch(float pitch) {
        if (sound != null && loopId != -1) sound.setPitch(loopId, pitch);
    }

    @Override
    public void load() {
    }

    @Override
    public void loading(AssetManager assetManager) {
        assetManager.load(path(), Sound.class);
    }

    @Override
    public void finished(AssetManager assetManager) {
        sound = assetManager.get(path(), Sound.class);
    }

    @Override
    public void dispose(AssetManager assetManager) {
        assetManager.unload(path());
        // getSound() returns null after this.
        sound = null;
    }
}
