package com.norretro.rider.soundspeed;

/** Plays one sound on demand, at a volume and pitch that follow the game. */
public interface SoundPlayer {
    /**
     * Both values come with each call; the interface has no setters.
     */
    void play(float volume, float pitch);

    void stop();
}
