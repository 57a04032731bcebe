/*
 * Builds one car tile for the shop from the shopItem.json layout. It replaces the layout's title
 * with the car name and adds a mirrored car image. Whether the tile is unlocked depends on the car
 * file appearing in the saved selected-car list. A tap on an unlocked tile stores the car in
 * LevelConfig.carBasepath, runs the caller's callback and shows the green highlight; locked tiles
 * ignore input. select() saves an unlock, plays a flash-and-pulse sequence and then switches the
 * tile to its unlocked look. dispose() releases the car texture.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.actor.HuiGroup;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.csvanddata.CarResouce;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.ui.plist.PlistAtlas;

import java.util.Locale;

public class ShopItem extends Group {
    private CarResouce resouce;
    private Label4 carName;
    private EffectButtonListener itemListener;
    /**
     * True while the tile is locked. setStatus() clears it for saved cars, select() clears it
     * after an unlock, and the click handler reads it.
     */
    private boolean unuse = true;
    private int index;
    private HuiGroup huiGroup;

    /**
     * Multiplies the delays and fade times in huang_ani and select; at 1 they run at their listed
     * lengths.
     */
    float speed = 1f;


    public ShopItem(int index, CarResouce resouce, Runnable runnable) {
        this.index = index;
        this.resouce = resouce;
        Group group = CocosResource.loadFile("ccs/shopItem.json");
        addActor(group);

        Group panel = (Group) group.findActor("Panel_3");
        setSize(group.getWidth(), group.getHeight());

        carName = new Label4("RIDER", new Label.LabelStyle(){{font = Asset.getAsset().getN_R_48_1();}});
        carName.setModkern(2f);
        // Locale.US keeps the upper-casing the same on every device locale.
        String text = resouce.getCarName().toUpperCase(Locale.US);
        // multi-word names are shown on two lines
        String[] carNames = text.split(" ");
        if (carNames.length > 1){
            // A two-word name such as "GREEN BIKE" is drawn on two lines as GREEN and BIKE.
            carName.setText(carNames[0] + "\n" + carNames[1]);
        }else {
            carName.setText(text);
        }
        carName.pack();
        carName.setAlignment(Align.center);

        panel.addActor(carName);

        Actor textRider = findActor("title");
        textRider.setVisible(false);
        // The name is centred on the hidden title's centre, with its top placed 2 units above the
        // title's top.
        carName.setPosition(textRider.getX(Align.center), textRider.getY(Align.top)+2, Align.top);

        findActor("carResource").setVisible(false);

        // The texture path is built from the car file; dispose() releases the same path. The
        // region is flipped horizontally so the car faces the other way.
        Texture texture = Asset.getAsset().getTexture("cars/"+resouce.getCarFile()+"/car.png");
        TextureRegion textureRegion= new TextureRegion(texture);
        textureRegion.flip(true, false);
        Image car = new Image(textureRegion);
        huiGroup = new HuiGroup(car);
        panel.addActor(huiGroup);
        huiGroup.setOrigin(Align.center);
        huiGroup.setScale(1.74f);
        // The car is scaled 1.74 times around its centre, with its bottom centre at half the
        // tile's width and a height of 80.
        huiGroup.setPosition(getWidth()/2, 80, Align.bottom);

        // itemListener has to exist before setStatus() runs, because setStatus() sets its audio
        // name.
        getListener(runnable);
        addListener(itemListener);

        Actor greenAc = findActor("bg_green_1");
        greenAc.setVisible(false);
        // Brings the lock icon to the front so it draws over the car image and the name.
        findActor("lock").toFront();
        setStatus();
        // HuiGroup receives the locked state only after setStatus() has settled it.
        huiGroup.setUnuse(unuse);
    }

    private void getListener(Runnable runnable){
        itemListener = new EffectButtonListener("itemlocked.ogg") {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Taps on locked tiles stop here, after the base class has already handled the
                // click sound.
                if (unuse) return;
                LevelConfig.getInstance().carBasepath = getIndex()+"";
                runnable.run();
                setGreenVisible(true);
            }
        };
    }

    private void setStatus(){
        // Ids are compared as strings; the tile's id is its car file, from getIndex().
        if (RiderPreferences.getPreferences().getSelectCarIndex().contains(getIndex()+"")){
            findActor("lock").setVisible(false);
            Image image = (Image) findActor("bg");
            PlistAtlas plist = Asset.getAsset().getAssetManager().get("ccs/plist/shop.plist");
            NinePatchDrawable drawable = (NinePatchDrawable) image.getDrawable();
            drawable.setPatch(new NinePatch(plist.createSprite("shop/unlock_bg"), 13, 13, 135, 135));
            unuse = false;
            itemListener.setAudioName("itemunlocked.ogg");
        }else {
            // A locked tile takes no touch input at all and hides its name; select() turns both
            // back on.
            setTouchable(Touchable.disabled);


            carName.setVisible(false);

            Image image = (Image) findActor("bg");
            PlistAtlas plist = Asset.getAsset().getAssetManager().get("ccs/plist/shop.plist");
            NinePatchDrawable drawable = (NinePatchDrawable) image.getDrawable();
            drawable.setPatch(new NinePatch(plist.createSprite("shop/bg_1"), 13, 13, 135, 135));
            itemListener.setAudioName("itemlocked.ogg");
        }
        // The green highlight starts visible when this car is the current carBasepath, whether or
        // not it is locked.
        if (LevelConfig.getInstance().carBasepath.equals(resouce.getCarFile() + "")){
            setGreenVisible(true);
        }
    }

    public boolean isUnuse() {
        return unuse;
    }

    private void change(Image image){
        SpriteDrawable drawable = (SpriteDrawable)image.getDrawable();
        drawable.setSprite(new Sprite());
    }

    public void animation(int order){
        setOrigin(Align.center);
        AlphaAction alpha = Actions.alpha(0);
        // The delay grows by 0.1 s per position. For order 2, dur is 0.2: the fade runs from 0.5 s
        // to 0.9 s, and the scale holds at 0.2 until 0.6 s, reaches 1.15 at 0.9 s and settles at
        // 1.0 at 1.0 s.
        float dur = order * 0.1f;
        addAction(Actions.parallel(
                Actions.sequence(
                    alpha,
                    Actions.delay(dur + 0.3f),
                        Actions.alpha(1, 0.4f)
                ),
                Actions.sequence(
                        Actions.scaleTo(0.2f, 0.2f),
                        Actions.delay(dur + 0.4f),
                        Actions.scaleTo(1.15f, 1.15f, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.1f)
                )
        ));
    }

    public void huang_ani(int order){
        // For order 3 at speed 1, the green overlay waits 0.399 s, fades in over 0.133 s, stays
        // for 0.033 s and is then hidden.
        findActor("bg_green_1").addAction(Actions.sequence(
                Actions.delay(order * speed * 0.133f),
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, speed * 0.1333333f),
                Actions.delay(speed * 0.033f),
                Actions.visible(false)
        ));
    }

    public void select(int order){
        // The unlock is saved at once, before any of the animation plays.
        RiderPreferences.getPreferences().saveSlectCarIndex(getIndex());
        findActor("bg_green_1").addAction(Actions.sequence(
                Actions.delay(order * speed * 0.133f),
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, speed * 0.1333333f),
                Actions.delay(speed * 0.033f),
                Actions.run(()->{
                    addAction(Actions.sequence(
                            Actions.repeat(2, Actions.sequence(
                                    Actions.scaleTo(1.1f, 1.1f, 0.1f),
                                    Actions.scaleTo(1f, 1f, 0.1f),
                                    Actions.delay(0.1f)
                            )),
                            Actions.run(()->{
                                // carBasepath is set to the car file, since getIndex() returns
                                // resouce.getCarFile(); the analytics event name is built from
                                // that value.
                                LevelConfig.getInstance().carBasepath = getIndex();
                                Image image = (Image) findActor("bg");
                                PlistAtlas plist = Asset.getAsset().getAssetManager().get("ccs/plist/shop.plist");
                                NinePatchDrawable drawable = (NinePatchDrawable) image.getDrawable();
                                drawable.setPatch(new NinePatch(plist.findRegion("shop/unlock_bg"), 13, 13, 135, 135));
                                unuse = false;
                                // Restoring touch input and clearing unuse lets the click handler
                                // accept taps on this tile again.
                                setTouchable(Touchable.enabled);


                                carName.setVisible(true);

                                findActor("lock").setVisible(false);
                                huiGroup.setUnuse(unuse);
                                FlurryUtils.shop("carUnlock_" + LevelConfig.getInstance().carBasepath);
                                itemListener.setAudioName("itemunlocked.ogg");
                            })
                    ));

                    Actor greenAc = findActor("bg_green_1");
                    // The green overlay blinks five times at 0.4 s per blink, about 2 s in total,
                    // while the pulses run.
                    greenAc.addAction(Actions.repeat(5, Actions.sequence(
                            Actions.alpha(0, 0.2f),
                            Actions.alpha(1, 0.2f)
                    )));
                })
        ));

    }

    /**
     * Returns the car file name, not the index field; it is the id used for saving, selection and
     * the texture path.
     */
    public String getIndex() {
        return resouce.getCarFile();
    }

    public void setGreenVisible(boolean visible){
        Actor greenAct = findActor("bg_green_1");
        greenAct.setVisible(visible);
    }

    /**
     * Releases the car texture that the constructor loaded; it does nothing when resouce is null.
     */
    public void dispose(){
        if(resouce != null){
            Asset.getAsset().disposeTexture("cars/"+resouce.getCarFile()+"/car.png");
        }
    }
}
