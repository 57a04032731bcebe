/*
 * Turns one rotation segment of map-object text into angle, time, a raw third field, delay and a
 * derived turning speed. BodyProperBean builds one of these for each non-blank "]"-separated piece
 * of its animRotation property.
 */
package com.norretro.rider.worldBuilder;

class BodyAnima{
    private float angle;
    private float time;
    private String quad;
    private float delay;
    private float speed;

    public BodyAnima(String param){
        try {
            if(param.length() > 2){
                // The first two characters of the piece are dropped before the comma-separated
                // fields are read.
                param = param.substring(2,param.length());
                param = param.replace("&quot;","");
                String[] strings = param.split(",");
                angle = Float.valueOf(strings[0]);
                time = Float.valueOf(strings[1]);
                quad = strings[2];
                delay = Float.valueOf(strings[3]);
                // Degrees become radians (6.28 per turn) and time is divided by 1000. For example,
                // angle 90 and time 500 give 0.25 × 6.28 / 0.5 = 3.14.
                speed = (angle / 360) * 6.28f / (time/1000f);
            }
        }catch (Exception e){
            // Fields assigned before the failure keep their values and the rest stay 0 or null;
            // input of two characters or fewer also leaves every field at its default.
            System.out.println("动画数据解析失败");
        }
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getTime() {
        return time;
    }

    public float getSpeed() {
        return speed;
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
