/*
 * Stores the rider game's player progress and settings in a libGDX Preferences store named
 * "riderGame", reached through one lazily created instance from getPreferences. Most save methods
 * put a key and flush at once, while some readers rebuild maps, sets or queues from comma-joined
 * strings. The constructor records whether this is the first launch, reports it through
 * FlurryUtils, and copies the music and sound flags into Constant, which the update methods then
 * toggle and store. The owned-car set is cached in a field and loaded from storage once, guarded
 * by alreadyUpdate. dispose drops the shared instance so the next getPreferences call builds a new
 * one.
 */
package com.norretro.rider.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Queue;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.csvanddata.ConvertUtil;
import com.norretro.rider.flurry.FlurryUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 游戏保存玩家进度
 */

@SuppressWarnings("serial")
public class RiderPreferences implements Disposable {

	/**
	 * Shared instance; null until the first getPreferences call and again after dispose.
	 */
	private static RiderPreferences riderPreferences;

	/**
	 * Tells getSelectCarIndex whether selectCarIndexSet has been loaded from storage;
	 * saveSlectCarIndex resets it so the next read merges the stored indices again.
	 */
	private boolean alreadyUpdate = false;

	private Preferences preferences;

	/**
	 * getSelectCarIndex returns this same set object each time, so every caller and
	 * saveSlectCarIndex work on one shared set.
	 */
	HashSet<String> selectCarIndexSet = new HashSet<String>();

	private RiderPreferences() {
		// 第一次运行游戏
		preferences = Gdx.app.getPreferences("riderGame");
		// flurryNewPlayer reads preferences, so it must run after preferences is assigned.
		flurryNewPlayer();
		initMusic();

	}

	/**
	 * Endless-run counts that saveEndlessTimes reports as milestones: 1 to 10, then 20, 50, 100,
	 * 200, 500, 1000 and 2000. The instance initializer fills it before the constructor body runs.
	 */
	Array<Integer> reportedEndlessTimes = new Array<Integer>();
	{
		for (int i = 0; i < 10; i++) {
			reportedEndlessTimes.add(i + 1);
		}
		reportedEndlessTimes.add(20);
		reportedEndlessTimes.add(50);
		reportedEndlessTimes.add(100);
		reportedEndlessTimes.add(200);
		reportedEndlessTimes.add(500);
		reportedEndlessTimes.add(1000);
		reportedEndlessTimes.add(2000);
	}

	/**
	 * 初始化音乐
	 */
	private void initMusic() {
		Constant.isMusic = preferences.getBoolean("isMusic", true);
		Constant.isSound = preferences.getBoolean("isSound", true);
	}

	private void flurryNewPlayer() {
		// A missing "isFrist" key defaults to true and counts as a first launch; the key is set
		// false and flushed at once, so the next launch reports newPlay(1).
		if (preferences.getBoolean("isFrist", true)) {
			preferences.putBoolean("isFrist", false);
			preferences.flush();
			FlurryUtils.newPlay(0);
			isNewPlayer = true;
		} else {
			FlurryUtils.newPlay(1);
			isNewPlayer = false;
		}
	}

	public void updateSound() {
		// The global flag is flipped first, so the stored and reported value is the new state.
		Constant.isSound = !Constant.isSound;
		preferences.putBoolean("isSound", Constant.isSound);
		preferences.flush();
		FlurryUtils.settingSound(Constant.isSound);
	}

	public void updateMusic() {
		Constant.isMusic = !Constant.isMusic;
		preferences.putBoolean("isMusic", Constant.isMusic);
		preferences.flush();
		FlurryUtils.settingMusic(Constant.isMusic);
	}

	/**
	 * Static flag that holds true until the first getPreferences call runs flurryNewPlayer and
	 * sets the real value.
	 */
	public static boolean isNewPlayer = true;

	/**
	 * The first call also runs the first-launch report and loads the sound and music flags into
	 * Constant.
	 */
	public static RiderPreferences getPreferences() {
		if (riderPreferences == null) {
			riderPreferences = new RiderPreferences();
		}
		return riderPreferences;
	}

	@Override
	public void dispose() {
		// Clearing the static reference makes the next getPreferences call build a fresh instance
		// and report the launch again.
		preferences = null;
		riderPreferences = null;
	}
	// --------------------关卡进度------------------------------

	/**
	 * 获取闯关进度<br>
	 * 
	 * @return 最新的关卡进度
	 */
	public int getLevel() {
		// With nothing saved the player is at level 1.
		return preferences.getInteger("level_num", 1);
	}

	public void saveAllLevel(int allLevel) {
		// Only raises the stored total: saving 3 when 5 is stored does nothing, while an equal
		// value is written again.
		if (getAllLevel() > allLevel) {
			return;
		}
		preferences.putInteger("level_all_num", allLevel);
		preferences.flush();
	}

	public int getAllLevel() {
		return preferences.getInteger("level_all_num", 0);
	}

	/**
	 * 保存关卡进度<br>
	 * 
	 * @param level
	 *            总是递增
	 */
	public void saveLevel(int level) {
		if (getLevel() > level) {
			return;
		}
		preferences.putInteger("level_num", level);
		preferences.flush();
	}

	/**
	 * Unlike saveLevel, stores any value, so progress can go down.
	 */
	public void focusSaveLevel(int level) {
		preferences.putInteger("level_num", level);
		preferences.flush();
	}

	// --------------------首次-------------------------------

	public String[] getFristPlayData(String key) {
		// Reads the "a,b," format written by updateFristPlayData; split drops the trailing empty
		// piece, giving ["a","b"], and with nothing stored it gives one empty string.
		String string = preferences.getString(key, "");
		return string.split(",");
	}

	public void updateFristPlayData(String key, String value) {
		String string = preferences.getString(key, "");
		// Appends with a trailing comma and never checks for duplicates, so the same value can be
		// stored twice.
		string += value + ",";
		preferences.putString(key, string);
		preferences.flush();
	}

	// -------------------首次FIM------------------------------
	/**
	 * 获得当前的硬币<br>
	 * 
	 * @return 当前的硬币
	 */
	public int getCoin() {
		return preferences.getInteger("riderCoin", 0);
	}

	/**
	 * 增加或减硬币<br>
	 * 
	 * @param coin
	 *            正数是增加,负数为减少
	 * @return 当前的硬币
	 */
	public int addCoin(int coin) {
		LevelConfig.getInstance().addCoin = true;
		int curCoin = getCoin() + coin;
		// The stored balance never drops below zero: 30 plus -50 stores 0.
		preferences.putInteger("riderCoin", Math.max(0, curCoin));
		preferences.flush();
		isChange = true;
		// Returns the value read back from storage, so the caller sees the clamped balance.
		return getCoin();
	}

	// -------------------硬币FIM------------------------------

	// --------------------星星----------------------------------

	/**
	 * 保存星星数量<br>
	 * 
	 * @param level
	 *            关卡数量
	 * @param starNum
	 *            星星数量
	 */
	public void saveStar(String level, String starNum) {
		// Loads the whole map, sets the entry for this level, and writes the map back through its
		// overridden toString, e.g. "1=3, 2=2".
		HashMap<String, String> levelStar = getLevelStar();
		levelStar.put(level, starNum);
		preferences.putString("levelStar", levelStar.toString());
		preferences.flush();
	}

	/**
	 * 获取哪些关卡添加了星星
	 * 
	 * @return HashMap 关卡 星星
	 */
	public HashMap<String, String> getLevelStar() {
		String string = preferences.getString("levelStar", "");
		String[] split = string.split(",");
		// toString is overridden to give HashMap's usual text without the braces, and "" for an
		// empty map, which is the form this method splits back on "," and "=".
		HashMap<String, String> hashMap = new HashMap<String, String>() {
			@Override
			public String toString() {
				Iterator<Map.Entry<String, String>> i = entrySet().iterator();
				if (!i.hasNext())
					return "";
				StringBuilder sb = new StringBuilder();
				for (;;) {
					Map.Entry<String, String> e = i.next();
					Object key = e.getKey();
					Object value = e.getValue();
					sb.append(key == this ? "(this Map)" : key);
					sb.append('=');
					sb.append(value == this ? "(this Map)" : value);
					if (!i.hasNext())
						return sb.toString();
					sb.append(',').append(' ');
				}
			}
		};
		for (int i = 0; i < split.length; i++) {
			String entry = split[i];
			if (entry != null && entry != "") {
				String[] keyAndValue = entry.split("=");
				// Keys after the first are trimmed of the space written by toString(), e.g. "1=3,
				// 2=2" reads back as "1" and "2".
				hashMap.put(keyAndValue[0].trim(), keyAndValue[1]);
			}
		}
		return hashMap;
	}

	// -----------------------星星FIM--------------------------------

	// -----------------------闯关积分--------------------------------
	public int endlessScore() {
		return preferences.getInteger("endlessScore", 0);
	}

	/**
	 * 最高分
	 * 
	 * @param newScore
	 *            新的最高分
	 * @return 返回是否是最高分 是最高分返回TURE 不是最高分返回FALSE
	 */
	public boolean updateEndlessScore(int newScore) {
		// Only endless-mode runs can set a best score; other modes return false.
		if (LevelConfig.getInstance().type != LevelConfig.LevelType.endless) {
			return false;
		}
		if (endlessScore() < newScore) {
			preferences.putInteger("endlessScore", newScore);
			preferences.flush();
			// A new best score empties the recent-score list stored by levelTenScore.
			clearTenLevelScore();
			return true;
		}
		return false;
	}

	public void clearTenLevelScore() {
		preferences.putString("levelTenScore", "");
		preferences.flush();
	}

	/**
	 * 最近十次的分数
	 * 
	 * @param newScore
	 */
	public void levelTenScore(int newScore) {
		Queue<Integer> tenQueue = getLevelTenScore();
		tenQueue.addLast(newScore);
		// Keeps the ten newest scores: adding an eleventh removes the oldest.
		while (tenQueue.size > 10) {
			tenQueue.removeFirst();
		}
		StringBuilder builder = new StringBuilder();
		Iterator<Integer> iterator = tenQueue.iterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next() + ",");
		}
		String string = builder.toString();
		// The trailing comma is stripped, so "5,7," is stored as "5,7"; an empty queue leaves the
		// stored string unchanged.
		if (string.endsWith(",")) {
			preferences.putString("levelTenScore", string.substring(0,
					string.length() - 1));
		}
		preferences.flush();
	}

	/**
	 * 获取用户最近十次闯关记录
	 */
	public Queue<Integer> getLevelTenScore() {
		String queueString = preferences.getString("levelTenScore", "");
		// An empty stored string splits to one empty piece, which is skipped, so the queue is
		// empty when no score is saved yet.
		String[] tenQueueString = queueString.split(",");
		Queue<Integer> tenQueue = new Queue<Integer>();
		for (int i = 0; i < tenQueueString.length; i++) {
			if (!tenQueueString[i].isEmpty())
				tenQueue.addLast(ConvertUtil.convertToInt(tenQueueString[i], 0));
		}
		return tenQueue;
	}

	// ----------------------积分FIM------------------------------

	// ------------------------------每天闯关------------------------------

	/**
	 * 获取每天闯到那里达到的次数
	 */
	public int getHardLevel() {
		// No default is passed, so the libGDX default of 0 is returned when nothing is saved.
		return preferences.getInteger("hardLevel");
	}

	public void saveHardLevel(int level) {
		// Values outside 0 to 5 are only logged to stderr and are still stored.
		if (level < 0 || level > 5) {
			System.err.println("level error :" + level);
		}
		preferences.putInteger("hardLevel", level);
		preferences.flush();
	}

	// ------------------------------每天闯关FIM------------------------------

	// ------------------------------闯关第一次通关------------------------------
	public boolean isFristPassLevel() {
		return preferences.getBoolean("fristpasslevel", false);
	}

	public void fristPassLevel() {
		preferences.putBoolean("fristpasslevel", true);
		preferences.flush();
	}

	// ------------------------------闯关第一次通关FIM------------------------------

	// ------------------------------选车------------------------------
	public void saveSlectCarIndex(String index) {
		// Adding to the returned set also updates the cached set, since both are the same object.
		HashSet<String> selectCarIndex = getSelectCarIndex();
		selectCarIndex.add(index);
		StringBuilder builder = new StringBuilder();
		for (String index2 : selectCarIndex) {
			if (builder.length() != 0) {
				builder.append("," + index2);
			} else {
				builder.append(index2);
			}
		}
		alreadyUpdate = false;
		// The last saved car becomes the current one that currentUseCar returns.
		preferences.putString("currentUser", index);
		preferences.putString("selectCarIndex", builder.toString());
		preferences.flush();
	}

	public HashSet<String> getSelectCarIndex() {
		if (!alreadyUpdate) {
			alreadyUpdate = true;
			String selectCarIndex = preferences
					.getString("selectCarIndex", "0");
			String[] split = selectCarIndex.split(",");
			for (String index : split) {
				selectCarIndexSet.add(index);
			}
		}
		return selectCarIndexSet;
	}

	public String currentUseCar() {
		return preferences.getString("currentUser", "0");
	}

	/**
	 * Set true by addCoin and never cleared in this class; other code reads it.
	 */
	public boolean isChange;

	// ------------------------------选车FIM------------------------------

	// ------------------------------BUNBER------------------------------
	public boolean isShowBanner() {
		return preferences.getBoolean("isShowbanner", false);
	}

	public void saveShowBanner() {
		preferences.putBoolean("isShowbanner", true);
		preferences.flush();
	}

	// ------------------------------BUNBER 结束------------------------------

	// ------------------------------Endless
	// 第一次进入提示------------------------------
	public boolean alreadyPlayEndless() {
		return preferences.getBoolean("endlessStatus", false);
	}

	public void saveEndlessStatus() {
		// No flush here, so the value stays in memory until another save method flushes.
		preferences.putBoolean("endlessStatus", true);
	}

	// ------------------------------Endless 第一次进入提示结束------------------------------

	// -----------------------------Endless
	// 累计次数-----------------------------------
	public void saveEndlessTimes() {
		int time = getTime();
		// Counting stops once the total passes 20005.
		if (time > 20005) {
			return;
		}
		preferences.putInteger("endlessTimes", time + 1);
		preferences.flush();
		// Reads the count back after the increment and reports it when it is a milestone, e.g. the
		// 20th run sends "20"; contains with identity false compares by equals, so boxed values
		// above 127 still match.
		time = getTime();
		if (reportedEndlessTimes.contains(time, false))
			FlurryUtils.timesEndless("" + time);

	}

	public int getTime() {
		return preferences.getInteger("endlessTimes", 0);
	}

	// ------------------------------Endless 累计次数结束------------------------

	// ------------------------------RATE------------------------------
	public boolean isShowRate() {
		return preferences.getBoolean("showRate", false);
	}

	public void saveRate() {
		preferences.putBoolean("showRate", true);
		preferences.flush();
	}

	// ------------------------------RATE------------------------------

	// ------------------------------Loading颜色------------------------------

	public void saveLoadingBg(int where) {
		// Stores the loading-background choice that findLoadingBg returns, with 0 when nothing is
		// saved.
		preferences.putInteger("loadingbg", where);
		preferences.flush();
	}

	public int findLoadingBg() {
		return preferences.getInteger("loadingbg", 0);
	}
	// ------------------------------Loading颜色结束------------------------------
}
