/*
 * Builds the sixth chapter's background: a scaled backdrop, five numbered layers and two clouds
 * loaded by file name from the level's path, all placed on the -yy line. The shadow overlay is
 * added last, so it draws over them. move(float) shares out one speed, and dispose() frees the
 * layers only when the background path has changed.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.RiderGame;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;

public class ChapterSixBgGroup extends BaseBgGroup {

    private MoveGroup bg1;
    private MoveGroup bg2;
    private MoveGroup bg3;
    private MoveGroup bg4;
    private MoveGroup bg5;

    private MoveGroup forg1;
    private MoveGroup forg2;

    public ChapterSixBgGroup(float yy)
    {
        setSize(Constant.GAMEWIDTH,Constant.GAMEHIGHT);
        bg=new Image(RiderGame.instence().getAsset().getTexture(LevelConfig.getInstance().getBgBathPath()+"bg.webp"));
        bg.setWidth(1280);
        bg.toBack();
        addActor(bg);
        // The scales map a 1080x1920 design size onto the game area. For example, a GAMEWIDTH of
        // 720 gives an x scale of about 0.667.
        bg.setScale(Constant.GAMEWIDTH/1080f,Constant.GAMEHIGHT/1920f);

        bg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"1.webp");
        bg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"2.webp");
        bg3=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"3.webp");
        bg4=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"4.webp");
        bg5=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"5.webp");
        forg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud1.webp");
        forg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud.webp");
        // All seven layers share y = -yy with no per-layer offset, so a yy of 250 places each
        // layer at -250.
        bg1.setY(-yy);
        forg1.setY(-yy);
        bg2.setY(-yy);
        forg2.setY(-yy);
        bg3.setY(-yy);
        bg4.setY(-yy);
        bg5.setY(-yy);
        addActor(bg1);
        addActor(forg1);
        addActor(bg2);
        addActor(forg2);
        addActor(bg3);
        addActor(bg4);
        addActor(bg5);
        shadow();
    }

    /**
     * bg1 to bg4 get 0.1 to 0.4 of the speed, bg5 and forg1 get 0.5, and forg2 gets 0.6. A speed
     * of 100 gives 10, 20, 30, 40, 50, 50 and 60.
     */
    public void move(float speed)
    {
        bg1.setCurrentSpeed(speed*0.1f);
        bg2.setCurrentSpeed(speed*0.2f);
        forg1.setCurrentSpeed(speed*0.5f);
        bg3.setCurrentSpeed(speed*0.3f);
        forg2.setCurrentSpeed(speed*0.6f);
        bg4.setCurrentSpeed(speed*0.4f);
        bg5.setCurrentSpeed(speed*0.5f);

    }

    /**
     * The layers are released only when basePath differs from the path LevelConfig now reports.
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
