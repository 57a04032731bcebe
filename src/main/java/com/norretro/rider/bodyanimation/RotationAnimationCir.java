/*
 * Drives a revolute joint between baseBody and targetBody with a motor at constant speed. It runs
 * between two angle limits, or without limits once setCir has marked a full turn. Callers set the
 * bodies, angles, speed and optional setCir, then call build to create the joint. update, reached
 * through the base timer, then pushes the motor speed every frame.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class RotationAnimationCir extends BaseAnimation {
    private Body targetBody;
    private Body baseBody;
    private RevoluteJoint joint;
    private float start;
    private float end;
    private boolean cir = false;



    private World world;

    public void setTargetBody(Body targetBody) {
        this.targetBody = targetBody;
    }


    public void setBaseBody(Body baseBody) {
        this.baseBody = baseBody;
    }


    public void setStart(float start) {
        this.start = start;
    }

    /**
     * Sets the second joint angle only. It overloads, and does not replace, the base
     * setEnd(boolean) that finishes the animation.
     */
    public void setEnd(float end) {
        this.end = end;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setJoint(RevoluteJoint joint) {
        this.joint = joint;
    }


    public RotationAnimationCir(World world) {
        this.world = world;
    }

    /**
     * Needs world, baseBody and targetBody set first. The joint anchor is the target body's
     * current position.
     */
    public void build() {
        targetBody.setType(BodyDef.BodyType.DynamicBody);
        RevoluteJointDef def = new RevoluteJointDef();
        def.initialize(baseBody, targetBody, targetBody.getPosition());
        if (!cir) {
            def.enableLimit = true;
            // The lower limit is the smaller angle; the motor turns from start towards end, so
            // speed is made negative when start is above end.
            def.lowerAngle = Math.min(start, end);
            def.upperAngle = Math.max(start, end);
            if(start>end){
                speed=-Math.abs(speed);
            }else{
                speed=Math.abs(speed);
            }

        }

        def.enableMotor = true;
        def.maxMotorTorque = 63010;
        joint=(RevoluteJoint) world.createJoint(def);
    }


    @Override
    public boolean update() {

        if(joint!=null) {
            joint.enableMotor(true);
            joint.setMotorSpeed(speed);
        }
        return false;

    }

    /**
     * Call this after setSpeed and before build. Only exactly 360 or -360 drops the limits: 360
     * turns with negative speed and -360 with positive speed, and any other value changes nothing.
     */
    public void setCir(float angle) {
        if(angle==360){
            cir=true;
            speed=-Math.abs(speed);
        }else if(angle==-360){
            cir=true;
            speed=Math.abs(speed);
        }
    }
}
