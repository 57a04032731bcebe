/*
 * Shows a three-page car shop where the player spends coins to unlock a random still-locked car on
 * the current page, or opens a coin dialog from a video button. show builds the pages from the car
 * CSV data inside a horizontal scroll pane and records each page's still-locked items in pageMap.
 * A drag of more than 30 scroll units steps currentSelectpage by one, and update then snaps the
 * scroll, refreshes the bottom buttons and moves the indicator dot. The unlock click charges the
 * page price (600, 750 or 900), plays an 18-step highlight over the candidates, then selects and
 * removes the last one. The bottom buttons are refreshed after a purchase, when the coin dialog
 * closes, and every frame while LevelConfig's addCoin flag is set.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.norretro.rider.RiderGame;
import com.norretro.rider.actor.ShaderActor;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.CarResouce;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.base.BaseScreen;
import com.ui.plist.PlistAtlas;

import java.util.HashMap;

public class ShopItemDialog extends BaseDialog {

    /**
     * Row of three page-indicator groups named "0", "1" and "2", built by pageDot and switched by
     * changeDot.
     */
    Table dot;
    private ScrollPane pane;

    private String shopPath = "ccs/shop_11.json";
    private String itemPath = "ccs/shopItem.json";

    /**
     * Page index 0..2 mapped to that page's items that isUnuse reported as unused when built;
     * unlock clicks remove entries, so a list's size is the number left to unlock.
     */
    private HashMap<Integer, Array<ShopItem>> pageMap;
    /**
     * Every item on every page (18 in all); used to clear the green highlight everywhere at once.
     */
    private Array<ShopItem> allshopItemArray;

    /**
     * Holds at most the two most recently drawn random indices, so the random draw never repeats
     * either of them; it is kept across clicks.
     */
    private Queue<Integer> alreadySelect;
    private int currentSelectpage;

    public ShopItemDialog() {

        super("ccs/shop_11.json");


        // Touch stays off on both the dialog's screen and the game screen until the delayed run
        // below and the end of initAnimation turn it back on.
        screen.touchDisable();
        AudioProcess.playSound("loop_5_0.ogg");
        addAction(Actions.delay(Constant.DialogDelay + 0.2f, Actions.run(() -> screen.touchEnable())));
        setName("shopItemDialog");
        RiderGame.instence().getScreen().touchDisable();
        showShadow = true;
        pageMap = new HashMap<>();
        allshopItemArray = new Array<>();
        alreadySelect = new Queue<>();
        currentSelectpage = 0;


        // show must run after the collections above exist, because it fills pageMap and
        // allshopItemArray.
        show();
    }


    @Override
    public void show() {


        ShaderActor shaderActor;

        // The layout's button is wrapped in a ShaderActor and the two names are swapped, so later
        // lookups of "unlockrandom" are meant to reach the wrapper while the original answers to
        // "fa".
        Actor unlockrandom = findActor("unlockrandom");
        shaderActor = new ShaderActor(unlockrandom);
        dialogGroup.addActor(shaderActor);
        unlockrandom.setName("fa");
        shaderActor.setName("unlockrandom");

        shaderActor.setOrigin(Align.center);

        Group car = (Group) findActor("carDisplay");
        car.setY(car.getY() + offsetY);


        Actor bottomRandomButton = findActor("unlockrandom");
        bottomRandomButton.setY(bottomRandomButton.getY() - offsetY);
        bottomRandomButton.setOrigin(Align.center);

            bottomRandomButton.addListener(new EffectButtonListener() {
                @Override
                public void clickEffect() {
                    super.clickEffect();
                    // The price depends on the page: 600 on page 0, 750 on page 1, 900 on page 2,
                    // the same limits updateBtnStatus checks.
                    if (currentSelectpage == 0) {
                        RiderPreferences.getPreferences().addCoin(-600);
                    } else if (currentSelectpage == 1) {
                        RiderPreferences.getPreferences().addCoin(-750);
                    } else if (currentSelectpage == 2) {
                        RiderPreferences.getPreferences().addCoin(-900);
                    }
                    BaseScreen baseScreen = RiderGame.instence().getScreen();
                    baseScreen.touchDisable();

                    FlurryUtils.shop("buttonUnlock_" + currentSelectpage);

                    // Input stays blocked for 3 seconds so the highlight animation can finish;
                    // afterwards the coin check runs again on the new balance.
                    addAction(Actions.delay(3f, Actions.run(() -> {
                        baseScreen.touchEnable();
                        updateBtnStatus();
                    })));

                    Array<ShopItem> shopItems = pageMap.get(currentSelectpage);

                    if (shopItems.size > 0) {

                        for (ShopItem shopItem : allshopItemArray) {
                            shopItem.setGreenVisible(false);
                        }


                        // With three or more candidates the draw loop always ends, since at most
                        // two indices are excluded.
                        if (shopItems.size > 2) {

                            ShopItem shopItem;
                            int in;
                            for (int i = 0; i < 18; i++) {
                                do {
                                    in = (int) (Math.random() * shopItems.size);
                                } while (containsKey(alreadySelect, in));

                                // The new index is queued and the oldest dropped once the queue
                                // passes two, so each draw avoids only the previous two picks.
                                alreadySelect.addLast(in);
                                shopItem = shopItems.get(in);
                                // Steps 0 to 16 only flash an item; step 17 picks the winner and
                                // removes it from the page's list, which shifts the later indices
                                // down by one.
                                if (i == 17) {
                                    shopItem.select(i);
                                    shopItems.removeIndex(in);
                                } else {
                                    shopItem.huang_ani(i);
                                }
                                if (alreadySelect.size > 2) {
                                    alreadySelect.removeFirst();
                                }


                            }

                        } else if (shopItems.size == 2) {


                            // With two candidates the steps alternate between index 0 and 1; at
                            // step 17 the index is 17 % 2 = 1, so the second item is always the
                            // one unlocked.
                            int mod = 0, in;
                            ShopItem item;
                            for (int i = 0; i < 18; i++) {
                                in = mod++ % 2;
                                item = shopItems.get(in);
                                if (i == 17) {
                                    item.select(i);
                                    shopItems.removeValue(item, false);
                                } else {
                                    item.huang_ani(i);
                                }

                            }


                        } else if (shopItems.size == 1) {

                            // A single candidate is unlocked at once, with no highlight sequence.
                            shopItems.get(0).select(0);
                            shopItems.clear();
                        }

                        bottomButtonUpdate1();

                    }
                }


            });


        Actor shopVideobtn = findActor("videobtn");
        shopVideobtn.setY(shopVideobtn.getY() - offsetY);
        shopVideobtn.setOrigin(Align.center);
        shopVideobtn.addListener(new EffectButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                // The anonymous subclass refreshes this dialog's buttons when the coin dialog
                // closes, so a new coin balance is checked straight away.
                GetCoinDialog getCoinDialog = new GetCoinDialog() {
                    @Override
                    public void close() {
                        super.close();
                        ShopItemDialog.this.bottomButtonUpdate();
                    }
                };
                RiderGame.instence().getDialogManager().showDialog(getCoinDialog);
            }
        });


        Table layout = new Table();
        pane = new ScrollPane(layout) {
            // A drag's length in scroll units (positive leftwards), set when the finger lifts.
            private float disTanceX, panStartX = -1;
            private boolean flickScrollTouchUp;

            // Records the scroll position when a pan starts; when the pan ends it stores the
            // distance, resets the start to -1 and raises the flag that act consumes. Example: a
            // pan from 0 to 45 gives distance 45.
            private boolean isFlickScrollTouchUp() {
                if (isPanning() && panStartX < 0) {
                    panStartX = getScrollX();
                } else if (!isPanning() && panStartX >= 0) {
                    disTanceX = getScrollX() - panStartX;
                    panStartX = -1;
                    flickScrollTouchUp = true;
                }
                return flickScrollTouchUp;
            }

            private void setFlickScrollTouchUp(boolean flickScrollTouchUp) {
                this.flickScrollTouchUp = flickScrollTouchUp;
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                if (isFlickScrollTouchUp()) {
                    int page = currentSelectpage;
                    // Only drags longer than 30 units change page, and the result is held within
                    // 0..2; shorter drags leave currentSelectpage unchanged, so update is not
                    // called.
                    if (disTanceX > 30) {

                        if (++page > 2) {
                            page = 2;
                        }

                    } else if (disTanceX < -30) {
                        if (--page < 0) {
                            page = 0;
                        }

                    }
                    setFlickScrollTouchUp(false);
                    if (page != currentSelectpage) {
                        currentSelectpage = page;
                        update();
                    }
                }
            }
        };
        // With zero fling time the pane gets no momentum, so the position when the pan ends is
        // where the finger left it.
        pane.setFlingTime(0f);
        Group group;

        HashMap<Integer, CarResouce> carResouceHashMap = CsvResource.carResouceHashMap;

        // A third of the vertical offset is added to both top and bottom padding of every item,
        // spreading the two rows across the taller page.
        float heightOffset = offsetY / 3f;

        for (int j = 0; j < 3; j++) {

            group = new Group();
            // Each page is 1080 wide, which pageContentUpdate relies on when it scrolls to page *
            // 1080.
            group.setSize(1080f, 1000f + offsetY);


            pageMap.put(j, new Array<>());
            final int finalJ = j;

            Table table = new Table() {
                {
                    ShopItem item;
                    CarResouce carResouce;
                    for (int i = 0; i < 6; i++) {
                        // Car keys are 1-based and item indices 0-based: page 1, slot 2 reads car
                        // key 9 and builds item index 8.
                        carResouce = carResouceHashMap.get(finalJ * 6 + i + 1);


                        // When an item runs this callback, every item's green highlight is
                        // cleared.
                        item = new ShopItem(finalJ * 6 + i, carResouce, new Runnable() {
                            @Override
                            public void run() {
                                for (ShopItem shopItem : allshopItemArray) {
                                    shopItem.setGreenVisible(false);
                                }


                            }
                        });
                        // Only items reported as unused become candidates for the random unlock.
                        if (item.isUnuse()) {
                            pageMap.get(finalJ).add(item);
                        }

                        allshopItemArray.add(item);

                        this.add(item).padBottom(heightOffset + 36.5f).padTop(heightOffset + 36.5f).padLeft(21f).padRight(21f);
                        // The row break after the third item lays each page out as two rows of
                        // three.
                        if (i == 2) {
                            this.row();
                        }
                        item.animation(i);
                    }
                    pack();

                }
            };

            // Centres the packed item table in its page: x 540 is half of 1080.
            table.setX(540, Align.center);
            table.setY(group.getHeight() / 2f, Align.center);
            group.addActor(table);

            layout.add(group);
            // Each pass sets the same size, since every page group is the same height.
            pane.setSize(1080, group.getHeight());
            pane.setY(getHeight() / 2f, Align.center);


        }
        dialogGroup.addActor(pane);


        Actor backbtn = findActor("back");


        // Shifted by the horizontal offset while the other controls move by offsetY.
        backbtn.setX(backbtn.getX() - offsetX);
        backbtn.setTouchable(Touchable.enabled);
        backbtn.addListener(new EffectButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                back();
            }
        });


        // The dots start fully transparent and initAnimation fades them in after 0.9 seconds.
        dot = new Table() {
            {
                for (int i = 0; i < 3; i++) {
                    add(pageDot(i)).padLeft(30).padRight(30);
                }
                pack();
            }
        };

        addActor(dot);

        dot.setY(420f - offsetY);
        dot.setX(getWidth() / 2f, Align.center);
        dot.getColor().a = 0;
        changeDot();


        findActor("zhanshitaiche").setVisible(false);

        Actor actor = findActor("allunlocked_19");
        actor.setY(actor.getY() - offsetY);

        bottomButtonUpdate();
        initAnimation();
    }


    private void bottomButtonUpdate1() {

        bottomButtonUpdate();

    }

    /**
     * Builds one indicator dot from the shop atlas: a background image and a red image stacked in
     * a Group named by the index, with children named "bg"+index and "im"+index for changeDot to
     * find.
     */
    public Group pageDot(int index) {
        Group group = new Group();
        PlistAtlas atlas = Asset.getAsset().getAssetManager().get("ccs/plist/shop.plist");
        Image bg = new Image(atlas.findRegion("shop/bgdot"));
        Image red = new Image(atlas.findRegion("shop/dot"));
        bg.setName("bg" + index);
        group.addActor(bg);
        red.setName("im" + index);
        group.addActor(red);
        // A new Group has zero size, so both images are centred on the group's origin.
        red.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
        bg.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);

        group.setName(index + "");

        return group;

    }

    /**
     * Linear scan of the small index queue; the int argument is boxed, so equals compares values.
     */
    private boolean containsKey(Queue<Integer> q, int a) {

        for (int i = 0; i < q.size; i++) {
            if (q.get(i).equals(a)) {
                return true;
            }
        }
        return false;

    }


    /**
     * Closes the dialog, saves the level returned by matchLevel, and sets the status to
     * ChapterToMain.
     */
    public void back() {
        RiderGame.instence().getDialogManager().closeDialog(this);

        RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
        StatusConstant.currentStatus = StatusConstant.ChapterToMain;
    }


    /**
     * Runs after a swipe changes currentSelectpage: scroll first, then buttons, then dot.
     */
    private void update() {
        pageContentUpdate();
        bottomButtonUpdate();

        changeDot();
    }

    /**
     * Shows the background image on every dot, then swaps the current page's dot to its red image.
     */
    private void changeDot() {
        Group group;
        for (int i = 0; i < 3; i++) {
            group = (Group) dot.findActor(i + "");
            group.findActor("bg" + i).setVisible(true);
            group.findActor("im" + i).setVisible(false);
        }
        group = (Group) dot.findActor(currentSelectpage + "");

        group.findActor("bg" + currentSelectpage).setVisible(false);
        group.findActor("im" + currentSelectpage).setVisible(true);
    }

    /**
     * Shows the price label and page label for the current page, then picks the button state from
     * how many candidates remain: one shows Panel_3, none shows the all-unlocked actor in place of
     * both buttons, more shows Panel_2.
     */
    private void bottomButtonUpdate() {
        Actor actor = findActor("unlockrandom");
        // Touch is turned back on before updateBtnStatus decides again; otherwise a button
        // disabled for lack of coins would stay disabled after the balance grows.
        actor.setTouchable(Touchable.enabled);

        if (pageMap.containsKey(currentSelectpage)) {
            Group g = (Group) findActor("unlockrandom");
            Array<ShopItem> shopItems = pageMap.get(currentSelectpage);

            g.findActor("Panel_2").setVisible(false);
            g.findActor("Panel_3").setVisible(false);
            g.findActor("page1").setVisible(false);
            g.findActor("page2").setVisible(false);
            g.findActor("page3").setVisible(false);
            g.findActor("unlock600_16").setVisible(false);
            g.findActor("unlock750_17").setVisible(false);
            g.findActor("unlock900_18").setVisible(false);

            actor = findActor("allunlocked_19");

            actor.setVisible(false);
            if (currentSelectpage == 0) {
                g.findActor("page1").setVisible(true);
                g.findActor("unlock600_16").setVisible(true);
            } else if (currentSelectpage == 1) {
                g.findActor("page2").setVisible(true);
                g.findActor("unlock750_17").setVisible(true);
            } else if (currentSelectpage == 2) {

                g.findActor("page3").setVisible(true);
                g.findActor("unlock900_18").setVisible(true);
            }

            findActor("videobtn").setVisible(false);
            findActor("unlockrandom").setVisible(false);


            if (shopItems.size == 1) {
                findActor("videobtn").setVisible(true);
                findActor("unlockrandom").setVisible(true);
                g.setTouchable(Touchable.enabled);
                g.findActor("Panel_3").setVisible(true);
                //需要购买一个
            } else if (shopItems.size == 0) {

                actor.setVisible(true);
                //全部解锁
            } else {
                findActor("videobtn").setVisible(true);
                findActor("unlockrandom").setVisible(true);
                g.setTouchable(Touchable.enabled);
                g.findActor("Panel_2").setVisible(true);
            }

            updateBtnStatus();

        }
    }

    /**
     * Disables the unlock button when the balance is below the current page's price; it never
     * enables it, so callers reset touchability first.
     */
    public void updateBtnStatus() {
        Actor actor = findActor("unlockrandom");


        if (currentSelectpage == 0) {
            if (RiderPreferences.getPreferences().getCoin() < 600) {
                actor.setTouchable(Touchable.disabled);
            }

        } else if (currentSelectpage == 1) {
            if (RiderPreferences.getPreferences().getCoin() < 750) {
                actor.setTouchable(Touchable.disabled);
            }

        } else if (currentSelectpage == 2) {
            if (RiderPreferences.getPreferences().getCoin() < 900) {
                actor.setTouchable(Touchable.disabled);
            }
        }


    }

    private void pageContentUpdate() {
        pane.setOverscroll(false, true);
        // Layout is validated first so the pane knows its content width before the scroll is set;
        // page 2 scrolls to 2160.
        pane.validate();
        pane.setScrollX(currentSelectpage * 1080);

    }


    /**
     * Fades the dots in after 0.9 seconds and the buttons after 1.1 seconds; the light actor is
     * hidden but still runs its actions, and its final step turns the game screen's touch back on
     * after about 1.4 seconds.
     */
    public void initAnimation() {
        dot.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.9f), Actions.alpha(1, 0.2f)));
        findActor("unlockrandom").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.1f), Actions.alpha(1, 0.3f)));
        findActor("allunlocked_19").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.1f), Actions.alpha(1, 0.3f)));
        findActor("videobtn").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.1f), Actions.alpha(1, 0.3f)));
        Actor actor = findActor("light");
        actor.setVisible(false);
        actor.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(1.1f), Actions.alpha(1, 0.3f), Actions.run(() -> RiderGame.instence().getScreen().touchEnable())));
    }

    @Override
    public void close() {
        FlurryUtils.coin_num();
        // Fades out over about 0.17 seconds, unloads both layout files, then removes the dialog
        // from the stage.
        addAction(Actions.parallel(Actions.sequence(Actions.sequence(Actions.alpha(0, 0.1667f)), Actions.run(() -> {
            CocosResource.unLoadFile(shopPath);
            CocosResource.unLoadFile(itemPath);
        }), Actions.removeActor())));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While the addCoin flag is set, the buttons are rebuilt every frame so coins added from
        // elsewhere take effect at once.
        if (LevelConfig.getInstance().addCoin) {
            bottomButtonUpdate();
        }
    }


}
