package com.cat.CatSurname;

import android.content.Intent;
import android.os.Bundle;

import cn.bmob.v3.Bmob;

import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.scene.LoadingScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.engine.camera.Camera;
import com.kk.entity.scene.Scene;
import com.kk.res.RegionRes;
import com.kk.ui.activity.GameActivity;

/**
 * The game's activity: sets up storage, the backend, payment and the heart countdown, then starts
 * the loading scene.
 */
public class MainActivity extends GameActivity
{
	private MyGoods myGoods;
	/** The activity that shows: a countdown that an earlier one started reaches it. */
	private static MainActivity shown;

	@Override
	protected Camera onCreateCamera()
	{
		ConstantUtil.WEIGHT = (int) ConstantUtil.DESIRED_WIDTH_SIZE;
		ConstantUtil.HEIGHT = (int) ConstantUtil.DESIRED_HEIGHT_SIZE;
		return new Camera(0, 0, ConstantUtil.DESIRED_WIDTH_SIZE, ConstantUtil.DESIRED_HEIGHT_SIZE);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		new SQLHelper(this);
		Bmob.initialize(this, ConstantUtil.Bmob_APPID);
		Mypay.getInstance().init(this);
		// The shoot line: the role fires while a monster is left of it.
		ConstantUtil.SHOOTFLAG = ConstantUtil.KEY_FLAG;
		shown = this;
		// A relaunch in the same process keeps the countdown that runs: it ticks on once a second.
		if (ConstantUtil.getCountDown() <= 0)
		{
			ConstantUtil.resetCountDown(this);
		}
		RegionRes.loadTexturesFromAssets("gfx/loadbg.xml");
		RegionRes.loadTexturesFromAssets("gfx/loading.xml");
		startScene(LoadingScene.class);
	}

	public MyGoods getMyGoods()
	{
		return myGoods;
	}

	public void setMyGoods(MyGoods pMyGoods)
	{
		myGoods = pMyGoods;
	}

	/**
	 * Called by the heart countdown each time it runs out: one heart more, kept with its time.
	 * @return true while hearts are below 5, so the countdown goes on.
	 */
	public boolean refreshHud()
	{
		if (shown != this && shown.myGoods != null)
		{
			return shown.refreshHud();
		}
		SQLHelper.mySql.addData(ConstantUtil.KEY_LOVINGHEART, 1);
		SQLHelper.mySql.setData(ConstantUtil.KEY_DATE, System.currentTimeMillis() + "");
		myGoods.refresGoldStoneLoving();
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Scene top = getSceneGroup().getTopScene();
				if (top instanceof MyBaseScene)
				{
					((MyBaseScene) top).updateHud();
				}
			}
		});
		return myGoods.getLovingheart() < 5;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Mypay.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Mypay.getInstance().onResume();
		MyAudio.getInstance().setBackHome(false);
		MyAudio.getInstance().resumeMusic();
	}

	@Override
	protected void onPause()
	{
		MyAudio.getInstance().setBackHome(true);
		Mypay.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		Mypay.getInstance().destroy();
		super.onDestroy();
	}
}
