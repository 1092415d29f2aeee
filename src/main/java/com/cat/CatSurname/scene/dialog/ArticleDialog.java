/*
 * Shows an equipment dialog with four tabs (character, battery, bullet, skill), each backed by its
 * own list adapter built once from MosterSQL rows when the dialog is created. Tapping a tab swaps
 * the adapter shown in the horizontal list. Tapping an item either opens its upgrade dialog when
 * it is not bought, or marks it installed and stores its id in the activity's goods record. Touch
 * is blocked from construction until the first frame update, which may also start a novice-guide
 * step pointing at a list item. On detach the chosen equipment is saved and the owning scene is
 * asked to reset its role.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.treasure.ArticlItem;
import com.cat.CatSurname.guide.NoviceGuide;
import com.cat.CatSurname.guide.Range;
import com.cat.CatSurname.scene.MenuScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.ListEntityH;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyListAdapterArticl;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 装备对话框
 */
public class ArticleDialog extends MyDialog{
	
	//ATTR
	private MyBaseScene mScene;
	/**
	 * Highlight sprite that setButton moves under whichever tab is selected.
	 */
	private AnimatedSprite comm_button_title;
	private ScaleButton bt_close,word_character,word_battery,word_bullet,word_skill;
	/**
	 * Opening tab and guide selector: 0 is battery, 1 is character, 2 is bullet and any other
	 * value is skill; 0 and 3 also start guide steps 4 and 18 on the first frame.
	 */
	private int type;
	private ListEntityH mListEntity;
	private MyListAdapterArticl roleAdapter,batteryAdapter,bombAdapter,skillAdapter;
	/**
	 * Stays false until the first onManagedUpdate, so the guide check and the touch re-enable run
	 * only once.
	 */
	private boolean isRnu;
	//GUIDEN
	private NoviceGuide noviceGuide;
	/**
	 * Guide target item, kept in a field so the guide's click callback can open its upgrade
	 * dialog.
	 */
	ArticlItem convertEntityGuide = null;
	
	/**
	 * @param pType 0/3 时触发引导
	 */
	public ArticleDialog(MyBaseScene pScene,int pType) {
		super(pScene);
		mScene = pScene;
		type = pType;
		
		// Both the scene and this dialog ignore touches until the first onManagedUpdate turns them
		// back on, so taps are ignored until that first frame has run.
		mScene.setIgnoreTouch(true);
		setIgnoreTouch(true);
		
		initView();
	}
	
	//SUPER
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		if(!isRnu){
			isRnu = true;
			// Type 0 opens on the battery tab and guides its first item; type 3 opens on the skill
			// tab and guides its second item.
			if(type==0){
				actionGuiden4(4);
			}else if(type==3){
				actionGuiden18(18);
			}
			setIgnoreTouch(false);
			mScene.setIgnoreTouch(false);
		}
	}
	
	// METHOD
	private void initView(){
		
		final AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		
		comm_button_title = new AnimatedSprite(0, 0, "comm_button_title", pVertexBufferObjectManager);
		attachChild(comm_button_title);
		
		word_character = new ScaleButton(0,0, "button_title_word_character", pVertexBufferObjectManager);
		// Character and battery sit left of the background's centre, bullet and skill to its
		// right, with 20 px on each side of the centre and 40 px between neighbours; all four
		// share the character tab's top.
		word_character.setRightPositionX(bg.getCentreX()-20);
		word_character.setTopPositionY(bg.getTopY()+10);
		attachChild(word_character);
		word_character.setOnClickListener(listener);
		word_battery = new ScaleButton(0,0, "button_title_word_battery", pVertexBufferObjectManager);
		word_battery.setRightPositionX(word_character.getLeftX()-40);
		word_battery.setTopPositionY(word_character.getTopY());
		attachChild(word_battery);
		word_battery.setOnClickListener(listener);
		word_bullet = new ScaleButton(0,0, "button_title_word_bullet", pVertexBufferObjectManager);
		word_bullet.setLeftPositionX(bg.getCentreX()+20);
		word_bullet.setTopPositionY(word_character.getTopY());
		attachChild(word_bullet);
		word_bullet.setOnClickListener(listener);
		word_skill = new ScaleButton(0,0, "button_title_word_skill", pVertexBufferObjectManager);
		word_skill.setLeftPositionX(word_bullet.getRightX()+40);
		word_skill.setTopPositionY(word_character.getTopY());
		attachChild(word_skill);
		word_skill.setOnClickListener(listener);
		
		//CLOSE
		bt_close = new ScaleButton(0,0, "comm_button_close", pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY()+10);
		bt_close.setRightPositionX(bg.getRightX()-10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		// LISTVIEW
		mListEntity=new ListEntityH(bg.getLeftX()+20, bg.getTopY()+80, bg.getWidth()-40, bg.getHeight()-100, mScene);
		attachChild(mListEntity);
		
		MosterSQL sql = new MosterSQL(getActivity());
		// Each row is read by position in the order the column names are passed, so the indexes
		// used in each loop below must match this argument list; the third argument differs per
		// group: 2 battery, 3 bomb, 1 role, 4 skill.
		String[][] myBattery = sql.getStringGroup("gold", "count","2", "groundId","price","buyType","allGrade");
		String[][] myBomb = sql.getStringGroup("gold", "count", "3" ,"groundId","price","buyType","iconName","allGrade");
		String[][] myRole = sql.getStringGroup("gold", "count", "1" ,"groundId","price","buyType","iconName","allGrade");
		// Skill rows have no price column, so their indexes shift down by one and no price is set
		// on them.
		String[][] mySkill = sql.getStringGroup("gold", "count", "4" ,"groundId","buyType","iconName","allGrade");
		sql.close();

		List<MissionData> batteryList = new ArrayList<MissionData>();
		for (int i = 0; i < myBattery.length; i++) {
			MissionData missionData = new MissionData();
			// Integer.parseInt throws NumberFormatException on a non-numeric cell, which aborts
			// the constructor.
			missionData.setId(Integer.parseInt(myBattery[i][0]));
			missionData.setPrice(Integer.parseInt(myBattery[i][1]));
			missionData.setBuyType(Integer.parseInt(myBattery[i][2]));
			missionData.setAllGrade(Integer.parseInt(myBattery[i][3]));
			batteryList.add(missionData);
		}
		List<MissionData> roleList = new ArrayList<MissionData>();
		for (int i = 0; i < myRole.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setId(Integer.parseInt(myRole[i][0]));
			missionData.setPrice(Integer.parseInt(myRole[i][1]));
			missionData.setBuyType(Integer.parseInt(myRole[i][2]));
			missionData.setIcon(myRole[i][3]);
			missionData.setAllGrade(Integer.parseInt(myRole[i][4]));
			roleList.add(missionData);
		}
		List<MissionData> bombList = new ArrayList<MissionData>();
		for (int i = 0; i < myBomb.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setId(Integer.parseInt(myBomb[i][0]));
			missionData.setPrice(Integer.parseInt(myBomb[i][1]));
			missionData.setBuyType(Integer.parseInt(myBomb[i][2]));
			missionData.setIcon(myBomb[i][3]);
			missionData.setAllGrade(Integer.parseInt(myBomb[i][4]));
			bombList.add(missionData);
		}
		List<MissionData> skillList = new ArrayList<MissionData>();
		for (int i = 0; i < mySkill.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setId(Integer.parseInt(mySkill[i][0]));
			missionData.setBuyType(Integer.parseInt(mySkill[i][1]));
			missionData.setIcon(mySkill[i][2]);
			missionData.setAllGrade(Integer.parseInt(mySkill[i][3]));
			skillList.add(missionData);
		}
		// Adapters are built once here; switching tabs swaps between these four instances rather
		// than rebuilding them.
		batteryAdapter = new MyListAdapterArticl(mScene,this,batteryList);
		roleAdapter = new MyListAdapterArticl(mScene,this,roleList);
		bombAdapter = new MyListAdapterArticl(mScene,this,bombList);
		skillAdapter = new MyListAdapterArticl(mScene,this,skillList);
		
		mListEntity.setOnItemClickListener(new ListEntityH.OnItemClickListener() {
			
			@Override
			public void onItemClick(Entity clickItem) {
				onInstallIcon((ArticlItem)clickItem);
			}
		});
		// Runs after the adapters exist because setButton hands one of them to the list.
		displayType();
	}
	
	//displayType
	private void displayType(){
		
		if(type==0){
			
			setButton(word_battery);
		}else if(type==1){
			
			setButton(word_character);
			
		}else if(type==2){
		
			setButton(word_bullet);
			
		}else{
			
			setButton(word_skill);
		}
	}
	
	//onInstallIcon
	public void onInstallIcon(ArticlItem clickItem){
		
		// Unbought items open their upgrade dialog, ids 401 to 420 are left alone, and any other
		// item becomes the single installed one on the current tab.
		if(!clickItem.isBuy()){
			
			clickItem.actionUpgradeDialog();
			
		}else if(clickItem.getmId()>=401&&clickItem.getmId()<=420){
			
			// 401-420 不需要装备
		}else{
			ArticlItem convertEntity = null;
			// Walks every entity of the current adapter, comparing by reference, and shows the
			// install icon only on the tapped one.
			for(int i=0;i<mListEntity.getAdapter().getCount();i++){
				convertEntity = (ArticlItem)mListEntity.getAdapter().getEntity(i, convertEntity);
				if(clickItem==convertEntity){
					//SHOW
					convertEntity.getInstall_icon().setVisible(true);
					
					//DATA
					if(convertEntity.getmId()>=101&&convertEntity.getmId()<=105){
						
						// Ids 101-105 are stored as role, 201-205 as battery and 301-306 as bomb;
						// for example, tapping id 203 sets the battery id to 203. An id outside
						// these ranges shows the icon but stores nothing.
						getActivity().getMyGoods().setRoleId(convertEntity.getmId()); 
					}else if (convertEntity.getmId()>=201&&convertEntity.getmId()<=205){
						
						getActivity().getMyGoods().setBatteryId(convertEntity.getmId());
						
					}else if(convertEntity.getmId()>=301&&convertEntity.getmId()<=306){
					
						getActivity().getMyGoods().setBombId(convertEntity.getmId());
					}
				}else{
					
					convertEntity.getInstall_icon().setVisible(false);
				}
			}
		}
	}
	
	//onRefreshItem
	public void onRefreshItem(int mId){
		
		// Refreshes the grade text of the first item on the current tab whose id equals mId; if
		// none matches nothing changes, and items on other tabs are not touched.
		ArticlItem convertEntity = null;
		for(int i=0;i<mListEntity.getAdapter().getCount();i++){
			convertEntity = (ArticlItem)mListEntity.getAdapter().getEntity(i, convertEntity);
			if(mId==convertEntity.getmId()){
				convertEntity.setgrade_text();
				break;
			}
		}
	}
	
	//CLICK
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			
			if(pButtonSprite==bt_close){
				
				closeDialog(1);
				
			}else if(pButtonSprite==word_character){
				
				setButton(word_character);
				
			}else if(pButtonSprite==word_battery){
				
				setButton(word_battery);
				
			}else if(pButtonSprite==word_bullet){
				
				setButton(word_bullet);
				
			}else if(pButtonSprite==word_skill){
				
				setButton(word_skill);
			}
		}
	};
	
	//setButton
	private void setButton(ScaleButton button){
		
		// Disables the chosen tab, enables the other three, moves the highlight 10 px below the
		// chosen tab's centre and shows that tab's adapter.
		if(button==word_character){
			
			word_character.setEnabled(false);
			word_battery.setEnabled(true);
			word_bullet.setEnabled(true);
			word_skill.setEnabled(true);
			comm_button_title.setCentrePosition(word_character.getCentreX(),word_character.getCentreY()+10);
			mListEntity.setAdapter(roleAdapter);
			
		}else if(button==word_battery){
			
			word_character.setEnabled(true);
			word_battery.setEnabled(false);
			word_bullet.setEnabled(true);
			word_skill.setEnabled(true);
			comm_button_title.setCentrePosition(word_battery.getCentreX(),word_battery.getCentreY()+10);
			mListEntity.setAdapter(batteryAdapter);
		}else if(button==word_skill){
			
			word_character.setEnabled(true);
			word_battery.setEnabled(true);
			word_bullet.setEnabled(true);
			word_skill.setEnabled(false);
			comm_button_title.setCentrePosition(word_skill.getCentreX(),word_skill.getCentreY()+10);
			mListEntity.setAdapter(skillAdapter);
		}else{
			// Any button other than the three above, word_bullet included, lands here and shows
			// the bomb list.
			word_character.setEnabled(true);
			word_battery.setEnabled(true);
			word_bullet.setEnabled(false);
			word_skill.setEnabled(true);
			comm_button_title.setCentrePosition(word_bullet.getCentreX(),word_bullet.getCentreY()+10);
			mListEntity.setAdapter(bombAdapter);
		}
	}
	
	//SUPER
	@Override
	public void onDetached(){
		super.onDetached();
		// Equipment ids set by onInstallIcon are saved when the dialog leaves the scene.
		getActivity().getMyGoods().saveCurrentEquip(); // 保存
		
		// The owner is tried as a MenuScene first; a ClassCastException, or any other exception
		// from that call, falls through to a GameEndScene cast, and a failure there propagates out
		// of onDetached.
		try{
			
			((MenuScene)mScene).onResetRole();
		}catch(Exception e){
			
			((GameEndScene)mScene).onResetRole();
		}
	}
	
	//GUIDEN
	public void actionGuiden4(final int step){
		// Runs only while the guide is on, this step is unrecorded and the previous step is
		// recorded; for example, step 4 needs key 3 true and key 4 false.
		if(ConstantUtil.GUIDE
		&&!SQLHelper.mySql.getBoolean("key_guide_step", step+"")
		&&SQLHelper.mySql.getBoolean("key_guide_step", (step-1)+"")){
			
			// Targets the first item on the current tab, which is the battery tab when called from
			// onManagedUpdate with type 0.
			convertEntityGuide = (ArticlItem)mListEntity.getAdapter().getEntity(0,convertEntityGuide);
			convertEntityGuide.getButton_go();
			
			final float[] position = convertEntityGuide.getButton_go().convertLocalToSceneCoordinates(0, 0); // 实际控件位置
			final float pWidth = convertEntityGuide.getButton_go().getWidth();
			final float pHeight = convertEntityGuide.getButton_go().getHeight();
			// The tap area pads the go button by 10 px per side: a button at scene (300, 200)
			// sized 80x40 gives x 290 to 390 and y 190 to 250.
			Range range = new Range(position[0]-10, position[0]+10+pWidth, position[1]-10, position[1]+10+pHeight);	
			noviceGuide = new NoviceGuide(mScene, range, new NoviceGuide.ClickListner() {
				
				@Override
				public void onClick() {
					
					MyAudio.getInstance().playSound("UI_Item_Click.mp3");
					// Recording the step makes the not-yet-recorded check above fail, so this
					// guide does not start again on later openings.
					SQLHelper.mySql.setBoolean("key_guide_step", step+"",true);
					
					convertEntityGuide.actionUpgradeDialog();
					noviceGuide.closeDialog(0);
				}
			});
			mScene.startDialog(noviceGuide, true);
			

			
			// Step 4 shows STR_Guidens[3]; the finger values are the button centre and that centre
			// offset by 40 px and 30 px, e.g. centre (340, 220) gives 340, 380, 220 and 250.
			noviceGuide.setTxtEntity(100, 100, 0, ConstantUtil.STR_Guidens[3]);
			noviceGuide.setFingerPosition(false, position[0]+pWidth*0.5f, position[0]+pWidth*0.5f+40, position[1]+pHeight*0.5f, position[1]+pHeight*0.5f+30);
		}	
	}
	
	/**
	 * Same flow as actionGuiden4, but it targets the second item of the current tab (the skill tab
	 * for type 3) and shows STR_Guidens[18].
	 */
	public void actionGuiden18(final int step){
		if(ConstantUtil.GUIDE
		&&!SQLHelper.mySql.getBoolean("key_guide_step", step+"")
		&&SQLHelper.mySql.getBoolean("key_guide_step", (step-1)+"")){
			
			convertEntityGuide = (ArticlItem)mListEntity.getAdapter().getEntity(1,convertEntityGuide);
			convertEntityGuide.getButton_go();
			
			final float[] position = convertEntityGuide.getButton_go().convertLocalToSceneCoordinates(0, 0); // 实际控件位置
			final float pWidth = convertEntityGuide.getButton_go().getWidth();
			final float pHeight = convertEntityGuide.getButton_go().getHeight();
			Range range = new Range(position[0]-10, position[0]+10+pWidth, position[1]-10, position[1]+10+pHeight);	
			noviceGuide = new NoviceGuide(mScene, range, new NoviceGuide.ClickListner() {
				
				@Override
				public void onClick() {
					
					MyAudio.getInstance().playSound("UI_Item_Click.mp3");
					SQLHelper.mySql.setBoolean("key_guide_step", step+"",true);
					
					convertEntityGuide.actionUpgradeDialog();
					noviceGuide.closeDialog(0);
				}
			});
			mScene.startDialog(noviceGuide, true);
			

			
			noviceGuide.setTxtEntity(100, 100, 0, ConstantUtil.STR_Guidens[18]);
			noviceGuide.setFingerPosition(false, position[0]+pWidth*0.5f, position[0]+pWidth*0.5f+40, position[1]+pHeight*0.5f, position[1]+pHeight*0.5f+30);
		}	
	}
}
