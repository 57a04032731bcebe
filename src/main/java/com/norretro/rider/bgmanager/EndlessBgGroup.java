/*
 * Builds a parallax scene from a fixed full-screen backdrop and nine horizontally scrolling
 * MoveGroup layers. All of them load as .webp files from the level's background path. move hands
 * each layer the caller's advance value, scaled by that layer's own factor, so nearer layers shift
 * further. dispose frees the layer textures only when LevelConfig now points at a different path
 * than basePath.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;

public class EndlessBgGroup extends BaseBgGroup {

    private MoveGroup bg1;
    private MoveGroup bg2;
    private MoveGroup bg3;
    private MoveGroup bg4;
    private MoveGroup bg5;
    private MoveGroup bg6;
    private MoveGroup forg1;
    private MoveGroup forg2;
    private MoveGroup train;


    public EndlessBgGroup(float height, float scale) {
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        System.out.println(LevelConfig.getInstance().getBgBathPath() + "bg.webp");
        bg = new Image(RiderGame.instence().getAsset().getTexture(LevelConfig.getInstance().getBgBathPath() + "bg.webp"));
        // The backdrop is set 1280 wide and then scaled by GAMEWIDTH/1080 and GAMEHIGHT/1920,
        // mapping a 1080x1920 layout onto the game size. Being added first keeps it beneath every
        // layer.
        bg.setWidth(1280);
        bg.toBack();
        addActor(bg);
        bg.setScale(Constant.GAMEWIDTH / 1080f, Constant.GAMEHIGHT / 1920f);

        bg1 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "1.webp");
        bg2 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "2.webp");
        bg3 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "3.webp");
        bg4 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "4.webp");
        bg5 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "5.webp");
        bg6 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "6.webp");
        forg1 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "cloud.webp");
        forg2 = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "cloud1.webp");
        train = new MoveGroup(LevelConfig.getInstance().getBgBathPath() + "train.webp");
        // Every layer is shifted down by the caller's height, except that bg5 and train sit 392
        // and 400 units above that line.
        bg1.setY(-height);
        forg1.setY(-height);
        bg2.setY(-height);
        forg2.setY(-height);
        bg3.setY(-height);
        bg4.setY(-height);
        bg5.setY(-height + 392);
        bg6.setY(-height);
        train.setY(-height + 400);


        // Children draw in the order they are added, so bg1 is furthest back, the train sits
        // between bg5 and bg3, and bg6 covers everything.
        addActor(bg1);
        addActor(bg2);
        addActor(bg5);
        addActor(train);
        addActor(bg3);
        addActor(bg4);
        addActor(forg1);
        addActor(forg2);
        addActor(bg6);
    }

    @Override
    public void move(float advenceSpeed) {
        // MoveGroup uses this value directly as a scroll offset rather than multiplying it by
        // delta. With advance 1000, bg1 sits at -500 and bg2 at -700, each taken modulo the layer
        // width.
        bg1.setCurrentSpeed(advenceSpeed * 0.5f);
        bg2.setCurrentSpeed(advenceSpeed * 0.7f);
        forg1.setCurrentSpeed(advenceSpeed * 0.5f);
        bg3.setCurrentSpeed(advenceSpeed * 0.6f);
        bg4.setCurrentSpeed(advenceSpeed * 0.5f);
        bg5.setCurrentSpeed(advenceSpeed * 0.7f);
        forg2.setCurrentSpeed(advenceSpeed * 0.7f);
        bg6.setCurrentSpeed(advenceSpeed * 0.7f);
        train.setCurrentSpeed(advenceSpeed * 0.7f);
    }

    @Override
    public void dispose() {
        // Textures are released only when the level's background path has changed from basePath.
        if (!basePath.equals(LevelConfig.getInstance().getBgBathPath())) {
            System.out.println("dispose old bg");
            bg1.dispose();
            bg2.dispose();
            bg3.dispose();
            bg4.dispose();
            bg5.dispose();
            forg1.dispose();
            forg2.dispose();
            bg6.dispose();
            train.dispose();

        }
    }
}
