/*
 * Swings targetBody back and forth between two joint-angle limits with a motor, pausing at each
 * end. build sorts the limits and creates a limited revolute joint. update, reached through the
 * base timer, picks the direction from whichever limit the joint is near. On each reversal it
 * stops the motor and restarts the base delay, alternating between secondDelay and baseDelay.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class RotationAnimationLoop extends BaseAnimation {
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

    public RotationAnimationLoop(World world) {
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
            // Near means within about 0.031 radians of a limit. Between the limits, speed keeps
            // its last sign.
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

            // The first call only records the direction; it does not start the motor.
            if(currentSpeed==0) {
                currentSpeed=speed;
            }else if(currentSpeed!=speed) {
                // Clearing this lets the pause apply even after setImmediate(1).
                immediate=false;
                joint.enableMotor(true);
                joint.setMotorSpeed(0);
                temptime = 0;
                currentSpeed=speed;
                if(isFrist) {
                    isFrist=false;
                    delay=secondDelay;
                }else{
                    isFrist=true;
                    delay=baseDelay;
                }


            }else{
                joint.enableMotor(true);
                joint.setMotorSpeed(speed);

            }

        }
        return false;

    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * With 1, the base calls update every frame from the start, skipping preDelay and delay until
     * the first reversal.
     */
    public void setImmediate(int value) {
        this.immediate=(value==1);

    }
}
