/*
 * Writes a blank texture, a plist atlas and a layout JSON of ObjectData nodes into a temp folder.
 * It loads them through an AssetManager fitted with the project's ManagerUILoader and
 * PlistAtlasLoader. One test checks the actor tree built from the layout; the other checks the
 * regions read from the plist. Both tests share the folder and manager made once in setUp.
 */
package com.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.norretro.rider.HeadlessGdx;
import com.ui.loader.ManagerUILoader;
import com.ui.plist.PlistAtlas;
import com.ui.plist.PlistAtlasLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LayoutLoadingTest {
  private static String dir;
  private static AssetManager manager;

  @BeforeClass public static void setUp() throws Exception {
    HeadlessGdx.start();
    // The trailing slash lets every file path below be made by plain concatenation.
    dir = Files.createTempDirectory("ccs").toString() + "/";
    PixmapIO.writePNG(new FileHandle(dir + "page.png"), new Pixmap(64, 64, Pixmap.Format.RGBA8888));
    // There are two frames, each given as {{x,y},{width,height}}. bg_1 is at (2, 4) and 30 by 40
    // with rotated false. dot is at (40, 0) and 8 by 8 with no rotated key. The texture name
    // page.png is relative to the plist's folder.
    new FileHandle(dir + "ui.plist").writeString("<?xml version=\"1.0\"?><plist version=\"1.0\"><dict>"
        + "<key>frames</key><dict>"
        + "<key>shop/bg_1.png</key><dict><key>frame</key><string>{{2,4},{30,40}}</string><key>rotated</key><false/></dict>"
        + "<key>shop/dot.png</key><dict><key>frame</key><string>{{40,0},{8,8}}</string></dict>"
        + "</dict><key>metadata</key><dict><key>textureFileName</key><string>page.png</string>"
        + "<key>size</key><string>{64,64}</string></dict></dict></plist>", false);
    // Under the root are a 40 by 20 panel at (100, 200) with a centred anchor and rotation 90,
    // holding a hidden sprite of page.png with no size. Beside it is a nine-patch image, 300 by
    // 100 with scale 2, cut from frame shop/bg_1.png of ui.plist.
    new FileHandle(dir + "layout.json").writeString("{\"ObjectData\":{\"ctype\":\"GameNodeObjectData\",\"Name\":\"Scene\","
        + "\"Size\":{\"X\":1080,\"Y\":1920},\"Children\":["
        + "{\"ctype\":\"PanelObjectData\",\"Name\":\"panel\",\"Position\":{\"X\":100,\"Y\":200},\"Size\":{\"X\":40,\"Y\":20},"
        + "\"AnchorPoint\":{\"ScaleX\":0.5,\"ScaleY\":0.5},\"Rotation\":90,\"Children\":["
        + "{\"ctype\":\"SpriteObjectData\",\"Name\":\"pic\",\"Position\":{\"X\":5,\"Y\":6},\"VisibleForFrame\":false,"
        + "\"FileData\":{\"Path\":\"page.png\"}}]},"
        + "{\"ctype\":\"ImageViewObjectData\",\"Name\":\"bg\",\"Scale9Enable\":true,\"LeftEage\":2,\"RightEage\":2,"
        + "\"TopEage\":2,\"BottomEage\":2,\"Size\":{\"X\":300,\"Y\":100},\"Scale\":{\"ScaleX\":2,\"ScaleY\":2},"
        + "\"FileData\":{\"Path\":\"shop/bg_1.png\",\"Plist\":\"ui.plist\"}}]}}", false);
    // Every path here is a full path in the temp folder, so files are resolved as absolute.
    AbsoluteFileHandleResolver resolver = new AbsoluteFileHandleResolver();
    manager = new AssetManager(resolver);
    // Without these loaders AssetManager has no loader for either type and load throws.
    manager.setLoader(ManagerUIEditor.class, new ManagerUILoader(resolver));
    manager.setLoader(PlistAtlas.class, new PlistAtlasLoader(resolver));
  }

  @Test public void layoutBecomesNamedActorsPlacedByAnchor() {
    // The parameter passes the folder, against which the node paths page.png and ui.plist are
    // found, and the manager itself.
    manager.load(dir + "layout.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter(dir, manager));
    manager.finishLoading();
    // The page texture and the plist the nodes name were loaded as dependencies.
    assertTrue(manager.isLoaded(dir + "ui.plist") && manager.isLoaded(dir + "page.png"));
    Group root = manager.get(dir + "layout.json", ManagerUIEditor.class).createGroup();

    Group panel = root.findActor("panel");
    // The anchor (0.5, 0.5) moves the position back by half the size: x = 100 - 0.5 * 40 = 80 and
    // y = 200 - 0.5 * 20 = 190.
    assertEquals(80, panel.getX(), 0);
    assertEquals(190, panel.getY(), 0);
    // The layout's rotation of 90 comes out with the opposite sign.
    assertEquals(-90, panel.getRotation(), 0);
    Image pic = panel.findActor("pic");
    assertTrue(pic.getDrawable() instanceof SpriteDrawable);
    assertFalse(pic.isVisible());
    // pic has no Size in the JSON, so it takes the 64-pixel width of page.png.
    assertEquals(64, pic.getWidth(), 0);
    Image bg = root.findActor("bg");
    assertTrue(bg.getDrawable() instanceof NinePatchDrawable);
    // The nine-patch keeps its laid-out width of 300, and the scale of 2 is set on the actor
    // rather than multiplied into the size.
    assertEquals(300, bg.getWidth(), 0);
    assertEquals(2, bg.getScaleX(), 0);
    // Each call builds a new tree.
    assertTrue(root != manager.get(dir + "layout.json", ManagerUIEditor.class).createGroup());
  }

  @Test public void plistFramesBecomeRegionsWithoutExtension() {
    // If the other test already ran, ui.plist is loaded and this load only adds a reference;
    // either way it is ready after finishLoading.
    manager.load(dir + "ui.plist", PlistAtlas.class);
    manager.finishLoading();
    PlistAtlas atlas = manager.get(dir + "ui.plist", PlistAtlas.class);
    TextureRegion region = atlas.findRegion("shop/bg_1");
    // Region x, y, width and height are the four numbers of {{2,4},{30,40}} in order.
    assertEquals(2, region.getRegionX());
    assertEquals(4, region.getRegionY());
    assertEquals(30, region.getRegionWidth());
    assertEquals(40, region.getRegionHeight());
    // A frame with no rotated key is still read.
    assertEquals(8, atlas.findRegion("shop/dot").getRegionWidth());
    // Regions are keyed without ".png", so the full frame name finds nothing.
    assertNull(atlas.findRegion("shop/bg_1.png"));
  }
}
