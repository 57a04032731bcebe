package com.norretro.rider.asset;

import com.badlogic.gdx.audio.Sound;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.soundspeed.SoundPlayer;

/** The engine's own loop of fadongji.ogg: started on the first play, then kept at the given volume and pitch. */
public class EngineSoundPlayer implements SoundPlayer {
    /**
     * -1 means no loop is running. Sound.loop also returns -1 when it fails, so a failed start is
     * tried again on the next play.
     */
    private long id = -1;

    @Override
    public void play(float ds, float pitch) {
        Sound sound = AudioProcess.soundAssets.get("fadongji.ogg").getSound();
        if (sound == null) return;
        if (id == -1) {
            // Pan 0 keeps the engine centred.
            id = sound.loop(ds, pitch, 0);
        } else {
            sound.setVolume(id, ds);
            sound.setPitch(id, pitch);
        }
    }

    @Override
    public void stop() {
        if (id != -1) {
            AudioProcess.soundAssets.get("fadongji.ogg").getSound().stop(id);
            id = -1;
        }
    }
}
