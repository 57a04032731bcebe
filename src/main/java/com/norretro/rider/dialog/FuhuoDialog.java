/*
 * 复活面板: a ten-second countdown that offers the player a revive after a death, either by watching a
 * video or by spending 200 coins. Otherwise the player skips, or the timer runs out and a new game
 * starts. show() wires the buttons and starts the entrance animations, and act() drives the
 * countdown. Every path reports to FlurryUtils.revive with its own code, writes
 * StatusConstant.currentStatus and LevelConfig for the game to read, and closes the dialog through
 * the dialog manager. When coins run short, a GetCoinDialog is stacked on top and the countdown is
 * paused through countTime until that dialog closes.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.RiderGame;
import com.norretro.rider.actor.ShaderActor;
import com.norretro.rider.audio.AudioProcess;
import com.norretro.rider.audio.MusicAsset;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.label.Label4;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.listener.OrdinaryButtonListener;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.spine.BseInterpolation;

/**
 * 复活面板的子类
 */
public class FuhuoDialog extends BaseDialog
{
	/**
	 * Milliseconds since the epoch, captured in show(); the skip path compares it with
	 * Constant.interstitial.
	 */
	private long enterTime;//写下时间戳：决定插屏大广告出现时机

	public FuhuoDialog()
	{
		super("ccs/fuhuo_11.json");
		show();
	}

	private Label4 label4;
	/**
	 * Makes sure the timeout branch in act() runs once, although act() keeps running while the
	 * close animation plays.
	 */
	private boolean awaitingTimeout=true;
	/**
	 * Seconds accumulated toward the next tick; anything over 1 is carried into the next tick.
	 */
	private float count=0;
	private int secondsLeft=10;
	/**
	 * Cleared while a GetCoinDialog covers this one, which freezes the countdown.
	 */
	private boolean countTime=true;
	private ShaderActor videoBtnGroup;
	private ShaderActor diamondBtnGroup;

	@Override
	public void show()
	{
		enterTime = System.currentTimeMillis();
		// Input stays off until the video and coin buttons finish their entrance animation in
		// animation().
		screen.touchDisable();
		FlurryUtils.revive(
				LevelConfig.getInstance().getChapter(),
				LevelConfig.getInstance().getLevel(), 0);
		Actor tapToSkip=findActor("tapToSkip");
		tapToSkip.setTouchable(Touchable.enabled);
		tapToSkip.addListener(new OrdinaryButtonListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				FlurryUtils.level();
				setShadowCloseType(1);
				RiderGame.instence().getDialogManager().closeDialog(FuhuoDialog.this, false);
				FlurryUtils.revive(LevelConfig.getInstance().getChapter(),
						LevelConfig.getInstance().getLevel(),
						3);
				StatusConstant.currentStatus = StatusConstant.newgame;
				LevelConfig.getInstance().newGameDelayTime = 0.2f;
				LevelConfig.getInstance().currentScore = 0;
				// The interstitial is shown only when entry came at least 60000 ms after
				// Constant.interstitial.
				if (enterTime - Constant.interstitial >= 60000L)
				{
					RiderGame.instence().listener.showInterstitialAds();		//显示插屏
					LevelConfig.getInstance().showChap=false;
				}
				if(LevelConfig.getInstance().type != LevelConfig.LevelType.orinder)
				{
					FlurryUtils.startEndless("play");
				}
			}
		});
		//倒计时的类
		Actor timeLabel=findActor("timeLabel");
		// The countdown is drawn with this bitmap-font label instead of the layout's timeLabel,
		// which is hidden and used only as a position anchor.
		label4=new Label4("",new Label.LabelStyle(){{font=RiderGame.instence().getAsset().getX_62_129_1();}});
		addActor(label4);
		label4.setAlignment(Align.center);
		label4.setText(""+secondsLeft);
		timeLabel.setVisible(false);
		label4.pack();
		//设置动画-------------------------------------------
		label4.setOrigin(Align.center);
		label4.setFontScale(1.6f);
		// Centred on timeLabel's centre, moved 25 px right and 25 px up.
		label4.setPosition(timeLabel.getX(Align.center)+25,timeLabel.getY(Align.center)+25,Align.center);

		// The first pulse waits 0.5 s for the panel to appear; act() replays the same scale curve
		// on every later tick.
		label4.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.scaleTo(1, 1, 0.63329995f, new BseInterpolation(0f, 0.02f, 0.75f, 1f)),
				Actions.scaleTo(1.201f, 1.201f, 0.20000005f, new BseInterpolation(0.38f, 0.01f, 1f, 0.71f)),
				Actions.scaleTo(1, 1, 0.1667f, new BseInterpolation(0.25f, 0f, 0.75f, 1f))));
		Actor videoBtn=findActor("videoBtn");
		videoBtnGroup=new ShaderActor(videoBtn);
		videoBtnGroup.addListener(new EffectButtonListener(videoBtn)
		{
			@Override
			public void clickEffect()
			{
				super.clickEffect();
				FlurryUtils.movie("reviveMovie");
				// The request is posted to the render thread. In showVideo, the first callback
				// runs the reward path (revive), and the second only makes the dialog visible
				// again.
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						RiderGame.instence().listener.showVideo(() ->
						{
							LevelConfig.getInstance().showChap=false;
							setShadowCloseType(1);
							StatusConstant.currentStatus = StatusConstant.restLife;
							LevelConfig.getInstance().newGameDelayTime = 0.4f;
							FlurryUtils.revive(LevelConfig.getInstance().getChapter(),
									LevelConfig.getInstance().getLevel(),
									1);
							RiderGame.instence().getDialogManager().closeDialog(FuhuoDialog.this, false);
							videoOrCoinFuhuo();
						}, () -> setVisible(true));
					}
				});
			}
		});
		// Without a ready video, the button is shown but does not take taps.
		if (!RiderGame.instence().listener.isReady())
		{
			videoBtnGroup.setTouchable(Touchable.disabled);
		}
		dialogGroup.addActor(videoBtnGroup);
		Actor diamondBtn=findActor("DiamondBtn");
		diamondBtnGroup=new ShaderActor(diamondBtn);
		dialogGroup.addActor(diamondBtnGroup);
		diamondBtnGroup.addListener(new EffectButtonListener()
		{
			@Override
			public void clickEffect()
			{
				super.clickEffect();
				// A revive costs 200 coins. With exactly 200 it succeeds and leaves 0; with fewer,
				// the coin dialog opens instead.
				if(RiderPreferences.getPreferences().getCoin() >= 200)
				{
					RiderPreferences.getPreferences().addCoin(-200);
					videoOrCoinFuhuo();
					FlurryUtils.revive(LevelConfig.getInstance().getChapter(),
							LevelConfig.getInstance().getLevel(),
							2);
				} else {
					final GetCoinDialog dialog = new GetCoinDialog(){
						@Override
						public void close()
						{
							Gdx.app.postRunnable(new Runnable(){
								@Override
								public void run()
								{
									// The fade-in is posted to run on a later frame, after the
									// coin dialog has been closed.
									FuhuoDialog.this.addAction(Actions.alpha(1,0.2f));
								}
							});
							super.close();
							// Restarts the countdown where it stopped; secondsLeft and count were
							// left unchanged.
							FuhuoDialog.this.countTime=true;
						}
					};
					addAction(Actions.alpha(0,0.2f));
					countTime=false;
					// With NotHideShowCurr, the dialog manager leaves this dialog in place beneath
					// the coin dialog; this dialog fades itself to alpha 0 instead.
					dialog.setType(DialogManager.Type.NotHideShowCurr);
					RiderGame.instence().getDialogManager().showDialog(dialog);
				}
			}
		});
		animation();
	}

	@Override
	public void visb()
	{
		super.visb();
		// When made visible again, the dialog fades back in over 0.2 s from the alpha 0 it was
		// given while covered.
		addAction(Actions.alpha(1,0.2f));
	}

	/**
	 * The shared revive path for video and coins. It sets the restLife status with a 0.4 s delay
	 * and closes the dialog without its close animation flag.
	 */
	private void videoOrCoinFuhuo(){
		LevelConfig.getInstance().showChap=false;
		setShadowCloseType(1);
		StatusConstant.currentStatus = StatusConstant.restLife;
		LevelConfig.getInstance().newGameDelayTime = 0.4f;
		RiderGame.instence().getDialogManager().closeDialog(FuhuoDialog.this, false);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Each full second lowers secondsLeft and hides the layout actor for that step. For
		// example, the first tick takes 10 to 9 and hides "1_0", and the last tick takes 1 to 0
		// and hides "10_0".
		if(secondsLeft>0){
			if(countTime){
				count+=delta;
				if(count>=1){
					secondsLeft--;
					findActor((10-secondsLeft)+"_0").setVisible(false);
					AudioProcess.playSound("revive.ogg");
					if(secondsLeft==1){
						// At one second left, the whole dialog stops taking taps, so no revive can
						// begin in the final second.
						setTouchable(Touchable.disabled);
					}
					// Subtracting 1 keeps the remainder. For example, count 1.02 becomes 0.02, so
					// ticks do not drift with frame length.
					count-=1;
					label4.setText(""+secondsLeft);
					label4.setOrigin(1);
					label4.setFontScale(2f);
					// Clears the previous pulse so that a tick arriving mid-pulse restarts it
					// instead of running two at once.
					label4.clearActions();
					label4.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.63329995f, new BseInterpolation(0f, 0.02f, 0.75f, 1f)),
							Actions.scaleTo(1.201f, 1.201f, 0.20000005f, new BseInterpolation(0.38f, 0.01f, 1f, 0.71f)),
							Actions.scaleTo(1, 1, 0.1667f, new BseInterpolation(0.25f, 0f, 0.75f, 1f))));
				}
			}
		}else{
			// The timeout path runs when secondsLeft reaches 0. It resets both the current and
			// endless scores and starts a new game with no delay.
			if(awaitingTimeout){
				awaitingTimeout=false;
				FlurryUtils.revive(LevelConfig.getInstance().getChapter(),
						LevelConfig.getInstance().getLevel(),
						4);
				RiderGame.instence().getDialogManager().closeDialog(this, true);
				StatusConstant.currentStatus = StatusConstant.newgame;
				LevelConfig.getInstance().newGameDelayTime = 0;
				LevelConfig.getInstance().currentScore = 0;
				LevelConfig.getInstance().endlessScore=0;
				if(LevelConfig.getInstance().type != LevelConfig.LevelType.orinder)
				{
					FlurryUtils.startEndless("play");
				}
			}
		}
	}

	/**
	 * Fades each part of the panel out over about 0.167 s and then takes the dialog off the stage.
	 */
	@Override
	public void close()
	{
		Actor continueText = dialogGroup.findActor("continue_");
		Actor panel = dialogGroup.findActor("Panel_3");
		Actor tapToSkip = dialogGroup.findActor("tapToSkip");
		Actor videoBtn = dialogGroup.findActor("videoBtn");

		continueText.addAction(Actions.alpha(0,0.16670036f));
		panel.addAction(Actions.alpha(0,0.16669989f));
		label4.addAction(Actions.alpha(0,0.16669989f));
		tapToSkip.addAction(Actions.alpha(0,0.16669989f));
		videoBtn.addAction(Actions.alpha(0,0.16660023f));
		addAction(Actions.delay(0.16670036f, Actions.removeActor()));
		Actor diamondBtn = dialogGroup.findActor("DiamondBtn");
		diamondBtn.addAction(Actions.alpha(0,0.2660023f));
		addAction(Actions.delay(0.16670036f, Actions.removeActor()));
	}

	/**
	 * Staggered entrance: the panel and the countdown appear after 0.2 s, the buttons after 0.2333
	 * s, and "tap to skip" after 0.4667 s. Each one overshoots to scale 1.1 or 1.05 before
	 * settling at 1.
	 */
	private void animation()
	{
		//继续
		dialogGroup.findActor("continue_").addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0, 0.1667f), Actions.alpha(1, 0.2333f)), Actions.sequence(	Actions.scaleTo(0.7f, 0.7f, 0.1667f), Actions.scaleTo(1.1f, 1.1f, 0.2333f, new BseInterpolation(0.25f, 0f, 1f, 1f)), Actions.scaleTo(1, 1, 0.16669999f))));
		dialogGroup.findActor("Panel_3").addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0, 0.2f), Actions.alpha(1, 0.23329999f)), Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0), Actions.scaleTo(0.7f, 0.7f, 0.2f), Actions.scaleTo(1.1f, 1.1f, 0.2333f), Actions.scaleTo(1f, 1f, 0.2333f))));
		//倒计时
		label4.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0, 0.2f), Actions.alpha(1, 0.23329999f)), Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0), Actions.scaleTo(0.7f, 0.7f, 0.2f), Actions.scaleTo(1.1f, 1.1f, 0.2333f), Actions.scaleTo(1f, 1f, 0.2333f))));
		//TapToSkip
		Actor tap=dialogGroup.findActor("tapToSkip");
		tap.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0), Actions.scaleTo(0.8f, 0.8f, 0.4667f), Actions.scaleTo(1.05f, 1.05f, 0.2333f), Actions.scaleTo(1f, 1f, 0.1667f)), Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0f, 0.4667f), Actions.alpha(1, 0.2333f))));
		//VIDEO按钮
		videoBtnGroup.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0, 0.2333f), Actions.alpha(1, 0.23339999f)), Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0), Actions.scaleTo(0.7f, 0.7f, 0.2333f), Actions.scaleTo(1.1f, 1.1f, 0.23339999f), Actions.scaleTo(1f, 1f, 0.16660002f), Actions.run(new Runnable(){@Override public void run(){screen.touchEnable();}}))));
		//钻石按钮
		diamondBtnGroup.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(0, 0.2333f), Actions.alpha(1, 0.23339999f)), Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0), Actions.scaleTo(0.7f, 0.7f, 0.2333f), Actions.scaleTo(1.1f, 1.1f, 0.23339999f), Actions.scaleTo(1f, 1f, 0.16660002f), Actions.run(new Runnable(){@Override public void run(){screen.touchEnable();}}))));
	}

	@Override
	public void extendsMethod(){
		// Sets the level path to LevelConfig's level total, closes the dialog, saves the level
		// that FileDataOption matches, and sends the game back to the main screen.
		super.extendsMethod();
		setShadowCloseType(1);
		LevelConfig.getInstance().setLevelPath(LevelConfig.getInstance().getLevelTotal());
		RiderGame.instence().getDialogManager().closeDialog(this, false);
		RiderPreferences.getPreferences().focusSaveLevel(FileDataOption.getInstance().matchLevel());
		StatusConstant.currentStatus = StatusConstant.backMain;
	}

	/**
	 * Dips the current level's music volume and raises it again later; nothing happens when
	 * Constant.isMusic is off.
	 */
	public void dipMusic()
	{
		if (Constant.isMusic)
		{
			addAction(new Action()
			{
				// These field initializers run when dipMusic creates the action, so the track and
				// its volume are read at that moment.
				MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
				Music music = musicAsset.getMusic();
				float baseVolume = music.getVolume();
				float time = 0f;
				float count = 0f;
				boolean isValue = true;

				@Override
				public boolean act(float delta) 
				{
					if (!isValue)
					{
						return true;
					}
					time += delta;
					// Once 0.03 s has accumulated, time is not reset, so from then on every frame
					// lowers the volume by a further 0.01.
					if (time >= 0.03)
					{
						count++;
						music.setVolume(baseVolume - count * 0.01f);
						// The action stops after 21 steps, when count goes above 20, and then
						// returns true so the stage removes it.
						if (count > 20)
						{
							isValue = false;
						}
					}
					return false;
				}
			});
			
			// After 10.6 s, the volume is stepped upward in the same way: 0.01 per frame for 21
			// steps.
			addAction(Actions.delay(10.6f, new Action() 
			{
				MusicAsset musicAsset = AudioProcess.musicAssets.get(LevelConfig.getInstance().getMusicIndex());
				Music music = musicAsset.getMusic();
				float baseVolume = music.getVolume();
				float time = 0f;
				float count = 0f;
				boolean isValue = true;

				@Override
				public boolean act(float delta) 
				{
					if (!isValue) 
					{
						return true;
					}
					time += delta;
					if (time >= 0.03)
					{
						count++;
						music.setVolume(baseVolume + count * 0.01f);
						if (count > 20)
						{
							isValue = false;
						}
					}
					return false;
				}
			}));
		}
	}
}
