/*
 * Shows the settings dialog: a nickname box, a user-id label, music and sound volume sliders with
 * end icons, and two on/off switches. initSprite lays everything out and then calls initData,
 * which loads current values from MyAudio and SQLHelper. Moving a slider writes the volume to
 * MyAudio and syncs its switch. Tapping a switch sets the volume to 5 or 0 and moves the slider to
 * match. closeDialog is the one place that persists anything: it saves audio settings and, if the
 * nickname was edited, stores it and refreshes the scene.
 */
package com.cat.CatSurname.scene.dialog;

import android.os.Build;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.BaseEdittext;
import com.cat.CatSurname.component.ProgressEntity;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.component.SwitchButton;
import com.cat.CatSurname.data.GamePlayer;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

/**
 * @ClassName: SettingDialog
 * @Description: 设置弹出框
 */
public class SettingDialog extends MyDialog{
	private AnimatedSprite comm_button_title;
	
	/**
	 * Filled by initData and read back by saveName when the dialog closes.
	 */
	private BaseEdittext edit;
	
	/**
	 * Created empty with room for 15 characters; only initData gives it text.
	 */
	private Text userId;
	
	/**按键*/
	private ScaleButton bt_close;
	
	/**
	 * The switches mirror whether the matching volume is zero.
	 */
	private SwitchButton music,sound;
	
	/**
	 * Both bars use a total length of 10 and take MyAudio volumes directly, so slider position and
	 * volume share one scale.
	 */
	private ProgressEntity musicPro,soundPro;
	
	public SettingDialog(MyBaseScene pScene) {
		super(pScene);
		initSprite();
	}

	private void initSprite(){
		AnimatedSprite bg=new AnimatedSprite(0, 0, "comm_bg1" ,
				pVertexBufferObjectManager);
		attachChild(bg);
		// Fixed at 480x380 before setWrapSize, so every later position is computed against that
		// size.
		bg.setSize(480, 380);
		setWrapSize();
		
		comm_button_title= new AnimatedSprite(0,15, "setting_word" ,
				pVertexBufferObjectManager);
		attachChild(comm_button_title);
		comm_button_title.setCentrePositionX(bg.getWidthHalf());
		
		bt_close=new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setRightPositionX(bg.getRightX()-10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		Text nickName=new Text(10, 70, TextManager.getTextManager().getFont24(),
				"昵称:", pVertexBufferObjectManager);
		attachChild(nickName);
		nickName.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		
		edit = new BaseEdittext(getScene(), "end_frame1", getActivity());
		attachChild(edit);
		edit.setMaxTextLength(8);
		edit.setSize(200, edit.getHeight());
		edit.setCentrePositionY(nickName.getCentreY());
		// Centres the label and box as one group; for example, a 60 px label and the 200 px box
		// give comWidth 260, so the label centre is 240 - 130 + 30 = 140 and the group spans 110
		// to 370 around centre 240.
		float comWidth=nickName.getWidth()+edit.getWidth();
		nickName.setCentrePositionX(bg.getCentreX()-0.5f*comWidth+nickName.getWidthHalf());
		edit.setX(nickName.getRightX());
	
		userId=new Text(nickName.getX(), nickName.getBottomY()+5, TextManager.getTextManager().getFont20(),
				"",15,pVertexBufferObjectManager);
		attachChild(userId);
		userId.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		
		// The first bar sits at 380/3 + 40 ≈ 166.7; the second sits gapY below the first bar's
		// bottom edge.
		float baseY=bg.getHeight()*1.0f/3 + 40;
		float gapY=70;
		
		musicPro=new ProgressEntity(getScene(), "setting_long1",
				"setting_long2", "setting_slip");
		attachChild(musicPro);
		musicPro.setY(baseY);
		musicPro.setCentrePositionX(bg.getWidthHalf());
		// Offsets the thumb and centres it vertically on the track.
		musicPro.setSliderPosition(-4, 0);
		musicPro.getSilder().setCentrePositionY(musicPro.getPro().getCentreY());
		musicPro.setTotalLenght(10);
		musicPro.setIgnoreTouch(false);
		musicPro.setProListener(listenerPro);
		
		AnimatedSprite musicOff= new AnimatedSprite(0,0, "setting_ico_sound1" ,
				pVertexBufferObjectManager);
		attachChild(musicOff);
		musicOff.setCentrePositionY(musicPro.getCentreY());
		musicOff.setRightPositionX(musicPro.getX()-5);
		
		AnimatedSprite musicOn= new AnimatedSprite(0,0, "setting_ico_sound2" ,
				pVertexBufferObjectManager);
		attachChild(musicOn);
		musicOn.setCentrePositionY(musicPro.getCentreY());
		musicOn.setX(musicPro.getRightX()+5);
		
		soundPro=new ProgressEntity(getScene(), "setting_long1",
				"setting_long2", "setting_slip");
		attachChild(soundPro);
		soundPro.setY(musicPro.getBottomY() + gapY);
		soundPro.setCentrePositionX(bg.getWidthHalf());
		soundPro.setSliderPosition(-4, 0);
		soundPro.getSilder().setCentrePositionY(musicPro.getPro().getCentreY());
		soundPro.setTotalLenght(10);
		soundPro.setIgnoreTouch(false);
		soundPro.setProListener(listenerPro);
		
		AnimatedSprite soundOff= new AnimatedSprite(0,0, "setting_ico_bgm1" ,
				pVertexBufferObjectManager);
		attachChild(soundOff);
		soundOff.setCentrePositionY(soundPro.getCentreY());
		soundOff.setRightPositionX(soundPro.getX()-5);
		
		AnimatedSprite soundOn= new AnimatedSprite(0,0, "setting_ico_bgm2" ,
				pVertexBufferObjectManager);
		attachChild(soundOn);
		soundOn.setCentrePositionY(soundPro.getCentreY());
		soundOn.setX(soundPro.getRightX()+5);
		
		//音效 音乐开关
		music=new SwitchButton(soundOff.getX(), bg.getHeight()*3.0f/4, "setting_click",
				pVertexBufferObjectManager);
		attachChild(music);
		
		AnimatedSprite musicText=new AnimatedSprite(music.getRightX(), bg.getHeight()*3.0f/4, "setting_word3", 
				pVertexBufferObjectManager);
		attachChild(musicText);
		musicText.setCentrePositionY(music.getCentreY());
		music.setOnClickListener(listener);
		
		AnimatedSprite soundText=new AnimatedSprite(0,0, "setting_word2",
				pVertexBufferObjectManager);
		attachChild(soundText);
		soundText.setRightPositionX(soundOn.getRightX());
		
		// Mirrors the other switch: its label is right-aligned to the far icon, and the switch
		// sits just left of that label.
		sound=new SwitchButton(0, bg.getHeight()*3.0f/4, "setting_click",
				pVertexBufferObjectManager);
		attachChild(sound);
		sound.setRightPositionX(soundText.getX());
		soundText.setCentrePositionY(sound.getCentreY());
		sound.setOnClickListener(listener);
		
		initData();
	}
	
	private void initData() {
		// 初始数据
		musicPro.setCurrentPro(MyAudio.getInstance().getMusicVolume());
		soundPro.setCurrentPro(MyAudio.getInstance().getSoundVolume());
		
		//音乐 音效开关
		music.setOff(MyAudio.getInstance().getMusicVolume()==0);
		sound.setOff(MyAudio.getInstance().getSoundVolume()==0);
		
		// A stored value of "null" or an empty string falls back to the device model, which is
		// only displayed; saveName stores it only if the box reports a change.
		String name = SQLHelper.mySql.getStringData("player");
		if (!name.equals("null") && !name.equals("")) {
			edit.setText(name);
		} else {
			// 默认昵称
			edit.setText(Build.MODEL);
		}
		// The id label stays blank unless an id is stored.
		String id=SQLHelper.mySql.getString("passStar", "player");
		if(!id.equals("null")&&!id.equals("")){
			userId.setText("用户ID:"+id);
		}
	}
	
	/**
	 * Trims the input and saves only when the box changed and the result is non-empty, so clearing
	 * the field keeps the old name. It also updates the loaded GamePlayer, if any, and refreshes
	 * the scene with MenuScene set to 1.
	 */
	private void saveName(){
		String nickName=edit.getText().trim();
		if(edit.isChange()&&nickName.length()>0){
			SQLHelper.mySql.setData("player", nickName);
			GamePlayer gamePlayer=getActivity().getMyGoods().getGamePlayer();
			if(gamePlayer!=null){
				gamePlayer.setName(nickName);
			}
			SceneBundle bundle=new SceneBundle();
			bundle.putIntExtra("MenuScene", 1);
			getScene().refreshScene(bundle);
		}
	}

	/**
	 * Dispatches on which bar moved; each branch sets the volume and then re-derives its switch
	 * from what MyAudio now reports.
	 */
	private ProgressEntity.IProgressListener listenerPro = new ProgressEntity.IProgressListener() {

		@Override
		public void progress(ProgressEntity entity, float progress) {	
			if (entity == soundPro) {
				//音效引擎 设置新音量
				MyAudio.getInstance().setSoundVolume(progress);
				//加过后 音效为0 修改音效开关状态
				sound.setOff(MyAudio.getInstance().getSoundVolume() == 0);
			}else if(entity == musicPro){
				//音乐引擎 设置新音量
				MyAudio.getInstance().setMusicVolume(progress);
				//加过后 音乐为0 修改音乐开关状态
				music.setOff(MyAudio.getInstance().getMusicVolume() == 0);
			}
		}
		
	};

	/**
	 * Close and both switches share this listener, which tells them apart by reference.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				closeDialog(1);
			}else if(pButtonSprite == music){
				actionMusic();
			}else if(pButtonSprite == sound){
				actionSound();
			}
		}
	};
	
	/**
	 * When the switch reports off, the volume is restored to 5 (half of the bar's 10); otherwise
	 * it drops to 0, and the bar is moved to match.
	 */
	private void actionMusic() {
		// 背景音乐开关
		//背景音乐开关状况 与滑动条动画关联实现
		float progress = music.getIsOff() ? 5 : 0;
		musicPro.setCurrentPro(progress);
		MyAudio.getInstance().setMusicVolume(progress);
	}

	private void actionSound() {
		// 音效开关
		float progress = sound.getIsOff() ? 5 : 0;
		soundPro.setCurrentPro(progress);
		MyAudio.getInstance().setSoundVolume(progress);
	}
	
	/**
	 * Every close goes through here: super closes first, then the audio settings are saved, then
	 * the nickname.
	 */
	@Override
	public void closeDialog(int mode) {
		// 关闭弹出框
		super.closeDialog(mode);
		//关闭弹出框 保存音量设置
		MyAudio.getInstance().saveAudioData();
		saveName();
	}
	
}
