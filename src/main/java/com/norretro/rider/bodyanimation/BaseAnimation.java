/*
 * Base timer for joint-driving body animations. update(dt) is called each frame: it waits out
 * preDelay, then accumulates temptime until delay, and from then on calls the subclass hook
 * update() every frame until isEnd is set. Subclasses read temptime, delay, baseDelay, secondDelay
 * and speed.
 */
package com.norretro.rider.bodyanimation;

public class BaseAnimation {
    protected float temptime;
    protected boolean isStart;
    protected boolean isEnd;
    protected float speed = 1;
    protected boolean loops=false;
    protected float delay;
    protected float baseDelay=0;
    protected float secondDelay;
    protected float preDelay;
    protected float preTempTime;
    protected boolean immediate=false;

    public BaseAnimation() {
    }

    /**
     * Returns true only once isEnd is set, and the hook's own return value is ignored. The frame
     * that finishes preDelay adds nothing to temptime.
     */
    public boolean update(float dt) {
        if(isEnd){
            return true;
        }
        if(immediate){
            update();
        }else{
            if(preTempTime<preDelay){
                preTempTime+=dt;
            }else{
                temptime += dt;
                if (temptime >= delay) {
                    update();
                }
            }

        }


        return false;
    }

    public void setPreDelay(float preDelay) {
        this.preDelay = preDelay;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }


    public void setBaseDelay(float delay) {
        this.baseDelay = delay;
        setDelay(baseDelay);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }


    /**
     * preTempTime is not cleared, so the pre-delay is not waited out again.
     */
    public void reset(){
        temptime=0;
        delay=baseDelay;
    }

    public void setRestDelay(float delay){
        this.secondDelay=delay;
    }

    protected boolean update(){
        return false;
    }
}
