/*
 * Sets up one headless libGDX application shared by every test in the JVM and runs test code on
 * its loop thread. start has to come first, because onLoop posts to Gdx.app. start also swaps
 * Gdx.gl for a Mockito mock that reports successful shader compiles and program links, so code
 * that builds shaders runs without a GPU.
 */
package com.norretro.rider;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2D;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Starts one headless libGDX application for the tests, with a mocked GL whose shaders compile,
 * and preferences in a fresh folder.
 */
public class HeadlessGdx {
  /**
   * This makes repeated start calls from each test class reuse the first application; reads and
   * writes happen under the class lock taken by synchronized.
   */
  private static boolean started;

  public static synchronized void start() {
    if (started) return;
    started = true;
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    try {
      // Preferences go to a new temporary folder, so records saved by earlier runs of the suite
      // are not read back.
      config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + File.separator;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // The empty listener gives the loop nothing of its own to render; tests drive the game's
    // screens through onLoop.
    new HeadlessApplication(new ApplicationAdapter() {}, config);
    GL20 gl = mock(GL20.class);
    // Returning a non-zero handle makes shader and program creation look successful.
    when(gl.glCreateShader(anyInt())).thenReturn(1);
    when(gl.glCreateProgram()).thenReturn(1);
    // Writes 1 for compile and link status queries and 0 for every other parameter asked of a
    // shader.
    doAnswer(invocation -> {
      int name = invocation.getArgument(1);
      ((IntBuffer) invocation.getArgument(2)).put(0,
          name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
      return null;
    }).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
    doAnswer(invocation -> {
      int name = invocation.getArgument(1);
      ((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
      return null;
    }).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
    // This is set after the application is built, so it replaces any GL the constructor installed.
    Gdx.gl = Gdx.gl20 = gl;
    // Loads the native Box2D library before any physics world is made.
    Box2D.init();
  }

  /** Runs the task on the application's own loop thread, as the game's code runs, and waits for it. */
  public static void onLoop(Runnable task) {
    CountDownLatch done = new CountDownLatch(1);
    // A one-element array lets the loop-thread lambda hand a throwable back; the latch orders that
    // write before the read below.
    Throwable[] failure = new Throwable[1];
    Gdx.app.postRunnable(() -> {
      try {
        task.run();
      } catch (Throwable t) {
        // The throwable is caught on the loop thread so it does not escape there; it is rethrown
        // to the waiting test below.
        failure[0] = t;
      } finally {
        done.countDown();
      }
    });
    try {
      // Waits at most 30 s, so a task that never finishes fails the test instead of hanging it.
      if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("loop task timed out");
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    // The loop-thread failure, assertion errors included, becomes the cause of the test's failure.
    if (failure[0] != null) throw new AssertionError(failure[0]);
  }
}
