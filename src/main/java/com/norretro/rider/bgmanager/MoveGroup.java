/*
 * Scrolls one picture horizontally by setting two copies side by side, so the pair tiles without a
 * gap. act sets both x positions each frame from the offset passed to setCurrentSpeed. openSeg
 * chooses whether the second copy sits right or left of the first. frontImage and backImage swap
 * roles when the offset passes frontTargetMove.
 */
package com.norretro.rider.bgmanager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;

public class MoveGroup extends Group{
    private boolean openSeg=false;
    int times=2;
    int old=-1;
    private float frontStartMove=0;
    private float frontTargetMove;
    /**
     * act treats this as a total scroll distance, not a rate, because it is never multiplied by
     * delta.
     */
    private float currentSpeed;
    public Actor frontImage;
    public Actor backImage;
    /**
     * Only the String constructor sets this, so dispose releases nothing for groups built from two
     * Groups.
     */
    private String texturePath;



    public MoveGroup(String texture){
        this.texturePath=texture;

        frontImage = new Image(Asset.getAsset().getTexture(texture));

        backImage = new Image(Asset.getAsset().getTexture(texture));

        // The default wrap point is one image width left of the origin.
        frontTargetMove=frontStartMove-frontImage.getWidth();

        addActor(frontImage);
        addActor(backImage);

    }

    @Override
    public void setDebug(boolean debug) {
        frontImage.setDebug(debug);
        backImage.setDebug(debug);
    }

    public MoveGroup(Group backImage, Group frontImage){
        this.frontImage=frontImage;
        this.backImage=backImage;
        frontTargetMove=frontStartMove-this.frontImage.getWidth();
        addActor(this.frontImage);
        addActor(this.backImage);

        setSize(this.frontImage.getWidth(),this.frontImage.getHeight());

    }


    public void setFrontTargetMove(float move){
        this.frontTargetMove=move;
    }


    public float getFrontTargetMove(){
        return this.frontTargetMove;
    }


    public void setCurrentSpeed(float currentSpeed){
        this.currentSpeed=currentSpeed;
    }


    public void setFrontStartMove(float start){
        this.frontTargetMove=start;
    }


    public void setOpenSeg(boolean open){
        this.openSeg=open;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if(openSeg){
            // Java's % keeps the sign of the dividend, so a positive offset yields an x in
            // (-width, 0]. For example, an offset of 1500 on a 1280-wide image gives -220.
            frontStartMove=(-currentSpeed)%backImage.getWidth();
            frontImage.setX(frontStartMove);
            // back image ends where the front image begins
            backImage.setX(frontImage.getX(Align.left), Align.right);

        }else{
            frontStartMove=(-currentSpeed)%backImage.getWidth();
            frontImage.setX(frontStartMove);
            // back image starts where the front image ends
            backImage.setX(frontImage.getX(Align.right));
        }


        // If the offset passes the wrap point, the front image is moved past the back one by the
        // overshoot, and the two references trade places.
        if(frontStartMove<frontTargetMove){
            frontImage.setX(backImage.getX(Align.right)+Math.abs(frontTargetMove-frontStartMove));
            frontStartMove=0;
            Actor temp =frontImage;
            frontImage=backImage;
            backImage=temp;
        }

    }
    public void dispose() {
        if(texturePath!=null){
            Asset.getAsset().disposeTexture(texturePath);
        }

    }
}
