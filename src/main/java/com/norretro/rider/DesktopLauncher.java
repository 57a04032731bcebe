package com.norretro.rider;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.norretro.rider.desktop.DesktopPlatform;

/** Starts the game in a 540x960 window (the 1080x1920 design at half size); run with assets/ as the working directory. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rider");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new RiderGame(new DesktopPlatform()), config);
    }
}
