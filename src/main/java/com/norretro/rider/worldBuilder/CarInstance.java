/*
 * Builds and runs the player's car: a Box2D chassis loaded from shape data, plus two circular
 * wheel bodies hung on spring wheel joints, with scene2d actors and effects that follow them each
 * frame. createCar must run first, because it sets the world, group, bodies, joints and actors
 * that every other method reads. Each frame, update converts body positions to pixels with
 * Constant.PPMV, counts flips against the angle saved by setAngle, and scores landings from the
 * Constant.fontJiechu and Constant.rearJiechu contact flags. The LevelConfig and Constant
 * singletons carry score, status and input flags between this class and the rest of the game.
 * carDieEffect breaks the chassis into four pieces, and dispose destroys the wheel bodies and
 * removes the chassis and front wheel actors.
 */
package com.norretro.rider.worldBuilder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.beltelin.physicseditor.PhysicsShapeCache;
import com.norretro.rider.actor.BodyImage;
import com.norretro.rider.actor.CarGroup;
import com.norretro.rider.actor.CheLunGroup;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.audio.MusicAsset;
import com.norretro.rider.audio.SoundAsset;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.effect.EffectTool;
import com.norretro.rider.label.Label4;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.spine.BseInterpolation;
import com.norretro.rider.spine.SpineActor;

import java.util.Random;

public class CarInstance {
    /**
     * Parent group that receives the car actors and effects; it also runs the delayed scoring
     * actions queued in update and the guide timer in carRationJoint.
     */
    private Group group;
    private WheelJoint rearwheelJoint;
    private Body fontWheelBody;
    private World world;
    private WheelJoint frontwheelJoint;
    /**
     * Last angular velocity pushed to carBody, either set at once by setAngularVelocity or ramped
     * by setAngularVelocity1; setLinearVelocity resets it to 0.
     */
    private float setAnglarVelocity;
    private Body carBody;
    private CarGroup carTexture;
    private CheLunGroup wheelTexture2;
    private CheLunGroup wheelTexture1;
    private Body rearWheelBody;
    /**
     * createCar overwrites baseX and baseY with the level start position, so these defaults only
     * hold before the first car is built.
     */
    float baseX = 10f; //起始点。
    float baseY = 28f;
    /**
     * setCarMotorSpeed pushes the car only while total speed is below speed and the absolute x
     * speed is below speedX.
     */
    private float speed = 21f; // 车最大的线性速度
    private float speedX = 18f; //车的最大横向速度。


    /**
     * setLinearVelocity sets this vector's length to 1000 and its direction to the chassis heading
     * before each use.
     */
    private Vector2 tuicheForce = new Vector2(Constant.tuicheli, 0); //推车力。
    /**
     * Scratch point shared by several force methods; each sets it right before applying a force.
     */
    private Vector2 forcePoint = new Vector2(0, 0); //施加力的点
    private float guanjieNiuJuForce = 5000f; //关节力
    /**
     * setDownForce rotates this to the chassis angle minus 90°, so it pushes perpendicular to the
     * chassis; forceDown1 below has zero length.
     */
    private Vector2 forceDown = new Vector2(Constant.yali, 0); //改变车身

    private Vector2 forceDown1 = new Vector2(Constant.yali * 0, 0); //改变车身
    /**
     * Drag force of length 30 that showSpeed points opposite the velocity while the rear wheel
     * touches the ground.
     */
    private Vector2 dampV = new Vector2(30f, 0);
    /**
     * Chassis angle in degrees saved by setAngle when a jump's rotation starts; flips and perfect
     * landings are measured from it.
     */
    private float oldAngle = 0f; //开始旋转的角度 之前的一个角度
    private boolean startRotation = false; //是否开始旋转。
    float lastAngle = 0; //最后一个角度。在车离地前。

    /**
     * Time in ms when exactly one wheel first touched down after a rotation; update uses a 60 ms
     * window from it to tell a one-wheel landing from a two-wheel landing.
     */
    public long lastTime = 0; //落地时刻
    public boolean alreayStartJs = false; //有没有开始计时。
    private int rotationNum = 0; //旋转的圈数
    private SpineActor fallsmoke;

    /**
     * PowIn(2) squares its input, so setAngularVelocity1 ramps quadratically.
     */
    private Interpolation.Pow pow = new Interpolation.PowIn(2);
    private EffectTool carSpeedEffect;
    private EffectTool baozha;
    float timeCount = 0;
    private float currentAngularVelocity;
    private float baseV = 0; //起始音乐音量。
    private EffectTool propAddSpeedEffect;
    public float baseSpeedX = 0;
    private EffectTool propAddSpeed;
    BodyImage cheShen10;
    BodyImage cheShen20;
    BodyImage cheShen30;
    BodyImage cheShen40;
    PhysicsShapeCache cache;
    private Group carTexture1;
    /**
     * Scratch direction vector reused by setCarMotorSpeed.
     */
    private Vector2 nor = new Vector2(1, 0);
    private SpineActor perfectLandingFront;
    private SpineActor perfectLandingRear;
    private SpineActor zhuanSpine;
    private Interpolation.ExpIn exp10In = Interpolation.exp10In;
    /**
     * Revolute joint for the guide spin in carRationJoint; it is null when there is no spin, and
     * delete sets it back to null.
     */
    private RevoluteJoint joint;
    private float tmpTime = 0;
    /**
     * Integer.MIN_VALUE marks "no previous sample", so the first update only records x and
     * computes no speed.
     */
    private float lastX = Integer.MIN_VALUE; //上一个x坐标
    /**
     * Horizontal speed of the chassis in pixels per second, from the change in x over the frame
     * time.
     */
    private float positionSpeedX = 0; //x的坐标移动速度
    private Label4 rotationNumLael;
    /**
     * Set by setBeginEffecrt; the first update after landing timing starts copies rotationNum to
     * LevelConfig, requests the bonus display, then clears it so this runs once.
     */
    private boolean isBounsStartJiance;

    /**
     * 创建小车
     */
    public void createCar(World world, Group group) {
        // Clear the flip and landing-timing state so a new car does not inherit a landing check
        // from the last run.
        startRotation = false;
        alreayStartJs = false;
        this.group = group;
        this.world = world;
        baseX = LevelConfig.getInstance().getStartPos().x;
        baseY = LevelConfig.getInstance().getStartPos().y;
        // isWudi cleared; showSpeed caps the speed at 30 only while this is false.
        LevelConfig.getInstance().isWudi = false;

        PolygonShape shape = new PolygonShape();
        Vector2[] vs = new Vector2[7];
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;

        // The chassis body comes from the "test" entry of car.xml; the extra polygon fixture built
        // below is added to it.
        carBody = new PhysicsShapeCache("car.xml")
                .createBody("test", world, 0.033f, 0.03f);   //用PhysicsShapeCache产生的数据创建body
        // The chassis starts 0.2 m left of and 0.65 m above the start point; gameStarX stores that
        // x in pixels, and getDistanceX measures from it.
        carBody.setTransform(new Vector2(baseX - 0.2f, baseY + 0.65f), 0);
        LevelConfig.getInstance().gameStarX = (baseX - 0.2f) * Constant.PPMV;

        // These points span a thin box from x −0.7 to 0.9 and y −0.3 to about −0.1 in body space;
        // Box2D PolygonShape.set keeps their convex hull.
        vs[0] = new Vector2(-0.7f, -0.3f);
        vs[1] = new Vector2(-0.1f, -0.3f);
        vs[2] = new Vector2(0.9f, -0.3f);
        vs[3] = new Vector2(0.9f, -0.100000024f);
        vs[4] = new Vector2(-0.1f, -0.100000024f);


        vs[5] = new Vector2(-0.7f, -0.100000024f);
        vs[6] = new Vector2(-0.7f, -0.100000024f);

        shape.set(vs);

        CircleShape wheelShape = new CircleShape();
        wheelShape.setRadius(Constant.wheelBanjing); // car wheel
        BodyDef vehicleBodyDef = new BodyDef();
        vehicleBodyDef.type = BodyDef.BodyType.DynamicBody;
        vehicleBodyDef.position.set(baseX + 0.0f, baseY + 0.6f); //位置


        FixtureDef carFixtureDef = new FixtureDef();
        // Zero restitution keeps the chassis from bouncing on contact.
        carFixtureDef.restitution = 0; //恢复系数
        carFixtureDef.shape = shape;  //car

        carFixtureDef.filter.maskBits = 12;
        carFixtureDef.density = Constant.carDensity; //车的密度


        carBody.createFixture(carFixtureDef);

        FixtureDef wheelDef = new FixtureDef();
        wheelDef.shape = wheelShape; // wheel
        wheelDef.density = Constant.wheelDensityRear; //轮子密度
        wheelDef.friction = 0.1f;  //轮子摩擦力。
        wheelDef.restitution = 0; //恢复系数

        // filter is the def's own Filter object, so the category and group changes below apply to
        // whichever wheel fixture is created next; createFixture copies the values at that moment.
        Filter filter = wheelDef.filter;
        filter.maskBits = 12;
        // The wheels sit 0.9 m either side of the start x and 0.35 m above it, giving a 1.8 m
        // wheelbase.
        vehicleBodyDef.position.set(baseX - 0.9f, baseY + 0.35f);
        // Bullet mode turns on continuous collision for both wheels, because both bodies are
        // created from this def.
        vehicleBodyDef.bullet = true;

        rearWheelBody = world.createBody(vehicleBodyDef);
        filter.categoryBits = 13;
        filter.groupIndex = Constant.REARWHEEL;
        rearWheelBody.createFixture(wheelDef);

        // The front wheel gets its own density and friction 0.5, against 0.1 for the rear, from
        // the same reused def.
        wheelDef.density = Constant.wheelDensityFront;
        vehicleBodyDef.position.set(baseX + 0.9f, baseY + 0.35f);
        fontWheelBody = world.createBody(vehicleBodyDef);
        filter.groupIndex = Constant.FONTWHEEL;
        filter.categoryBits = 12;
        wheelDef.friction = 0.5f;
        wheelDef.density = Constant.wheelDensityFront;
        fontWheelBody.createFixture(wheelDef);
        // Box2D copies shapes into fixtures, so the shapes can be disposed once all fixtures
        // exist.
        shape.dispose();
        wheelShape.dispose();


        WheelJointDef wheelJointDef = new WheelJointDef();
        // The vertical axis, taken in the chassis frame at initialize, lets each wheel slide up
        // and down on its spring, anchored at the wheel's own center.
        Vector2 axis = new Vector2(0.0f, 1.0f);
        Vector2 vehicleAnchorA = rearWheelBody.getPosition();  //后轮
        wheelJointDef.initialize(carBody, rearWheelBody, vehicleAnchorA, axis);
        wheelJointDef.motorSpeed = 0; //马达速度
        wheelJointDef.maxMotorTorque = guanjieNiuJuForce;
        // Motors start off; stop later turns on the rear motor at speed 0, and with maxMotorTorque
        // that acts as a brake.
        wheelJointDef.enableMotor = false;
        // At 10 Hz and a damping ratio of 0.8 the suspension is stiff and settles with little
        // bounce.
        wheelJointDef.frequencyHz = 10; //相当于一个很强的弹簧
        wheelJointDef.dampingRatio = 0.8f;
        rearwheelJoint = (WheelJoint) world.createJoint(wheelJointDef);

        // The same def is reused for the front wheel; initialize replaces the bodies and anchor
        // and recomputes the local axis.
        wheelJointDef.initialize(carBody, fontWheelBody, fontWheelBody.getPosition(), axis);
        wheelJointDef.motorSpeed = 0;
        wheelJointDef.maxMotorTorque = guanjieNiuJuForce;
        wheelJointDef.enableMotor = false;
        wheelJointDef.frequencyHz = 10; //相当于一个很强的弹簧
        wheelJointDef.dampingRatio = 0.8f;
        frontwheelJoint = (WheelJoint) world.createJoint(wheelJointDef);

        carTexture = new CarGroup();
        // carTexture follows the chassis; carTexture1 is an unrotated holder, offset 50 px, that
        // carries the flip-count labels.
        carTexture1 = new Group();

        carTexture.setOrigin(Align.center);
        carTexture1.setOrigin(Align.center);
        wheelTexture1 = new CheLunGroup();
        wheelTexture1.setFront();
        // The order of addActor sets the draw order: the two wheels, then the chassis over them,
        // then the label holder, then the spine and particle effects from initSpine.
        group.addActor(wheelTexture1);
        wheelTexture1.setOrigin(Align.center);
        wheelTexture2 = new CheLunGroup(); //关键点。
        wheelTexture2.setBack();
        wheelTexture2.setOrigin(Align.center);
        group.addActor(wheelTexture2);

        group.addActor(carTexture);
        group.addActor(carTexture1);
        initSpine(group);
        // 碎片
        suipian();
        zhuanSpine = new SpineActor("spine/xz");
        // The spin animation is placed relative to the chassis actor's size; showZhuan toggles its
        // visibility.
        zhuanSpine.setPosition(carTexture.getWidth() / 2f + 11, carTexture.getHeight() / 2f, Align.center);
        zhuanSpine.setAnimation("animation", true);
        // Resets the braking step that update computes once in success, so a new car starts
        // without the previous run's value.
        minus = Integer.MIN_VALUE;
    }


    public void suipian() {
        cache = new PhysicsShapeCache("cars/" + LevelConfig.getInstance().carBasepath + "/bodyfile.xml");
    }

    /**
     * setRemoveWhenComplete(false) keeps each effect reusable after it plays; the two boost
     * effects start hidden until addCarSpeed shows them.
     */
    private void initSpine(Group group) {
        perfectLandingFront = new SpineActor("spine/perfectLanding");
        group.addActor(perfectLandingFront);
        fallsmoke = new SpineActor("spine/fallsmoke");
        group.addActor(fallsmoke);

        perfectLandingRear = new SpineActor("spine/perfectLanding");
        group.addActor(perfectLandingRear);
        carSpeedEffect = new EffectTool("effect/putong_daoju");
        carSpeedEffect.setRemoveWhenComplete(false);
        group.addActor(carSpeedEffect);

        propAddSpeed = new EffectTool("effect/daoju_lizi");
        propAddSpeed.setRemoveWhenComplete(false);
        group.addActor(propAddSpeed);
        propAddSpeed.setVisible(false);

        propAddSpeedEffect = new EffectTool("effect/addspeed/jiasu");
        group.addActor(propAddSpeedEffect);
        propAddSpeedEffect.setRemoveWhenComplete(false);
        propAddSpeedEffect.setVisible(false);
    }


    /**
     * Chassis speed in m/s; addSpeed hides the boost trail once this drops below 22.
     */
    public float getSpeed() {
        return carBody.getLinearVelocity().len();
    }

    //设置角速度
    public void setAngularVelocity(float speed) {
        setAnglarVelocity = speed;
        carBody.setAngularVelocity(setAnglarVelocity);
        currentAngularVelocity = setAnglarVelocity;
    }


    //逐渐增大角速度，直到目标值
    public void setAngularVelocity1(float speed) {
        currentAngularVelocity = speed;
        timeCount += Gdx.graphics.getDeltaTime() * 7;
        setAnglarVelocity = pow.apply(timeCount) * speed;
        if (setAnglarVelocity >= speed) {
            setAnglarVelocity = speed;
        }
        carBody.setAngularVelocity(setAnglarVelocity);
    }


    public void showZhuan(boolean b) {
        zhuanSpine.setVisible(b);
    }


    /**
     * Steps in order: drop the flip label, play the death sound, duck the music if enabled, start
     * the explosion, free and scatter the wheels and chassis, then swap the chassis for four
     * broken pieces.
     */
    public void carDieEffect() {
        if (rotationNumLael != null) {
            rotationNumLael.remove();
        }

        AudioProcess.playSound("death.ogg");
        if (Constant.isMusic) {
            wheelTexture2.clearActions();
            // Field initializers run when the action is created, so baseVolume is the volume
            // before the death. For example, a base of 1.0 goes to 0.8, 0.6 and 0.4 on three
            // frames; the flag then ends the action on the next act.
            wheelTexture2.addAction(new Action() {
                MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
                Music music = musicAsset.getMusic();
                float baseVolume = music.getVolume();
                float time = 0;
                float count = 0f;
                boolean isValue = true;

                @Override
                public boolean act(float delta) {
                    if (!isValue) {
                        group.removeAction(this);
                        return true;
                    }
                    time += delta;
                    count += 1;
                    music.setVolume(baseVolume - count * 0.2f);
                    baseV = baseVolume;
                    if (count > 2) {
                        isValue = false;
                    }
                    return false;
                }
            });

            // After 1.4 s this starts from the same original volume minus 0.6 and adds 0.2 on each
            // of three frames, so the volume returns to its original level.
            wheelTexture2.addAction(Actions.delay(1.4f, new Action() {
                MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
                Music music = musicAsset.getMusic();
                float baseVolume = music.getVolume() - 0.6f;
                float time = 0;
                float count = 0f;
                boolean isValue = true;

                @Override
                public boolean act(float delta) {
                    if (!isValue) {
                        return true;
                    }
                    time += delta;
                    count += 1;
                    music.setVolume(baseVolume + count * 0.2f);
                    if (count > 2) {
                        isValue = false;
                    }
                    return false;
                }
            }));
        }

        baozha = new EffectTool("effect/carExplode");
        group.addActor(baozha);
        baozha.setRemoveWhenComplete(false);

        // The explosion starts at the center of the chassis actor.
        baozha.setPosition(carTexture.getX(Align.center), carTexture.getY(Align.center));

        // The joints go first so the wheels and chassis can fly apart on their own.
        world.destroyJoint(frontwheelJoint);
        world.destroyJoint(rearwheelJoint);
        // Each of the three bodies gets 24 m/s in a random whole-degree direction from 0 to 359.
        Random random = new Random();
        Vector2 vector = new Vector2(1, 0);
        vector.setLength(24);
        vector.setAngle(random.nextInt(360));
        rearWheelBody.setLinearVelocity(vector);
        vector.setLength(24);
        vector.setAngle(random.nextInt(360));
        fontWheelBody.setLinearVelocity(vector);
        vector.setLength(24);
        vector.setAngle(random.nextInt(360));
        carBody.setLinearVelocity(vector);


        carTexture.setVisible(false);
        // The broken pieces are built from cache entries "1" to "4" in the same world.
        cheShen10 = new BodyImage(cache, "1", world);
        cheShen20 = new BodyImage(cache, "2", world);
        cheShen30 = new BodyImage(cache, "3", world);
        cheShen40 = new BodyImage(cache, "4", world);


        cheShen10.setActive(false);
        cheShen20.setActive(false);
        cheShen30.setActive(false);
        cheShen40.setActive(false);

        cheShen10.setActive(true);
        cheShen20.setActive(true);
        cheShen30.setActive(true);
        cheShen40.setActive(true);

        // The chassis stops simulating at once, but its destruction is deferred through
        // postRunnable to a later frame, so carBody can still be read below.
        carBody.setActive(false);
        Gdx.app.postRunnable(() -> {
            world.destroyBody(carBody);
        });


        group.addActor(cheShen10);
        group.addActor(cheShen20);
        group.addActor(cheShen30);
        group.addActor(cheShen40);


        // The pieces are moved to the chassis pose at the moment of death.
        Vector2 position = carBody.getPosition();

        cheShen10.setTransform(position, carBody.getAngle());
        cheShen20.setTransform(position, carBody.getAngle());
        cheShen30.setTransform(position, carBody.getAngle());
    }


    /**
     * The car is driven by setting the chassis velocity along its heading, not by the wheel motor,
     * which is switched off so the wheel turns freely. Under both caps the new speed is the
     * current speed + 3, or + 1.5 above 19 m/s. For example, 10 m/s at a 30° heading becomes 13
     * m/s at 30°.
     */
    public void setCarMotorSpeed() {//设置车的启动速度
        rearwheelJoint.enableMotor(false);
        Vector2 linearVelocity = carBody.getLinearVelocity();
        double abs = Math.abs(linearVelocity.x);
        if (linearVelocity.len() < speed && abs < speedX) {
            double angle1 = Math.toDegrees(carBody.getAngle());
            float len = linearVelocity.len();
            nor.set(1, 0);
            nor.setAngle((float) angle1);
            if (linearVelocity.len() > 19) {
                nor.setLength(Math.abs(len) + 1.5f);
            } else {
                nor.setLength(Math.abs(len) + 3f);
            }

            carBody.setLinearVelocity(nor);
        } else {
            // Over a cap no push is added; the zero force only wakes the body.
            carBody.applyForce(Vector2.Zero, carBody.getWorldCenter(), true);
            linearVelocity.setLength(speed);
        }

        // 在落地前判断有没有长按。
        changeWorldGravity();
    }

    /**
     * This runs only while running. While fly is set and the car is falling, gravity rises over
     * about 0.6 s, from 1× toward a little under 2× Constant.gravity, with tmpTime capped at 0.9.
     * Once fly clears, gravity returns to 1× and the ramp restarts.
     */
    private void changeWorldGravity() {
        if (StatusConstant.currentStatus == StatusConstant.running) {
            Vector2 velocity = carBody.getLinearVelocity();
            if (Constant.fly) {
                if (velocity.y < 0) {
                    tmpTime += Gdx.graphics.getDeltaTime() * 1.5f;
                    Vector2 gravity = world.getGravity();
                    if (tmpTime > 0.9f) {
                        tmpTime = 0.9f;
                    }
                    gravity.y = -Constant.gravity * (exp10In.apply(tmpTime) + 1);
                    world.setGravity(gravity);
                }
            } else {
                tmpTime = 0;
                Vector2 gravity = world.getGravity();
                gravity.y = -Constant.gravity;
                world.setGravity(gravity);
            }
        }
    }


    /**
     * Java % keeps the sign, so a negative angle stays negative and takes the else branch. Above
     * 1°, a perpendicular force applied Constant.forcePointX left of center adds torque; for
     * example, at 45° it points at −45°. Otherwise the zero-length forceDown1 at the center only
     * wakes the body.
     */
    public void setDownForce() {//对车身施加 额外的力。
        float angle = (float) Math.toDegrees(carBody.getAngle()) % 360;
        if (angle > 1) {
            float angle1 = (float) Math.toDegrees(carBody.getAngle());
            forceDown.setAngle(angle1 - 90);
            Vector2 worldCenter = carBody.getWorldCenter();
            forcePoint.set(worldCenter);
            forcePoint.x -= Constant.forcePointX;
            carBody.applyForce(forceDown, forcePoint, true);
        } else {
            float angle1 = (float) Math.toDegrees(carBody.getAngle());
            forceDown1.setAngle(angle1 - 90);
            Vector2 worldCenter = carBody.getWorldCenter();
            forcePoint.set(worldCenter);
            carBody.applyForce(forceDown1, forcePoint, true);

        }
    }

    /**
     * With its motor on at speed 0, the rear wheel brakes under maxMotorTorque; the spin is zeroed
     * and any guide joint motor stops.
     */
    public void stop() {
        rearwheelJoint.enableMotor(true);
        if (!Constant.fontJiechu && !Constant.rearJiechu) {
            setAngularVelocity(0);
        } else {
            setAngularVelocity(0);
        }
        forcePoint.set(carBody.getWorldCenter());
        carBody.applyForce(Vector2.Zero, forcePoint, true);
        if (joint != null) {
            joint.setMotorSpeed(0);
        }

    }


    public float getAngle() {
        return carBody.getAngle();
    }

    public Vector2 getPosition() {
        return carBody.getPosition();
    }


    /**
     * position is used only by setRoCar to place the chassis actor; everything else reads the
     * bodies directly.
     */
    public void update(Vector2 position) {
        // 计算小车的x坐标位移
        if (lastX == Integer.MIN_VALUE) {
            lastX = carBody.getPosition().x;
        } else {
            // For example, a 0.2 m move in a 1/60 s frame gives 0.2 × PPMV × 60 px/s.
            positionSpeedX = (carBody.getPosition().x - lastX) * Constant.PPMV / Gdx.graphics.getDeltaTime();
            lastX = carBody.getPosition().x;
        }

        // 计算小车的旋转圈数以及积分
        int before = rotationNum;
        // Turns are round((angle − oldAngle)/360), kept as a running maximum until setAngle resets
        // them. A 190° turn gives round(0.53) = 1, so a turn counts once it passes 180° beyond the
        // last whole turn. Negative rotation never raises the count.
        rotationNum = (int) Math.max(rotationNum, Math.round((getCurrentCarAngle() - oldAngle) / 360f)); //获得旋转圈数.
        if (startRotation) {
            if (before != rotationNum) {
                if (before < rotationNum) {
                    // A new label is made each time the count rises. It fades in over 1/12 s,
                    // holds, fades out over 1/6 s, and removes itself after its roughly 1 s scale
                    // sequence. flipSum adds the running count each time, so reaching 1 and then 2
                    // adds 3.
                    rotationNumLael = new Label4("",
                            new Label.LabelStyle() {
                                {
                                    this.font = Asset.getAsset().getPx_86();
                                }
                            }
                    );
                    carTexture1.addActor(rotationNumLael);
                    rotationNumLael.setText(rotationNum + "");
                    LevelConfig.getInstance().flipTimes++;
                    LevelConfig.getInstance().flipSum += (rotationNum);
                    LevelConfig.getInstance().flipMax = Math.max(rotationNum, LevelConfig.getInstance().flipMax);
                    rotationNumLael.addAction(Actions.parallel(Actions.sequence(
                            Actions.alpha(0f, 0),
                            Actions.alpha(1f, 1 / 12f),
                            Actions.alpha(1f, 49f / 60f),
                            Actions.alpha(0f, 1 / 6f)
                    ), Actions.sequence(
                            Actions.moveToAligned(52.29f, 59.11f, Align.center, 0f),
                            Actions.moveTo(30, 30, 0.1667f)
                    ), Actions.sequence(
                            Actions.scaleTo(1.05f, 1.05f, 0f),
                            Actions.scaleTo(0.7f, 0.7f, 0.1667f, new BseInterpolation(0.25f, 0, 0.75f, 1)),
                            Actions.scaleTo(1.1f, 1.1f, 0.333f, new BseInterpolation(0.25f, 0, 0.75f, 1)),
                            Actions.scaleTo(1.1f, 1.1f, 0.5f),
                            Actions.removeActor()

                    )));
                    // 加时
                    LevelConfig.getInstance().addTime = (rotationNum - before) * 3;
                }
            }

            // 计算小车的落地时间 积分开始 第一个点火，第二个点火
            if (alreayStartJs == false && ((Constant.fontJiechu && !Constant.rearJiechu) || Constant.rearJiechu && !Constant.fontJiechu)) {
                lastTime = System.currentTimeMillis();
                alreayStartJs = true;
            }


            if (alreayStartJs) { //开始计时

                if (isBounsStartJiance) {
                    LevelConfig.getInstance().rotationNum = rotationNum;
                    LevelConfig.getInstance().showBonus = true;
                    isBounsStartJiance = false;
                }

                // More than 60 ms on one wheel means a one-wheel landing, worth rotationNum,
                // doubled in speed mode. After 0.8 s it is added to cScore and the pending scores
                // are cleared. If status is not running inside the window, nothing happens until
                // this branch fires.
                if ((System.currentTimeMillis() - lastTime) > 60) { //只中一个点。
                    startRotation = false; // 只中一个点
                    alreayStartJs = false;
                    if (LevelConfig.getInstance().isSpeedMode) {
                        LevelConfig.getInstance().endlessScore = rotationNum * 2;
                        LevelConfig.getInstance().orderScore = rotationNum * 2;
                    } else {
                        LevelConfig.getInstance().endlessScore = rotationNum;
                        LevelConfig.getInstance().orderScore = rotationNum;
                    }

                    group.addAction(Actions.delay(0.8f, Actions.run(() -> {
                        LevelConfig.getInstance().cScore += LevelConfig.getInstance().endlessScore;
                        LevelConfig.getInstance().endlessScore = 0;
                        LevelConfig.getInstance().orderScore = 0;
                    })));
                } else if (StatusConstant.currentStatus == StatusConstant.running) { // 中了所有点
                    // Both wheels down within 60 ms is a two-wheel landing: it plays the landing
                    // effect and scores rotationNum × 2, or × 4 in speed mode, before adding it to
                    // cScore 0.8 s later.
                    if (Constant.fontJiechu && Constant.rearJiechu) {
                        setEffectAnimation();
                        startRotation = false;
                        alreayStartJs = false;
                        if (LevelConfig.getInstance().isSpeedMode) {
                            LevelConfig.getInstance().endlessScore = rotationNum * 2 * 2;
                        } else {
                            LevelConfig.getInstance().endlessScore = rotationNum * 2;
                        }
                        group.addAction(Actions.delay(0.8f, Actions.run(() -> {
                            LevelConfig.getInstance().cScore += LevelConfig.getInstance().endlessScore;
                            LevelConfig.getInstance().endlessScore = 0;
                        })));
                    }
                    // orderScore is set on each frame in the window while any wheel touches,
                    // including the two-wheel case above, and each such frame queues its own reset
                    // to 0 after 0.8 s.
                    if (Constant.fontJiechu || Constant.rearJiechu) {
                        if (LevelConfig.getInstance().isSpeedMode) {
                            LevelConfig.getInstance().orderScore = rotationNum * 2 * 2;
                        } else {
                            LevelConfig.getInstance().orderScore = rotationNum * 2;
                        }

                        group.addAction(Actions.delay(0.8f, Actions.run(() -> {
                            LevelConfig.getInstance().orderScore = 0;
                        })));
                    }
                }


            }
        }


        // Falling below y = 3 m while running switches to faild.
        if (carBody.getPosition().y < 3 && StatusConstant.currentStatus == StatusConstant.running) {
            StatusConstant.currentStatus = StatusConstant.faild;
        }


        Vector2 position1 = rearWheelBody.getPosition();
        wheelTexture1.setPosition(position1.x * Constant.PPMV, position1.y * Constant.PPMV, Align.center);

        position1 = fontWheelBody.getPosition();
        wheelTexture2.setPosition(position1.x * Constant.PPMV, position1.y * Constant.PPMV, Align.center);

        // The landing, smoke and boost effects are placed from the wheel actors, so the wheel
        // actors must be positioned first.
        setRoCar(position);
        perfectLandingFront.setPosition(wheelTexture1.getX(Align.center) + 10, wheelTexture1.getY(Align.center), Align.center);
        perfectLandingRear.setPosition(wheelTexture2.getX(Align.center), wheelTexture2.getY(Align.center), Align.center);
        fallsmoke.setPosition(wheelTexture1.getX(Align.center) + 10, wheelTexture1.getY(Align.center), Align.center);
        showSpeed();
        carSpeedEffect.setPosition(wheelTexture1.getX(), wheelTexture1.getY(Align.center) - 15, Align.center);
        propAddSpeed.setPosition(carTexture.getX(Align.center) + 31, carTexture.getY(Align.center), Align.center);
        propAddSpeed.setRotation((float) Math.toDegrees(carBody.getAngle()));
        propAddSpeedEffect.setPosition(wheelTexture1.getX(), wheelTexture1.getY(Align.center), Align.center);
        // setCarMotorSpeed also runs this gravity ramp, so it can advance twice in a frame where
        // both are called.
        changeWorldGravity();

        if (StatusConstant.currentStatus == StatusConstant.success) {
            float x = carBody.getLinearVelocity().x;
            // In success the brake step is fixed at one fifteenth of the first observed x speed.
            // For example, 30 m/s loses 2 per call and reaches 0 after 15 calls. Only forward
            // motion is reduced, and never below zero.
            if (minus == Integer.MIN_VALUE) {
                minus = x / 15;
            }

            // A copy is changed and written back with setLinearVelocity, so only the x part is
            // braked.
            Vector2 velocity = carBody.getLinearVelocity().cpy();
            if (velocity.x > 0) {
                result = Math.max(0, velocity.x - minus);
                velocity.x = result;
                carBody.setLinearVelocity(velocity);
            }
        }
    }

    /**
     * Meters become pixels through PPMV and the chassis rotation goes from radians to degrees;
     * carTexture1 is offset 50 px without rotation, so the labels stay upright.
     */
    public void setRoCar(Vector2 position) {
        carTexture.setOrigin(Align.center);
        carTexture.setPosition(position.x * Constant.PPMV, position.y * Constant.PPMV, Align.center);
        carTexture1.setPosition(position.x * Constant.PPMV + 50, position.y * Constant.PPMV + 50, Align.center);
        carTexture.setRotation((float) Math.toDegrees(getAngle()));

        Vector2 position1 = rearWheelBody.getPosition();
        wheelTexture1.setPosition(position1.x * Constant.PPMV, position1.y * Constant.PPMV, Align.center);

        position1 = fontWheelBody.getPosition();
        wheelTexture2.setPosition(position1.x * Constant.PPMV, position1.y * Constant.PPMV, Align.center);
    }

    private float wudiTime = 0;

    /**
     * Reads only the two static times: true once Constant.flyTime exceeds Constant.dailyTime.
     */
    public boolean getZhuanSpine() {
        return Constant.flyTime > Constant.dailyTime;
    }

    public void tuowei() {
        // After more than 0.5 s of flyTime the normal speed effect is hidden.
        if (Constant.flyTime > 0.5f) {
            setAddSpeedStatus(false);
        }
    }

    /**
     * While the front wheel touches, the spin is stopped unless the angle mod 360 is between 70°
     * and 110°. For example, 450° gives 90° and keeps spinning, while 200° stops. Negative angles
     * stay negative under %, so they stop.
     */
    public void zhuan() {
        if (Constant.fontJiechu) {
            float angle = (float) Math.toDegrees(carBody.getAngle()) % 360;
            if (!(angle > 70 && angle < 110)) {
                setAngularVelocity(0);
            }
        }
    }

    public void showSpeed() {
        Vector2 linearVelocity = carBody.getLinearVelocity();
        // In the guide, while running, the scripted spin starts when the car is airborne above y
        // 25, and the guide ends past x 40.
        if (LevelConfig.getInstance().isGuide && StatusConstant.currentStatus == StatusConstant.running) {
            if (!Constant.fontJiechu && !Constant.rearJiechu && carBody.getPosition().y > 25) {
                carRationJoint();
            }
            if (carBody.getPosition().x > 40) {
                Constant.endGuide = true;
            }
        }
        // With the rear wheel down, a 30-unit drag is applied opposite the velocity at a point
        // Constant.forcePointX left of center.
        if (Constant.rearJiechu) {
            if (linearVelocity.len() > 0) {
                float angle = linearVelocity.angle();
                Vector2 worldCenter = carBody.getWorldCenter();
                forcePoint.set(worldCenter);
                forcePoint.x -= Constant.forcePointX;
                dampV.setAngle(angle + 180);
                carBody.applyForce(dampV, forcePoint, true);
            }
        } else if (!LevelConfig.getInstance().isWudi && linearVelocity.len() > 30) {
            linearVelocity.setLength(30);
            carBody.setLinearVelocity(linearVelocity);
        }
    }

    /**
     * Must get the same world the car was built in, since it destroys the wheel bodies there.
     */
    public void dispose(World world) {
        clearOther();
        world.destroyBody(fontWheelBody);
        world.destroyBody(rearWheelBody);
        group.clearActions();
        carTexture.remove();
        wheelTexture2.clear();
        wheelTexture2.remove();
    }

    public void clearOther() {
        if (rotationNumLael != null) {
            rotationNumLael.clearActions();
        }
    }

    /**
     * Called with the frame time. LevelConfig.addSpeed is a one-shot request consumed here;
     * wudiTime then counts from 0, so invincibility and its effect last just over 0.1 s.
     */
    public void addSpeed(float delta) { //加速的时间
        wudiTime += delta;
        if (LevelConfig.getInstance().addSpeed) {
            LevelConfig.getInstance().addSpeed = false;
            wudiTime = 0; //加速的时间。
            addCarSpeed();
        }
        if (wudiTime > 0.1f) {
            LevelConfig.getInstance().isWudi = false;
            propAddSpeedEffect.setVisible(false);
        }

        if (getSpeed() < 22f) {
            propAddSpeed.setVisible(false);
        }
    }

    /**
     * Sets the chassis velocity to 85 m/s along its heading whatever the current speed is; isWudi
     * lets this go past the 30 m/s air cap in showSpeed.
     */
    public void addCarSpeed() {
        AudioProcess.playSound("speedboost.ogg");
        Vector2 linearVelocity = carBody.getLinearVelocity();
        // The vector from getLinearVelocity is fully overwritten here before its length and angle
        // are set.
        linearVelocity.set(1, 0);
        linearVelocity.setLength(85);
        linearVelocity.setAngle((float) Math.toDegrees(carBody.getAngle()));
        carSpeedEffect.setVisible(false); //氮气加速的效果图
        propAddSpeed.setVisible(true); //车体的加速效果
        propAddSpeedEffect.setVisible(true);
        carBody.setLinearVelocity(linearVelocity);
        LevelConfig.getInstance().isWudi = true;
    }

    public void setzero() {
        // The zero force only wakes the body, when the rear wheel touches or dailyTime exceeds
        // flyTime.
        if (Constant.rearJiechu || Constant.dailyTime > Constant.flyTime) {
            forcePoint.set(carBody.getWorldCenter());
            carBody.applyForce(Vector2.Zero, forcePoint, true);
        }
    }


    /**
     * A landing is perfect when the total rotation since oldAngle is over 180° either way. For
     * example, one full 360° flip is perfect, while 90° only plays the flip score sound. Perfect
     * landings raise flipPerfect and set prefectLoading.
     */
    public boolean setEffectAnimation() {
        wheelTexture1.playEffect();
        wheelTexture2.playEffect();
        if (Math.abs(getCurrentCarAngle() - oldAngle) > 180) {  // 落地的那一瞬间角度 当前角度 -旧角度 > 180
            AudioProcess.playSound("landing.ogg");
            perfectLandingFront.setAnimation("perfectlanding", false);
            perfectLandingRear.setAnimation("perfectlanding", false);
            LevelConfig.getInstance().prefectLoading = true;
            LevelConfig.getInstance().flipPerfect++;
            return true;
        } else {
            AudioProcess.playSound("flipscoreadd.ogg");
            return false;
        }
    }

    /**
     * Sets the baseline for the flip count and the perfect-landing test.
     */
    public void setAngle() {
        oldAngle = getCurrentCarAngle();
        rotationNum = 0;
    }

    public float getCurrentCarAngle() {
        return (float) Math.toDegrees(carBody.getAngle());
    }

    /**
     * On the first call of a rotation it saves the baselines and sets flipTarget to 360. A sound
     * plays when rotation past lastAngle exceeds flipTarget − 90: flip.ogg at over 270°, then
     * flipbig.ogg at over 630°, over 990° and so on. Each threshold fires once because flipTarget
     * advances by 360.
     */
    public void setBeginEffecrt() {
        if (!startRotation) {
            setAngle();
            lastAngle = (float) Math.toDegrees(getAngle());
            flipTarget = 360;
        }
        startRotation = true; //这个是控制计时的。只要开始转圈，则计时器打开
        // Every call re-arms the one-time bonus copy in update.
        isBounsStartJiance = true;

        double angle = Math.toDegrees(carBody.getAngle());
        double diff = angle - lastAngle;
        if (diff > flipTarget - 90) {
            if (flipTarget == 360) {
                AudioProcess.playSound("flip.ogg");
            } else {
                AudioProcess.playSound("flipbig.ogg");
            }
            flipTarget += 360;
        }
    }

    float angle = 0;

    private int flipTarget = 360;

    public void setAddSpeedStatus(boolean b) {
        carSpeedEffect.setVisible(b);
    }


    public void resetBaseValue() {
        baseSpeedX = 0;
    }

    float result = 0;
    float minus = 0;

    /**
     * Applies a 1000-unit push along the chassis heading at its center, and resets the angular
     * ramp so the next setAngularVelocity1 starts from zero.
     */
    public void setLinearVelocity() {
        timeCount = 0;
        setAnglarVelocity = 0;
        tuicheForce.setLength(1000);
        tuicheForce.setAngle((float) Math.toDegrees(carBody.getAngle()));
        forcePoint.set(carBody.getWorldCenter());
        carBody.applyForce(tuicheForce, forcePoint, true);
    }


    public void setAngularDamping(int i) {
        carBody.setAngularDamping(i);
    }

    public float getDistanceX() {
        // Pixel distance from the chassis actor's center to the start x saved in createCar.
        return carTexture.getX(Align.center) - LevelConfig.getInstance().gameStarX;
    }

    /**
     * With passRevive it returns the pixel distance from startX to the revive point plus the
     * distance from there to the car. Otherwise it returns |x − startX + 10| and stores it in
     * percentage1; for example, startX 100 and x 600 give 510.
     */
    public float resultPercentage() {
        if (LevelConfig.getInstance().passRevive) {
            return Math.abs(LevelConfig.getInstance().relife - LevelConfig.getInstance().startX) + Math.abs(carTexture.getX(Align.center) - LevelConfig.getInstance().relife);
        } else {
            LevelConfig.getInstance().percentage1 = Math.abs(carTexture.getX(Align.center) - LevelConfig.getInstance().startX + 10);
            return LevelConfig.getInstance().percentage1;
        }
    }

    private Vector2 baspos = new Vector2();
    private boolean jointBusy = false;

    /**
     * Guide spin. jointBusy blocks calls for 0.5 s after the joint is made, so at first the motor
     * holds speed 0 with a 63010 torque limit and keeps the chassis still. Later calls set 9
     * rad/s. deleted stops every call after the spin ends.
     */
    public void carRationJoint() {
        if (jointBusy) return;
        if (deleted) return;
        if (joint == null) {
            jointBusy = true;
            group.addAction(Actions.delay(0.5f, Actions.run(() -> {
                jointBusy = false;
            })));
            Constant.zhuan = true;
            // The joint pins the chassis center to a helper body placed at the car's x and y 0.
            CommonBody body = new CommonBody(world);
            Vector2 position = carBody.getPosition();
            body.getBody().setTransform(position.x, 0, 0);
            RevoluteJointDef def = new RevoluteJointDef();
            def.initialize(body.getBody(), carBody, carBody.getWorldCenter());

            baspos.set(carBody.getWorldCenter().x, carBody.getWorldCenter().y);

            def.maxMotorTorque = 63010f;
            joint = (RevoluteJoint) world.createJoint(def);
            joint.enableMotor(true);
            Constant.stopZhuan = true;
            Constant.changeImage = true;
        } else {
            joint.setMotorSpeed(9);
        }

        double angleDeg = Math.toDegrees(carBody.getAngle());
        // Past 630°, about 1.75 turns, the chassis is put back at the saved center with angle 0,
        // and the joint removal is deferred to a later frame.
        if (joint != null && angleDeg > 630) { // 锁死车转两圈。
            Constant.skip = true;
            carBody.setTransform(baspos, 0);
            Gdx.app.postRunnable(() -> {
                delete();
            });
            Constant.stopZhuan = false;
            Constant.zhuan = false;
            Constant.endGuide = true;
        }
    }

    private boolean deleted = false;

    /**
     * Destroys the guide joint and marks the guide finished; the deleted flag keeps carRationJoint
     * from making another joint.
     */
    public void delete() {
        deleted = true;
        world.destroyJoint(joint);
        joint = null;
        Constant.guideEnd = true;
    }

    /**
     * With both wheels down the engine pitch is speed / 19, so 19 m/s gives 1.0 and 28.5 m/s gives
     * 1.5; in the air it is 0.
     */
    public void setFdjPa() {
        SoundAsset soundAsset = AudioProcess.soundAssets.get("fadongji.ogg");
        if (Constant.rearJiechu && Constant.fontJiechu) {
            float len = carBody.getLinearVelocity().len();
            soundAsset.setPitch(len / 19);
        } else {
            soundAsset.setPitch(0);
        }
    }

    public void setScale(float x) {
        carTexture.setScale(2F);
    }

    /**
     * When b is true the wheel actors hide at once; when false they reappear after 0.4 s.
     */
    public void setTexture(boolean b) {
        carTexture.setShowTrueTexture(b);
        float delay = 0;
        if (!b) {
            delay = 0.4f;
        }
        wheelTexture1.addAction(Actions.delay(delay, Actions.visible(!b)));
        wheelTexture2.addAction(Actions.delay(delay, Actions.visible(!b)));
    }

    public void changeCarSkin() {
        // carUsePath is copied from carBasepath before the actors refresh their skins, and the
        // choice is saved to preferences.
        LevelConfig.getInstance().carUsePath = LevelConfig.getInstance().carBasepath;
        carTexture.changeCarSkin();
        wheelTexture2.changeCarSkin();
        wheelTexture1.changeCarSkin();//更改皮肤。
        RiderPreferences.getPreferences().saveSlectCarIndex(LevelConfig.getInstance().carBasepath);
    }
}
