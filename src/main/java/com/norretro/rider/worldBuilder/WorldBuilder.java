/*
 * Builds each Tiled map chunk into Box2D bodies and scene2d actors, then steers the car every
 * frame from the touch state and moves and scales the game group so it follows the car like a
 * camera. build stores the world and groups and walks the map layers. Tile objects become
 * RoadAndProp actors with bodies from the physics-shape cache, and rectangle objects become sensor
 * boxes. All placement is offset by LevelConfig.endlessLastX, which grows by the chunk width at
 * the end of each load. createCarInstance passes the gameGroup stored by build. The per-frame
 * update and setPosition calls then use the car, the singleton LevelConfig, the static Constant
 * flags and StatusConstant.currentStatus.
 */
package com.norretro.rider.worldBuilder;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.beltelin.physicseditor.PhysicsShapeCache;
import com.norretro.rider.RiderGame;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.bgmanager.BaseBgGroup;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.ConvertUtil;
import com.norretro.rider.log.NLog;
import com.norretro.rider.log.StringUtils;

public class WorldBuilder {

    private CarInstance carInstance;
    private World world;
    private Group gameGroup;
    /**
     * Set and cleared by the click listener; update reads it to choose carRun or stop, and
     * playAddSpeedSound reads it to ramp the engine volume up or down.
     */
    private boolean touchDown = false;
    private Group groupUp;
    /**
     * Last scale that gameRunningScale applied; it starts at 0, so the first computed scale always
     * differs and is applied.
     */
    private float lastScale = 0;
    /**
     * Holds up to the ten latest car positions; setGroupPosition reuses the oldest Vector2 once
     * ten are stored instead of allocating a new one.
     */
    private Array<Vector2> vector2s = new Array<Vector2>();
    /**
     * Extra horizontal group offset in pixels, kept between 0 and 70 by setGroupPosition while
     * play has started but the state is not running.
     */
    private float overX = 0;
    private Vector2 oldPosition = new Vector2();
    private Vector2 cur = new Vector2();
    public boolean status = false;
    private Array<Actor> startAndEndFlags = new Array<>();
    /**
     * Images of moving props, raised to the front after the whole chunk is loaded so that
     * later-added actors do not cover them.
     */
    private Array<Actor> frontProp = new Array<>();

    public OrthographicCamera phyWorldCamera;//物理世界相机

    public float getMaxWidth() {
        return maxWidth;
    }

    //地图的最大宽度
    private float maxWidth;

    public WorldBuilder(OrthographicCamera phyWorldCamera) {
        this.phyWorldCamera = phyWorldCamera;
    }

    /**
     * Clearing both scale flags lets gameRunningScale compute a fresh zoom for the new chunk.
     * buildTotalLength runs after initMap so that the start and end set while loading are already
     * in LevelConfig.
     */
    public void build(TiledMap tiledMap, World world, Group gameGroup, Group groupUp, Group middleGround, PhysicsShapeCache physicsShapeCache) {
        this.gameGroup = gameGroup;
        this.world = world;
        this.groupUp = groupUp;
        Constant.alreadyScale = false;
        Constant.needScale = false;
        initMap(tiledMap, groupUp, middleGround, physicsShapeCache);
        //计算总路程
        LevelConfig.getInstance().buildTotalLength();
    }

    public void setClickListener(Group targetGroup) {
        targetGroup.addListener(clickListener);
    }

    public void createCarInstance(World world) {
        carInstance = new CarInstance();
        carInstance.createCar(world, gameGroup);
    }

    /**
     * The relife value is first set to -Integer.MAX_VALUE, and only a tile whose body ID is
     * "start" overwrites it.
     */
    private void initMap(TiledMap tiledMap, Group groupUp, Group middleGround, PhysicsShapeCache physicsShapeCache) {
        MapLayers layers = tiledMap.getLayers();
        MapProperties mapProperties = tiledMap.getProperties();
        //Iterate over the layers of the map
        LevelConfig.getInstance().setRelife(-Integer.MAX_VALUE);
        for (MapLayer layer : layers) {
            MapObjects objects = layer.getObjects();
            for (MapObject object : objects) {
                if (object instanceof TiledMapTileMapObject) {
                    //Static objects or dynamic objects
                    tiledMapObject(groupUp, middleGround, physicsShapeCache, (TiledMapTileMapObject) object);
                } else if (object instanceof RectangleMapObject) {
                    //rectangle objects, like the start flag
                    rectangleMapObject(object);
                }
            }
        }

        // toFront runs only after every object has been added, because any actor added later would
        // otherwise draw above these.
        for (Actor actor : startAndEndFlags) {
            actor.toFront();
        }
        for (Actor actor : frontProp) {
            actor.toFront();
        }

        // The map width is counted in tiles of 32 px, so a width of 100 moves endlessLastX on by
        // 3200. Because this runs after the loop, every object of this chunk uses the old offset
        // and the next chunk starts where this one ends.
        Object width = mapProperties.get("width");
        if (width instanceof Integer) {
            int w = ConvertUtil.convertToInt(width, 0);
            LevelConfig.getInstance().endlessLastX += w * 32f;
        } else {
            LevelConfig.getInstance().endlessLastX += maxWidth;
        }
    }

    /**
     * Creates a static sensor box. Only the "start" type changes level state: it sets the start x
     * and, outside restLife, the car position.
     */
    private void rectangleMapObject(MapObject object) {
        RectangleMapObject rectangleMapObject = (RectangleMapObject) object;
        Rectangle rectangle = rectangleMapObject.getRectangle();
        // Map x of the rectangle, placed after the chunks before it as the tile objects are.
        float x = LevelConfig.getInstance().endlessLastX + rectangle.x;
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so a 64×32 px rectangle gives a box of 32×16 px times PPM.
        polygonShape.setAsBox(rectangle.width * Constant.PPM / 2, rectangle.height * Constant.PPM / 2);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // +250-374 is the same -124 px vertical shift that tiledMapObject applies to tile objects,
        // so rectangles and tiles share one baseline.
        bodyDef.position.set(x * Constant.PPM, (rectangle.y + 250 - 374) * Constant.PPM);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.restitution = 0f;
        fixtureDef.isSensor = true;
        fixtureDef.shape = polygonShape;
        if ("start".equals(rectangleMapObject.getProperties().get("type"))) {
            // The start is stored at 1.5 times the map x, the same factor tile actors are sized
            // by.
            LevelConfig.getInstance().setStart(x * 1.5f);
            // In restLife the car position is left alone, so the start rectangle does not move the
            // car.
            if (StatusConstant.currentStatus != StatusConstant.restLife) {
                LevelConfig.getInstance().setPosition(x * Constant.PPM, (rectangle.y + 250 - 374) * Constant.PPM);
            }
        }
        fixtureDef.density = Constant.carDensity;
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the PolygonShape can be freed at once.
        polygonShape.dispose();

    }

    /**
     * Places one tile object. It sizes an actor at 1.5 times the map size and builds its body from
     * the cache entry named after the image. It then moves the body to the chunk offset plus the
     * object position plus the rotated origin offset.
     */
    private void tiledMapObject(Group groupUp, Group middleGround, PhysicsShapeCache physicsShapeCache, TiledMapTileMapObject tiledMapObject) {

        float lastX = tiledMapObject.getX();
        // Shifts every tile down by 124 px, which matches the rectangle objects.
        float lastY = tiledMapObject.getY() - 124;

        MapProperties properties = tiledMapObject.getProperties();
        // The width and height properties must be present as Float, or the casts here throw before
        // any actor is created.
        float width = (float) properties.get("width");
        //获取地图编辑器中指定的物体高度
        float height = (float) properties.get("height");
        float rotation = 0f;
        if (properties.containsKey("rotation")) {
            //获取地图编辑器中旋转角度信息
            rotation = -(float) properties.get("rotation");
        }
        //翻转信息（x，y轴都有可能翻转）
        boolean flipHorizontal = tiledMapObject.isFlipHorizontally();
        boolean flipVertical = tiledMapObject.isFlipVertically();
        // The tile's image file (each tile of an image-collection tileset has its own texture).
        String tilePath = ((FileTextureData) tiledMapObject.getTile().getTextureRegion().getTexture().getTextureData()).getFileHandle().path();
        // Strips the folder and the last four characters (a 3-letter extension plus dot), so
        // "tiles/road_a.png" gives "road_a"; bodyID below is the same string.
        String imageName = tilePath.substring(tilePath.lastIndexOf("/") + 1, tilePath.length() - 4);
        //获取保存在图集中的地图资源
        TextureAtlas.AtlasRegion atlasRegion = RiderGame.instence().getAsset().findLevelResouce(imageName);

        // The atlas region is copied before it is wrapped, so the flip at the later step changes
        // only this object's region and not the shared atlas entry.
        TextureAtlas.AtlasRegion region1 = new TextureAtlas.AtlasRegion(atlasRegion);
        TextureRegion region = new TextureRegion(region1);
        String bodyID = tilePath.substring(tilePath.lastIndexOf("/") + 1, tilePath.length() - 4);
        //计算渲染区域实际的缩放比例
        float scaleW = (width / region.getRegionWidth()) * 1.5f;
        float scaleH = (height / region.getRegionHeight()) * 1.5f;
        isChangeColor(bodyID);

        // Flipped tiles use their own shape variants: a vertical flip looks up "<name> (3)" and a
        // horizontal-only flip looks up "<name> (2)".
        StringBuilder sb = new StringBuilder();
        sb.append(bodyID);
        if (tiledMapObject.isFlipVertically()) {
            sb.append(" (3)");
            bodyID = sb.toString();
        } else if (tiledMapObject.isFlipHorizontally()) {
            sb.append(" (2)");
            bodyID = sb.toString();
        }

        if (tiledMapObject.isFlipHorizontally() && tiledMapObject.isFlipVertically()) {
            sb.append(" (4)");
            bodyID = sb.toString();
        }
        // The actor gets the unflipped region; its image goes into groupUp and the actor itself
        // into gameGroup.
        RoadAndProp roadAndProp = new RoadAndProp(world, region, false, imageName, tiledMapObject.isFlipHorizontally(), tiledMapObject.isFlipVertically());
        roadAndProp.setTiledMapObject(tiledMapObject);
        roadAndProp.setSize(width * 1.5f, height * 1.5f);
        groupUp.addActor(roadAndProp.getImage());
        if (roadAndProp.isMove()) {
            frontProp.add(roadAndProp.getImage());
        }
        roadAndProp.setRotation(rotation);
        gameGroup.addActor(roadAndProp);
        float myOriginX = roadAndProp.getMyOriginX();
        float myOriginY = roadAndProp.getMyOriginY();
        float regionWidth = region.getRegionWidth();
        float regionHeight = region.getRegionHeight();

        BodyDef bodyDef = new BodyDef();
        //根据编号创建物理刚体
        Body body = physicsShapeCache.createBody(bodyID, world, bodyDef, scaleW * Constant.PPM, scaleH * Constant.PPM, (regionWidth * myOriginX) / 1.5f, (regionHeight * myOriginY) / 1.5f);
        //按地图翻转信息翻转纹理区域
        region.flip(flipHorizontal, flipVertical);
        //设置地图最大宽度信息
        setMaxWidth(lastX, roadAndProp);
        //计算出地图旋转信息
        float offsetX = (width * myOriginX);
        float offsetY = (height * myOriginY);
        float cos = MathUtils.cosDeg(rotation);
        float sin = MathUtils.sinDeg(rotation);
        float rotatedX = cos * offsetX - sin * offsetY;
        float rotatedY = sin * offsetX + cos * offsetY;

        // If anything here throws, for example on a null body, the catch logs the ID and the actor
        // is left without a body.
        try {
            if (!bodyID.equals("end")) {
                body.setTransform(LevelConfig.getInstance().endlessLastX * Constant.PPM + (lastX + rotatedX) * Constant.PPM, (lastY + rotatedY) * Constant.PPM, (float) Math.toRadians(rotation));

            } else {
                body.setTransform(LevelConfig.getInstance().endlessLastX * Constant.PPM + (lastX + rotatedX) * Constant.PPM, (lastY + rotatedY) * Constant.PPM, (float) Math.toRadians(rotation));
                // The end tile stores its body x converted back to pixels with PPMV.
                LevelConfig.getInstance().setEnd(body.getTransform().getPosition().x * Constant.PPMV);
            }

            if (bodyID.equals("start")) {
                // Relife is kept in pixel units (chunk offset plus local x), not in physics units.
                LevelConfig.getInstance().setRelife(LevelConfig.getInstance().endlessLastX + (lastX + rotatedX));
            }
            roadAndProp.setBody(body);
            // Installed on the world for each tile; the same filter object is set every time.
            world.setContactFilter(contactFilter);
        } catch (Exception e) {
            NLog.e(bodyID + " is null,don't show body!!!!");
        }
    }

    private void setMaxWidth(float lastX, RoadAndProp roadAndProp) {
        if (maxWidth < lastX + roadAndProp.getWidth()) {
            maxWidth = lastX + roadAndProp.getWidth();
        }
    }

    /**
     * True only for IDs other than "start", "end", "pickup_currency" and names that begin with
     * "enemy"; "road_a" gives true and "enemy_1" gives false.
     */
    private boolean isChangeColor(String bodyID) {
        boolean chage = !"start".equals(bodyID) && !"end".equals(bodyID);
        chage = bodyID.startsWith("enemy") || "end".equals(bodyID) ? false : chage;
        chage = bodyID.equals("pickup_currency") ? false : chage;
        return chage;
    }



    /**
     * Called each frame while the screen is held. With Constant.zhuan set it only calls
     * carRationJoint. Otherwise, when both wheel flags are set or getZhuanSpine is false, the
     * wheel contacts decide the push. In the remaining case the zhuan effect is shown and an
     * angular velocity of 9 is applied.
     */
    public void carRun() {
        carInstance.showZhuan(false);
        //第一次触发车转圈
        if (Constant.zhuan) {
            carInstance.carRationJoint();
        } else {
            if ((Constant.rearJiechu && Constant.fontJiechu) || !carInstance.getZhuanSpine()) {
                if (Constant.rearJiechu || Constant.fontJiechu) {
                    //车头着地
                    if (Constant.fontJiechu) {
                        carInstance.setDownForce();
                    }
                    //车尾着地，加速
                    if (Constant.rearJiechu && !LevelConfig.getInstance().isWudi) {
                        // status stays true once the rear wheel has driven the car; this method
                        // never clears it.
                        status = true;
                        carInstance.setAngularDamping(0);
                        carInstance.setCarMotorSpeed();
                        carInstance.setAddSpeedStatus(true);
                    }

                    //只有车头着地
                    if (Constant.fontJiechu && !Constant.rearJiechu) {
                        carInstance.setLinearVelocity();
                    }
                } else {
                    // Neither wheel touches the ground, so the car gets no push.
                    carInstance.setzero();
                    carInstance.setAngularDamping(0);
                }
            } else {
                if (!Constant.zhuan) {
                    carInstance.showZhuan(true);
                    carInstance.setAngularDamping(0);
                    carInstance.setAngularVelocity1(9f);
                    carInstance.setBeginEffecrt();
                }
                carInstance.tuowei();
            }
        }
    }

    public void carBaozha() {
        carInstance.carDieEffect();
    }

    /**
     * Runs every frame while the screen is not held. It stops the motor, clears the speed effect
     * and damping, and hides the zhuan display.
     */
    public void stop() {
        carInstance.stop();
        carInstance.setAddSpeedStatus(false);
        carInstance.setAngularDamping(0);
        carInstance.showZhuan(false);
    }

    /**
     * Listener attached by setClickListener; touchDown and touchUp are the only points where the
     * held-input flag changes, apart from pause and resume.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A touch in pauseAll (the shop/menu zoom) switches play to running before the
            // engine sound check below.
            if (StatusConstant.currentStatus == StatusConstant.pauseAll) {
                StatusConstant.currentStatus = StatusConstant.running;
            }

            // soundTimer is reset so that the volume ramp in playAddSpeedSound starts a new step
            // from this press.
            soundTimer = 0;
            touchDown = true;
            LevelConfig.getInstance().playStart = true;
            LevelConfig.getInstance().newPlay = false;
            carInstance.resetBaseValue();
            if (StatusConstant.currentStatus == StatusConstant.running) {
                if (Math.random() * 10 >= 5) {
                    LevelConfig.getInstance().currentEngineSound = "addSpeed3.ogg";
                } else {
                    LevelConfig.getInstance().currentEngineSound = "addSpeed3.ogg";
                }
                AudioProcess.playSoundLoop(LevelConfig.getInstance().currentEngineSound, 0.34f);
            }
            // ClickListener.touchDown returns true for a pointer it accepts, which is what makes
            // touchUp reach this listener later.
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            touchDown = false;
            // Stops the same clip that touchDown started, because the name is read back from
            // LevelConfig.
            AudioProcess.stopSoundLoop(LevelConfig.getInstance().currentEngineSound);

        }
    };

    /**
     * Fixtures whose group index is the same and equals Constant.ROAD or 0x0012 never collide, and
     * all other pairs always do. Category and mask bits are not checked here.
     */
    private ContactFilter contactFilter = new ContactFilter() {
        @Override
        public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
            Filter filterA = fixtureA.getFilterData();
            Filter filterB = fixtureB.getFilterData();


            if (filterA.groupIndex == filterB.groupIndex && (filterA.groupIndex == Constant.ROAD || filterA.groupIndex == 0x0012)) {
                return false;
            }

            return true;
        }
    };

    /**
     * Per-frame view update. The order is: engine volume, camera follow unless a one-shot skip is
     * set, group scroll, car update, then the three zoom checks, which each act only in their own
     * state. huishouMax ends as the car x minus 20 physics units, in pixels.
     */
    public void setPosition(Camera camera) {
        playAddSpeedSound();
        Vector2 pos = carInstance.getPosition();
        if (Constant.skip) {
            // skip is a one-frame flag: it suppresses a single camera move and is then cleared.
            Constant.skip = false;
        } else {
            setCameraPosition(camera, pos);
        }
        if (StatusConstant.currentStatus != StatusConstant.newgame) {
            setGroupPosition();
        }
        carInstance.update(pos);
        gameRunningScale(pos);
        gameFailedScale(pos);
        gameSuccessScale();
        Constant.huishouMax = (carInstance.getPosition().x - 20) * Constant.PPMV;
    }

    float soundTimer = 0;
    float soundVolume = 0;

    /**
     * Only in running. While held, the volume rises by 0.1 each time more than 0.1 s has built up,
     * up to 1.0; when released it falls by 0.1 per 0.05 s, down to 0. From 0, a full ramp takes
     * ten steps, a little over one second.
     */
    private void playAddSpeedSound() {
        if (StatusConstant.currentStatus != StatusConstant.running) {
            return;
        }
        if (touchDown) {
            soundTimer += Gdx.graphics.getDeltaTime();
            if (soundTimer > 0.1f) {
                soundTimer = 0f;
                soundVolume += 0.1f;
                if (soundVolume > 1.0f) {
                    soundVolume = 1.0f;
                }
            }
            Constant.utils.update(soundVolume);
            playSound(soundVolume);
        } else {
            soundTimer += Gdx.graphics.getDeltaTime();
            if (soundTimer > 0.05f) {
                soundTimer = 0f;
                soundVolume -= 0.1f;
                if (soundVolume < 0.0f) {
                    soundVolume = 0.0f;
                }
                Constant.utils.update(soundVolume);
            }
            playSound(soundVolume);
        }

    }

    /**
     * A latch so that the fail or success zoom is started only once. gameRunningScale clears it
     * each running frame.
     */
    private boolean isChange = false;
    /**
     * Target scale of the fail and success zoom.
     */
    private float scale = 1.6f;

    public void playSound(float volume) {
        // Sets the engine clip to a fixed volume of 0.12.
        AudioProcess.setVolumn("fadongji.ogg", 0.120000005f);
    }

    public void rotation() {
        carInstance.setRoCar(carInstance.getPosition());
    }

    public float getCarRotation() {
        return carInstance.getCurrentCarAngle();
    }

    /**
     * On failure, zooms the group to scale 1.6 around the car over 0.9 s, scales the background
     * from (100, 300), and moves the car toward the vertical middle.
     */
    private void gameFailedScale(Vector2 pos) {
        if (StatusConstant.currentStatus == StatusConstant.faild) {
            if (isChange) return;
            isChange = true;
            if (1 - gameGroup.getScaleX() > 0) {
                gameGroup.setOrigin(pos.x * Constant.PPMV, pos.y * Constant.PPMV);
                // When the group is below scale 1, it is first lowered by (1 - scaleX) times the
                // car's pixel y. For example, scale 0.5 and y 600 lower it by 300 before the new
                // origin takes effect.
                float apply = (1 - gameGroup.getScaleX()) * (pos.y * Constant.PPMV);
                gameGroup.setY(gameGroup.getY() - apply);
                gameGroup.addAction(Actions.scaleTo(scale, scale, 0.9f));
            } else {
                gameGroup.setOrigin(pos.x * Constant.PPMV, pos.y * Constant.PPMV);
                gameGroup.addAction(Actions.scaleTo(scale, scale, 0.9f));
            }

            if (bgManager != null) {
                bgManager.setOrigin(100, 300);
                bgManager.addAction(Actions.scaleTo(scale, scale, 0.9f));
            }
            // moveTo runs alongside scaleTo, so both finish together after 0.9 s. The x target is
            // the current x plus one eighth of the game width.
            gameGroup.addAction(
                    Actions.moveTo(gameGroup.getX() + Constant.GAMEWIDTH / 8f,
                            Constant.GAMEHIGHT / 2f - pos.y * Constant.PPMV, 0.9f)
            );

        }
    }

    //竞速胜利执行
    private void gameSuccessScale() {
        if (StatusConstant.currentStatus == StatusConstant.success) {
            if (isChange) return;
            isChange = true;
            Vector2 currentLevelEndPos = LevelConfig.getInstance().currentLevelEndPos;
            if (1 - gameGroup.getScaleX() > 0) {
                gameGroup.setOrigin(currentLevelEndPos.x, currentLevelEndPos.y);
                float apply = (1 - gameGroup.getScaleX()) * currentLevelEndPos.y;
                gameGroup.setY(gameGroup.getY() - apply);
                gameGroup.addAction(Actions.scaleTo(scale, scale, 0.9f));
            } else {
                gameGroup.setOrigin(currentLevelEndPos.x, currentLevelEndPos.y);
                gameGroup.addAction(Actions.scaleTo(scale, scale, 0.9f));
            }

            if (bgManager != null) {
                bgManager.setOrigin(100, 300);
                bgManager.addAction(Actions.scaleTo(scale, scale, 0.9f));
            }
            gameGroup.addAction(
                    Actions.moveTo(gameGroup.getX() + Constant.GAMEWIDTH / 16f,
                            Constant.GAMEHIGHT / 2f - currentLevelEndPos.y, 0.9f)
            );
        }
    }

    /**
     * Highest distance reached, so that the score never drops when the car rolls back.
     */
    private float lastScore = 0;

    /**
     * Zooms out as the car rises: h is the car y times 33.333332, and above 400 the scale is
     * 910/h, capped by groupBaseScale and kept at 0.3 or more. For example, h = 1820 gives 0.5.
     * Reaching 900 marks needScale, and once the rear wheel is down below 700 a bounce plays while
     * further scaling is blocked for 0.45 s.
     */
    private void gameRunningScale(Vector2 pos) {
        if (StatusConstant.currentStatus != StatusConstant.running) {
            return;
        }
        float h = pos.y * 33.333332f;
        isChange = false;
        // The origin y is 0, so the zoom keeps the bottom of the group in place under the car's x.
        gameGroup.setOrigin(pos.x * Constant.PPMV, 0);
        if (!Constant.alreadyScale) {
            if (h > 400) {
                float value = 910 / h;
                if (h >= 900) {
                    Constant.needScale = true;
                }
                float apply = Math.min(value, Constant.groupBaseScale);
                if (apply < 0.3f) apply = 0.3f;
                if (lastScale != apply) {
                    lastScale = apply;
                    gameGroup.setScale(apply);
                }
                if (Constant.needScale) {
                    if (Constant.rearJiechu) {
                        if (h < 700) {
                            gameGroup.addAction(getParallel());
                            gameGroup.addAction(Actions.sequence(Actions.delay(0.45f), Actions.run(() -> Constant.alreadyScale = false)));
                            Constant.alreadyScale = true;
                            Constant.needScale = false;
                        }
                    }
                }

            }
        }

    }

    /**
     * The dip by (-18.23, -68.83) over 0.4 s and the return over 0.3 s cancel out, so the position
     * ends where it started. The scale pulse ends at an absolute scale of 1.
     */
    private ParallelAction getParallel() {
        return Actions.parallel(Actions.sequence(
                Actions.moveBy(-18.23f, -68.83f, 0.399999f),
                Actions.moveBy(18.23f, 68.83f, 0.3f)),
                Actions.sequence(
                        Actions.scaleTo(1.01f, 1.01f, 0.19999f),
                        Actions.scaleTo(1f, 1f, 0.3f)));
    }

    /**
     * Scrolls the group so the car keeps a fixed screen x. It does nothing after success, failure
     * or backMain, and it also flags when the next chunk is needed.
     */
    private void setGroupPosition() {
        if (StatusConstant.currentStatus == StatusConstant.success || StatusConstant.currentStatus == StatusConstant.faild
                || StatusConstant.currentStatus == StatusConstant.backMain) {
            return;
        }
        oldPosition.set(carInstance.getPosition());
        if (vector2s.size < 10) {
            vector2s.add(new Vector2(oldPosition.x, oldPosition.y));
        } else {
            Vector2 remove = vector2s.removeIndex(0);
            remove.set(oldPosition.x, oldPosition.y);
            vector2s.add(remove);
        }
        cur.set(oldPosition.x, oldPosition.y);
        Vector2 position = carInstance.getPosition();
        // In running and pauseAll the car sits a quarter of the game width from the left, plus
        // overX.
        if (StatusConstant.currentStatus == StatusConstant.running || StatusConstant.currentStatus == StatusConstant.pauseAll) {
            gameGroup.setX(-position.x * Constant.PPMV + Constant.GAMEWIDTH / 4f + overX);
        } else if (LevelConfig.getInstance().playStart) {
            // Before running but after the first press, overX grows by 1 per frame up to 70 while
            // the speed is over 10, and shrinks back toward 0 otherwise.
            if (carInstance.getSpeed() > 10) {
                if (overX < 70) {
                    overX++;
                }
                gameGroup.setX(-position.x * Constant.PPMV + Constant.GAMEWIDTH / 4f + overX);
            } else {
                if (overX > 0) {
                    overX--;
                }
                gameGroup.setX(-position.x * Constant.PPMV + Constant.GAMEWIDTH / 4f + overX);
            }
        } else {
            // Before any press, the group uses the menu layout at 540 minus CarOffSetX.
            gameGroup.setX(-position.x * Constant.PPMV + 540 - Constant.CarOffSetX);
        }
        // With endlessLastX at 3200, a new chunk is requested once the car x times 33.3 passes
        // 2500, which is 700 px before the loaded end.
        if (carInstance.getPosition().x * 33.3f + 700 > LevelConfig.getInstance().endlessLastX) {
            LevelConfig.getInstance().isNeedCreateNewLevel = true;
        }
    }

    /**
     * Slides the group up to height + 796 over 0.3 s and hides groupUp 0.03 s after the slide
     * ends.
     */
    public void setOpenShopAnimation(float height) {
        gameGroup.addAction(Actions.sequence(Actions.moveTo(-carInstance.getPosition().x * Constant.PPMV + 540 - Constant.CarOffSetX, height + 796.0f, 0.3f),
                Actions.delay(0.03f),
                Actions.run(() -> groupUp.setVisible(false))));
    }

    /**
     * groupUp is shown before the 0.4 s slide back to gameGroupBaseY, so it is visible during the
     * whole move.
     */
    public void setExitShopAnimation() {
        gameGroup.addAction(Actions.sequence(Actions.run(() -> {
            groupUp.setVisible(true);
        }), Actions.moveTo(-carInstance.getPosition().x * Constant.PPMV + 540 - Constant.CarOffSetX, Constant.gameGroupBaseY, 0.4f)));
    }

    /**
     * Sets pauseAll, which the next touch turns into running. It then tweens the scale to the
     * mainScale stored by setScale, and the x to the running layout, over 0.6 s.
     */
    public void gameGroupScaleAndMovePos() {
        StatusConstant.currentStatus = StatusConstant.pauseAll;

        gameGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(LevelConfig.getInstance().mainScale, LevelConfig.getInstance().mainScale, 0.6f)),
                Actions.sequence(
                        Actions.moveTo(-carInstance.getPosition().x * Constant.PPMV + Constant.GAMEWIDTH / 4f, Constant.gameGroupBaseY, 0.6f))));
    }


    public void setCarTexture(boolean bFlags) {
        carInstance.setTexture(bFlags);
    }

    public void changeCarSkin() {
        carInstance.changeCarSkin();
    }

    public void setHideAddSpeedEffect() {
        carInstance.setAddSpeedStatus(false);
    }

    public void deleteCar() {
        carInstance.dispose(world);
    }

    /**
     * fly becomes true after more than 0.2 s with neither wheel touching; any contact resets the
     * timer to 0.
     */
    public void flyTime(float delta) {

        if (Constant.rearJiechu || Constant.fontJiechu) {
            Constant.flyTime = 0;
        } else {
            Constant.flyTime += delta;
        }

        if (Constant.flyTime > 0.2f) {
            Constant.fly = true;
        } else {
            Constant.fly = false;
        }
    }

    /**
     * Per-frame logic. The order is: airborne time, input drive (skipped after success or
     * failure), the zhuan step when released, speed and zeroing, background scroll, score, then
     * progress text.
     */
    public void update(float delta) {
        flyTime(delta);

        if (StatusConstant.currentStatus != StatusConstant.success && StatusConstant.currentStatus != StatusConstant.faild) {
            if (touchDown) {
                carRun();
            } else {
                stop();
            }
        }

        if (!touchDown) {
            carInstance.zhuan();
        }

        carInstance.addSpeed(delta);
        carInstance.setzero();

        //背景移动
        if (bgManager != null) {
            if (StatusConstant.currentStatus != StatusConstant.faild) {
                bgManager.move(carInstance.getPosition().x * Constant.PPMV);
            }

        }

        if (StatusConstant.currentStatus == StatusConstant.running) {
            float distanceX = carInstance.getDistanceX();
            lastScore = Math.max(lastScore, distanceX);
            // The cast applies to lastScore before the division, so this is whole-number division:
            // 1755 gives 3, which is then added to cScore and baseScore.
            LevelConfig.getInstance().currentScore = ((int) lastScore / (585)) + LevelConfig.getInstance().cScore + baseScore;
        }

        if (StatusConstant.currentStatus != StatusConstant.faild) {
            // Progress is the car's result divided by the level's total length, formatted as a
            // percent; it stays frozen once the state is faild.
            LevelConfig.getInstance().percentage = shortFormat();
        }

    }

    private String shortFormat() {
        return StringUtils.formatPerent(carInstance.resultPercentage() / LevelConfig.getInstance().getTotalLength());
    }

    /**
     * Does nothing without the physics camera. The view follow is skipped while stopZhuan is set,
     * but the car rotation update always runs.
     */
    public void setPosition() {
        if (phyWorldCamera != null) {
            if (!Constant.stopZhuan) {
                setPosition(phyWorldCamera);
            }
            rotation();
        }
    }

    private void setCameraPosition(Camera camera, Vector2 pos) {
        // Only x follows the car; y stays fixed at 19.2.
        camera.position.set(pos.x, 19.2f, 0);
        camera.update();
    }

    /**
     * Clears the held flag so that the car is not driven by a press that started before the pause.
     */
    public void pause() {
        touchDown = false;
    }

    public void resume() {
        touchDown = false;
    }

    public float getRunX() {
        return carInstance.getDistanceX();
    }

    /**
     * The contact filter is removed from the world before the group reference is dropped.
     */
    public void dispose() {
        world.setContactFilter(null);
        gameGroup = null;
    }

    private BaseBgGroup bgManager;

    public void setBgManager(BaseBgGroup bgManager) {
        this.bgManager = bgManager;
    }

    /**
     * Sets the menu zoom from the car height. Above 900, the scale is min(960/h, groupBaseScale)
     * kept at 0.4 or more; h = 1920 gives 0.5, so the group gets 0.4355 and mainScale keeps 0.5.
     * Otherwise mainScale is 1 and the group is set to 1.771 around the car.
     */
    public void setScale() {
        float h = carInstance.getPosition().y * 33.333332f;
        if (h > 900) {
            gameGroup.setOrigin(carInstance.getPosition().x * Constant.PPMV, 0);
            float apply = Math.min(960 / h, Constant.groupBaseScale);
            if (apply < 0.4f) apply = 0.4f;
            gameGroup.setScale(apply * 0.871f);
            LevelConfig.getInstance().mainScale = apply;
        } else {
            gameGroup.setOrigin(carInstance.getPosition().x * Constant.PPMV, carInstance.getPosition().y * Constant.PPMV);
            LevelConfig.getInstance().mainScale = 1;
            gameGroup.setScale(1.771f);
        }
    }

    /**
     * Read from LevelConfig when the object is constructed, so the running score in update builds
     * on the score at that moment.
     */
    private int baseScore = LevelConfig.getInstance().currentScore;
}
