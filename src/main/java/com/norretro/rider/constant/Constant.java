/*
 * Holds the game's shared static values in one class: physics tuning for the car and wheels, short
 * type codes, screen and world sizes, sound switches, and many flags changed at run time. Most
 * fields are non-final, so any code can overwrite them. main prints the colour key strings.
 */
package com.norretro.rider.constant;

import com.norretro.rider.asset.SpeedUtils;

public class Constant {
	// 车
	public static final float PPMV = 50f;
	public static final float PPM = 0.03f;
	public static float dailyTime = 0.2f;
	public static float wheelBanjing = 0.32f;
	/**
	 * Short codes that each have a different value within this class (4, 6, 8, 9, 10, 11, 17).
	 */
	public static final short CARDIE = 6;
	public static final short FONTWHEEL = 11;
	public static final short REARWHEEL = 10;
	public static final short STAR = 17;
	public static final short ROAD = 4;
	public static final short END = 8;
	public static final short REVIVE = 9;
	/**
	 * Mutable, starting as "A".
	 */
	public static String ABTEST = "A";
	// 车轮的物理属性
	public static float wheelDensityRear = 25;
	public static float wheelDensityFront = 25;
	public static float carDensity = 35;
	public static float tuicheli = 1450f;
	public static float currentTuiCheLi = 0;
	public static float forcePointX = 0.4f;

	/**
	 * Landscape numbers (1920 wide, 1080 high), unlike WIDTH/HIGHT and STDWIDTH/STDHIGHT, which
	 * are 1080 wide and 1920 high.
	 */
	public static float worldWidth = 1920f;
	public static float worldHeight = 1080f;

	public static float yali = 400f;
	public static boolean fly = false;
	public static boolean isRate = false;
	public static float flyTime = 0;

	// 音乐的设置
	public static boolean isMusic = false;
	public static boolean isSound = false;
	public static float soundV = 0.8f;
	public static boolean rearJiechu = false;
	public static boolean fontJiechu = false;

	/**
	 * The int literal is promoted to float by PPMV, so this is 21.6, not a truncated 21.
	 */
	public static final float WORLDWIDTH = 1080 / PPMV;
	public static final float WORLDHIGHT = 1920 / PPMV;
	public static final float HIGHT = 1920f;
	public static final float WIDTH = 1080f;
	public static float GAMEWIDTH = 1080f;
	public static float GAMEHIGHT = 1920f;
	public static final float STDWIDTH = 1080f;
	public static final float STDHIGHT = 1920f;
	/**
	 * Set to the clock time in milliseconds when the class is first loaded, not when the game
	 * starts.
	 */
	public static long interstitial = System.currentTimeMillis();
	public static boolean needScale = false;
	public static boolean alreadyScale = false;
	public static float groupBaseScale = 1;
	public static int step = 0;
	public static float CarOffSetX = 19;

	public static double screenDensity=1.0;
	public static boolean zhuan = false;
	public static boolean stopZhuan = false;
	public static boolean changeImage = false;
	public static float bannerHight = 0;
	public static boolean endGuide = false;
	public static boolean endGuide1 = false;
	public static boolean endlessModeSeq = false;
	public static boolean touchDownA = false;
	public static int guideStep = 2;
	public static int count = 0;
	/**
	 * Null until something assigns it.
	 */
	public static SpeedUtils utils = null;
	public static boolean ceshibao=false;
	public static boolean isFristShowAds=false;
	public static  boolean guideEnd=false;


	public static float gameGroupBaseY = 150;
	public static boolean skip=false;

	public static float gravity = 29.4f;
	/**
	 * Float.MIN_VALUE is the smallest positive float, not the most negative one, so a negative
	 * value compared with this start is treated as smaller.
	 */
	public static float huishouMax=Float.MIN_VALUE;

	public static int baseLevel;

	/**
	 * These values are already upper case, so the toUpperCase calls in main print them unchanged.
	 */
	public static final String DoderBlue="DODERBLUE";
	public static final String Purple="MEDPURPLE";
	public static final String LightCoral="LIGHTCORAL";
	public static final String Gainsboro="GAINSBORO";
	public static final String DarkCyan="DARKCYAN";
	public static final String SandyBrown = "SANDYBROWN";

	public static int dieCount=0;

	public static boolean isUseFuhuo=false;

	/**
	 * Prints each colour key string in upper case on its own line.
	 */
	public static void main(String[] args) {
		System.out.println(SandyBrown.toUpperCase());
		System.out.println(DarkCyan.toUpperCase());
		System.out.println(DoderBlue.toUpperCase());
		System.out.println(Purple.toUpperCase());
		System.out.println(LightCoral.toUpperCase());
		System.out.println(Gainsboro.toUpperCase());
	}
	public static boolean showJiaAds=false;

	public static float DialogDelay=0.2f;
}
