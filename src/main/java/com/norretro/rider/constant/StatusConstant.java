/*
 * Gives integer codes for the game's states, plus static fields holding the current and previous
 * status. start and newgame are both 7, so a check for either one also matches the other.
 */
package com.norretro.rider.constant;

/**
 *  状态常量类
 */
public abstract class StatusConstant {
	/**
	 * 游戏初始化
	 * */
	public final static int init = 0;
	/**
	 * 启动
	 * */
	public final static int start = 7;
	/**
	 * 游戏运行
	 * */
	public final static int running = 2;
	/**
	 * 游戏胜利
	 * */
	public final static int success = 3;
	/**
	 * 游戏失败
	 * */
	public final static int faild = 4;
	/**
	 * 游戏暂停
	 * */
	public final static int pause = 5;
	/**
	 * 残机数（生命值）
	 * */
	public final static int restLife = 6;
	/**
	 * 游戏开始
	 * */
	public final static int newgame =7;



    public final static int main=10;

	public final static int NONE=-1;

	public static final int coin = 8;

    /**
     * Starts at 0, the same value as init.
     */
    public static int currentStatus;
    
    public static final int backMain=11;
    
    public static final int chapter=12;

	public static final int ChapterToMain = 13;

	public static  int oldCurrentStatus;

	public static final int pauseAll=14;

	public static final int createStatus=15;

	public static final int showShop = 16;

	public static final int successToChapter = 17;

	/**
	 * Not final, so code can change it at run time, unlike the codes above.
	 */
	public static  int delayGame=21;
}
