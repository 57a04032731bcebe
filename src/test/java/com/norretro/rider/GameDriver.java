package com.norretro.rider;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.desktop.DesktopPlatform;
import com.norretro.rider.screen.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the real game on the headless loop: the start, a chosen level, and a finger on the screen. */
public class GameDriver {
  public final RiderGame game = new RiderGame(new DesktopPlatform());

  /** Starts the game as the launcher does and waits until the first game screen runs or shows home. */
  public GameDriver() {
    HeadlessGdx.start();
    HeadlessGdx.onLoop(game::create);
    // Waits for a GameScreen with status 2 or 10. The driver's result is not checked here, so a
    // start that never arrives fails later, in the test's own asserts.
    renderUntil(() -> game.getScreen() instanceof GameScreen
        && (StatusConstant.currentStatus == 2 || StatusConstant.currentStatus == 10));
  }

  /** Renders frames of 1/30 s until the condition holds; false when it never did within the frames. */
  public static boolean renderUntil(RiderGame game, BooleanSupplier done, int frames) {
    // The condition is checked before each frame, so a condition that already holds renders
    // nothing. 1500 frames are 50 s of game time at 1/30 s.
    for (int frame = 0; frame < frames; frame++) {
      if (done.getAsBoolean()) return true;
      // Each frame is its own loop task, and the driver waits for it. The fixed 1/30 s step makes
      // runs repeatable.
      HeadlessGdx.onLoop(() -> game.getScreen().render(1 / 30f));
    }
    // The condition gets one last check after the final frame.
    return done.getAsBoolean();
  }

  public boolean renderUntil(BooleanSupplier done, int frames) {
    return renderUntil(game, done, frames);
  }

  public boolean renderUntil(BooleanSupplier done) {
    return renderUntil(done, 1500);
  }

  /** Starts a level (1..48) or, with 0, an endless run, as the game's status 7 does. */
  public void play(int levelTotal) {
    HeadlessGdx.onLoop(() -> {
      // Every open dialog is closed, top first, so none stays over the new level. The loop ends
      // only once getBack() returns null.
      while (game.getDialogManager().getBack() != null) {
        game.getDialogManager().closeDialog(game.getDialogManager().getBack(), false);
      }
      LevelConfig config = LevelConfig.getInstance();
      config.isGuide = false;
      config.type = levelTotal == 0 ? LevelConfig.LevelType.endless : LevelConfig.LevelType.orinder;
      // An endless run (0) sets no level path and keeps whatever path was set before.
      if (levelTotal > 0) config.setLevelPath(levelTotal);
      config.newGameDelayTime = 0;
      // Status 7 is set last, in the same loop task as the settings, so the game never reads the
      // status with half the settings in place.
      StatusConstant.currentStatus = 7;
    });
    // The result is ignored, so a level that never reaches status 2 shows up in the caller's later
    // asserts.
    renderUntil(() -> StatusConstant.currentStatus == 2);
  }

  /**
   * Whether the last event sent was touchDown. Events go out only when the wanted state changes,
   * so the game never sees two downs or two ups in a row.
   */
  private boolean held;

  /**
   * Rides as a player does until the condition holds: the finger down while a wheel is on the
   * road (throttle), lifted while the bike flies.
   */
  public boolean ride(BooleanSupplier done) {
    return ride(done, false);
  }

  /** Holds the screen until the condition holds, as a new player does through the guide. */
  public boolean hold(BooleanSupplier done) {
    return ride(done, true);
  }

  private boolean ride(BooleanSupplier done, boolean holding) {
    for (int frame = 0; frame < 1500; frame++) {
      if (done.getAsBoolean()) return true;
      HeadlessGdx.onLoop(() -> {
        game.getScreen().render(1 / 30f);
        // Either Constant.rearJiechu or Constant.fontJiechu counts as on the road. In hold mode
        // the finger stays down throughout.
        boolean onRoad = holding || Constant.rearJiechu || Constant.fontJiechu;
        if (onRoad != held) touch(onRoad ? InputEvent.Type.touchDown : InputEvent.Type.touchUp);
      });
    }
    return done.getAsBoolean();
  }

  /** Goes to the home screen, as the game's status 11 does. */
  public void home() {
    HeadlessGdx.onLoop(() -> StatusConstant.currentStatus = 11);
    // Waits for mainGroup to appear, then renders exactly 60 more frames (2 s), since a condition
    // that never holds always runs the full count.
    renderUntil(() -> find(Actor.class, "mainGroup") != null);
    renderUntil(() -> false, 60);
  }

  /** The first actor on the stage of that type (and name, when one is given). */
  public <T extends Actor> T find(Class<T> type, String name) {
    return find(game.getScreen().stage.getRoot(), type, name);
  }

  /**
   * Depth first: a matching group is returned before its children, and a group's children are
   * searched before its later siblings. Returns null when nothing matches.
   */
  private static <T extends Actor> T find(Group group, Class<T> type, String name) {
    for (Actor actor : group.getChildren()) {
      // A null name matches any name.
      if (type.isInstance(actor) && (name == null || name.equals(actor.getName()))) return type.cast(actor);
      if (actor instanceof Group) {
        T found = find((Group) actor, type, name);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Every actor of that type under the group, in tree order. */
  public static <T extends Actor> List<T> findAll(Group group, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Actor actor : group.getChildren()) {
      if (type.isInstance(actor)) found.add(type.cast(actor));
      // A group that matches the type is listed before its own descendants.
      if (actor instanceof Group) found.addAll(findAll((Group) actor, type));
    }
    return found;
  }

  /** A tap on the middle of the actor. */
  public void click(Actor actor) {
    HeadlessGdx.onLoop(() -> {
      // The centre is worked out on the loop thread, where the game moves its actors, so it
      // matches the frame the tap lands in.
      Vector2 center = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      fire(actor, InputEvent.Type.touchDown, center);
      fire(actor, InputEvent.Type.touchUp, center);
    });
  }

  /**
   * Fires on the actor itself rather than through the stage's hit test, so the actor gets the
   * event even where another actor covers it.
   */
  private static void fire(Actor actor, InputEvent.Type type, Vector2 stagePoint) {
    InputEvent event = new InputEvent();
    event.setType(type);
    event.setStage(actor.getStage());
    event.setStageX(stagePoint.x);
    event.setStageY(stagePoint.y);
    actor.fire(event);
  }

  private void touch(InputEvent.Type type) {
    // The touch area is the first child of levelGroup that has a listener and a width above zero.
    Group levelGroup = game.getScreen().stage.getRoot().findActor("levelGroup");
    for (Actor actor : levelGroup.getChildren()) {
      if (actor.getListeners().size > 0 && actor.getWidth() > 0) {
        fire(actor, type, actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // held changes only after an event is actually fired.
        held = type == InputEvent.Type.touchDown;
        return;
      }
    }
    // A level without such an area fails the test at once, rather than riding on with no input.
    throw new AssertionError("no touch area in levelGroup");
  }
}
