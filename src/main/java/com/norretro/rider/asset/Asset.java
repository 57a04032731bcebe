package com.norretro.rider.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.norretro.rider.audio.AudioProcess;
import com.ui.plist.PlistAtlas;

/**
 * The game's art. load() queues what every screen needs (the level atlas, the layout plists, the
 * font, the audio and the finish layout) and getResouce() takes it once loaded; loose textures
 * and chapter atlases load on first use. Every font is the one bitmap font file drawn at the size its getter names.
 */
public class Asset {
    private static final String LEVEL_ATLAS = "level/level.atlas";
    private static final String FONT = "font/arial-15.fnt";
    private static final String[] PLISTS = {"ccs/plist/shop.plist", "ccs/plist/chapter.plist", "ccs/plist/chapterItem.plist"};

    /**
     * The last Asset constructed, returned by getAsset().
     */
    private static Asset asset;

    public final AssetManager assetManager;
    private TextureAtlas levelAtlas;
    private BitmapFont n_W_90, n_W_48, x_62_129_1, px2bus_70_1, h_62_48_1, w_62_48_1, px_86, n_R_48_1, n_R_72_1,
            n_R_90_1, px2bus_60_1, px2bus_48_1, n_R_B_60_1, n_R_W_48_1, n_R_W_60_1;

    public Asset(AssetManager assetManager) {
        this.assetManager = assetManager;
        asset = this;
    }

    public static Asset getAsset() {
        return asset;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void load() {
        assetManager.load(LEVEL_ATLAS, TextureAtlas.class);
        assetManager.load(FONT, BitmapFont.class);
        for (String plist : PLISTS) {
            assetManager.load(plist, PlistAtlas.class);
        }
        AudioProcess.load(assetManager);
        // Constructed only for what its constructor does.
        new LoadCocosResource();
    }

    /**
     * Call only after the manager has finished what load() queued, since get throws for an asset
     * that is not loaded.
     */
    public void getResouce() {
        levelAtlas = assetManager.get(LEVEL_ATLAS, TextureAtlas.class);
        BitmapFont base = assetManager.get(FONT, BitmapFont.class);
        // The glyph pages are shared by every font below, so they all get linear filtering when
        // scaled up.
        base.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Fonts of the same size are still separate objects, so changing one's scale leaves the
        // others as they were.
        n_W_90 = font(base, 90);
        n_W_48 = font(base, 48);
        x_62_129_1 = font(base, 129);
        px2bus_70_1 = font(base, 70);
        h_62_48_1 = font(base, 48);
        w_62_48_1 = font(base, 48);
        px_86 = font(base, 86);
        n_R_48_1 = font(base, 48);
        n_R_72_1 = font(base, 72);
        n_R_90_1 = font(base, 90);
        px2bus_60_1 = font(base, 60);
        px2bus_48_1 = font(base, 48);
        n_R_B_60_1 = font(base, 60);
        n_R_W_48_1 = font(base, 48);
        n_R_W_60_1 = font(base, 60);
    }

    /** A font of its own (so its scale is its own) on the loaded font's glyph pages, drawn size units high. */
    private static BitmapFont font(BitmapFont base, float size) {
        // The .fnt file is read again for each font, giving each its own metrics to scale.
        BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData(Gdx.files.internal(FONT), false);
        // For example, a line height of 20 with size 90 gives scale 4.5.
        data.setScale(size / data.lineHeight);
        // true rounds glyph positions to whole units.
        return new BitmapFont(data, base.getRegions(), true);
    }

    /** A loose texture, loaded on first use. */
    public Texture getTexture(String path) {
        return get(path, Texture.class);
    }

    public Sprite getSprite(String path) {
        return new Sprite(getTexture(path));
    }

    public TextureAtlas getAtlas(String path) {
        return get(path, TextureAtlas.class);
    }

    /**
     * On a miss this blocks until the asset has loaded.
     */
    private <T> T get(String path, Class<T> type) {
        if (!assetManager.isLoaded(path, type)) {
            assetManager.load(path, type);
            return assetManager.finishLoadingAsset(path);
        }
        return assetManager.get(path, type);
    }

    /**
     * AssetManager counts references, so an asset loaded more than once stays until it is unloaded
     * as often.
     */
    public void disposeTexture(String path) {
        if (assetManager.isLoaded(path)) {
            assetManager.unload(path);
        }
    }

    public TextureAtlas.AtlasRegion findLevelResouce(String name) {
        // Needs getResouce() first; returns null when the atlas has no region of that name.
        return levelAtlas.findRegion(name);
    }

    /** A sprite of the level atlas region, or null when there is none. */
    public Sprite findLevelSprite(String name) {
        return levelAtlas.createSprite(name);
    }

    public BitmapFont getN_W_90() {
        return n_W_90;
    }

    public BitmapFont getN_W_48() {
        return n_W_48;
    }

    public BitmapFont getX_62_129_1() {
        return x_62_129_1;
    }

    public BitmapFont getPx2bus_70_1() {
        return px2bus_70_1;
    }

    public BitmapFont getH_62_48_1() {
        return h_62_48_1;
    }

    public BitmapFont getW_62_48_1() {
        return w_62_48_1;
    }

    public BitmapFont getPx_86() {
        return px_86;
    }

    public BitmapFont getN_R_48_1() {
        return n_R_48_1;
    }

    public BitmapFont getN_R_72_1() {
        return n_R_72_1;
    }

    public BitmapFont getN_R_90_1() {
        return n_R_90_1;
    }

    public BitmapFont getpx2bus_60_1() {
        return px2bus_60_1;
    }

    public BitmapFont getPx2bus_48_1() {
        return px2bus_48_1;
    }

    public BitmapFont getN_R_B_60_1() {
        return n_R_B_60_1;
    }

    public BitmapFont getN_R_W_48_1() {
        return n_R_W_48_1;
    }

    public BitmapFont getN_R_W_60_1() {
        return n_R_W_60_1;
    }
}
