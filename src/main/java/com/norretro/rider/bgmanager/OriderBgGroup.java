/*
 * Builds a parallax scene from a fixed full-screen backdrop and seven horizontally scrolling
 * MoveGroup layers. All of them load as .png files from the level's background path. move passes
 * the caller's advance to each layer at 0.5 or 0.7 of its value. dispose keeps the layer textures
 * when the level's background path still equals basePath.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;

public class OriderBgGroup extends BaseBgGroup{
    private MoveGroup bg1;
    private MoveGroup bg2;
    private MoveGroup bg3;
    private MoveGroup bg4;
    private MoveGroup bg5;
    private MoveGroup forg1;
    private MoveGroup forg2;




    public OriderBgGroup(float height, float scale){
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        bg=new Image(RiderGame.instence().getAsset().getTexture(LevelConfig.getInstance().getBgBathPath()+"bg.png"));
        bg.setWidth(1280);
        bg.toBack();
        addActor(bg);
        // The backdrop is set 1280 wide and then scaled from a 1080x1920 layout to GAMEWIDTH by
        // GAMEHIGHT.
        bg.setScale(Constant.GAMEWIDTH/1080f,Constant.GAMEHIGHT/1920f);

        bg1 = new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"1.png");
        bg2 = new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"2.png");
        bg3 = new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"3.png");
        bg4 = new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"4.png");
        bg5 = new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"5.png");
        forg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud.png");
        forg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud1.png");
        bg1.setY(-height);
        forg1.setY(-height);
        bg2.setY(-height);
        // forg2 hangs 64 units lower than the other layers.
        forg2.setY(-height-64);
        bg3.setY(-height);
        bg4.setY(-height);
        bg5.setY(-height);

        // Draw order follows adding order: bg1 is at the back, each cloud layer sits just above
        // bg1 and bg2, and bg5 is in front.
        addActor(bg1);
        addActor(forg1);
        addActor(bg2);
        addActor(forg2);
        addActor(bg3);
        addActor(bg4);
        addActor(bg5);

    }


    @Override
    public void move(float advenceSpeed) {
        // The two factors give two depths. With advance 200, bg1, bg4 and forg1 shift 100, while
        // the rest shift 140.
        bg1.setCurrentSpeed(advenceSpeed*0.5f);
        bg2.setCurrentSpeed(advenceSpeed*0.7f);
        bg3.setCurrentSpeed(advenceSpeed*0.7f);
        bg4.setCurrentSpeed(advenceSpeed*0.5f);
        bg5.setCurrentSpeed(advenceSpeed*0.7f);
        forg1.setCurrentSpeed(advenceSpeed*0.5f);
        forg2.setCurrentSpeed(advenceSpeed*0.7f);

    }

    @Override
    public void dispose() {
        // When the new path matches, the textures stay loaded so the same background is not
        // reloaded.
        if(!basePath.equals(LevelConfig.getInstance().getBgBathPath())){

            bg1.dispose();
            bg2.dispose();
            bg3.dispose();
            bg4.dispose();
            bg5.dispose();
            forg1.dispose();
            forg2.dispose();
        }
    }
}
