/*
 * Drives targetBody's revolute joint with a motor in one direction, and stops updating the motor
 * once that direction would reverse. build sorts the limits and creates a limited joint. update
 * sets the direction from whichever limit the joint is near, and keeps driving only while that
 * direction matches the one recorded on its first call.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class RotationAnimationOnce extends BaseAnimation {
    private Body targetBody;
    private Body baseBody;
    private RevoluteJoint joint;
    private float start;
    private float end;
    private boolean isStartZ = true;
    private boolean flag = true;
    private float currentSpeed = 0;
    private boolean isFrist=true;

    private float angle;


    private World world;

    public RotationAnimationOnce(World world) {
        this.world = world;

    }

    public void setTargetBody(Body targetBody) {
        this.targetBody = targetBody;
    }


    public void setBaseBody(Body baseBody) {
        this.baseBody = baseBody;
    }


    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setJoint(RevoluteJoint joint) {
        this.joint = joint;
    }


    // swaps start and end so that start is the lower limit
    public void sortLimits() {
        if (start > end) {
            float temp = start;
            start = end;
            end = temp;
        }
    }

    public void build() {
        sortLimits();
        targetBody.setType(BodyDef.BodyType.DynamicBody);
        RevoluteJointDef def = new RevoluteJointDef();
        def.initialize(baseBody, targetBody, targetBody.getPosition());
        def.enableLimit = true;
        def.lowerAngle = start;
        def.upperAngle = end;
        def.enableMotor = true;
        def.maxMotorTorque = 33010;
        joint=(RevoluteJoint) world.createJoint(def);

    }


    @Override
    public boolean update() {

        if (joint != null) {
            // Nearness to either limit uses MathUtils.equeal, a tolerance of about 0.031.
            if (MathUtils.equeal(joint.getJointAngle(), start)) {
                speed = Math.abs(speed);
                if(!isStartZ) {
                    speed=-speed;
                }
            } else if (MathUtils.equeal(joint.getJointAngle(), end)) {
                speed = -Math.abs(speed);
                if(!isStartZ) {
                    speed=-speed;
                }
            }

            // The first call records the direction without driving the motor.
            if(currentSpeed==0) {
                currentSpeed=speed;
            }else if(currentSpeed==speed) {
                joint.enableMotor(true);
                joint.setMotorSpeed(speed+(0.1f*speed)/(0.8f));

            }

        }
        return false;

    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

}
