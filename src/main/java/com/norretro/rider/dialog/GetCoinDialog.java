/*
 * 钻石不够 dialog: offers 100 coins for watching a video. Its claim button is rebuilt as a ShaderActor
 * and accepts taps only when a video is ready. Both buttons close the dialog through the dialog
 * manager. FuhuoDialog subclasses it to resume its own countdown on close.
 */
package com.norretro.rider.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norretro.rider.RiderGame;
import com.norretro.rider.actor.ShaderActor;
import com.norretro.rider.constant.Constant;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.dialog.base.BaseDialog;
import com.norretro.rider.flurry.FlurryUtils;
import com.norretro.rider.listener.EffectButtonListener;
import com.norretro.rider.preferences.RiderPreferences;

/**
 * 钻石不够弹出的对话框
 */
public class GetCoinDialog extends BaseDialog
{
	public GetCoinDialog()
	{
		super("ccs/getCoin.json");
		show();
	}
	@Override
	public void show()
	{
		super.show();
		screen.touchDisable();
		// Input stays off for Constant.DialogDelay seconds after showing.
		addAction(Actions.delay(Constant.DialogDelay, Actions.run(() -> screen.touchEnable())));
		FlurryUtils.coinGain();
		setSize(Constant.GAMEWIDTH,Constant.GAMEHIGHT);
		Actor close = findActor("close");
		close.setTouchable(Touchable.enabled);
		close.addListener(new EffectButtonListener(close)
		{
			@Override
			public void clickEffect()
			{
				super.clickEffect();
				RiderGame.instence().getDialogManager().closeDialog(GetCoinDialog.this);
			}
		});
		
		//从json中获取到广告按钮，然后进行变换为shader
		Actor claim = findActor("claim");
		ShaderActor actor = new ShaderActor(claim);
		// The layout actor's name is cleared and the name is moved to the wrapper, so a later
		// findActor("claim") returns the ShaderActor.
		claim.setName("");
		actor.setName("claim");
		dialogGroup.addActor(actor);
		if (RiderGame.instence().listener.isReady())
		{
			actor.setTouchable(Touchable.enabled);
		} else {
			actor.setTouchable(Touchable.disabled);
		}
		actor.addListener(new EffectButtonListener(actor)
		{
			@Override
			public void clickEffect()
			{
				super.clickEffect();
				FlurryUtils.movie("coinMovie");
				RiderGame.instence().listener.showVideo(new Runnable(){@Override public void run(){
					LevelConfig.getInstance().addCoin=true;
					// The coins and the addCoin flag are applied only in the video's first
					// callback; the second callback only restores visibility.
					RiderPreferences.getPreferences().addCoin(100);
				}},()->setVisible(true));
				// The dialog closes right after the video is requested; it does not wait for the
				// video to finish.
				RiderGame.instence().getDialogManager().closeDialog(GetCoinDialog.this);
			}
		});
	}
	
	/**
	 * Fades the "collect" and "close_2" actors in from alpha 0 over 0.2333 s.
	 */
	public void animation() 
	{
		Actor collect = findActor("collect");
		Actor closeButton = findActor("close_2");
		collect.addAction(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(1, 0.2333f)));
		closeButton.addAction(Actions.sequence(Actions.alpha(0, 0), Actions.alpha(1, 0.2333f)));
	}
	
	@Override
	public void close()
	{
		super.close();
	}
}
