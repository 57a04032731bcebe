/*
 * A road piece whose visible images sit in image_parent. This group never adds image_parent as a
 * child of itself, so the images appear only where a caller places the group returned by getGroup
 * or getUpRoad. The overridden setters for size, rotation, origin, colour, visibility and position
 * pass their values on to upRoad, the optional moveRoad and image_parent. Pieces named
 * "pickup_currency" hide the static image, loop a spine "show" animation instead, and use a fixed
 * 51x68 box.
 */
package com.norretro.rider.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.log.NLog;
import com.norretro.rider.spine.SpineActor;

public class RoadGroup extends Group {
    private Image upRoad, moveRoad;
    private SpineActor spineActor;
    private String rName;
    /**
     * This field is created before the constructor body runs, because the overridden setSize
     * touches it.
     */
    private Group image_parent = new Group();

    public RoadGroup(TextureRegion up, String pname) {
        upRoad = new Image(up);
        rName = pname;
        // upRoad and rName are assigned first because the overridden setSize reads both of them.
        setSize(upRoad.getWidth(), upRoad.getHeight());


        image_parent.addActor(upRoad);
        image_parent.setSize(upRoad.getWidth(), upRoad.getHeight());
        upRoad.setPosition(image_parent.getWidth() / 2, image_parent.getHeight() / 2, Align.center);
        if (pname.equals("pickup_currency")) {
            upRoad.setVisible(false);
            spineActor = new SpineActor("spine/hdjb");
            image_parent.addActor(spineActor);
            // No alignment is passed, so the spine's own position lands on the centre point of
            // image_parent.
            spineActor.setPosition(image_parent.getWidth()/2, image_parent.getHeight()/2);
            spineActor.setAnimation("show", true);
        }
    }

    public void setMoveRoad(boolean flip, boolean flipY) {
        // The moving image's sprite name is the piece name with a "d" prefix. If it is missing,
        // the piece is only logged, moveRoad stays null, and every override skips it.
        final Sprite levelSprite = Asset.getAsset().findLevelSprite("d" + rName);
        if (levelSprite != null) {
            levelSprite.flip(flip, flipY);
            moveRoad = new Image(new SpriteDrawable(levelSprite));
            // moveRoad is not sized or centred here; that happens on the next setSize call.
            image_parent.addActor(moveRoad);
        } else {
            NLog.i("err path %s", rName);
        }
    }

    public Group getGroup() {
        return image_parent;
    }

    public SpineActor getSpineActor() {
        return spineActor;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        image_parent.setVisible(visible);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        upRoad.setColor(color);
    }

    @Override
    public void setOrigin(float originX, float originY) {

        upRoad.setOrigin(originX, originY);
        if (moveRoad != null) {
            moveRoad.setOrigin(originX, originY);
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        upRoad.setSize(width, height);
        image_parent.setSize(upRoad.getWidth(), upRoad.getHeight());
        upRoad.setPosition(image_parent.getWidth() / 2, image_parent.getHeight() / 2, Align.center);
        // The pickup piece overrides the generic sizing. For setSize(100, 100), the group is
        // 100x100, while upRoad and image_parent become 51x68. moveRoad, if present, is still
        // sized 100x100 and centred in the 51x68 box.
        if (rName.equals("pickup_currency")) {
            upRoad.setSize(51, 68);
            image_parent.setSize(upRoad.getWidth(), upRoad.getHeight());
            upRoad.setPosition(image_parent.getWidth() / 2, image_parent.getHeight() / 2, Align.center);
        }
        if (moveRoad != null) {
            moveRoad.setSize(width, height);
            moveRoad.setPosition(image_parent.getWidth() / 2, image_parent.getHeight() / 2, Align.center);
        }
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);
        upRoad.setRotation(degrees);
        if (moveRoad != null) {
            moveRoad.setRotation(degrees);
        }
    }

    public void setPosition(Vector2 pos) {
        super.setPosition(pos.x, pos.y);
        // The parent's offset is added so image_parent lands in the parent's space. Unlike the
        // float overload, this one also adds image_parent's current position. With the parent at
        // (200, 50), pos (10, 5) and image_parent at (0, 0), it goes to (210, 55).
        float px = 0, py = 0;
        if (getParent() != null) {
            px = getParent().getX();
            py = getParent().getY();
        }
        image_parent.setPosition(px + pos.x + image_parent.getX(), py + pos.y + image_parent.getY() );
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        float px = 0, py = 0;
        if (getParent() != null) {
            px = getParent().getX();
            py = getParent().getY();
        }
        image_parent.setPosition(px + x, py + y);
    }

    public Actor getUpRoad() {
        return image_parent;
    }

    public void setPassImage() {
        ((TextureRegionDrawable) upRoad.getDrawable()).setRegion(new TextureRegion(Asset.getAsset().findLevelResouce("green")));
        image_parent.setSize(upRoad.getWidth(), upRoad.getHeight());
        upRoad.setPosition(image_parent.getWidth() / 2, image_parent.getHeight() / 2, Align.center);
    }

}
