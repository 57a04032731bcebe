/*
 * Holds the current level in a lazily created singleton. Levels come in chapters of eight: a level
 * number or a file name such as "level2-3.tmx" sets the chapter, the level within the chapter and
 * the running total. That total is capped at 48 by addLevel. The chapter picks the map folder,
 * background folder, colour index, speed colour and music file. getLevelPath also looks up the
 * star data for the current chapter and level. Many public fields hold per-run stats and flags,
 * and the start, revive and end positions give the course length.
 */
package com.norretro.rider.constant;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.norretro.rider.bgmanager.BaseBgGroup;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.RiderStar;
import com.norretro.rider.preferences.RiderPreferences;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 分关卡是一张张tmx地图
 */
public class LevelConfig implements Disposable {
	/**
	 * Tells the preferences object to store the level it takes from findLoadingBg, then loads
	 * whatever level the preferences report back.
	 */
	private LevelConfig() {
		RiderPreferences.getPreferences().focusSaveLevel(RiderPreferences.getPreferences().findLoadingBg());
		setLevelPath(RiderPreferences.getPreferences().getLevel());
	}

	public String getEndlessPath() {
		return endlessPath;
	}

	/**
	 * Cleared by dispose(), so the next getInstance() builds a new object that reads the
	 * preferences again.
	 */
	private static LevelConfig levelConfig;
	private final String basePath = "levels/level/";
	private String chapterPath = "chapter1";
	private String colorIndex;
	private String endlessPath;
	private int chapter;
	private int levelTotal;
	public int currentMaxScore;
	public int currentScore;

	public RiderStar riderStar;

	public boolean isNeedCreateNewLevel;
	public float newGameDelayTime;
    private int levelTemp;
    public boolean newPlay;
    public float useTime;
    public String useTimeFormat="00:00";

	/**
	 * Lazy creation with no synchronization; the first caller builds the instance.
	 */
	public static LevelConfig getInstance() {
		if (levelConfig == null) {
			levelConfig = new LevelConfig();
		}
		return levelConfig;
	}

	public  boolean isWudi=false;
	public  boolean passRevive =false;


	public int stars=0;
	public int rotationNum=0;
	public  int endlessScore=0;
	public   int orderScore=0;
	public   boolean addCoin=false;
	public   boolean isGuide=false;
	public  boolean isTap=false;
	public   int flipTimes=0;
	public    int flipSum=0;
	public  int flipMax=0;
    public  int flipPerfect=0;
    public   Vector2 currentLevelEndPos=new Vector2();
    public String test = "3";


	public enum LevelType {
		orinder, endless
	}

	/**
	 * Starts as the ordered (non-endless) type.
	 */
	public LevelType type = LevelType.orinder;

	public int getLevelTotal() {
		return levelTotal;
	}

	public void setChapterPath(String chapterPath) {
		this.chapterPath = chapterPath;
	}

	private StringBuilder levelPath = new StringBuilder();
	public String carUsePath;

	/**
	 * Expects a name like "level2-3.tmx": substring(5, length-4) removes "level" and ".tmx" to
	 * give "2-3", so chapter 2, level 3, total (2-1)*8+3 = 11. If parsing fails, the trace is
	 * printed and the numbers keep their old values.
	 */
	public void setLevelPath(String path) {
		if (path != null) {
			try {
				String temp = path.substring(5, path.length() - 4);
				String[] split = temp.split("-");
				chapter = Integer.valueOf(split[0]);
				levelTemp = Integer.valueOf(split[1]);
				chapterPath = "chapter" + chapter;
				levelTotal = (chapter- 1) * 8 + levelTemp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs even when path is null, and StringBuilder.append(null) stores the text "null". Here
		// showFormat gets the whole file name, not "C-L".
		levelPath.setLength(0);
		levelPath.append(path);
		showFormat.setLength(0);
		showFormat.append(path);
	}


    /**
     * Example: temp 11 gives tp 10, chapter 10/8+1 = 2, level 10%8+1 = 3, showFormat "2-3" and
     * path "level2-3.tmx". Temp 8 gives chapter 1, level 8. Temp 0 gives chapter 1, level 0,
     * because Java division truncates toward zero.
     */
    public void setLevelPath(int temp) {
        levelTotal=temp;
        int tp=temp-1 ;
        chapter = tp/8 + 1;                         //章节
        levelTemp = (tp) % 8 + 1;                     //关卡
        showFormat.setLength(0);
        levelPath.setLength(0);
        chapterPath = "chapter"+chapter;
		 showFormat.append(chapter) ;
		 showFormat.append("-") ;
		 showFormat.append(levelTemp);
        levelPath.append("level" + chapter + "-") ;
        levelPath.append(levelTemp) ;
        levelPath.append(".tmx") ;
    }



	/**
	 * The same 8-per-chapter layout as setLevelPath(int): levels 1 to 8 are chapter 1.
	 */
	public int getChapterNum(int level) {
		return (level - 1) / 8 + 1;
	}

	private StringBuilder  showFormat=new StringBuilder();

	@Override
	public void dispose() {


		// Only drops the static reference; no resources are released here.
		levelConfig = null;

	}

    /**
     * 正式获取当前关卡路径
     */
    public String getLevelPath() {
        if (levelPath == null) {
            throw new RuntimeException("Rider :levelTotal is null ?");
        }

		// The two numbers are joined with no separator, so chapter 1 level 2 gives the key "12".
		String key=""+chapter+levelTemp;

		 // Reading the path also updates riderStar as a side effect.
		 riderStar =CsvResource.riderStarDataHashMap.get(key);


        // Example: chapter 2, level 3 gives "levels/level/chapter2/level2-3.tmx".
        return basePath +( chapterPath+"/")+ levelPath;
    }

    public int getLevel() {
        return levelTemp;
    }

	private Vector2 startPos = new Vector2();
	public void setPosition(float x, float y) {
		startPos.x = x;
		startPos.y = y;
	}
	public Vector2 getStartPos(){
		return startPos;
	}

	/**
	 * 每局游戏开始的位置
	 */
	public float startX;
	public float gameStarX;

	public void setStart(float start) {
		startX = start;
	}



	private float endX;

	public void setEnd(float end) {
		endX = end;
	}

	public float relife;

	public void setRelife(float relife) {
		this.relife = relife;
	}

	/**
	 * Caps the total at 48, which is six chapters of eight. Chapter, level and paths are not
	 * updated here; they change only through a setLevelPath overload.
	 */
	public int addLevel() {
		levelTotal++;
		if (levelTotal > 48) {
			levelTotal = 48;
		}
		return levelTotal;
	}



	public String getShowFormat() {
		return showFormat.toString();
	}

	public String getBgBathPath() {
		// Any chapterPath other than chapter1 to chapter6 falls back to bg3.
		String path = "bg/bg3/";
		if (chapterPath.equals("chapter1")) {
			path = "bg/bg1/";
		} else if (chapterPath.equals("chapter2")) {
			path = "bg/bg2/";
		} else if (chapterPath.equals("chapter3")) {
			path = "bg/bg3/";
		} else if (chapterPath.equals("chapter4")) {
			path = "bg/bg4/";
		} else if (chapterPath.equals("chapter5")) {
			path = "bg/bg5/";
		} else if (chapterPath.equals("chapter6")) {
			path = "bg/bg6/";
		}
		return path;
	}

	public String getColorIndex() {
		// For a chapterPath outside chapter1 to chapter6, the previous colorIndex is returned,
		// which is null if none was ever set.
		if (chapterPath.equals("chapter1")) {
			colorIndex = "1";
		} else if (chapterPath.equals("chapter2")) {
			colorIndex = "2";
		} else if (chapterPath.equals("chapter3")) {
			colorIndex = "3";
		} else if (chapterPath.equals("chapter4")) {
			colorIndex = "4";
		} else if (chapterPath.equals("chapter5")) {
			colorIndex = "5";
		} else if (chapterPath.equals("chapter6")) {
			colorIndex = "6";
		}
		return colorIndex;
	}
public  Color addSpeedColor;
	public  boolean addSpeed = false;
	public  boolean playStart = false;
	/**
	 * 3 is only the starting capacity; an ArrayDeque grows without a limit.
	 */
	public   Queue<String> queue = new ArrayDeque<String>(3);
	public   float mainScale = 0;
    public BaseBgGroup bgManager;
	public String carBasepath="0";
	public boolean isPassLight=false;
	public int mode=0;

    /**
     * Color.valueOf accepts hex with or without a leading '#'. An unmatched chapter returns the
     * previous addSpeedColor.
     */
    public Color getaddSpeedColor(){
        if (chapterPath.equals("chapter1")) {
			addSpeedColor=Color.valueOf("#fff7c3");
        } else if (chapterPath.equals("chapter2")) {
			addSpeedColor=Color.valueOf("#c4ffd9");
        } else if (chapterPath.equals("chapter3")) {
			addSpeedColor=Color.valueOf("affff1");
        } else if (chapterPath.equals("chapter4")) {
			addSpeedColor=Color.valueOf("e3e0ff");
        } else if (chapterPath.equals("chapter5")) {
			addSpeedColor=Color.valueOf("fde1ff");
        } else if (chapterPath.equals("chapter6")) {
			addSpeedColor=Color.valueOf("e6eaf4");
        }
        return addSpeedColor;
    }

	public  Color roadColor =Color.BLACK;
	public boolean isShadow;
	public float maxPercent;

	public boolean prefectLoading=false;
	public  boolean isSpeedMode=false;
	public int addTime=0;
	public float percentage1,percentage2;
    public String currentEngineSound,percentage,chrunkIndex;
	public  String getMusicIndex(){
		// The default matches chapter 2's track.
		String path = "music/ridermusicorange.ogg";
		if (chapterPath.equals("chapter1")) {
			path = "music/ridermusicred.ogg";
		} else if (chapterPath.equals("chapter2")) {
			path = "music/ridermusicorange.ogg";
		} else if (chapterPath.equals("chapter3")) {
			path = "music/ridermusicgreen.ogg";
		} else if (chapterPath.equals("chapter4")) {
			path = "music/ridermusicblue.ogg";
		} else if (chapterPath.equals("chapter5")) {
			path = "music/ridermusicpurple.ogg";
		} else if (chapterPath.equals("chapter6")) {
			path = "music/ridermusicwhite.ogg";
		}
		return path;
	}

	public  int getChapter(){
    	return chapter;
	}

	public String setLevelEndlessPath(String s) {
		endlessPath=s ;
		return endlessPath;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public  int dieCount=0;
	public  int enterFuhuo=0;
	public  boolean alreadyEnterFuhuo=false;
	public  boolean showBonus=false;

	public   void getGuideLevel(){
		setLevelPath(1);
	}

	public  boolean showChap;


	private float totalLength=0;												//总路程

    public void buildTotalLength(){
	    // Integer.MIN_VALUE marks "no revive point". Example: start 100, relife 600, end 1000
	    // gives 500 + 400 - 199 = 701; a revive point outside the start-to-end range makes the
	    // total longer.
	    if(relife!=Integer.MIN_VALUE){
			float toRevive=Math.abs(relife-startX);
			float fromRevive=Math.abs(endX-relife);

			totalLength=toRevive+fromRevive-199;
		}else {
			totalLength=Math.abs(endX-startX)-199;
		}

    }

	public float getTotalLength() {
		return totalLength;
	}

	public float endlessLastX;

	public int cScore;



}
