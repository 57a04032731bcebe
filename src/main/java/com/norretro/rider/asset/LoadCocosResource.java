/*
 * Queues one Cocos UI layout file on the game's shared AssetManager as a ManagerUIEditor asset;
 * construction only enqueues it, and AssetManager loads it on later update or finishLoading calls.
 */
package com.norretro.rider.asset;

import com.norretro.rider.RiderGame;
import com.ui.ManagerUIEditor;
import com.ui.loader.ManagerUILoader;

public class LoadCocosResource {

    public LoadCocosResource() {
        String[] paths = {
                "ccs/finish_11.json"
        };
        for (String path : paths) {
            ManagerUILoader.ManagerUIParameter param = new ManagerUILoader.ManagerUIParameter("ccs/",RiderGame.instence().getAssetManager());
            RiderGame.instence().getAssetManager().load(path, ManagerUIEditor.class, param);
        }
    }
}
