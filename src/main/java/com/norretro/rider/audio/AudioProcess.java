/*
 * Keeps one registered asset per music and sound file, keyed by file name. load queues every file
 * on the asset manager and loadFinished passes the manager to each asset afterwards; the play and
 * stop methods then look names up in the two maps and silently skip unknown names and assets with
 * nothing loaded. Looping sounds keep their play id on the asset, which stopSoundLoop and
 * setVolumn use.
 */
package com.norretro.rider.audio;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.norretro.rider.asset.AAsset;
import com.norretro.rider.constant.Constant;

import java.util.HashMap;

/**
 * The game's sounds and music. Sounds play only while Constant.isSound is on, music only while
 * Constant.isMusic is on; one music track plays at a time.
 */
public class AudioProcess {
    public static final HashMap<String, MusicAsset> musicAssets = new HashMap<>();
    public static final HashMap<String, SoundAsset> soundAssets = new HashMap<>();

    private static final String[] MUSIC = {"music/ridermusicred.ogg", "music/ridermusicorange.ogg",
            "music/ridermusicgreen.ogg", "music/ridermusicblue.ogg", "music/ridermusicpurple.ogg",
            "music/ridermusicwhite.ogg", "music/riderwhite.ogg"};
    private static final String[] SOUNDS = {"fadongji.ogg", "addSpeed3.ogg", "comment2.ogg",
            "currencypickup.ogg", "death.ogg", "speedboost.ogg", "landing.ogg", "flipscoreadd.ogg",
            "flip.ogg", "flipbig.ogg", "revive.ogg", "loop_5_0.ogg", "success.ogg", "star1.ogg",
            "star2.ogg", "star3.ogg", "start.ogg", "itemlocked.ogg", "itemunlocked.ogg", "click.ogg"};

    static {
        // Runs once when the class is first used, so both maps are full before load or any play
        // call.
        for (String name : MUSIC) musicAssets.put(name, AAsset.registerMusicAsset(name));
        for (String name : SOUNDS) soundAssets.put(name, AAsset.registerSoundAsset(name));
    }

    /** Queues every sound and track on the manager. */
    public static void load(AssetManager assetManager) {
        for (MusicAsset music : musicAssets.values()) music.loading(assetManager);
        for (SoundAsset sound : soundAssets.values()) sound.loading(assetManager);
    }

    public static void loadFinished(AssetManager assetManager) {
        for (MusicAsset music : musicAssets.values()) music.finished(assetManager);
        for (SoundAsset sound : soundAssets.values()) sound.finished(assetManager);
    }

    public static void playMusic(String name) {
        playMusic(name, 1f);
    }

    private static void playMusic(String name, float volume) {
        MusicAsset asset = musicAssets.get(name);
        if (!Constant.isMusic || asset == null || asset.getMusic() == null) return;
        // Stops every other loaded track first, so a new track replaces the old one.
        for (MusicAsset other : musicAssets.values()) {
            if (other != asset && other.getMusic() != null) other.getMusic().stop();
        }
        Music music = asset.getMusic();
        music.setLooping(true);
        music.setVolume(volume);
        // A track already playing is not restarted, but its looping and volume are still updated.
        if (!music.isPlaying()) music.play();
    }

    public static void stopMusic(String name) {
        MusicAsset asset = musicAssets.get(name);
        if (asset != null && asset.getMusic() != null) asset.getMusic().stop();
    }

    public static void playSound(String name) {
        playsound(name, Constant.soundV, false);
    }

    public static void playsound(String name, float volume, boolean loop) {
        SoundAsset asset = soundAssets.get(name);
        if (!Constant.isSound || asset == null || asset.getSound() == null) return;
        if (!loop) {
            asset.getSound().play(volume);
        } else if (asset.loopId == -1) {
            asset.loopId = asset.getSound().loop(volume);
        }
    }

    /** Loops a sound, or a music track when the name is one. */
    public static void playSoundLoop(String name, float volume) {
        // Music names are checked first, so a name in both maps plays as music.
        if (musicAssets.containsKey(name)) {
            playMusic(name, volume);
        } else {
            playsound(name, volume, true);
        }
    }

    public static void stopSoundLoop(String name) {
        SoundAsset asset = soundAssets.get(name);
        // A name that is not a sound goes to stopMusic, which ignores it if it is no track either.
        if (asset == null) {
            stopMusic(name);
        } else if (asset.loopId != -1) {
            asset.getSound().stop(asset.loopId);
            asset.loopId = -1;
        }
    }

    public static void setVolumn(String name, float volume) {
        SoundAsset asset = soundAssets.get(name);
        // Only a running loop can change; one-shot plays keep no id, and music names do nothing
        // here.
        if (asset != null && asset.loopId != -1) asset.getSound().setVolume(asset.loopId, volume);
    }
}
