/*
 * Box2D contact listener that turns collisions into game events by reading the groupIndex of each
 * fixture's filter and matching unordered pairs through checkGroup. beginContact runs only while
 * StatusConstant.currentStatus is running and then, in order, records revive points, checks for
 * death, checks for level completion, marks touched road pieces and collects stars. Results go
 * into shared static state (StatusConstant.currentStatus, LevelConfig's singleton, Constant's
 * wheel-contact flags) and into RoadAndProp objects held as body user data. postSolve separately
 * sets flags for each wheel that touches the road.
 */
package com.norretro.rider.worldListener;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.worldBuilder.RoadAndProp;

/**
 * 游戏中各种物体之间的碰撞在此处理
 *
 */

public class WorldListener implements ContactListener {


    @Override
    public void beginContact(Contact contact) {

        // Status is read only once here, so every later step still runs for this contact even if
        // an earlier one has already changed currentStatus to faild or success.
        if (gameRunning()) {

            // Fixture A's group is passed first, but each check below accepts the pair in either
            // order.
            short groupfirst = getBodyGroup(getFixtureA(contact));
            short groupSecond = getBodyGroup(getFixtureB(contact));

            updateRevive(groupfirst, groupSecond, contact);

            siwangjiance(groupfirst, groupSecond, contact);

            passLevel(getFixtureA(contact), getFixtureB(contact));
            jieChuJianOffice(getFixtureA(contact), getFixtureB(contact));
            coinHit(getFixtureA(contact), getFixtureB(contact));
        }
    }

    private Fixture getFixtureB(Contact contact) {
        return contact.getFixtureB();
    }

    private Fixture getFixtureA(Contact contact) {
        return contact.getFixtureA();
    }

    /**
     * 判断游戏是非运行
     *
     * @return
     */
    public boolean gameRunning() {
        // Only running counts; init and every other status return false, so beginContact
        // ignores contacts in any other state.
        if (StatusConstant.currentStatus == StatusConstant.init) {
            return false;
        }
        if (StatusConstant.currentStatus == StatusConstant.running) {
            return true;
        }
        return false;
    }

    /**
     * 获取fixture所在的group
     *
     * @param fixture
     * @return
     */
    private short getBodyGroup(Fixture fixture) {
        // The group is the groupIndex of the fixture's collision filter; the checks in this class
        // compare it against the Constant group values.
        return fixture.getFilterData().groupIndex;
    }

    private short getCateGoryBits(Fixture fixture) {
        return fixture.getFilterData().categoryBits;
    }

    private void coinHit(Fixture fixtureA, Fixture fixtureB) {
        short fixtureGroupA = getBodyGroup(fixtureA);
        short fixtureGroupB = getBodyGroup(fixtureB);
        // Stars are collected only when a STAR fixture meets a fixture of group 21.
        if (isStarHitCar(fixtureGroupA, fixtureGroupB, (short) 21)) {
            // Fixture A is checked first; if both fixtures were STAR, only A's prop would be hit.
            if (fixtureGroupA == Constant.STAR) {
                invertHitMethod(fixtureA);
            } else if (fixtureGroupB == Constant.STAR) {
                invertHitMethod(fixtureB);
            }
        }
    }

    /**
     * Returns true when the two groups are STAR and key, in either order.
     */
    private boolean isStarHitCar(short fixtureGroupA, short fixtureGroupB, short key) {
        if (checkGroup(fixtureGroupA, fixtureGroupB, key, Constant.STAR))
            return true;
        if (checkGroup(fixtureGroupA, fixtureGroupB, Constant.STAR, key)) {
            return true;
        }
        return false;
    }

    private void invertHitMethod(Fixture fixtureA) {
        // hitCoin is called only when the star's body holds a RoadAndProp; other user data is
        // ignored.
        Object object = getUserData(getBodyFromFixture(fixtureA));
        if (object instanceof RoadAndProp) {
            RoadAndProp roadAndProp = (RoadAndProp) object;
            roadAndProp.hitCoin();
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

        // Unlike beginContact, this runs in every status except init, so wheel-road contact flags
        // are still recorded after a win or a crash.
        if (StatusConstant.currentStatus != StatusConstant.init) {
            jieChuJianCe(getBodyGroup(getFixtureA(contact)),
                    getBodyGroup(getFixtureB(contact)),
                    getCateGoryBits(getFixtureA(contact)),
                    getCateGoryBits(getFixtureB(contact))
            );
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {


    }

    private void setFaildStatus() {


    }

    @Override
    public void endContact(Contact contact) {


    }


    private void passLevel(Fixture fixtureA, Fixture fixtureB) {
        if (isPassLevelContact(fixtureA, fixtureB)) {
            // The level is marked as passed before any prop is updated, and this is not undone if
            // neither body holds a RoadAndProp.
            StatusConstant.currentStatus = StatusConstant.success;
            Object userdata1 = getUserData(getBodyFromFixture(fixtureA));
            Object userdata2 = getUserData(getBodyFromFixture(fixtureB));
            // Only one prop is marked as hit, body A's if it holds a RoadAndProp, otherwise body
            // B's.
            if (userdata1 instanceof RoadAndProp) {
                invertHit(userdata1);
            } else if (userdata2 instanceof RoadAndProp) {
                invertHit(userdata2);
            }
        }
    }

    private Object getUserData(Body body) {
        return body.getUserData();
    }

    private boolean isPassLevelContact(Fixture fixtureA, Fixture fixtureB) {
        // Either wheel touching the END group counts as passing the level.
        short key = Constant.END;
        if (checkGroup(getBodyGroup(fixtureA), getBodyGroup(fixtureB),
                key, Constant.FONTWHEEL)) {
            return true;
        }
        if (checkGroup(getBodyGroup(fixtureA), getBodyGroup(fixtureB),
                key, Constant.REARWHEEL)) {
            return true;
        }
        return false;
    }

    private void updateRevive(short fixtureGourA, short fixtureGroupB, Contact contact) {
        // Either wheel reaching a REVIVE fixture saves that point in LevelConfig.
        short key = Constant.REVIVE;
        if (checkGroup(fixtureGourA, fixtureGroupB, key, Constant.FONTWHEEL)
                || checkGroup(fixtureGourA, fixtureGroupB, key, Constant.REARWHEEL)) {
            // The saved position comes from the revive point's body, whichever fixture it is.
            Body body = getBodyFromFixture(fixtureGourA == key ? getFixtureA(contact) : getFixtureB(contact));
            LevelConfig.getInstance().setPosition(body.getPosition().x, body.getPosition().y);
            LevelConfig.getInstance().passRevive = true;
            // The cast fails when the revive point's body does not hold a RoadAndProp. The
            // exception is printed and skipped, but the position and passRevive flag set above
            // still stay.
            try {
                RoadAndProp roadAndProp = (RoadAndProp) getUserData(body);
                roadAndProp.setPassImage();
                // enterFuhuo changes only from 0 to 1; any other value is left as it is.
                if (LevelConfig.getInstance().enterFuhuo == 0) {
                    LevelConfig.getInstance().enterFuhuo = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void siwangjiance(short groupfirst, short groupSecond, Contact contact) {


        // A CARDIE fixture against a ROAD fixture is fatal unless one of the bodies holds a
        // RoadAndProp that allows it.
        if (checkGroup(groupfirst, groupSecond, Constant.CARDIE, Constant.ROAD)) {

            Body bodyA = getBodyFromFixture(getFixtureA(contact));
            Body bodyB = getBodyFromFixture(getFixtureB(contact));

            // A prop flagged as not fatal, or as adding speed, on either body cancels the death.
            if (isDontDieCollsion(bodyA, getFixtureA(contact))) return;
            if (isDontDieCollsion(bodyB, getFixtureB(contact))) return;

            if (isAddSpeed(bodyA, getFixtureA(contact))) return;
            if (isAddSpeed(bodyB, getFixtureB(contact))) return;

            // The status changes to faild only from running, and both bodies are reported so that
            // whichever holds a RoadAndProp supplies the chunk index.
            if (StatusConstant.currentStatus == StatusConstant.running) {
                StatusConstant.currentStatus = StatusConstant.faild;
                reportDeadChunk(bodyA);
                reportDeadChunk(bodyB);

            }
            return;
        }
        // For any other pair, each body's first fixture category decides whether the collision is
        // fatal.
        Body bodyA = getBodyFromFixture(getFixtureA(contact));
        Body bodyB = getBodyFromFixture(getFixtureB(contact));

        short aCategoryBits = firstCategoryBits(bodyA, (short) -1);
        short bCategoryBits = firstCategoryBits(bodyB, (short) -1);

        // -1 means one body has no fixtures, and then nothing is checked.
        if (aCategoryBits == -1 || bCategoryBits == -1) return;

        // Categories 12, 13 or 15 on body A against 14 on body B are fatal; the next block handles
        // the same pair the other way round.
        if ((aCategoryBits == 12 ||
                aCategoryBits == 13
                || aCategoryBits == 15)
                && bCategoryBits == 14) {

            StatusConstant.currentStatus = StatusConstant.faild;
            reportDeadChunk(bodyA);
            reportDeadChunk(bodyB);
            return;
        }

        if (aCategoryBits == 14 &&
                (bCategoryBits == 12
                        || bCategoryBits == 13
                        || bCategoryBits == 15)) {
            StatusConstant.currentStatus = StatusConstant.faild;
            reportDeadChunk(bodyA);
            reportDeadChunk(bodyB);
        }
    }

    /**
     * 无尽模式下上报死亡所在的chunk
     */
    private void reportDeadChunk(Body body) {
        // Reports are sent only in endless mode, and only for bodies whose user data is a
        // RoadAndProp.
        if (LevelConfig.getInstance().type != LevelConfig.LevelType.endless) {
            return;
        }
        if (body.getUserData() == null) {
            return;
        }
        if (!(body.getUserData() instanceof RoadAndProp)) {
            return;
        }

        // The chunk index comes from RoadAndProp.getTrunckIndex and is sent with
        // FlurryUtils.deadChunk.
        FlurryUtils.deadChunk(((RoadAndProp) body.getUserData()).getTrunckIndex());

    }

    /**
     * The category bits of the body's first fixture, or initCategory when the body has no fixtures.
     */
    private short firstCategoryBits(Body body, short initCategory) {
        short cate = initCategory;
        Array<Fixture> fixtures = body.getFixtureList();
        // Only the first fixture in the body's list is read, so a body with several fixtures is
        // judged by that one alone.
        if (fixtures.size > 0) {
            Fixture first = fixtures.get(0);
            cate = first.getFilterData().categoryBits;
        }

        return cate;
    }

    private boolean isAddSpeed(Body bodyA, Fixture fixtureA) {

        // The type test is made on the given body, but the prop is read again through the
        // fixture's body, so both must be the same body for the cast to hold.
        if (getUserData(bodyA) instanceof RoadAndProp) {

            RoadAndProp roadAndProp = (RoadAndProp) getUserData(getBodyFromFixture(fixtureA));
            return roadAndProp.isaddSpeed();
        }
        return false;
    }

    private boolean isDontDieCollsion(Body body, Fixture fixture) {
        // Returns false when the body's user data is not a RoadAndProp, so plain bodies never
        // block a death.
        if (getUserData(body) instanceof RoadAndProp) {

            RoadAndProp roadAndProp = (RoadAndProp) getUserData(getBodyFromFixture(fixture));
            return roadAndProp.isDontDieOnCollision();
        }
        return false;
    }

    /**
     * 获取fixture对应的body
     *
     * @param fixture
     * @return
     */
    private Body getBodyFromFixture(Fixture fixture) {
        return fixture.getBody();
    }

    /**
     * Only the group values are tested here; the category bits passed in are not read.
     */
    private void jieChuJianCe(short groupA, short groupB, short categoryBitsA, short categoryBitsB) {
        if (checkGroup(groupA, groupB, Constant.REARWHEEL, Constant.ROAD)) {
            // Nothing in this class sets these flags back to false.
            Constant.rearJiechu = true;
        }
        if (checkGroup(groupA, groupB, Constant.FONTWHEEL, Constant.ROAD)) {
            Constant.fontJiechu = true;
        }

    }

    private void jieChuJianOffice(Fixture fixtureA, Fixture fixtureB) {
        short fixtureGroupA = getBodyGroup(fixtureA);
        short fixtureGroupB = getBodyGroup(fixtureB);
        // When either wheel touches the road, the road piece's prop is marked as hit.
        if (checkGroup(fixtureGroupA, fixtureGroupB, Constant.FONTWHEEL, Constant.ROAD) ||
                checkGroup(fixtureGroupA, fixtureGroupB, Constant.REARWHEEL, Constant.ROAD)) {
            // Fixture A is checked first; only the ROAD side's user data is passed on.
            if (fixtureGroupA == Constant.ROAD) {
                invertHit(getUserData(getBodyFromFixture(fixtureA)));
            } else if (fixtureGroupB == Constant.ROAD) {
                invertHit(getUserData(getBodyFromFixture(fixtureB)));
            }
        }
    }


    private void invertHit(Object object) {
        // Objects that are not RoadAndProp, null included, are ignored.
        if (object instanceof RoadAndProp) {
            RoadAndProp roadAndProp = (RoadAndProp) object;
            roadAndProp.setHit(true);
        }
    }

    /**
     * 两个group是否正好是key和key1这一对（顺序不限）
     */
    private boolean checkGroup(short fixtureGroupFirst, short fixtureGroupSecond, short key, short key1) {
        // For example, groups (5, 3) with key 3 and key1 5 match the first test, and (3, 5) match
        // the second, so the order of the two fixtures never matters.
        if (fixtureGroupFirst == key1 && fixtureGroupSecond == key) {
            return true;
        }
        if (fixtureGroupFirst == key && fixtureGroupSecond == key1) {
            return true;
        }
        return false;
    }
}
