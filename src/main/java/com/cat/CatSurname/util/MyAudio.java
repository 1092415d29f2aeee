/*
 * Keeps a single shared audio controller that loads and plays sound effects and background music
 * through SoundRes and MusicRes. setContext must run first: it reads the stored shake, sound and
 * volume settings, sets the asset folder to "mfx/" and preloads MAIN. Effects can then be loaded
 * on a background thread with loadSound. Playback is gated by two flags, isOnSound and isBackHome.
 * currentMusic remembers the last requested track so pause, resume and onSound can act on it.
 * saveAudioData writes the settings back under the same keys setContext reads.
 */
package com.cat.CatSurname.util;

import com.kk.audio.music.MusicFactory;
import com.kk.audio.sound.SoundFactory;
import com.kk.res.MusicRes;
import com.kk.res.SoundRes;
import com.kk.ui.activity.BaseGameActivity;

public class MyAudio {
	private BaseGameActivity mContext;
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static MyAudio mAudioManager;
	private String TAG = "AudioManager";
	/**
	 * While true, playSound, playMusic, pauseMusic() and resumeMusic do nothing.
	 */
	private boolean isBackHome = false;

	/**
	 * Volumes are kept on the stored scale and divided by 10 only when passed to the libraries;
	 * both stay 1 until setContext loads the saved values.
	 */
	private float soundV = 1;
	private float musicV = 1;

	/**
	 * Holds the key last passed to playMusic, even when playback was suppressed, so it can be
	 * replayed later; clearMusic sets it back to null.
	 */
	private String currentMusic;

	/**
	 * Set only at the end of loadBottonSound, so loadSound skips loading after one full load has
	 * finished.
	 */
	private boolean isLoadBotton;

	public static final String BUTTON = "button.ogg";//按钮
	public static final String UI_TIEM_CLICK = "UI_Item_Click.mp3";//按钮音效
	public static final String AMMO_BOMB = "Effect_Ammo_Normal_Bomb.mp3";//普通爆炸，三叶草的爆炸
	public static final String AMMO_SHOTIRON = "Effect_Ammo_IronBall_Shot.mp3";//铁球发射
	public static final String AMMO_HIT = "Effect_Ammo_Hit.mp3";//撞击
	public static final String AMMO_SHOT = "Effect_Ammo_Normal_Shot.mp3";//子弹
  	public static final String SND_SFX_FIRE_BIGBOOM= "Snd_Sfx_Fire_BigBoom.mp3";//火球
  	public static final String EFFECT_MINE_BOMB= "Effect_Mine_Bomb.mp3";//地雷的爆炸
	public static final String CRACKER= "cracker.mp3";//微型导弹爆炸
	public static final String AMMO_IRON_TouchGround= "Effect_Ammo_IronBall_TouchGround.mp3";//铁球，太空簧爆炸
	public static final String EFFECT_GAIN_MONEY= "Effect_Gain_Money.mp3";//金币的声音 
	public static final String SND_SFX_INCOMING= "Snd_Sfx_Incoming.mp3";//加血
	public static final String UI_LEVELUP_SUCCESS= "UI_LevelUp_Success.mp3";//升级参考
	public static final String EFFECT_AMMO_IRONBALL_HIT_0 = "Effect_Ammo_IronBall_Hit_0.mp3";//铁棍，伪碎石弹音效
	public static final String SND_SFX_RIVIVAL = "Snd_Sfx_Rivival.mp3";//复活坟墓弹出
  	public static final String SND_SFX_RIVIVAL_EXPLO = "Snd_Sfx_Rivival_Explo.mp3";//复活坟墓玩家爆炸
  	public static final String SND_SFX_AMMO_THORN_ATTACK_0 = "Snd_Sfx_Ammo_Thorn_Attack_0.mp3";//钉子玩家被锁音
	public static final String SND_SFX_AMMO_THORN_SET = "Snd_Sfx_Ammo_Thorn_Set.mp3";//放钉子
	public static final String EFFECT_AMMO_FREEZE_FREEZE = "Effect_Ammo_Freeze_Freeze.mp3";//冰冻--地面
	public static final String 	EFFECT_AMMO_FREEZE_SHOT= "Effect_Ammo_Freeze_Shot.mp3";//冰冻--发射
	public static final String 	EFFECT_AMMO_BULLET_SHOT= "Effect_Ammo_Bullet_Shot.mp3";
  	public static final String 	SND_SFX_ZOMBIEARMY_FIRE= "Snd_Sfx_ZombieArmy_Fire.mp3";//部队发射
	public static final String 	SND_SFX_ZOMBIEARMY= "Snd_Sfx_ZombieArmy.mp3";//部队到达
	public static final String 	SND_SFX_COINSLOOP= "Snd_Sfx_CoinsLoop.mp3";//赏金齐飞箱子的声音
	public static final String 	SND_SFX_WIN= "Snd_Sfx_Win.mp3";//赢
	public static final String 	SND_SFX_FAIL= "Snd_Sfx_Fail.mp3";//输
	public static final String 	SND_SFX_RAGE= "Snd_Sfx_Rage.mp3";
  	public static final String 	SND_SFX_RAGE_READY= "Snd_Sfx_Rage_Ready.mp3";//buff要过期
 	public static final String  EFFECT_AMMO_IRONBALL_HIT_4= "Effect_Ammo_IronBall_Hit_4.mp3";
	public static final String 	EXPLODE = "explode.mp3";//普通爆点
	public static final String 	I_COSUME_HEART = "i_cosume_heart.ogg";//钻石的声音
	public static final String 	U_OPEN_TREASURE = "u_open_treasure.ogg";
	
	
	
	
	
	/**
	 * Background music keys are loaded through MusicRes rather than SoundRes; MAIN is preloaded in
	 * setContext.
	 */
	public static final String MAIN = "BGM_UI002.mp3";
	public static final String LEVEL1 = "BGM_Stage_Normal_1002.mp3";
	public static final String LEVEL2 = "BGM_Stage_Normal_2002.mp3";
	public static final String LEVELBOSS = "BGM_Stage_Normal_BOSS002.mp3";
	

	public static MyAudio getInstance() {
		if (mAudioManager == null) {
			mAudioManager = new MyAudio();
		}
		return mAudioManager;
	}

	/**
	 * Only stored, returned and persisted here; nothing in this class reads it to vibrate.
	 */
	private  boolean isShake;
	/**
	 * Gates both effects and music, unlike closeSound, which leaves this flag unchanged.
	 */
	private boolean isOnSound;

	/**
	 * Must be called before releaseMusic(), which reads mContext.
	 */
	public void setContext(BaseGameActivity pContext) {
		this.mContext = pContext;
		mContext.getEngine().enableVibrator(mContext);
		isShake = SQLHelper.mySql.getBoolean("key_shake");
		isOnSound = SQLHelper.mySql.getBoolean("key_sound");
		soundV = SQLHelper.mySql.getFloat("key_soundV", "key_sound");
		musicV = SQLHelper.mySql.getFloat("key_musicV", "key_music");
		// A stored music volume of 5 reaches the library as 0.5.
		MusicRes.setVolume(musicV / 10);
		SoundRes.setVolume(soundV / 10);

		Lo.d(TAG, " data musicV:" + musicV);
		Lo.d(TAG, "data soundV:" + soundV);
		// Both base paths are set before the load below, so MAIN resolves under "mfx/".
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		MusicRes.loadMusicFromAssets(MAIN);
	}

	/**
	 * Loads and plays on a new thread so the caller is not blocked; playMusic runs on that thread
	 * only after the load returns.
	 */
	public void loadMusicPlay(final String pKey){
		Thread loadThread = new Thread() {

			@Override
			public void run() {

				MusicRes.loadMusicFromAssets(pKey);
				playMusic(pKey);
			}
		};
		loadThread.start();
	}


	public boolean getShake() {
		return isShake;
	}

	/**
	 * Changes only the in-memory flag; nothing is stored until saveAudioData.
	 */
	public void saveShake(boolean isOff) {
		isShake = isOff;
	}

	/**
	 * Two calls made before the first load finishes will both start a loader thread, because the
	 * flag is set only when loading ends.
	 */
	public void loadSound() {
		if (!isLoadBotton) {
			Thread loadThread = new Thread() {

				@Override
				public void run() {
					loadBottonSound();
				}
			};
			loadThread.start();
			
		}
	}

	/**
	 * Loads every effect key one after another on the calling thread; loadSound runs this on a
	 * background thread instead.
	 */
	public void loadBottonSound() {

		Lo.d(TAG, "加载loadBottonSound");

		SoundRes.loadSoundFromAssets(BUTTON);
		
		SoundRes.loadSoundFromAssets(UI_TIEM_CLICK);
		SoundRes.loadSoundFromAssets(AMMO_BOMB);
		SoundRes.loadSoundFromAssets(AMMO_SHOTIRON);
		SoundRes.loadSoundFromAssets(AMMO_HIT);
		SoundRes.loadSoundFromAssets(AMMO_SHOT);		
		SoundRes.loadSoundFromAssets(SND_SFX_FIRE_BIGBOOM);
		SoundRes.loadSoundFromAssets(EFFECT_MINE_BOMB);	
		SoundRes.loadSoundFromAssets(CRACKER);
		SoundRes.loadSoundFromAssets(AMMO_IRON_TouchGround);
		SoundRes.loadSoundFromAssets(EFFECT_GAIN_MONEY);
		SoundRes.loadSoundFromAssets(SND_SFX_INCOMING);
		SoundRes.loadSoundFromAssets(UI_LEVELUP_SUCCESS);
		SoundRes.loadSoundFromAssets(EFFECT_AMMO_IRONBALL_HIT_0);
		
		SoundRes.loadSoundFromAssets(SND_SFX_RIVIVAL);
		SoundRes.loadSoundFromAssets(SND_SFX_RIVIVAL_EXPLO);
		SoundRes.loadSoundFromAssets(SND_SFX_AMMO_THORN_ATTACK_0);
		SoundRes.loadSoundFromAssets(SND_SFX_AMMO_THORN_SET);
		
		SoundRes.loadSoundFromAssets(EFFECT_AMMO_FREEZE_SHOT);
		SoundRes.loadSoundFromAssets(EFFECT_AMMO_FREEZE_FREEZE);
		SoundRes.loadSoundFromAssets(EFFECT_AMMO_BULLET_SHOT);
		
		SoundRes.loadSoundFromAssets(SND_SFX_ZOMBIEARMY_FIRE);
		SoundRes.loadSoundFromAssets(SND_SFX_ZOMBIEARMY);
		
		SoundRes.loadSoundFromAssets(SND_SFX_COINSLOOP);
		SoundRes.loadSoundFromAssets(SND_SFX_ZOMBIEARMY);
		
		SoundRes.loadSoundFromAssets(SND_SFX_WIN);
		SoundRes.loadSoundFromAssets(SND_SFX_FAIL);
		
		SoundRes.loadSoundFromAssets(SND_SFX_RAGE);
		SoundRes.loadSoundFromAssets(SND_SFX_RAGE_READY);
		
		SoundRes.loadSoundFromAssets(EFFECT_AMMO_IRONBALL_HIT_4);

		SoundRes.loadSoundFromAssets(EXPLODE);

		SoundRes.loadSoundFromAssets(I_COSUME_HEART);

		SoundRes.loadSoundFromAssets(U_OPEN_TREASURE);


		// Marked only after every load call has returned.
		isLoadBotton = true;
	}

	/**
	 * A value of 7 is kept as 7 here and passed to SoundRes as 0.7; it is not persisted until
	 * saveAudioData.
	 */
	public void setSoundVolume(float value) {
		soundV = value;
		SoundRes.setVolume(value / 10);
	}

	public float getSoundVolume() {
		return soundV;
	}

	public void setMusicVolume(float value) {
		musicV = value;
		MusicRes.setVolume(value / 10);
	}
	public float getMusicVolume() {
		return musicV;
	}

	/**
	 * Stays silent while the app is backgrounded or sound is off.
	 */
	public void playSound(String key) {
		if (!isBackHome && isOnSound) {
			SoundRes.playSound(key);
		}

	}

	/**
	 * The key is recorded before the checks, so a suppressed request can later be replayed by
	 * resumeMusic or onSound(true).
	 */
	public void playMusic(String key) {
		currentMusic = key;
		if (!isBackHome) {
			if (isOnSound) {
				MusicRes.playMusic(key);
			}
		}
	}

	public void pauseMusic() {
		if (!isBackHome) {
			MusicRes.pauseMusic(currentMusic);
		}
	}

	public void closeSound() {
		SoundRes.offSound();
		MusicRes.offMusic();
	}

	/**
	 * Goes through playMusic, so music restarts only when isOnSound is also true.
	 */
	public void resumeMusic() {
		if (!isBackHome) {
			playMusic(currentMusic);
		}
	}

	/**
	 * Releases everything held by the engine's sound and music managers.
	 */
	public void releaseMusic() {
		mContext.getSoundManager().releaseAll();
		mContext.getMusicManager().releaseAll();
	}

	/**
	 * Any exception thrown while releasing is swallowed.
	 */
	public void releaseMusic(String pKey) {
	try {
		MusicRes.release(pKey);
	} catch (Exception e) {
		// release failures are ignored
	}

	}

	public boolean isBackHome() {
		return isBackHome;
	}

	/**
	 * Passing true pauses the current track directly, because pauseMusic() would skip the pause
	 * once the flag is set. Passing false does not restart music; resumeMusic does that.
	 */
	public void setBackHome(boolean isBackHome) {
		this.isBackHome = isBackHome;
		if (isBackHome) {
			pauseMusic(currentMusic);
		}
	}

	public void pauseMusic(String key) {
		MusicRes.pauseMusic(key);
	}

	/**
	 * Pauses the track and then forgets it, so a later resumeMusic passes null to playMusic.
	 */
	public void clearMusic() {
		MusicRes.pauseMusic(currentMusic);

		currentMusic = null;
	}

	/**
	 * Turning sound off pauses the remembered track. Turning it on replays the track through
	 * playMusic, which also requires that the app is not backgrounded.
	 */
	public void onSound(boolean isOnSound) {
		this.isOnSound = isOnSound;
		if (!isOnSound) {
			pauseMusic(currentMusic);

		} else {
			playMusic(currentMusic);
		}
	}
	public boolean getOnSound() {
		return isOnSound;
	}

	/**
	 * Writes to the keys setContext reads; volumes are stored as strings built by concatenation.
	 */
	public void saveAudioData() {

		SQLHelper.mySql.setBoolean("key_shake", isShake);
		SQLHelper.mySql.setFloat("key_musicV", "key_music", musicV + "");
		SQLHelper.mySql.setFloat("key_soundV", "key_sound", soundV + "");
		SQLHelper.mySql.setBoolean("key_sound", isOnSound);
	}
}
