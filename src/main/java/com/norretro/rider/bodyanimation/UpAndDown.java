/*
 * Moves a body back and forth along an axis, using a Box2D prismatic joint between it and another
 * body, within a translation range. Call the setters first, then build() once, then update() every
 * step. build() creates the joint with limits and a motor. update() reads the joint's translation
 * and picks a motor direction whenever the body is near either limit. When that direction changes,
 * the looping mode stops the motor and works on the timing state inherited from BaseAnimation,
 * while the non-looping mode makes the body static.
 */
package com.norretro.rider.bodyanimation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;

/**
 * Runs a joint motor toward one limit and then the other, depending on which end the joint
 * translation is nearest.
 */
public class UpAndDown extends BaseAnimation {
    /**
     * Direction picked from the end most recently reached; build() seeds it with speed, and
     * update() only changes it inside a 0.1 window around a limit.
     */
    private float currSpeed;
    /**
     * Never reassigned in this class, so it stays true and update() always forces the sign with
     * Math.abs.
     */
    private boolean flag = true;
    /**
     * Translation limits passed to the joint; build() swaps them if they are given in reverse.
     */
    private float up, low;
    private World world;
    private Body target, commonBody;
    /**
     * Starts as a zero vector, so call setAxis before build() to give the joint a direction.
     */
    public Vector2 axis = new Vector2();
    private PrismaticJoint prismaticJoint;
    /**
     * Direction last applied to the motor; 0 means none has been applied yet, which update()
     * handles as its first call.
     */
    private float currentSpeed = 0;
    /**
     * Flips on each direction change in looping mode, so changes alternate between the secondDelay
     * branch and the reset() branch.
     */
    private boolean isFrist = true;

    public UpAndDown(World world) {
        this.world = world;
    }

    public void build() {
        // Keeps low <= up for the joint limits; for example low 3, up -1 becomes low -1, up 3.
        if (low > up) {
            float temp = low;
            low = up;
            up = temp;
        }
        // The motor can only move a dynamic body, so the target is made dynamic even if it was
        // static or kinematic before.
        target.setType(BodyDef.BodyType.DynamicBody);
        PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
        // Copied so that zeroing y below does not change the vector returned by the body.
        Vector2 pos = target.getPosition().cpy();
        pos.y = 0;
        // Both local anchors come from the same world point, so the joint translation is 0 at
        // build time and low/up are offsets from the starting position.
        prismaticJointDef.initialize(commonBody, target, pos, axis);
        prismaticJointDef.enableLimit = true;
        prismaticJointDef.lowerTranslation = low;
        prismaticJointDef.upperTranslation = up;
        prismaticJointDef.enableMotor = true;
        prismaticJointDef.maxMotorForce = 500000;
        prismaticJoint = (PrismaticJoint) world.createJoint(prismaticJointDef);
        // The first update() compares against this seeded direction until a limit window picks a
        // new one.
        currSpeed = speed;
    }

    public UpAndDown setAxis(Vector2 axis) {
        this.axis = axis;
        return this;
    }

    public UpAndDown setLow(float low) {
        this.low = low;
        return this;
    }

    public UpAndDown setUp(float up) {
        this.up = up;
        return this;
    }

    public UpAndDown setCommonBody(Body commonBody) {
        this.commonBody = commonBody;
        return this;
    }

    public UpAndDown setTarget(Body target) {
        this.target = target;
        return this;
    }


    /**
     * Only -1 turns looping on; any other value leaves loops as it was and never sets it back to
     * false.
     */
    public UpAndDown setLoop(int val) {
        if (val == -1) {
            loops = true;
        }
        return this;
    }

    @Override
    public boolean update() {
        if (loops) {
            float translation = prismaticJoint.getJointTranslation();
            // Clamping lets an overshoot past a limit still count as being at it. With low 0, up 5
            // and translation 5.07, clamp is 5, so 4.9 < 5 < 5.1 matches up and currSpeed becomes
            // -|speed|. At 0.05 it matches low and becomes +|speed|. Between 0.1 and 4.9 currSpeed
            // is unchanged.
            float clamp = MathUtils.clamp(translation, low, up);
            if (clamp - 0.1f < low && clamp + 0.1f > low) {
                if (flag) {
                    currSpeed = Math.abs(speed);
                } else {
                    currSpeed = -speed;
                }
            } else if (clamp - 0.1f < up && clamp + 0.1f > up) {
                if (flag) {
                    currSpeed = -Math.abs(speed);
                } else {
                    currSpeed = speed;
                }
            }
            // First call: store the picked direction and start the motor at the raw speed value,
            // not currSpeed. If speed is 0, currentSpeed stays 0 and every call comes back here.
            if (currentSpeed == 0) {
                currentSpeed = currSpeed;
                prismaticJoint.enableMotor(true);
                prismaticJoint.setMotorSpeed(speed);
            } else {
                // A limit was reached and the direction flipped: stop the motor, zero temptime,
                // record the new direction, then take the secondDelay branch or the reset() branch
                // by turns.
                if (currentSpeed != currSpeed) {
                    prismaticJoint.enableMotor(true);
                    prismaticJoint.setMotorSpeed(0);
                    temptime = 0;
                    currentSpeed = currSpeed;
                    if (isFrist) {
                        isFrist = false;
                        delay = secondDelay;
                    } else {
                        isFrist = true;
                        reset();
                    }
                } else {
                    // No change: keep driving toward the current direction with a max force lower
                    // than the 500000 set in build().
                    prismaticJoint.setMaxMotorForce(50000);
                    prismaticJoint.enableMotor(true);
                    prismaticJoint.setMotorSpeed(currSpeed);
                }
            }

        } else {
            float translation = prismaticJoint.getJointTranslation();
            float clamp = MathUtils.clamp(translation, low, up);
            if (clamp - 0.1f < low && clamp + 0.1f > low) {
                if (flag) {
                    currSpeed = Math.abs(speed);
                } else {
                    currSpeed = -speed;
                }
            } else if (clamp - 0.1f < up && clamp + 0.1f > up) {
                if (flag) {
                    currSpeed = -Math.abs(speed);
                } else {
                    currSpeed = speed;
                }
            }
            if (currentSpeed == 0) {
                currentSpeed = currSpeed;
                prismaticJoint.enableMotor(true);
                prismaticJoint.setMotorSpeed(speed);
            } else {
                if (currentSpeed != currSpeed) {
                    // not looping: freeze the body once it reaches the other end
                    target.setType(BodyDef.BodyType.StaticBody);
                } else {
                    prismaticJoint.setMaxMotorForce(50000);
                    prismaticJoint.enableMotor(true);
                    prismaticJoint.setMotorSpeed(currSpeed);
                }
            }

        }

        // Returns true whichever branch ran.
        return true;
    }
}
