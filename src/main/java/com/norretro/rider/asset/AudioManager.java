package com.norretro.rider.asset;

import com.badlogic.gdx.audio.Sound;
import com.norretro.rider.soundspeed.SoundPlayer;

/**
 * Keeps the mute state for sound FX and music separately.
 */
public interface AudioManager {
    /**
     * @return Are sound FX muted.
     */
    public boolean areSoundFxMuted();

    /**
     * @return Is music muted.
     */
    public boolean isMusicMuted();

    /**
     * @param muted Mute sound FX.
     */
    public void setSoundFxMuted(boolean muted);

    /**
     * @param muted Mute music.
     */
    public void setMusicMuted(boolean muted);

    /**
     * Plays a loaded sound at the given volume.
     */
    public void play(Sound sound, float volume);

    /**
     * Creates a sound player that takes care of playing the sound on demand
     * @param sound A loaded sound.
     * @return The created sound player for the input sound.
     */
    public SoundPlayer createSoundPlayer(Sound sound);

    /**
     * Plays the music
     * @param name The name of the track as declared in the assets.
     */
    public void playMusic(String name);

    /**
     * Fades out the music that is playing instead of stopping it at once.
     */
    public void fadeOutMusic();
}
