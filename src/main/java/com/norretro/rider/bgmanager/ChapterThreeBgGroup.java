/*
 * Builds the third chapter's background from a scaled backdrop, seven layers and an animated
 * train, then adds the shadow overlay on top. The train plays its "train" animation once at
 * construction, and act() starts it again about every 10 seconds. move(float) hands the layers
 * their speeds. Children draw in the order they are added, so the train draws over every layer.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.spine.SpineActor;

public class ChapterThreeBgGroup extends BaseBgGroup {

    private MoveGroup bg1;
    private MoveGroup bg2;
    private MoveGroup bg3;
    private MoveGroup bg4;
    private MoveGroup bg5;
    private MoveGroup forg1;
    private MoveGroup forg2;
    private SpineActor train;
    /**
     * Holds the seconds since the train animation was last started. act() resets it.
     */
    private float times=0;
    public ChapterThreeBgGroup(float yy)
    {
        setSize(Constant.GAMEWIDTH,Constant.GAMEHIGHT);
        bg=new Image(RiderGame.instence().getAsset().getTexture(LevelConfig.getInstance().getBgBathPath()+"bg.webp"));
        bg.setWidth(1280);
        bg.toBack();
        addActor(bg);
        bg.setScale(Constant.GAMEWIDTH/1080f,Constant.GAMEHIGHT/1920f);

        bg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"1.webp");
        bg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"2.webp");
        bg3=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"3.webp");
        bg4=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"4.webp");
        bg5=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"5.webp");
        forg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud1.webp");
        forg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud.webp");
        train=new SpineActor(LevelConfig.getInstance().getBgBathPath()+"train");
        bg1.setY(-yy);
        forg1.setY(-yy);
        train.setX(Constant.GAMEWIDTH/2);
        bg2.setY(-yy);
        forg2.setY(-yy);
        bg3.setY(-yy);
        bg4.setY(-yy);
        bg5.setY(-yy);
        // The train is placed 375 above the -yy line and at half of GAMEWIDTH horizontally.
        train.setY(-yy+375);
        addActor(bg1);
        addActor(forg1);
        addActor(bg2);
        addActor(forg2);
        addActor(bg3);
        addActor(bg4);
        addActor(bg5);
        addActor(train);
        shadow();
        train.setAnimation("train",false);
    }

    @Override
    public void act(float delta) {
        // super.act runs first, so child actors and their actions advance before the timer check.
        super.act(delta);
        times+=delta;
        // The test is strictly greater than 10. With 0.5 s frames the sum reaches 10.5 on the 21st
        // frame, which restarts the animation and sets the counter back to 0, dropping the extra
        // 0.5 s.
        if(times>10)
        {
            times=0;
            train.setAnimation("train",false);
        }

    }

    /**
     * The numbered layers slow down as the number rises: bg1 gets 0.4 and bg4 gets 0.1, with bg5
     * at 0.45. A speed of 200 gives bg1 80 and bg4 20. The train is given no speed.
     */
    public void move(float speed)
    {
        bg1.setCurrentSpeed(speed*0.4f);
        bg2.setCurrentSpeed(speed*0.3f);
        forg1.setCurrentSpeed(speed*0.5f);
        bg3.setCurrentSpeed(speed*0.2f);
        forg2.setCurrentSpeed(speed*0.6f);
        bg4.setCurrentSpeed(speed*0.1f);
        bg5.setCurrentSpeed(speed*0.45f);
    }

    /**
     * The seven layers are released only when basePath differs from LevelConfig's current path.
     */
    public void dispose()
    {
        if(!basePath.equals(LevelConfig.getInstance().getBgBathPath())) {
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
