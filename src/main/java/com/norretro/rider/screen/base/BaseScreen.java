/*
 * Base for screens that draw through a scene2d Stage sharing the game's viewport and batch. The
 * constructor computes offsets that centre the design-size layout, then loads the layout named by
 * the subclass's ScreenResource annotation into rootView. show sends input first to a key handler
 * that raises the back flag on Back or Escape, then to the stage. render clears, acts and draws
 * each frame, and back() closes the top dialog of the game's DialogManager.
 */
package com.norretro.rider.screen.base;

import com.annotation.ScreenResource;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.label.Label4;

/**
 * A screen drawn by its stage, with its root view built from the layout of its
 * {@code @ScreenResource}. The back key (Escape on the desktop) sets {@link #back}.
 */
public class BaseScreen implements Screen {
    public Stage stage;
    public Group rootView;
    public float offsetX;
    public float offsetY;
    public boolean back;
    public Label4 label4;

    public BaseScreen() {
        stage = new Stage(RiderGame.instence().getViewport(), RiderGame.instence().getBatch());
        // Half the spare space on each axis; for example, a width of 1200 against a design width
        // of 1080 gives offsetX 60.
        offsetX = (Constant.GAMEWIDTH - Constant.STDWIDTH) / 2;
        offsetY = (Constant.GAMEHIGHT - Constant.STDHIGHT) / 2;
        // This runs inside the superclass constructor, so an override sees the subclass's own
        // fields still uninitialised.
        initAnnotation();
    }

    protected void initAnnotation() {
        ScreenResource resource = getClass().getAnnotation(ScreenResource.class);
        if (resource != null) {
            // Without the annotation, rootView stays null.
            rootView = CocosResource.loadFile(resource.value());
            rootView.setPosition(offsetX, offsetY);
            stage.addActor(rootView);
        }
    }

    /** Closes the top dialog, if any, and returns it. */
    protected BaseDialog back() {
        BaseDialog dialog = RiderGame.instence().getDialogManager().getBack();
        if (dialog != null) {
            // other() runs before the dialog is closed, and null is returned when no dialog is
            // open.
            dialog.other();
            RiderGame.instence().getDialogManager().closeDialog(dialog);
        }
        return dialog;
    }

    public Actor findActor(String name) {
        // Searches the whole stage and returns the first actor with that name, or null if there is
        // none.
        return stage.getRoot().findActor(name);
    }

    public void setScreen(Screen screen) {
        RiderGame.instence().setScreen(screen);
    }

    public void touchDisable() {
        // Dialogs are added to this stage too, so disabling the root also blocks touches on them.
        stage.getRoot().setTouchable(Touchable.disabled);
    }

    public void touchEnable() {
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    public void show() {
        // The key adapter comes first, so Back and Escape are consumed before the stage sees them;
        // all other keys reach the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    back = true;
                    return true;
                }
                return false;
            }
        }, stage));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The viewport is shared through RiderGame, so it is applied here to set the GL viewport
        // before this stage acts and draws.
        stage.getViewport().apply();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The shared batch is not disposed here, because the Stage was given that batch rather
        // than creating its own.
        stage.dispose();
    }
}
