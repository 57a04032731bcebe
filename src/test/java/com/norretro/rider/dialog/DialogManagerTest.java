/*
 * Tests the dialog manager's stack on a game whose assets are fully loaded in setup. Probe dialogs
 * record which of show, hide, visb and other the manager calls. A plain dialog covers the one
 * below without calling its hooks, and a hideOldShowCurr dialog hides the one below and shows it
 * again when closed. The back key closes the top dialog after its other hook.
 */
package com.norretro.rider.dialog;

import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.RiderGame;
import com.norretro.rider.desktop.DesktopPlatform;
import com.norretro.rider.dialog.base.BaseDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class DialogManagerTest {
  private static RiderGame game;

  /** A dialog without a layout that records the hooks the manager calls. */
  static class Probe extends BaseDialog {
    /**
     * Each recorded call is followed by a space, so assertions compare strings such as "hide show
     * ".
     */
    final StringBuilder calls = new StringBuilder();

    @Override public void show() {
      calls.append("show ");
    }

    @Override public void hide() {
      calls.append("hide ");
    }

    @Override public void visb() {
      calls.append("visb ");
    }

    @Override public void other() {
      calls.append("other ");
    }
  }

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
    game = new RiderGame(new DesktopPlatform());
    // finishLoading blocks until every queued asset is in, so getResouce runs after loading is
    // complete.
    HeadlessGdx.onLoop(() -> {
      game.create();
      game.getAsset().load();
      game.getAssetManager().finishLoading();
      game.getAsset().getResouce();
    });
  }

  @Test public void dialogsStackHideAndComeBack() {
    HeadlessGdx.onLoop(() -> {
      DialogManager manager = game.getDialogManager();
      // The actor count before any dialog, used at the end to check that closed dialogs and the
      // shadow are gone.
      int actors = game.getScreen().stage.getActors().size;
      Probe first = new Probe();
      manager.showDialog(first, true);
      Probe covering = new Probe();
      manager.showDialog(covering);
      assertSame(covering, manager.getBack());
      assertEquals("", first.calls.toString());

      Probe hiding = new Probe();
      hiding.setType(DialogManager.Type.hideOldShowCurr);
      manager.showDialog(hiding);
      assertEquals("hide ", covering.calls.toString());
      manager.closeDialog(hiding);
      assertEquals("hide show ", covering.calls.toString());
      // Closing with false leaves first's hooks uncalled, unlike closing hiding, which showed
      // covering again.
      manager.closeDialog(covering, false);
      assertEquals("", first.calls.toString());
      assertSame(first, manager.getBack());

      // The back key closes the top dialog after its own hook; closed dialogs and the shadow leave the stage.
      assertSame(first, backKey());
      assertEquals("other ", first.calls.toString());
      assertNull(manager.getBack());
      // Three one-second stage steps run pending actions before the actors are counted.
      for (int i = 0; i < 3; i++) game.getScreen().stage.act(1f);
      assertEquals(actors, game.getScreen().stage.getActors().size);
      // With no dialog left, back returns null.
      assertNull(backKey());
    });
  }

  /** The screen's back(), as the back key runs it. */
  private static BaseDialog backKey() {
    try {
      // back is looked up on the screen's superclass, where it is declared, and made accessible
      // before it is invoked.
      java.lang.reflect.Method back = game.getScreen().getClass().getSuperclass().getDeclaredMethod("back");
      back.setAccessible(true);
      return (BaseDialog) back.invoke(game.getScreen());
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
