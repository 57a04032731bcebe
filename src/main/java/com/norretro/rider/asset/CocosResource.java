/*
 * Loads UI layouts through the game's shared asset manager, waiting until a layout is ready, and
 * builds a new actor group from it on each call; unLoadFile releases a layout.
 */
package com.norretro.rider.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norretro.rider.RiderGame;
import com.ui.ManagerUIEditor;
import com.ui.loader.ManagerUILoader;

/** Builds actor trees from the game's layouts (paths under ccs/), loading a layout on first use. */
public class CocosResource {

    public static Group loadFile(String path) {
        AssetManager manager = RiderGame.instence().getAssetManager();
        if (!manager.isLoaded(path, ManagerUIEditor.class)) {
            manager.load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/", manager));
            // Waits for this one layout only, so the first call for a path blocks.
            manager.finishLoadingAsset(path);
        }
        return manager.get(path, ManagerUIEditor.class).createGroup();
    }

    public static void unLoadFile(String path) {
        AssetManager manager = RiderGame.instence().getAssetManager();
        // Unloading a path the manager does not hold would throw, hence the check.
        if (manager.isLoaded(path)) {
            manager.unload(path);
        }
    }
}
