/*
 * Shows a loading screen while the game's shared asset manager loads, with a progress bar, a car
 * riding the bar's end and four coin animations. show builds the view from the annotated layout
 * and queues the assets. render then polls the manager for up to 5 ms per frame and sizes the bar
 * from its progress. Once loading completes, render runs a one-second finish sequence: the bar
 * keeps growing, the coins play in turn, then audio and game state are set up and the next screen
 * is chosen. hide frees the textures taken from the colour folder.
 */
package com.norretro.rider.screen;

import com.annotation.ScreenResource;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.SpeedUtils;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.base.BaseScreen;
import com.norretro.rider.screen.view.GameView;
import com.norretro.rider.spine.SpineActor;

@ScreenResource("ccs/loading_11.json")
public class LoadingScreen extends BaseScreen {
    private Image carImage;

    /**
     * Progress bar; its width also sets the car's position each frame.
     */
    private Image processImage;

    private SpineActor coin1;
    private SpineActor coin2;
    private SpineActor coin3;
    private SpineActor coin4;

    static {
        // Runs once, when the class loads and before any instance exists, and only if the box2d
        // native library is not already loaded.
        if (!SharedLibraryLoader.isLoaded("gdx-box2d")) {
            new SharedLibraryLoader().load("gdx-box2d");
        }
    }

    /**
     * Folder prefix for colour-specific textures, e.g. "loading/2/" for colour index 2; set in
     * show and used again by changeImage and hide.
     */
    private String res;

    @Override
    protected void initAnnotation() {
        super.initAnnotation();
    }

    private Array<SpineActor> coins;

    @Override
    public void show() {
        super.show();

        RiderPreferences.getPreferences();

        RiderGame.instence().listener.showBanner(false);

        touchDisable();

        coin1 = new SpineActor("spine/hdjb");
        coin2 = new SpineActor("spine/hdjb");
        coin3 = new SpineActor("spine/hdjb");
        coin4 = new SpineActor("spine/hdjb");

        res = "loading/" + LevelConfig.getInstance().getColorIndex() + "/";

        // The nine-patch keeps its 2-pixel left, right and top borders and its 500-pixel bottom
        // border unstretched while filling the whole game size; moving it by minus the offsets
        // lines it up with the screen edge instead of the layout origin.
        Image image = new Image(new NinePatch(Asset.getAsset().getTexture(res + "bg.png"), 2, 2, 2, 500));
        rootView.addActor(image);
        image.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        image.setX(-offsetX);
        image.setY(-offsetY);
        image.toBack();

        coins = new Array<>();
        Group group = (Group) findActor("bottom");
        // Each slot image is hidden and only marks a spot; getX(1)/getY(1) read the slot's centre,
        // because 1 is Align.center, so each coin is centred on its slot.
        for (int i = 1; i <= 4; i++) {
            Image slot = (Image) group.findActor("baoshi_" + i);
            slot.setVisible(false);
            if (i == 1) {
                coin1.setPosition(slot.getX(1), slot.getY(1));
                coins.add(coin1);
            }

            if (i == 2) {
                coin2.setPosition(slot.getX(1), slot.getY(1));
                coins.add(coin2);
            }
            if (i == 3) {
                coin3.setPosition(slot.getX(1), slot.getY(1));
                coins.add(coin3);
            }
            if (i == 4) {
                coin4.setPosition(slot.getX(1), slot.getY(1));
                coins.add(coin4);
            }
        }

        carImage = (Image) findActor("car");
        changeImage(carImage, "car");
        changeImage((Image) findActor("font"), "font");
        processImage = (Image) findActor("juxing_2");
        // Only queues the assets; the loading itself is driven by the update calls in render.
        Asset.getAsset().load();

        processImage.setX(-offsetX);
        // Moving the bar and the bottom group by the offsets pins them to the screen's left and
        // bottom edges on screens larger than the layout.
        group.setY(-offsetY);

        group.addActor(coin1);
        group.addActor(coin2);
        group.addActor(coin3);
        group.addActor(coin4);

        coin1.setAnimation("show", true);
        coin2.setAnimation("show", true);
        coin3.setAnimation("show", true);
        coin4.setAnimation("show", true);


        // Speed of the bar's growth after loading, in pixels per second: one full loaded bar
        // length, 0.55 of the game width, per second.
        growSpeed = Constant.GAMEWIDTH * 0.55f;
    }

    /**
     * The image must already use a SpriteDrawable, and res must already be set; the new texture
     * key is res + name + ".png".
     */
    public void changeImage(Image image, String name) {
        SpriteDrawable drawable = (SpriteDrawable) image.getDrawable();
        drawable.setSprite(new Sprite(Asset.getAsset().getTexture(res + name + ".png")));
    }

    /**
     * Set on the first frame on which loading is complete, so the finish sequence is scheduled
     * only once.
     */
    private boolean enterGame = false;

    /**
     * Seconds since loading completed; it only advances on frames where update reports that
     * loading is done.
     */
    float time = 0;

    float growSpeed;

    @Override
    public void render(float delta) {
        super.render(delta);
        float progress = getProgress();
        if (!enterGame) {
            // Bar width goes from 0 to 0.55 of the game width as progress goes from 0 to 1.
            processImage.setWidth(Constant.GAMEWIDTH * progress * 0.55f);
        }

        // Centres the car on the bar's right end; subtracting offsetX matches the bar's left edge,
        // which sits at -offsetX.
        carImage.setX(processImage.getWidth() - offsetX,
                Align.center);

        // update returns true once every queued asset is loaded, and it keeps returning true on
        // later frames, so this block runs every frame from then on.
        if (updateFive()) {
            time += delta;
            // After a 0.2 s hold, the bar grows on past its loaded length; e.g. at time 1.0 the
            // width is 0.55W + 0.8 × 0.55W = 0.99W.
            if (time >= 0.2f) {
                processImage.setWidth(Constant.GAMEWIDTH * 0.55f + (time - 0.2f) * growSpeed);
            }

            if (enterGame) {
                return;
            }
            enterGame = true;
            // The coins switch to the one-shot show2 animation 0.2 s apart, at 0.2, 0.4, 0.6 and
            // 0.8 s.
            coin1.addAction(Actions.delay(0.2f, Actions.run(() -> {
                coin1.setAnimation("show2", false);
                coin1.setActive(true);
            })));
            coin2.addAction(Actions.delay(0.4f, Actions.run(() -> {
                coin2.setAnimation("show2", false);
                coin2.setActive(true);
            })));
            coin3.addAction(Actions.delay(0.6f, Actions.run(() -> {
                coin3.setAnimation("show2", false);
                coin3.setActive(true);
            })));
            coin4.addAction(Actions.delay(0.8f, Actions.run(() -> {
                coin4.setAnimation("show2", false);
                coin4.setActive(true);
            })));
            // At 1 s, after the last coin, the loaded assets are handed over and the screen change
            // is posted, so it runs on a later frame instead of inside this stage action.
            stage.addAction(Actions.delay(1f, Actions.run(() -> {
                initAndLoadFinsh();
                Gdx.app.postRunnable(() -> nextScreen());
            })));
        }
    }

    private boolean updateFive() {
        return RiderGame.instence().getAssetManager().update(5);
    }

    private float getProgress() {
        return RiderGame.instence().getAssetManager().getProgress();
    }

    /**
     * Must run only after loading has finished. It hands the loaded audio over, starts looping the
     * music for the level's music index, builds the speed helper and records which car the player
     * currently uses.
     */
    private void initAndLoadFinsh() {
        AudioProcess.loadFinished(RiderGame.instence().getAssetManager());

        AudioProcess.playSoundLoop(LevelConfig.getInstance().getMusicIndex(), 1f);

        RiderGame.instence().getAsset().getResouce();
        Constant.utils = new SpeedUtils();
        LevelConfig.getInstance().carBasepath = RiderPreferences.getPreferences().currentUseCar();
    }

    /**
     * A new player goes straight into the game view with the guide switched on; everyone else
     * lands on the main view.
     */
    private void nextScreen() {
        jietu();

        if (RiderPreferences.isNewPlayer) {
            LevelConfig.getInstance().isGuide = true;
            setScreen(new GameScreen(GameView.Type.game));
        } else {
            setScreen(new GameScreen(GameView.Type.main));
        }
    }

    private void jietu() {
        // Intentionally does nothing.
    }

    private Pixmap convert(Pixmap pixmap) {
        // The result is always RGBA8888 at the source size, whatever format the source uses.
        Pixmap newPixmap = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);
        for (int x = 0; x < pixmap.getWidth(); x++) {
            for (int y = 0; y < pixmap.getHeight(); y++) {
                // Reads mirrored coordinates to turn the image by 180 degrees. At x = 0 this reads
                // the last column.
                int pixel = pixmap.getPixel(pixmap.getWidth() - 1 - x, pixmap.getHeight() - 1 - y);
                newPixmap.drawPixel(x, y, pixel);
            }
        }
        return newPixmap;
    }

    @Override
    public void hide() {
        super.hide();
        // Disposes each file in the colour folder under the key res + file name, the same key form
        // show used to load textures, and then frees the screen itself.
        for (FileHandle handle : Gdx.files.internal(res).list()) {
            Asset.getAsset().disposeTexture(res + handle.name());
        }
        dispose();
    }
}
