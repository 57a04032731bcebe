/*
 * Runs one gameplay screen by polling the global StatusConstant.currentStatus every frame and
 * acting only when it differs from the value cached in currentStatus. Each change runs one branch:
 * fail, success, pause, new game, chapter, main menu or shop. Then the engine loop sound and the
 * coin group fade are updated. Much of the work is scheduled as delayed stage actions that just
 * write a new status, which a later frame picks up. State is shared through the LevelConfig
 * singleton, StatusConstant, Constant and RiderPreferences. show must run before render, because
 * gameView and starNumLabel are created there.
 */
package com.norretro.rider.screen;

import com.annotation.ScreenResource;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.RiderGame;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.asset.CocosResource;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.dialog.ExitDialog;
import com.norretro.rider.dialog.FuhuoDialog;
import com.norretro.rider.dialog.GetCoinDialog;
import com.norretro.rider.dialog.PauseDialog;
import com.norretro.rider.dialog.ShopItemDialog;
import com.norretro.rider.dialog.SuccessDialog;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.base.BaseScreen;
import com.norretro.rider.screen.view.ChapterGroup;
import com.norretro.rider.screen.view.GameView;
import com.norretro.rider.screen.view.MainGroup;
import com.norretro.rider.utils.Layer;

@ScreenResource(value = "ccs/play_11.json")
public class GameScreen extends BaseScreen{
	
	private GameView gameView;
	
	/**
	 * Last global status that gameProcess handled; it starts at the int default 0, so the first
	 * frame dispatches unless the global status is already 0.
	 */
	private int currentStatus;
	/**阴影*/
	private Image gameShadow;
	
	/**
	 * Holds the coin counter and its add button; it is named "stg" so starGroupStatus can find it
	 * through the stage root.
	 */
	private Group starGroup;
	
	private Label4 starNumLabel;
	
	/**
	 * When this is main, showmainView builds the main menu; backMainGroup and the ChapterToMain
	 * branch switch it to main.
	 */
	private GameView.Type type;
	/**
	 * Stays null until showMainView runs; showChapter checks it for null before fading it out.
	 */
	private MainGroup mainGroup;
	
	public GameScreen(GameView.Type type) {
		this.type = type;
		
		label4 = new Label4("", new Label.LabelStyle(){{
			font = Asset.getAsset().getN_W_90();
		}});
	}
	
	@Override
	public void show() {
		// Order matters: the shadow is added first, gameView is built on rootView, the main menu
		// goes over it, and initCommonView adds the coin group and then brings the shadow back in
		// front.
		super.show();
		showShadow();
		showGameView();
		showmainView();

		initCommonView();
	}
	
	private void showGameView(){
		gameView = new GameView(rootView, stage, type);
	}
	
	private void initCommonView() {
		starGroup = CocosResource.loadFile("ccs/starGroup.json");
		stage.addActor(starGroup);
		starGroup.setName("stg");
		// With Align.right the coordinates place the group's right edge, 105 units in from the
		// right side and 95 down from the top.
		starGroup.setPosition(Constant.GAMEWIDTH-105, Constant.GAMEHIGHT-95, Align.right);
		// 保证阴影在最上岑
		if (gameShadow != null) {
			gameShadow.toFront();
		}
		
		Actor starNumActor = starGroup.findActor("star_num");
		// The layout's own star_num actor is only kept as an anchor; starNumLabel is placed 2
		// units left of its right edge and 4 units above its vertical centre.
		starNumActor.setVisible(false);
		starNumLabel = new Label4("", new Label.LabelStyle(){{
			font = RiderGame.instence().getAsset().getN_W_48();
		}});
		starGroup.addActor(starNumLabel);
		starNumLabel.setAlignment(Align.right);
		starNumLabel.setModkern(3f);
		// Coin text is read once here; after that it changes only through addUserGetCoin.
		starNumLabel.setText(""+RiderPreferences.getPreferences().getCoin());
		starNumLabel.setPosition(starNumActor.getX(Align.right)-2, starNumActor.getY(Align.center)+4, Align.right);
		
		Actor addButton = starGroup.findActor("add_2");
		// The add button is made touchable so its listener receives clicks.
		addButton.setTouchable(Touchable.enabled);
		addButton.addListener(starClickListener(addButton));
	}

	private EffectButtonListener starClickListener(Actor actor) {
		return new EffectButtonListener(actor, "") {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (isShowCoinDialog()) {
					RiderGame.instence().getDialogManager().showDialog(new GetCoinDialog());
				}
			}

			private boolean isShowCoinDialog() {
				// The coin dialog opens only while the global status is running, pauseAll or main; in any other
				// state the add button plays its effect and does nothing else.
				return StatusConstant.currentStatus == StatusConstant.running || StatusConstant.currentStatus == StatusConstant.pauseAll
						|| StatusConstant.currentStatus == StatusConstant.main;
			}
		};
	}

	/**
	 * 游戏开始阴影
	 */
	private void showShadow(){
		// isShadow is a one-shot flag that is cleared here, so the fade plays once per request;
		// delayOpenNewGame calls this again but only shows a shadow if the flag was set again.
		if (LevelConfig.getInstance().isShadow) {
			LevelConfig.getInstance().isShadow = false;
			gameShadow = Layer.getShadow();
			// The shadow starts fully transparent, jumps to opaque in 0.01s, fades out over 1s and
			// then removes itself from the stage.
			gameShadow.setColor(0f, 0f, 0f, 0f);
			gameShadow.addAction(Actions.sequence(Actions.alpha(1f, 0.01f),
					Actions.alpha(0f, 1f), Actions.removeActor()));
			stage.addActor(gameShadow);
		}
	}

	@Override
	public void render(float delta) {
		// gameProcess runs before gameView.render, so a status change is acted on in the same
		// frame it is first seen.
		super.render(delta);
		gameProcess();
		addUserGetCoin();
		back();
		gameView.render(delta);
		isShowStartGroup();
		
		currentLevelCostTime(delta);
	}
	
	private void currentLevelCostTime(float delta){
		// The frame delta is passed on so the game view can add up time spent on the current
		// level.
		gameView.playCurrentLevelCostTime(delta);
	}
	/**
	 * 刷新金币显示
	 */
	private void addUserGetCoin(){
		// addCoin is a flag: the label rereads preferences only when it is set, and clearing it
		// stops a reread every frame.
		if (LevelConfig.getInstance().addCoin) {
			starNumLabel.setText(""+RiderPreferences.getPreferences().getCoin());
			LevelConfig.getInstance().addCoin = false;
		}
	}
	
	private void clearWheelContacts(){
		// Both contact flags are reset at the start of every frame, so a true value read later in
		// the frame was set after this point.
		Constant.fontJiechu = false;
		Constant.rearJiechu = false;
	}
	
	private void gameProcess(){
		clearWheelContacts();
		// A status that stays the same for many frames is handled once; for example, pause opens a
		// single PauseDialog instead of one per frame.
		if(StatusConstant.currentStatus != currentStatus){
			//游戏结束
			if (StatusConstant.currentStatus == StatusConstant.faild){
				failed();
			}
			//过关
			else if (StatusConstant.currentStatus == StatusConstant.success) {
				// On success the endless score is reset and the view updated at once, while the
				// success dialog waits one second on a stage delay.
				LevelConfig.getInstance().endlessScore = 0;
				gameView.success();
				gameView.hidePauseBtn(false);
				gameView.setHideView(false);
				gameView.displayAnima();
				stage.addAction(Actions.delay(1, Actions.run(() -> {
					RiderGame.instence().getDialogManager().showDialog(new SuccessDialog(), true);
				})));
			}
			//暂停
			else if (StatusConstant.currentStatus == StatusConstant.pause) {
				gameView.hidePauseBtn(false);
				RiderGame.instence().getDialogManager().showDialog(new PauseDialog(), true);
			}// 开始游戏
			else if (StatusConstant.currentStatus == StatusConstant.newgame) {
				// newgame and restLife both go through delayOpenNewGame, which waits
				// LevelConfig.newGameDelayTime seconds.
				delayOpenNewGame();
			}
			// 复活接着开始游戏
			else if (StatusConstant.currentStatus == StatusConstant.restLife) {
				delayOpenNewGame();
			}else if (StatusConstant.currentStatus == StatusConstant.chapter) {
				showChapter();
			}else if(StatusConstant.currentStatus == StatusConstant.backMain){
				backMainGroup();
			}else if(StatusConstant.currentStatus == StatusConstant.ChapterToMain){
				// type has to become main before the call, because showmainView does nothing for
				// other types.
				type = GameView.Type.main;
				showmainView();
			}else if(StatusConstant.currentStatus == StatusConstant.showShop){
				showShop();
			}else if(StatusConstant.currentStatus == StatusConstant.pauseAll){
				gameView.hidePauseBtn(true);
			}else if (StatusConstant.currentStatus == StatusConstant.delayGame) {
				// Setting pauseAll at once makes the next frame see a change and stops this branch from
				// scheduling a second delayed start; half a second later newgame triggers
				// delayOpenNewGame with a zero delay.
				StatusConstant.currentStatus = StatusConstant.pauseAll;
				stage.addAction(Actions.delay(0.5f, Actions.run(()->{
					StatusConstant.currentStatus = StatusConstant.newgame;
					LevelConfig.getInstance().newGameDelayTime = 0f;
				})));
			}else if (StatusConstant.currentStatus == StatusConstant.successToChapter) {
				gameView.hideGameGroup();
				rootView.setTouchable(Touchable.disabled);
				showChapter();
			}
			// Recorded after the branch runs, so a branch that itself writes
			// StatusConstant.currentStatus (as delayGame does with pauseAll) has that new value cached
			// here.
			currentStatus = StatusConstant.currentStatus;
			// Sound and coin group visibility are updated only on a status change, not every
			// frame.
			stopOrStartSound();
			starGroupStatus();
		}
	}

	/** 进入商店 */
	private void showShop() {
		// The background shadow and car texture stay on while the shop dialog is open; its close
		// override turns both back off.
		gameView.setBgShadow(true);
		stage.addActor(new ShopItemDialog(){

			@Override
			public void close() {
				super.close();
				gameView.setCarTexture(false);
				gameView.setBgShadow(false);
			}
			
		});
		gameView.setCarTexture(true);
		// The main menu fades out over 0.3s and is then removed from the stage.
		mainGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.3f),Actions.removeActor()));
	}

	private void starGroupStatus() {
		// The star group fades out while the chapter view is shown (chapter or successToChapter) and fades
		// back in for every other status.
		if (currentStatus == StatusConstant.chapter || currentStatus == StatusConstant.successToChapter) {
			Actor actor = stage.getRoot().findActor("stg");
			if (actor != null) {
				actor.addAction(Actions.alpha(0f, 0.2f));
			}
		}else{
			Actor actor = stage.getRoot().findActor("stg");
			if (actor != null) {
				actor.addAction(Actions.alpha(1f, 0.2f));
			}
		}
	}
	
	/**
	 * 游戏停止和播放音效
	 */
	private void stopOrStartSound(){
		// Only running plays the engine loop, at volume 0.7 in endless mode and 0.5 otherwise; any
		// other status stops it and the level's current engine sound.
		if (StatusConstant.currentStatus == StatusConstant.running) {
			if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
				AudioProcess.playSoundLoop("fadongji.ogg", 0.7f);
			}else{
				AudioProcess.playSoundLoop("fadongji.ogg", 0.5f);
			}
		}else{
			Constant.utils.stop();
			AudioProcess.stopSoundLoop("fadongji.ogg");
			AudioProcess.stopSoundLoop(LevelConfig.getInstance().currentEngineSound);
		}
	}
	

	/** 回到主页 */
	private void backMainGroup() {
		// type is set before the delay so that showmainView, run inside the delayed action, builds
		// the main menu. After 0.5s the level path is reset to the saved level and the game view
		// is restarted.
		type = GameView.Type.main;
		stage.addAction(Actions.delay(0.5f, Actions.run(()->{
			LevelConfig.getInstance().setLevelPath(RiderPreferences.getPreferences().getLevel());
			gameView.startGame();
			showmainView();
		})));
	}
	
	/** 延迟时间 去打开游戏 */
	private void delayOpenNewGame(){
		// The delay is read when the action is created; the start is posted with postRunnable, so
		// it runs on the render thread before a later frame instead of while stage actions are
		// being processed.
		stage.addAction(Actions.delay(LevelConfig.getInstance().newGameDelayTime, Actions.run(()->{
			showShadow();
			Gdx.app.postRunnable(()->{
				gameView.startGame();
			});
		})));
	}
	
	/**
	 * 游戏结束
	 */
	private void failed(){
		gameView.filed();
		//移除游戏新手引导的手
		if(LevelConfig.getInstance().isGuide){
			stage.getRoot().clearActions();
			gameView.removeHand();
		}
		if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
			endlessFailed();
		}else {
			// The per-level death count sends an analytics event only on the first and second
			// death; later deaths send neither.
			LevelConfig.getInstance().dieCount ++;
			if (LevelConfig.getInstance().dieCount == 1) {
				FlurryUtils.defeat1(LevelConfig.getInstance().getChapter(),LevelConfig.getInstance().getLevel());
			}else if (LevelConfig.getInstance().dieCount == 2) {
				FlurryUtils.defeat2(LevelConfig.getInstance().getChapter(),LevelConfig.getInstance().getLevel());
			}
			oriderFailed();
		}
	}
	
	/** 闯关死亡 */
	private void oriderFailed() {
		// Without a revive, the level restarts after 2s. The shadow begins at 1.5s and reaches
		// full black after its 0.5s fade-in, at 1.5 + 0.5 = 2.0s, the same moment the status
		// becomes newgame.
		if(LevelConfig.getInstance().enterFuhuo != 1){
			// 直接进入闯关游戏
			stage.addAction(Actions.delay(2f, Actions.run(()->{
				StatusConstant.currentStatus = StatusConstant.newgame;
				LevelConfig.getInstance().newGameDelayTime = 0f;
			})));
			startGameShadow(1.5f);
			 FlurryUtils.level();
			 stage.addAction(Actions.delay(2f, Actions.run(()->{
				failedShowAds();
			})));
		}else{
			//游戏是复活关，
			Constant.dieCount++;
			if(Constant.dieCount == 3){
				Constant.dieCount = 0;
				LevelConfig.getInstance().showChap = true;
			}
			// With a level total of 1 the level restarts through restLife after two seconds
			// instead of showing the revive dialog.
			if (LevelConfig.getInstance().getLevelTotal() == 1) {
				stage.addAction(Actions.delay(2f, Actions.run(()->{
					StatusConstant.currentStatus = StatusConstant.restLife;
					LevelConfig.getInstance().newGameDelayTime = 0f;
				})));
			}else{
				// The revive dialog opens 1.7s after death.
				stage.addAction(Actions.delay(1.7f, Actions.run(()->RiderGame.instence().getDialogManager().showDialog(new FuhuoDialog(), 0, true))));
			}
		}
	}
	private void endlessFailed(){
		//分析
		FlurryUtils.scoreEndless(LevelConfig.getInstance().currentScore);
		FlurryUtils.flipEndlessTimes(LevelConfig.getInstance().flipTimes);
		FlurryUtils.flipEndlessSum(LevelConfig.getInstance().flipSum);
		FlurryUtils.flipEndlessMax(LevelConfig.getInstance().flipMax);
		FlurryUtils.flipEndlessPerfect(LevelConfig.getInstance().flipPerfect);
		//公共参数
		RiderPreferences.getPreferences().saveEndlessTimes();
		RiderPreferences.getPreferences().updateEndlessScore(LevelConfig.getInstance().currentScore);//更新分数
		RiderPreferences.getPreferences().levelTenScore(LevelConfig.getInstance().currentScore);//排行榜
		// With ceshibao off, the game restarts directly when the score is at least the best score,
		// when twice the score is at most the best, or when a revive was already offered. With
		// best 100: 120 restarts, 50 restarts (100 ≤ 100), and 70 gets the revive dialog. With
		// ceshibao on, the revive dialog always opens.
		if (!Constant.ceshibao
				&& (LevelConfig.getInstance().currentScore >= LevelConfig.getInstance().currentMaxScore
				|| (LevelConfig.getInstance().currentScore << 1) <= LevelConfig.getInstance().currentMaxScore
				|| LevelConfig.getInstance().alreadyEnterFuhuo)) {
			LevelConfig.getInstance().alreadyEnterFuhuo = false;
			LevelConfig.getInstance().queue.clear();
			stage.addAction(Actions.delay(2f, Actions.run(()->{
				FlurryUtils.startEndless("play");
				StatusConstant.currentStatus = StatusConstant.newgame;
				LevelConfig.getInstance().newGameDelayTime = 0f;
				// The score is zeroed only inside the delayed action, after analytics and
				// preferences above have already used it.
				LevelConfig.getInstance().currentScore = 0;
			})));
			startGameShadow(1.5f);
			stage.addAction(Actions.delay(2f, Actions.run(()->{
				failedShowAds();
			})));
		}else{
			// Marking the revive as offered makes the next endless death take the direct restart
			// path.
			LevelConfig.getInstance().alreadyEnterFuhuo = true;
			Constant.dieCount++;
			if (Constant.dieCount == 3) {
				Constant.dieCount = 0;
				LevelConfig.getInstance().showChap = true;
			}
			stage.addAction(Actions.delay(1.7f, Actions.run(()->RiderGame.instence().getDialogManager().showDialog(new FuhuoDialog(), 0, true))));
		}
	}
	/**
	 * 游戏结束，显示广告
	 */
	public void failedShowAds(){
		// In endless mode the counter works the same whichever value isFristShowAds has: every
		// third call resets it and shows an interstitial.
		if (LevelConfig.getInstance().type == LevelConfig.LevelType.endless) {
			if (Constant.isFristShowAds) {//非第一次安装
				Constant.dieCount++;
				if(Constant.dieCount == 3){
					Constant.dieCount = 0;
					RiderGame.instence().listener.showInterstitialAds();
				}
			}else{
				Constant.dieCount ++;
				if(Constant.dieCount == 3){
					Constant.dieCount = 0;
					RiderGame.instence().listener.showInterstitialAds();
				}
			}
		}else{
			// In level mode new players see no ad. Otherwise, before the first ad every third call
			// shows one and sets isFristShowAds; after that an ad needs more than 60 seconds since
			// Constant.interstitial. The revive paths also advance Constant.dieCount, so the count
			// covers those deaths too.
			if (!RiderPreferences.getPreferences().isNewPlayer) {//非新手
				if (Constant.isFristShowAds) {//非第一次安装
					if (System.currentTimeMillis() - Constant.interstitial > 60*1000)
						RiderGame.instence().listener.showInterstitialAds();
				}else{
					Constant.dieCount ++;
					if(Constant.dieCount == 3){
						RiderPreferences.getPreferences().isNewPlayer = false;
						RiderGame.instence().listener.showInterstitialAds();
						Constant.isFristShowAds = true;
						Constant.dieCount = 0;
					}
				}
			}
		}
	}

	private void showChapter() {
		// The chapter group is later found by the name "chapterGroup" in hide and
		// backDialogIsNull.
		stage.addActor(new ChapterGroup());
		if (mainGroup != null) {
			mainGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.3f),Actions.removeActor()));
		}
	}

	private void startGameShadow(float delay) {
		Image shadow = Layer.getShadow();
		stage.addActor(shadow);
		// The image is set opaque and then made transparent at once, so nothing shows until the
		// delay ends. It then fades in over 0.5s, out over 0.8s, and is removed, delay + 1.3s in
		// total.
		shadow.setColor(0, 0, 0, 1);
		shadow.addAction(Actions.alpha(0f));
		shadow.addAction(Actions.delay( delay,
				Actions.sequence(Actions.alpha(1f, 0.5f),Actions.alpha(0f, 0.8f), Actions.removeActor())));
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// gameView can still be null if pause arrives before show has built it.
		if (gameView != null) {
			gameView.pause();
		}
	}

	@Override
	public void resume() {
		gameView.resume();
	}

	@Override
	public void hide() {
		// Removes any open chapter group when the screen is hidden.
		if (stage.getRoot().findActor("chapterGroup") != null) {
			((ChapterGroup)stage.getRoot().findActor("chapterGroup")).remove();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The game view's resources are released after the base screen has disposed.
		gameView.disposeResouce();
	}
	
	public void showmainView(){
		// For other types the game view stays as built and no menu is added.
		if(type ==GameView.Type.main){
			showMainView();
			exitShopAnimation();
		}
	}
	
	private void showMainView(){
		// The root view is made untouchable so input reaches only the main menu, whose listener
		// callbacks pass enter, scale and shop requests to gameView.
		gameView.hideGameGroup();
		gameView.scaleGameView();
		rootView.setTouchable(Touchable.disabled);
		mainGroup = new MainGroup(new MainGroup.Listener() {
			
			@Override
			public void enterGameListener() {
				gameView.showGameView();
			}
			
			@Override
			public void scaleRoadAndSetPos() {
				gameView.setScaleAndSetPos();
			}

			@Override
			public void enterShop() {
				gameView.OpenShopAnimation();
			}
		});
		stage.addActor(mainGroup);
	}
	
	/** 退出主页动画 */
	private void exitShopAnimation(){
		if (starGroup != null) {
			// The coin group is added before the main menu, so it is moved back in front of it
			// here.
			starGroup.toFront();
		}
		
		gameView.setGameGroupActions();
	}
	
	@Override
	protected BaseDialog back() {
		// Each back press is handled once. The guide swallows it; a revive or success dialog on
		// top gets extendsMethod; otherwise the base handler runs, and if it returns null the
		// screen falls back to backDialogIsNull.
		if (back) {
			back = false;
			if (LevelConfig.getInstance().isGuide) {
				return null;
			}
			BaseDialog back = RiderGame.instence().getDialogManager().getBack();
			if (back instanceof FuhuoDialog || back instanceof SuccessDialog) {
				back.extendsMethod();
			} else {
				BaseDialog backDialog = super.back();
				if (backDialog == null) {
					backDialogIsNull();
				}
				return backDialog;
			}
		}
		return null;
	}

	/** 返回 */
	private void backDialogIsNull() {
		// Checked in order: chapter group, shop dialog, in-game play with no main menu, then the
		// main status; any other status ignores the press.
		if (stage.getRoot().findActor("chapterGroup") != null) {
			((ChapterGroup) stage.getRoot().findActor("chapterGroup")).back();
		} else if (stage.getRoot().findActor("shopItemDialog") != null) {
			((ShopItemDialog) stage.getRoot().findActor("shopItemDialog")).back();
		} else if (stage.getRoot().findActor("mainGroup") == null
				&& (StatusConstant.currentStatus == StatusConstant.running || StatusConstant.currentStatus == StatusConstant.pauseAll)) {// 表明直接在游戏进入的
			// The previous status is saved before switching to pause, which gameProcess then sees
			// as a change and answers by opening the pause dialog.
			StatusConstant.oldCurrentStatus = StatusConstant.currentStatus;
			StatusConstant.currentStatus = StatusConstant.pause;
		}else if (StatusConstant.currentStatus == StatusConstant.main) {
			// 退出游戏---没有打开游戏，没有商店弹出框
			RiderGame.instence().getDialogManager().showDialog(new ExitDialog());
		}
	}

	private void isShowStartGroup() {
	}

}
