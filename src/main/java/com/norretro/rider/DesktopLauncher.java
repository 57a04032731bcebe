package com.norretro.rider;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.norretro.rider.desktop.DesktopPlatform;

/** Starts the game in a 540x960 window (the 1080x1920 design at half size); run with assets/ as the working directory. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rider");
        // 540x960 is half of the 1080x1920 design.
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(game(), config);
    }

    /** The game as the desktop runs it: its desktop lines (each analytics event) are debug lines, so they print. */
    static RiderGame game() {
        return new RiderGame(new DesktopPlatform()) {
            @Override
            public void create() {
                // Set before super.create() so lines logged during startup are already printed.
                Gdx.app.setLogLevel(Application.LOG_DEBUG);
                super.create();
            }
        };
    }
}
