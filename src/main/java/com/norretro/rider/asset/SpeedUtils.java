/*
 * Feeds the engine sound player a fixed pitch on each update while sound is enabled, and stops it
 * on request.
 */
package com.norretro.rider.asset;

import com.norretro.rider.constant.Constant;

public class SpeedUtils {

    private EngineSoundPlayer mEngineSoundPlayer;

    public SpeedUtils() {
        mEngineSoundPlayer = new EngineSoundPlayer();
    }


    public void update(float ds){
        if(!Constant.isSound){
            return;
        }
        // The pitch stays constant; only ds varies between calls.
        float pitch = 0.42000002f;
        mEngineSoundPlayer.play(ds,pitch);
    }

    public void stop(){
        mEngineSoundPlayer.stop();
    }
}
