/*
 * Sets up the shared game objects once at startup and hands control to the loading screen.
 * create() first sizes the design area to the screen's shape, then builds the two viewports, the
 * batch and the asset manager with its custom loaders, then the asset, dialog and CSV objects, and
 * only then sets the first screen. The constructor stores the instance statically, so other code
 * reaches these objects through instence() and the getters.
 */
package com.norretro.rider;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.dialog.DialogManager;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.LoadingScreen;
import com.norretro.rider.screen.base.BaseScreen;
import com.ui.ManagerUIEditor;
import com.ui.loader.ManagerUILoader;
import com.ui.plist.PlistAtlas;
import com.ui.plist.PlistAtlasLoader;

/**
 * The game: drawn on a 1080x1920 design widened or heightened to the screen's shape, with the
 * physics world seen through its own camera in metres (50 units a metre).
 */
public class RiderGame extends Game {
    private static RiderGame instance;

    public PlatformListener listener;
    private AssetManager assetManager;
    private Asset asset;
    private DialogManager dialogManager;
    private Viewport viewport;
    private Viewport worldViewport;
    private Batch batch;

    public RiderGame(PlatformListener listener) {
        this.listener = listener;
        instance = this;
    }

    public static RiderGame instence() {
        return instance;
    }

    @Override
    public void create() {
        // Height over width; the design grows along one axis only. For a 1080x1920 design and a
        // 1080x2340 screen, the aspect 2.1667 exceeds 1.7778, so GAMEHIGHT becomes 1080 × 2.1667 =
        // 2340 and the width is left as it was; a matching aspect changes neither.
        float aspect = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        if (aspect > Constant.STDHIGHT / Constant.STDWIDTH) {
            Constant.GAMEHIGHT = Constant.STDWIDTH * aspect;
        } else if (aspect < Constant.STDHIGHT / Constant.STDWIDTH) {
            Constant.GAMEWIDTH = Constant.STDHIGHT / aspect;
        }
        viewport = new FitViewport(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        worldViewport = new FitViewport(Constant.GAMEWIDTH / Constant.PPMV, Constant.GAMEHIGHT / Constant.PPMV);
        batch = new SpriteBatch();
        Gdx.input.setCatchBackKey(true);

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assetManager = new AssetManager(resolver);
        // Both loaders must be registered before anything queues a ManagerUIEditor or PlistAtlas,
        // which CocosResource.loadFile and Asset.load do.
        assetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(resolver));
        assetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(resolver));
        asset = new Asset(assetManager);
        dialogManager = new DialogManager();
        new CsvResource();
        // Set last, so every getter already returns its object when the first screen starts.
        setScreen(new LoadingScreen());
    }

    @Override
    public void resize(int width, int height) {
        // Only the UI camera is re-centred; the world camera keeps its position.
        viewport.update(width, height, true);
        worldViewport.update(width, height);
        super.resize(width, height);
    }

    /** Leaving the game keeps the level the player is on, whose chapter colours the next start's loading screen. */
    @Override
    public void pause() {
        RiderPreferences.getPreferences().saveLoadingBg(LevelConfig.getInstance().getLevelTotal());
        super.pause();
    }

    @Override
    public BaseScreen getScreen() {
        // A screen that is not a BaseScreen throws ClassCastException; null passes through.
        return (BaseScreen) super.getScreen();
    }

    public Asset getAsset() {
        return asset;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Viewport getWorldViewport() {
        return worldViewport;
    }

    public Batch getBatch() {
        return batch;
    }
}
