/*
 * Shows a seven-day login reward panel and pays the current streak day's reward when its button is
 * pressed. The constructor reads the streak count from storage, then initView builds one DailyItem
 * per day. initView marks each item as claimed, claimable or locked by comparing its day number
 * with the stored claimed count and the streak. The button listener calls getProp, which pays the
 * streak day's reward into gold or the prop counter and writes the claimed count back. Only after
 * that does the listener close the dialog.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.treasure.DailyItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;

import java.util.ArrayList;
import java.util.List;

public class DailyDialog extends MyDialog {

	private ButtonSprite treasure_button;
	/**
	 * Streak day read from "key_continuelogin". It decides which items are claimable and which
	 * item's reward getProp pays.
	 */
	private int continueDate;
	private List<DailyItem> listDaily;
	
	private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {
		
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			 // The reward is paid and stored before the dialog is dismissed with code 1.
			 getProp();
			closeDialog(1);
		}
	}; 
	
	

	public DailyDialog(MyBaseScene pScene) {
		super(pScene);
		// Must be read before initView, whose state loop compares each day against it.
		continueDate = SQLHelper.mySql.getIntData("key_continuelogin");
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite treasure_word = new AnimatedSprite(0, 0, "daily_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);
		
		Text vip_text = new Text(0, 0, TextManager.getTextManager().getFont30(), "VIP 加成20%",getVertexBufferObjectManager());
		vip_text.setRightPositionX(bg.getRightX() - 20);
		vip_text.setBottomPositionY(bg.getBottomY() - 20);
		vip_text.setColor(0xd3 / 255f, 0x51 / 255f, 0xaa / 255f);
		attachChild(vip_text);
		
		treasure_button = new ButtonSprite(0, 0, "treasure_button", pVertexBufferObjectManager);
		treasure_button.setCentrePositionX(bg.getCentreX());
		treasure_button.setBottomPositionY(bg.getBottomY() - 25);
		attachChild(treasure_button);
		treasure_button.setOnClickListener(listener);
		
		float baseY = 80;
		float offset = 20;
		// Four columns share the background width minus a 20-unit margin. With a width of 420, gap
		// is 100 and the first-row centres fall at 60, 160, 260 and 360.
		float gap = (bg.getWidth() - offset)/4;
		float baseX = offset/2 + gap/2;
		// The second row has three items and starts (width - 2*gap)/2 in, so its middle item lands
		// on the centre. A width of 420 gives centres 110, 210 and 310.
		float baseX2 = (bg.getWidth() - 2*gap)/2;
		int hasLogin = SQLHelper.mySql.getIntData("key_haslogin");
		listDaily = new ArrayList<DailyItem>();
		for (int i = 0; i < 7; i++) {
			DailyItem day = new DailyItem(getScene(),i+1);
			attachChild(day);
			listDaily.add(day);
			if(i < 4){
				day.setY(baseY);
				day.setCentrePositionX(i*gap+baseX);
			}else{
				day.setY(day.getHeight() + baseY + 5);
				day.setCentrePositionX((i-4)*gap+baseX2);
			}
			// Compares day number i+1 with the claimed count and the streak. With hasLogin 2 and
			// continueDate 3, days 1–2 get state 3, day 3 gets state 2 and days 4–7 get state 1.
			if(i + 1 <= hasLogin){//已经领取过
				day.setState(3);
			}else if(i + 1 > hasLogin && i + 1 <= continueDate){//当前天，可领取
				day.setState(2);
			}else{//未来，不可领取
				day.setState(1);
			}
		}
		
	}

	/**
	 * Reads the reward of the continueDate-th item (list index continueDate - 1), as built in
	 * initView.
	 */
	private void getProp(){
		int propId = listDaily.get(continueDate - 1).getPropId();
		int propNum = listDaily.get(continueDate - 1).getPropNum();
		boolean isVip = SQLHelper.mySql.getBoolean("is_vip");
		int vipAddNum = 0;
		String toast = "恭喜您获得" + ConstantUtil.getPropName(propId) + ": x" + propNum;
		MyGoods goods = getActivity().getMyGoods();
		if(propId == 1){
			int gold = goods.getGold() + propNum;
			if(isVip){
				// The VIP gold bonus is 20% truncated toward zero: 15 gold gives 3 extra, 4 gold
				// gives 0.
				vipAddNum = (int) (propNum*0.2f);
				toast += " VIP额外加成：x" + vipAddNum;
			}
			goods.changeGold(gold+vipAddNum);
			getScene().getHud().updateHud();
		}else {
			if(isVip){
				// Non-gold props get a flat one extra for VIP instead of a percentage.
				vipAddNum = 1;
				toast += " VIP额外加成：x" + vipAddNum;
			}
			SQLHelper.mySql.addData("prop_count", propId+"", propNum + vipAddNum);
		}
		Lo.s(toast, true);
		
		// After the seventh day the streak is reset to 0 both in memory and in storage. The
		// claimed count written next is therefore also 0, and the cycle restarts.
		if(continueDate >= 7){
			continueDate = 0;
			SQLHelper.mySql.setData("key_continuelogin", 0);
		}
		SQLHelper.mySql.setData("key_haslogin", continueDate);
		SQLHelper.mySql.setBoolean("key_hasGame", false);
	}

}
