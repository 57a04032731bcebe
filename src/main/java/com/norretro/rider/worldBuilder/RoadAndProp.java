/*
 * Builds one map piece, a road segment or prop, from a Box2D body and its Tiled object properties,
 * and keeps its drawn RoadGroup in step with that body. setTiledMapObject must run before setBody,
 * because setBody reads the property bean to place the sprite, build body-driven animations, turn
 * boost pieces into sensors with a spine effect, and swap the "end" piece for a looping "spine/qi"
 * actor whose centre becomes the level end position. Each frame act steps the animations while the
 * game status is running and copies body position and angle onto the sprite. In endless mode it
 * also frees the piece once it scrolls past a limit or falls. setHit and hitCoin start deferred
 * animations, physics activation, coin pickup or a speed flag through shared LevelConfig state.
 */
package com.norretro.rider.worldBuilder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.norretro.rider.actor.RoadGroup;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.bodyanimation.BaseAnimation;
import com.norretro.rider.bodyanimation.IsPhyActive;
import com.norretro.rider.bodyanimation.MathUtils;
import com.norretro.rider.bodyanimation.RotationAnimationCir;
import com.norretro.rider.bodyanimation.RotationAnimationLoop;
import com.norretro.rider.bodyanimation.RotationAnimationOnce;
import com.norretro.rider.bodyanimation.UpAndDown;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.spine.SpineActor;

import java.util.HashSet;

/**
 * 路和和道具类
 */
public class RoadAndProp extends Group {
    /**
     * Main physics body of the piece; every animation targets it and seRoadPosition reads its
     * position and angle each frame.
     */
    private Body body;
    private Vector2 basePosition;
    /**
     * Drawn part; size, aligned position and rotation calls on this group are forwarded to it.
     */
    private RoadGroup roadGroup;
    private String resourceName;
    private World world;
    /**
     * Properties parsed from the Tiled object; null until setTiledMapObject runs, and nearly every
     * method dereferences it.
     */
    private BodyProperBean bodyProperBean;
    /**
     * Set by hitCoin at once, or by setHit after its 0.08 second delay; blocks a repeated coin
     * pickup and a repeated collision animation.
     */
    private boolean hit = false;
    private boolean isDontDieOnCollision = false;
    /**
     * Every body this piece owns, the main one plus helper pivot bodies, so endlessDestory can
     * destroy them together.
     */
    private HashSet<Body> bodies = new HashSet<>();
    /**
     * Chunk index read from LevelConfig when the piece is constructed.
     */
    private String trunckIndex = "";
    private boolean flipx;
    private boolean flipy;
    /**
     * Animations stepped in act; filled by buildAnimation, setHit and isPhyAvtive.
     */
    Array<BaseAnimation> animations = new Array<>();
    /**
     * Set once the piece has been recycled; act then does nothing more.
     */
    private boolean isRevive = false;
    /**
     * Created only for the "end" piece; setHit uses its presence to choose the end-piece branch.
     */
    private SpineActor qiActor;
    private SpineActor addSpeedActor;

    /**
     * Only the visual part is made here; the body and its properties arrive later through
     * setTiledMapObject and setBody.
     */
    public RoadAndProp(World world, TextureRegion textureRegion, boolean isColorType, String resourceName, boolean flipx, boolean flipy) {
        trunckIndex = LevelConfig.getInstance().chrunkIndex;
        this.world = world;
        this.resourceName = resourceName;
        roadGroup = new RoadGroup(textureRegion, resourceName);
        this.flipx = flipx;
        this.flipy = flipy;
        if (isColorType) {
            roadGroup.setColor(LevelConfig.getInstance().roadColor);
        }
    }


    /**
     * Order matters: setAttr stores the body and places the road group before the animation
     * builders and the spine overlays read them, and the body's user data is pointed back at this
     * piece last.
     */
    public void setBody(Body body) {
        setAttr(body);
        buildAnimation();
        addSpeedAnimal();
        end();
        setData(body);
    }


    private void setAttr(Body body) {
        this.body = body;
        bodies.add(body);
        basePosition = body.getPosition();
        roadGroup.setOrigin(roadOriginX(), roadOriginY());
        // Converts the body's world position to pixels and subtracts the anchor share of the size,
        // so the anchor point sits on the body; for example anchor 0.5 and width 120 puts the left
        // edge 60 pixels left of the body's pixel x.
        roadGroup.setPosition(basePosition.x * Constant.PPMV - getMyOriginX() * roadGroup.getWidth(), basePosition.y * Constant.PPMV - getMyOriginY() * roadGroup.getHeight());
        isDontDieOnCollision = bodyProperBean.isDontDieOnCollision();
    }

    private float roadOriginY() {
        return getMyOriginY() * roadGroup.getHeight();
    }

    private void setData(Body body) {
        body.setUserData(this);
    }

    private void end() {
        // Only a piece whose resource name is "end" gets the "spine/qi" actor, and its road image
        // is hidden.
        if ("end".equals(resourceName)) {
            roadGroup.setVisible(false);
            qiActor = new SpineActor("spine/qi");
            addActor(qiActor);
            // Centred on the road's x and 85 pixels above the road's bottom edge.
            qiActor.setPosition(getRoadX(), roadGroup.getY(Align.bottom) + 85, Align.center);
            qiActor.setAnimation("show2", true);
            // The actor's centre is copied into LevelConfig.currentLevelEndPos, shared level
            // state.
            LevelConfig.getInstance().currentLevelEndPos.set(qiActor.getX(Align.center), qiActor.getY(Align.center));
        }
    }

    private float getRoadX() {
        return roadGroup.getX(Align.center);
    }

    private void addSpeedAnimal() {
        // A boost piece: every fixture becomes a sensor, so contacts are still reported without a
        // collision response, and the road image is replaced by a half-scale looping spine effect
        // carrying the road's current rotation.
        if (bodyProperBean.getAddSpeed() == 1) {
            for (Fixture fixture : body.getFixtureList()) {
                fixture.setSensor(true);
            }
            addSpeedActor = new SpineActor("spine/propSpeedUp");
            addActor(addSpeedActor);
            addSpeedActor.setScale(.5f);
            addSpeedActor.setPosition(getRoadX(), getRoadY(), Align.center);
            roadGroup.setVisible(false);
            addSpeedActor.setAnimation("propSpeed", true);
            addSpeedActor.setRotation(roadGroup.getRotation());
        }
    }

    public boolean isaddSpeed() {
        return bodyProperBean.getAddSpeed() == 1;
    }

    public void setHit(boolean hit) {
        // The end piece only replays its spine: "show1" once, then the completion listener clears
        // all listeners on that state and restores the looping "show2".
        if (qiActor != null) {
            qiActor.setAnimation("show1", false);
            qiActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    qiActor.getAnimaState().clearListeners();
                    qiActor.setAnimation("show2", true);
                }
            });
        } else {
            // The speed flag is raised on every call, before the hit guard.
            carAddSpeed();
            // Returns when the piece was already hit, or when its properties ask for neither a
            // collision-started animation nor collision physics activation.
            if (noOption(this.hit, isAnimalCollision())) {
                return;
            }
            // The work runs as a scene2d action 0.08 seconds later, inside act's super.act, and
            // only then marks the piece as hit.
            addAction(Actions.delay(.08f, Actions.run(() -> {
                this.hit = hit;
                if (bodyProperBean.isAnimaStartOnCollision()) {
                    ritationAndUpAndDownOrLeftOrRight();
                }
                isPhyAvtive();
                rotation();
            })));
        }

    }

    public String getTrunckIndex() {
        return trunckIndex;
    }

    /**
     * True only when both collision flags are off, meaning a hit changes nothing for this piece.
     */
    private boolean isAnimalCollision() {
        return isBoolean(!bodyProperBean.isAnimaStartOnCollision(), !bodyProperBean.isPhysicsActiveOnCollision());
    }

    /**
     * Marks the piece hit at once so a second contact is ignored, then defers the pickup to the
     * next frame through postRunnable, outside whatever called this, such as a Box2D contact
     * callback where bodies must not be changed.
     */
    public void hitCoin() {
        if (hit) {
            return;
        }
        hit = true;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                coin();
            }
        });
    }

    private void coin() {
        // Coin value 1 means uncollected; switching it to 2 and deactivating the body makes the
        // pickup happen once.
        if (bodyProperBean.getCoin() == 1) {
            bodyProperBean.setCoin(2);
            body.setActive(false);
            coinEffect();
            RiderPreferences.getPreferences().addCoin(1);
            LevelConfig.getInstance().addCoin = true;
            AudioProcess.playSound("currencypickup.ogg");
        }
    }

    private void coinEffect() {
        // Pieces without a spine actor get no visual effect; otherwise "show2" plays once and the
        // actor removes itself when it completes.
        if (roadGroup.getSpineActor() != null) {
            roadGroup.getSpineActor().setAnimation("show2", false);
            roadGroup.getSpineActor().getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    roadGroup.getSpineActor().remove();
                }
            });
        }
    }

    private float getRoadY() {
        return roadGroup.getY(Align.center);
    }

    public void carAddSpeed() {
        // Only raises the shared LevelConfig.addSpeed flag, and only for boost pieces.
        if (bodyProperBean.getAddSpeed() == 1) {
            LevelConfig.getInstance().addSpeed = true;
        }
    }

    /**
     * Must run before setBody; moving pieces also tell the road group, passing the flip flags.
     */
    public void setTiledMapObject(TiledMapTileMapObject object) {
        bodyProperBean = new BodyProperBean(object);
        if (bodyProperBean.isMove()) {
            roadGroup.setMoveRoad(flipx, flipy);
        }
    }

    /**
     * Builds animations that start at once; pieces marked to start on collision build them later
     * from setHit. The builders split by configuration: upAndDownOrLeftAndRight takes exactly one
     * move axis with no rotation, ritationAndUpAndDownOrLeftOrRight one move axis plus a rotation,
     * and rotation1 rotation with no move axis. A piece with both axes set gets none.
     */
    public void buildAnimation() {
        if (!bodyProperBean.isAnimaStartOnCollision()) {
            upAndDownOrLeftAndRight();
            ritationAndUpAndDownOrLeftOrRight();
            rotation1();
        }
    }

    private void ritationAndUpAndDownOrLeftOrRight() {
        // Both move axes set: nothing to build.
        if (aniPosXY(getAnimPositionY(), getAnimPositionX())) return;
        // Either no move axis or no rotation; only collision-started pieces go on into
        // loopUpAndDown, which builds only for exactly one axis.
        if (noOption(getAnimPositionY() == null && getAnimPositionX() == null, bodyProperBean.getBodyAnimas().size <= 0)) {
            // A piece that moves from the start already has it posted by upAndDownOrLeftAndRight.
            if (bodyProperBean.isAnimaStartOnCollision()) loopUpAndDown();
        } else {
            // From here exactly one move axis is set and at least one rotation exists, so the size
            // check below always passes.
            CommonBody commonBody = createCommonBody();
            // Both helper bodies take the piece's x, with y fixed at -20 world units.
            Vector2 setPosition = body.getPosition().cpy();
            setPosition.y = -20;
            commonBody.setPosition(setPosition);//车下部分的body放在车下面
            if (bodyProperBean.getBodyAnimas().size > 0) {
                float angle = bodyProperBean.getBodyAnimas().get(0).getAngle();
                // baseBody is the rotation centre: a dynamic body whose fixtures are all sensors,
                // so UpAndDown can move it without it colliding.
                CommonBody baseBody = createCommonBody();
                baseBody.setPosition(setPosition);
                baseBody.getBody().setType(BodyDef.BodyType.DynamicBody);
                for (Fixture fixture : baseBody.getBody().getFixtureList()) {
                    fixture.setSensor(true);
                }
                // A full turn of 360 or -360 uses the circular animation with no delay; any other
                // non-zero angle rotates once from 0 to minus the angle in radians, and an angle
                // of 0 adds no rotation.
                if (Math.abs(angle) == 360) {
                    RotationAnimationCir rotationAnimation = new RotationAnimationCir(world);
                    rotationAnimation.setTargetBody(body);//车
                    rotationAnimation.setBaseBody(baseBody.getBody());//中心点
                    BodyAnima anima = bodyProperBean.getBodyAnimas().get(0);
                    rotationAnimation.setDelay(0);
                    rotationAnimation.setSpeed(anima.getSpeed());
                    rotationAnimation.setCir(anima.getAngle());
                    rotationAnimation.build();
                    animations.add(rotationAnimation);
                } else {
                    if (angle != 0) {
                        RotationAnimationOnce rotationAnimationOnece = new RotationAnimationOnce(world);
                        rotationAnimationOnece.setTargetBody(body);//车
                        rotationAnimationOnece.setBaseBody(baseBody.getBody());//中心点
                        BodyAnima anima = bodyProperBean.getBodyAnimas().get(0);
                        rotationAnimationOnece.setStart(0);
                        rotationAnimationOnece.setEnd(-MathUtils.toRadians(anima.getAngle()));//弧度制
                        // The configured delay is divided by 800, so 400 gives 0.5.
                        rotationAnimationOnece.setDelay(anima.getDelay() / 800f);
                        rotationAnimationOnece.setSpeed(anima.getSpeed());
                        rotationAnimationOnece.build();
                        animations.add(rotationAnimationOnece);
                    }
                }

                String animPositionY = getAnimPositionY();
                String animPositionX = getAnimPositionX();

                // Given the guards above, exactly one axis is set here, so this never returns.
                if (noOption(isBoolean(animPositionX == null, animPositionY == null), aniPosXY(animPositionX, animPositionY)))
                    return;
                // UpAndDown slides the rotation centre, not the piece itself, so the piece orbits
                // a moving point; the first move's distance is divided by 100 and negated, 250
                // giving -2.5, and delays are scaled by 0.001, 500 giving 0.5.
                UpAndDown upAndDown = new UpAndDown(world);
                upAndDown.setCommonBody(commonBody.getBody());
                upAndDown.setTarget(baseBody.getBody());
                upAndDown.setLoop(bodyProperBean.isAnimLoops());
                upAndDown.setStart(true);
                Array<BodyMove> bodyMoves = animPositionY != null ? bodyProperBean.getBodyMoveY() : bodyProperBean.getBodyMoveX();
                BodyMove moveBean = bodyMoves.get(0);
                upAndDown.setSpeed(moveBean.getSpeed());
                upAndDown.setBaseDelay(moveBean.getDelay() * .001f);
                upAndDown.setUp(-moveBean.getDitance() / 100f);
                // A second move entry supplies only the rest delay; its distance is not read.
                if (bodyMoves.size > 1) {
                    upAndDown.setRestDelay(bodyMoves.get(1).getDelay() * .001f);
                }
                if (animPositionX == null) {
                    upAndDown.setAxis(new Vector2(0, 1));
                    //如果animPositionY==null animPositionX!=null方向为水平
                } else {
                    upAndDown.setAxis(new Vector2(1, 0));
                }
                upAndDown.setLow(0);
                upAndDown.build();
                animations.add(upAndDown);
            }
        }
    }

    /**
     * Every helper body is recorded in bodies so endlessDestory frees it with the piece.
     */
    private CommonBody createCommonBody() {
        CommonBody commonBody = new CommonBody(world);
        bodies.add(commonBody.getBody());
        return commonBody;
    }

    private String getAnimPositionY() {
        return bodyProperBean.getAnimPositionY();
    }

    private boolean aniPosXY(String animPositionY, String animPositionX) {
        return isBoolean(animPositionY != null, animPositionX != null);
    }

    /**
     * Pure rotation, returning when any move axis is set. One rotation entry runs once or, at plus
     * or minus 360, as a circle; two entries loop between 0 and the first angle, with the second
     * entry's delay as the rest between swings. Other counts build no animation. Angles are
     * negated and converted to radians, so 90 becomes about -1.571.
     */
    private void rotation1() {
        if (noOption(getAnimPositionX() != null, getAnimPositionY() != null)) return;
        CommonBody commonBody = createCommonBody();
        Vector2 setPosition = body.getPosition().cpy();
        setPosition.y = -20;
        commonBody.setPosition(setPosition);
        if (bodyProperBean.getBodyAnimas().size == 1) {
            if (Math.abs(bodyProperBean.getBodyAnimas().get(0).getAngle()) == 360) {
                RotationAnimationCir rotationAnimationCir = new RotationAnimationCir(world);
                rotationAnimationCir.setTargetBody(body);
                rotationAnimationCir.setBaseBody(commonBody.getBody());
                BodyAnima bodyAnima = bodyProperBean.getBodyAnimas().get(0);
                rotationAnimationCir.setDelay(bodyAnima.getDelay() / 800f);
                rotationAnimationCir.setSpeed(bodyAnima.getSpeed());
                rotationAnimationCir.setCir(bodyAnima.getAngle());
                rotationAnimationCir.build();
                animations.add(rotationAnimationCir);
            } else {
                RotationAnimationOnce roationAnimationOnce = new RotationAnimationOnce(world);
                roationAnimationOnce.setTargetBody(body);
                roationAnimationOnce.setBaseBody(commonBody.getBody());
                BodyAnima bodyAnima = bodyProperBean.getBodyAnimas().get(0);
                roationAnimationOnce.setStart(0);
                roationAnimationOnce.setEnd(-MathUtils.toRadians(bodyAnima.getAngle()));//弧度
                roationAnimationOnce.setDelay(bodyAnima.getDelay() / 800f);
                roationAnimationOnce.setSpeed(bodyAnima.getSpeed());
                roationAnimationOnce.build();
                animations.add(roationAnimationOnce);
            }
        } else if (bodyProperBean.getBodyAnimas().size == 2) {
            Array<BodyAnima> animas = bodyProperBean.getBodyAnimas();
            RotationAnimationLoop rotationAnimation = new RotationAnimationLoop(world);
            rotationAnimation.setTargetBody(body);
            rotationAnimation.setBaseBody(commonBody.getBody());
            BodyAnima anima = animas.get(0);
            rotationAnimation.setStart(0);
            rotationAnimation.setEnd(-MathUtils.toRadians(anima.getAngle()));//弧度制
            rotationAnimation.setBaseDelay(anima.getDelay() / 800f);
            rotationAnimation.setSpeed(anima.getSpeed());
            rotationAnimation.setRestDelay(animas.get(1).getDelay() / 800f);
            rotationAnimation.setImmediate(bodyProperBean.getImmediate());
            rotationAnimation.build();
            animations.add(rotationAnimation);
        }
    }

    /**
     * Collision-time counterpart of buildAnimation's rotation1 call.
     */
    private void rotation() {
        if (bodyProperBean.isAnimaStartOnCollision()) {
            rotation1();
        }
    }

    /**
     * These overrides write to the road group only and leave this Group's own size, position and
     * rotation unchanged.
     */
    @Override
    public void setSize(float width, float height) {
        roadGroup.setSize(width, height);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        roadGroup.setPosition(x, y, align);
    }

    @Override
    public void setRotation(float degrees) {
        roadGroup.setRotation(degrees);
    }

    /**
     * Width reports the road group's width.
     */
    @Override
    public float getWidth() {
        return roadGroup.getWidth();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Nothing runs before play starts or after the piece is recycled; super.act above still
        // runs the delayed setHit action.
        if (noOption(!LevelConfig.getInstance().playStart, isRevive)) return;
        updateAnimation(delta);
        seRoadPosition();
        endlessDestory();
    }

    private void updateAnimation(float delta) {

        // Animations advance only while the global status is running, so any other status freezes
        // them.
        for (BaseAnimation baseAnimation : animations) {
            if (StatusConstant.currentStatus == StatusConstant.running) {
                baseAnimation.update(delta);
            }
        }
    }

    private void endlessDestory() {
        // Posted from every act, so the check runs on the next frame. In endless mode while
        // running, a piece whose right edge is left of Constant.huishouMax, or whose y drops below
        // -50, loses its visuals, its owned bodies and its place in the stage, and isRevive then
        // stops act.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isBoolean(LevelConfig.getInstance().type == LevelConfig.LevelType.endless, StatusConstant.currentStatus == StatusConstant.running)) {
                    if (roadGroup.getX(Align.right) < Constant.huishouMax) {
                        roadGroup.getGroup().remove();
                        isRevive = true;
                        for (Body body : bodies) {
                            world.destroyBody(body);
                        }
                        // Clearing the set means the fall check below finds nothing left to
                        // destroy when both conditions hold in the same run.
                        bodies.clear();
                        animations.clear();
                        remove();
                    }
                    if (roadGroup.getY() < -50) {
                        isRevive = true;
                        roadGroup.getGroup().remove();
                        for (Body body : bodies) {
                            body.setActive(false);
                            world.destroyBody(body);
                        }
                        bodies.clear();
                        remove();
                    }
                }
            }
        });
    }

    /**
     * Runs every active frame so the sprite follows the body: the same pixel conversion as
     * setAttr, plus the body angle in radians turned into degrees, π/2 giving 90.
     */
    private void seRoadPosition() {
        basePosition = body.getPosition();
        roadGroup.setOrigin(roadOriginX(), roadOriginY());
        roadGroup.setPosition(basePosition.x * Constant.PPMV - getMyOriginX() * roadGroup.getWidth(), basePosition.y * Constant.PPMV - getMyOriginY() * roadGroup.getHeight());
        float rotation = body.getAngle();
        roadGroup.setRotation((float) Math.toDegrees(rotation));
    }

    private float roadOriginX() {
        return getMyOriginX() * roadGroup.getWidth();
    }

    /**
     * Anchor as a fraction of the road group's size, taken from the properties.
     */
    public float getMyOriginX() {
        return bodyProperBean.getAnimAnchorX();
    }

    public float getMyOriginY() {
        return bodyProperBean.getAnimAnchorY();
    }

    /**
     * For pieces that wake physics on collision, IsPhyActive is queued with the configured delay
     * times 0.01, so 50 gives 0.5, and it then runs through updateAnimation.
     */
    public void isPhyAvtive() {
        if (bodyProperBean.isPhysicsActiveOnCollision()) {
            IsPhyActive isPhyActive = new IsPhyActive(body);
            isPhyActive.setStart(true);
            isPhyActive.setDelay(bodyProperBean.getPhysicsActiveDelay() * .01f);

            animations.add(isPhyActive);
        }
    }

    private void upAndDownOrLeftAndRight() {
        // Only pieces without rotation entries; exactly one move axis must be set, otherwise
        // nothing is posted.
        if (bodyProperBean.getBodyAnimas().size > 0) return;
        String animPositionY = getAnimPositionY();
        String animPositionX = getAnimPositionX();

        if (isBoolean(animPositionY != null, animPositionX == null)) {
            if (!bodyProperBean.isAnimaStartOnCollision()) {
                // loopUpAndDown is deferred to the next frame through postRunnable; both branches
                // do the same.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        loopUpAndDown();
                    }
                });
            }
        } else if (isBoolean(animPositionY == null, animPositionX != null)) {
            if (!bodyProperBean.isAnimaStartOnCollision()) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        loopUpAndDown();
                    }
                });
            }
        }
    }

    /**
     * Moves the piece body itself along one axis, using a helper body at y -20 as the anchor, and
     * builds nothing unless exactly one move axis is set.
     */
    private void loopUpAndDown() {
        String animPositionX;
        String animPositionY;
        animPositionY = getAnimPositionY();
        animPositionX = getAnimPositionX();

        if (noOption(isBoolean(animPositionX == null, animPositionY == null), aniPosXY(animPositionX, animPositionY)))
            return;
        CommonBody commonBody = createCommonBody();
        UpAndDown upAndDown = new UpAndDown(world);
        Vector2 setPosition = body.getPosition().cpy();
        setPosition.y = -20;
        commonBody.setPosition(setPosition);//设置车下部分在车下面，不要设置y=0
        upAndDown.setCommonBody(commonBody.getBody());
        upAndDown.setTarget(body);//设置车本身的body
        upAndDown.setLoop(bodyProperBean.isAnimLoops());//两次移动动作是否来回补齐
        Array<BodyMove> bodyMoves = animPositionY != null ? bodyProperBean.getBodyMoveY() : bodyProperBean.getBodyMoveX();
        BodyMove moveBean = bodyMoves.get(0);//第一次移动属性
        // The start delay from the properties is scaled by 0.001, 1500 giving 1.5.
        upAndDown.setPreDelay(bodyProperBean.getAnimStartDelay() * .001f);
        // Half the configured distance is used, then multiplied by Constant.PPM and negated below;
        // 100 gives 50 before that scaling.
        float ditance = moveBean.getDitance() / 2f;         //移动距离
        upAndDown.setSpeed(moveBean.getSpeed());            //设置speed
        upAndDown.setStart(true);                           //初始化向下移动
        upAndDown.setBaseDelay(moveBean.getDelay() * .001f);   //第一个移动结束等待的时间
        upAndDown.setUp(-ditance * Constant.PPM);                         //设置第一次移动的距离
        if (bodyMoves.size > 1) {
            upAndDown.setRestDelay(bodyMoves.get(1).getDelay() * .001f);   //第一次移动到第二次移动的等待时间
        }
        if (animPositionX == null) {
            upAndDown.setAxis(new Vector2(0, 1));
            //如果animPositionY==null animPositionX!=null方向为水平
        } else {
            upAndDown.setAxis(new Vector2(1, 0));
        }
        upAndDown.setLow(0);                             //第二次移动的距离
        upAndDown.build();
        animations.add(upAndDown);
    }

    private String getAnimPositionX() {
        return bodyProperBean.getAnimPositionX();
    }

    public boolean isDontDieOnCollision() {
        return isDontDieOnCollision;
    }

    public void setPassImage() {
        roadGroup.setPassImage();
    }

    /**
     * Returns the road group's up-road actor, not this group.
     */
    public Actor getImage() {
        return roadGroup.getUpRoad();
    }

    public boolean isMove() {
        return bodyProperBean.isMove();
    }

    /**
     * A logical AND of the two flags.
     */
    private boolean isBoolean(boolean first, boolean second) {
        return first && second;
    }

    /**
     * A logical OR of the two flags.
     */
    private boolean noOption(boolean first, boolean second) {
        if (first) {
            return true;
        }
        if (second) {
            return true;
        }
        return false;
    }
}
