package com.norretro.rider;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2D;

import static org.mockito.Mockito.mock;

/** Starts one headless libGDX application for the tests, with a mocked GL. */
public class HeadlessGdx {
  private static boolean started;

  public static synchronized void start() {
    if (!started) {
      started = true;
      new HeadlessApplication(new ApplicationAdapter() {});
      Gdx.gl = Gdx.gl20 = mock(GL20.class);
      Box2D.init();
    }
  }
}
