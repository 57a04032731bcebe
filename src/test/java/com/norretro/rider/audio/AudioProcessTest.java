/*
 * Tests the game's audio helper against mocked libGDX audio, where every sound load returns one
 * shared Sound mock and every music load one Music mock, so calls can be counted. Setup loads the
 * helper's assets through a real AssetManager and hands them over with loadFinished before any
 * play call.
 */
package com.norretro.rider.audio;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.constant.Constant;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class AudioProcessTest {
  private static final Sound sound = mock(Sound.class);
  private static final Music music = mock(Music.class);

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
    Audio audio = mock(Audio.class);
    when(audio.newSound(any())).thenReturn(sound);
    when(audio.newMusic(any())).thenReturn(music);
    // A fixed id of 7 lets the test check that stopping a loop uses the id its loop call returned.
    when(sound.loop(anyFloat())).thenReturn(7L);
    // This has to be set before the manager loads, because libGDX's sound and music loaders create
    // their objects through Gdx.audio.
    Gdx.audio = audio;
    AssetManager manager = new AssetManager();
    AudioProcess.load(manager);
    manager.finishLoading();
    AudioProcess.loadFinished(manager);
  }

  @Test public void soundsAndMusicFollowTheirSwitches() {
    // With both switches off, none of the three calls may reach the mocks.
    Constant.isSound = false;
    Constant.isMusic = false;
    AudioProcess.playSound("death.ogg");
    AudioProcess.playSoundLoop("fadongji.ogg", 0.5f);
    AudioProcess.playMusic("music/ridermusicred.ogg");
    verify(sound, never()).play(anyFloat());
    verify(sound, never()).loop(anyFloat());
    verify(music, never()).play();

    Constant.isSound = true;
    Constant.isMusic = true;
    AudioProcess.playSound("death.ogg");
    // The sound plays at the shared volume in Constant.soundV.
    verify(sound).play(Constant.soundV);
    // A loop starts once and stops by its own id.
    AudioProcess.playSoundLoop("fadongji.ogg", 0.5f);
    AudioProcess.playSoundLoop("fadongji.ogg", 0.5f);
    // A second loop call for a key already looping starts nothing new, so there is one loop in
    // total.
    verify(sound, times(1)).loop(0.5f);
    AudioProcess.stopSoundLoop("fadongji.ogg");
    verify(sound).stop(7L);
    // A music key given to the loop call plays the track.
    AudioProcess.playSoundLoop("music/ridermusicred.ogg", 1f);
    verify(music).setLooping(true);
    verify(music).play();
  }
}
