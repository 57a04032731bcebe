/*
 * Reads a tiled map object's properties once, in the constructor, into typed fields for anchoring,
 * delayed or collision-triggered physics, rotation and movement animation, and coins. Rotation and
 * movement strings are split on "]", and each non-blank piece becomes a BodyAnima or BodyMove
 * entry in order. isMove records whether any animation- or physics-activation property was
 * present. Absent properties keep their defaults, which are 0.5 for both anchors and 0, false or
 * null for the rest.
 */
package com.norretro.rider.worldBuilder;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.utils.Array;

public class BodyProperBean {
    /**
     * 动画锚定 X
     */
    private float animAnchorX = 0.5f;
    /**
     * 动画锚定 Y
     */
    private float animAnchorY = 0.5f;
    /**
     * 延迟激活Physic
     */
    private float physicsActiveDelay;
    /**
     * 碰撞时激活Physic
     */
    private boolean physicsActiveOnCollision;
    /**
     * 是否延碰撞启动动画
     */
    private boolean animaStartOnCollision;
    /**
     * 碰撞的时候不要死掉
     */
    private boolean dontDieOnCollision;
    /**
     * 延迟启动动画
     */
    private int animStartDelay;
    /**
     * 动画循环
     */
    private int animLoops;
    /**
     * Y轴移动路径  多个路径使用"]"分隔
     */
    private String animPositionY;

    /**
     * X轴移动路径 多个路径使用"]"分隔
     */
    private String animPositionX;

    /**
     * Read from the addSpeed property; its presence does not set isMove.
     */
    private int addSpeed;

    /**
     *  金币数
     */
    private int coin;

    /**
     *  是否带有动画或物理激活相关的属性
     */
    private boolean isMove = false;

    /**
     * 瞬间移动
     */
    private int immediate;

    /**
     * 旋转动画数据
     */
    private Array<BodyAnima> bodyAnimas = new Array();
    /**
     * Vertical movement segments, kept in the order they appear in animPositionY.
     */
    private Array<BodyMove> bodyMoveY = new Array();
    /**
     * Horizontal movement segments, kept in the order they appear in animPositionX.
     */
    private Array<BodyMove> bodyMoveX = new Array();

    /**
     * Each cast expects the property's stored type exactly: a boxed value of another type throws
     * ClassCastException, and that failure is not caught here.
     */
    public BodyProperBean(TiledMapTileMapObject object){
        MapProperties property =object.getProperties();

        Object animAnchorX = property.get("animAnchorX");
        if(animAnchorX != null){
            isMove = true;
            this.animAnchorX = (float)animAnchorX;
        }

        Object animAnchorY = property.get("animAnchorY");
        if(animAnchorY != null){
            isMove = true;
            // Y is flipped, so a property value of 0.2 is stored as 0.8.
            this.animAnchorY = 1-(float)animAnchorY;
        }

        Object physicsActiveDelay = property.get("physicsActiveDelay");
        if(physicsActiveDelay != null){
            isMove = true;
            // This property alone accepts a String, Float or Integer; any other type leaves the
            // delay at 0 while isMove is still set.
            if(physicsActiveDelay instanceof String){
                this.physicsActiveDelay = Float.valueOf((String)physicsActiveDelay);
            }else if(physicsActiveDelay instanceof Float){
                this.physicsActiveDelay = (float)physicsActiveDelay;
            }else if (physicsActiveDelay instanceof Integer){
                this.physicsActiveDelay = (Integer)physicsActiveDelay;
            }

        }

        //physicsActiveOnCollision
        Object physicsActiveOnCollision = property.get("physicsActiveOnCollision");
        if ( physicsActiveOnCollision != null ){
            isMove = true;
            this.physicsActiveOnCollision  =(boolean)physicsActiveOnCollision;
        }
        //animLoops
        Object animLoops = property.get("animLoops");
        if ( animLoops != null ){
            // animLoops does not set isMove.
            this.animLoops    =(int)animLoops;
        }
        Object animRotation = property.get("animRotation");
        if ( animRotation != null ){
            isMove = true;
            String animation = (String) animRotation;
            // Blank pieces are skipped, and each remaining piece goes to BodyAnima, which drops
            // its first two characters and catches its own parse errors.
            String[] animas =animation.split("]");
            for(int i=0;i<animas.length;i++){
                if(animas[i].trim().isEmpty()){
                    continue;
                }
                BodyAnima bodyAnima =new BodyAnima(animas[i]);
                bodyAnimas.add(bodyAnima);
            }
        }
        //animStartOnCollision
        Object animStartOnCollision = property.get("animStartOnCollision");
        if ( animStartOnCollision != null ){
            isMove = true;
            this.animaStartOnCollision  =(boolean)animStartOnCollision;
        }

        //dontDieOnCollision
        Object dontDieOnCollision = property.get("dontDieOnCollision");
        if ( dontDieOnCollision != null ){
            // Like animLoops, addSpeed and coin, this flag does not affect isMove.
            this.dontDieOnCollision  =(boolean)dontDieOnCollision;
        }

        Object animPositionY = property.get("animPositionY");
        if ( animPositionY != null ){
            isMove = true;
            this.animPositionY = (String)animPositionY;
            // The raw string is kept as well as the parsed segments.
            String[] y_moves = this.animPositionY.split("]");
            for(int i=0;i<y_moves.length;i++){
                if(y_moves[i].trim().isEmpty()){
                    continue;
                }
                bodyMoveY.add(new BodyMove(y_moves[i]));
            }
        }

        Object animPositionX = property.get("animPositionX");
        if ( animPositionX != null ){
            isMove = true;
            this.animPositionX = (String)animPositionX;
            String[] x_moves = this.animPositionX.split("]");
            for(int i=0;i<x_moves.length;i++){
                if(x_moves[i].trim().isEmpty()){
                    continue;
                }
                bodyMoveX.add(new BodyMove(x_moves[i]));
            }
        }

        //animStartDelay
        Object animStartDelay = property.get("animStartDelay");
        if ( animStartDelay != null ){
            isMove = true;
            // animStartDelay and immediate are read as int and both mark the body as moving.
            this.animStartDelay  =(int)animStartDelay;
        }

        Object immediate = property.get("immediate");
        if ( immediate != null ){
            isMove = true;
            this.immediate = (int)immediate;
        }

        Object addSpeed = property.get("addSpeed");
        if ( addSpeed != null ){
            this.addSpeed = (int)addSpeed;
        }

        Object coin = property.get("coin");
        if ( coin != null ){
            this.setCoin((int)coin);
        }
    }

    public int getImmediate() {
        return immediate;
    }

    public float getAnimAnchorX() {
        return animAnchorX;
    }

    public void setAnimAnchorX(float animAnchorX) {
        this.animAnchorX = animAnchorX;
    }

    public float getAnimAnchorY() {
        return animAnchorY;
    }

    public Array<BodyMove> getBodyMoveX() {
        return bodyMoveX;
    }

    public void setAnimAnchorY(float animAnchorY) {
        this.animAnchorY = animAnchorY;
    }

    public boolean isAnimaStartOnCollision() {
        return animaStartOnCollision;
    }

    public void setAnimaStartOnCollision(boolean animaStartOnCollision) {
        this.animaStartOnCollision = animaStartOnCollision;
    }

    public boolean isDontDieOnCollision() {
        return dontDieOnCollision;
    }

    public void setDontDieOnCollision(boolean dontDieOnCollision) {
        this.dontDieOnCollision = dontDieOnCollision;
    }

    public String getAnimPositionY() {
        return animPositionY;
    }

    /**
     * Only the raw string changes; bodyMoveY is not rebuilt from it.
     */
    public void setAnimPositionY(String animPositionY) {
        this.animPositionY = animPositionY;
    }

    /**
     * Returns the same int as getAnimLoops, despite the boolean-style name.
     */
    public int isAnimLoops() {
        return animLoops;
    }

    public void setAnimLoops(int animLoops) {
        this.animLoops = animLoops;
    }

    public Array<BodyAnima> getBodyAnimas() {
        return bodyAnimas;
    }

    /**
     * Replaces the list reference itself, so later changes to the caller's array are seen here.
     */
    public void setBodyAnimas(Array<BodyAnima> bodyAnimas) {
        this.bodyAnimas = bodyAnimas;
    }

    public int getAnimStartDelay() {
        return animStartDelay;
    }

    public void setAnimStartDelay(int animStartDelay) {
        this.animStartDelay = animStartDelay;
    }

    public int getAnimLoops() {
        return animLoops;
    }

    public float getPhysicsActiveDelay() {
        return physicsActiveDelay;
    }

    public boolean isPhysicsActiveOnCollision() {
        return physicsActiveOnCollision;
    }

    public void setPhysicsActiveOnCollision(boolean physicsActiveOnCollision) {
        this.physicsActiveOnCollision = physicsActiveOnCollision;
    }

    public String getAnimPositionX() {
        return animPositionX;
    }

    /**
     * Only the raw string changes; bodyMoveX is not rebuilt from it.
     */
    public void setAnimPositionX(String animPositionX) {
        this.animPositionX = animPositionX;
    }

    public Array<BodyMove> getBodyMoveY() {
        return bodyMoveY;
    }

    public int getAddSpeed() {
        return addSpeed;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * True if any of these were present: either anchor, physicsActiveDelay,
     * physicsActiveOnCollision, animRotation, animStartOnCollision, either position path,
     * animStartDelay or immediate.
     */
    public boolean isMove() {
        return isMove;
    }
}
