/*
 * Checks that the desktop build prints analytics events to standard output. It spies on the shared
 * headless application so that it reports a desktop type, captures System.out, creates the
 * launcher's game on the loop thread and fires a music-setting event.
 */
package com.norretro.rider;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.norretro.rider.flurry.FlurryUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

public class DesktopLauncherTest {

  @Test public void theDesktopGamePrintsEachAnalyticsEvent() {
    HeadlessGdx.start();
    Application desktop = spy(Gdx.app);
    // The Mockito spy keeps the application's real behaviour everywhere except getType.
    doReturn(Application.ApplicationType.Desktop).when(desktop).getType();
    Gdx.app = desktop;
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      HeadlessGdx.onLoop(() -> {
        DesktopLauncher.game().create();
        FlurryUtils.settingMusic(false);
      });
    } finally {
      // This is restored in finally so a failing loop task does not leave later tests printing
      // into the buffer.
      System.setOut(stdout);
    }
    assertTrue(printed.toString().contains("flurry log desktop - k:settingButton v:effectOff  e: uiInteraction"));
  }
}
