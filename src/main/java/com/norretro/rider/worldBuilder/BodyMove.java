/*
 * Turns one movement segment of map-object text into distance, time, a raw third field, delay and
 * a derived speed. BodyProperBean builds these from the "]"-separated pieces of animPositionX and
 * animPositionY.
 */
package com.norretro.rider.worldBuilder;

public class BodyMove {
    private float ditance;
    private float time;
    private String quad;
    private float delay;
    private float speed;

    public BodyMove(String param){
        try {
            if(param.length() > 2){
                // Drops the first two characters of the piece, the same way BodyAnima does.
                param = param.substring(2,param.length());
                param = param.replace("&quot;","");
                String[] strings = param.split(",");
                ditance = Float.valueOf(strings[0]);
                time = Float.valueOf(strings[1]);
                quad = strings[2];
                delay = Float.valueOf(strings[3]);
                // For example, distance 5 and time 100 give 5 × 10 / 100 = 0.5. A time of 0 gives
                // Infinity or NaN rather than an exception.
                speed = (ditance * 10) / time;
            }
        }catch (Exception e){
            System.out.println("动画数据解析失败");
        }
    }

    public float getSpeed() {
        return speed;
    }

    public float getDitance() {
        return ditance;
    }

    public void setDitance(float ditance) {
        this.ditance = ditance;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getQuad() {
        return quad;
    }

    public void setQuad(String quad) {
        this.quad = quad;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
