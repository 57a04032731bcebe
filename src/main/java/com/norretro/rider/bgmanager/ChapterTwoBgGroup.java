/*
 * Builds the second chapter's background: a scaled backdrop, eight moving layers and a static
 * image, bg7, that runs its own endless glide loop, with the shadow overlay added last. Children
 * draw in the order they are added, so bg7 draws just above the backdrop, and bg1 draws over bg4
 * but under bg5 and bg6. move(float) subtracts a fixed 250 before sharing out the speed. dispose()
 * also releases bg7's texture by its path.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;

public class ChapterTwoBgGroup extends BaseBgGroup {

    private MoveGroup bg1;
    private MoveGroup bg2;
    private MoveGroup bg3;
    private MoveGroup bg4;
    private MoveGroup bg5;
    private MoveGroup forg1;
    private MoveGroup forg2;

    private MoveGroup bg6;
    /**
     * bg7 is a plain Image rather than a MoveGroup, so move(float) never drives it. Only its
     * action loop moves it.
     */
    private Image bg7;

    public ChapterTwoBgGroup(float yy)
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
        forg1=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud.webp");
        forg2=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"cloud1.webp");
        bg6=new MoveGroup(LevelConfig.getInstance().getBgBathPath()+"6.webp");
        bg7=new Image(Asset.getAsset().getTexture(LevelConfig.getInstance().getBgBathPath()+"7.webp"));
        // The x position puts bg7 100 in from the right edge. Below, its y is set 596 above the
        // -yy line.
        bg7.setX(Constant.GAMEWIDTH-100f);

        bg1.setY(-yy);
        forg1.setY(-yy+189f);
        bg2.setY(-yy);
        forg2.setY(-yy+77f);
        bg3.setY(-yy);
        bg4.setY(-yy);
        bg5.setY(-yy);
        bg6.setY(-yy);
        bg7.setY(-yy+596f);
        addActor(bg7);
        addActor(forg1);
        addActor(bg2);
        addActor(bg3);
        addActor(forg2);
        addActor(bg4);
        addActor(bg1);
        addActor(bg5);
        addActor(bg6);
        shadow();

        // These values are read after setX and setY, so the loop starts from the position set
        // above. Reading them earlier would anchor the loop at 0,0.
        float cx=bg7.getX();
        float cy=bg7.getY();
        float offsetX=310.33f;
        float offsetY=301.79f;
        float glideTime=1.9667f;
        // One cycle runs as follows: wait 5 s, snap to the start, glide 310.33 left and 301.79
        // down over 1.9667 s, and wait 5 s. It then holds that point for another 1.9667 s, because
        // the target is the same, and returns over 1.667 s, about 15.6 s in total.
        bg7.addAction(Actions.forever(Actions.sequence(Actions.delay(5f),
                Actions.moveTo(cx,cy,0),
                Actions.moveTo(cx-offsetX,cy-offsetY,glideTime),
                Actions.delay(5f),
                Actions.moveTo(cx-offsetX,cy-offsetY,glideTime),
                Actions.moveTo(cx,cy,1.667f))));
    }

    public void move(float speed)
    {
        // The speed is lowered by 250 before scaling. An input of 400 becomes 150, which gives bg1
        // 135 and bg4 15. Any input below 250 gives negative speeds.
        speed=speed-250;
        bg1.setCurrentSpeed(speed*0.9f);
        bg2.setCurrentSpeed(speed*0.4f);
        forg1.setCurrentSpeed(speed*0.5f);
        bg3.setCurrentSpeed(speed*0.2f);
        forg2.setCurrentSpeed(speed*0.6f);
        bg4.setCurrentSpeed(speed*0.1f);
        bg5.setCurrentSpeed(speed*0.3f);
        bg6.setCurrentSpeed(speed*0.5f);

    }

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
            bg6.dispose();
            // bg7 is not a MoveGroup, so its texture is released through Asset by path. basePath
            // names the set this group loaded, which here differs from the current path.
            Asset.getAsset().disposeTexture(basePath+"7.webp");
        }
    }

}
