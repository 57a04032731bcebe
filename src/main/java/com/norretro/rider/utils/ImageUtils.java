/*
 * Replaces the picture an Image shows by editing its current Drawable in place, so the actor keeps
 * the same drawable object. Only TextureRegionDrawable and SpriteDrawable are handled; any other
 * drawable is left unchanged.
 */
package com.norretro.rider.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ImageUtils {

    /**
     * 改变照片的 sprite 或 texture 源
     */
    public static void changeImage(Image image, TextureRegion region){
        Drawable drawable = image.getDrawable();
        // The region is copied, so later edits to the caller's region do not reach this drawable.
        if (drawable instanceof TextureRegionDrawable){
            ((TextureRegionDrawable) drawable).setRegion( new TextureRegion(region) );
        }
        else if (drawable instanceof SpriteDrawable){
            ((SpriteDrawable) drawable).setSprite( new Sprite(region) );
        }
    }
}
