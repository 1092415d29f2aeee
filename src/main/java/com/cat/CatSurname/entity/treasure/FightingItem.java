/*
 * Draws one leaderboard row from a RankingData: a rank marker, the player's name, a score line and
 * the user id, all placed relative to a ranking_frame background. Ranks 1 to 3 get a dedicated
 * image per rank, while lower ranks are spelled with a word sprite followed by number4 digits. The
 * score line is labelled as fighting power for type 0 and as a performance score for any other
 * type, and always shows getFighting.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class FightingItem extends EntityGroup {

	private Text userId;
	private RankingData rankingData;

	public FightingItem(Scene pScene, int id, RankingData pRankingData) {
		super(pScene);
		rankingData = pRankingData;
		initView(id);
		setWrapSize();
	}

	private void initView(int id) {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "ranking_frame",
				this.getVertexBufferObjectManager());
		attachChild(bg);
		// Rank 3 loads "ranking_ico3"; from rank 4 on, the word sprite is used instead, sitting 10
		// further right.
		if (rankingData.getId() <= 3) {
			AnimatedSprite icon = new AnimatedSprite(0, 0, "ranking_ico"
					+ rankingData.getId(),
					this.getVertexBufferObjectManager());
			icon.setCentrePositionY(bg.getCentreY());
			icon.setLeftPositionX(bg.getLeftX() + 60);
			attachChild(icon);
		} else {
			AnimatedSprite icon = new AnimatedSprite(0, 0, "number4_word",
					this.getVertexBufferObjectManager());
			icon.setCentrePositionY(bg.getCentreY());
			icon.setLeftPositionX(bg.getLeftX() + 70);
			attachChild(icon);
			NumberSprite n_level = new NumberSprite(getScene(), "number4",
					rankingData.getId(), -1);
			n_level.setLeftPositionX(icon.getRightX());
			n_level.setBottomPositionY(icon.getBottomY());
			this.attachChild(n_level);
		}
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont30(), "名字： "+ rankingData.getName(),
				this.getVertexBufferObjectManager());
		name_text.setLeftPositionX(bg.getLeftX() + 260);
		name_text.setTopPositionY(bg.getTopY() + 10);
		name_text.setColor(177f/255, 22f/255, 142f/255);
		this.attachChild(name_text);
		String fightText = "";
		if (rankingData.getType() == 0) {
			fightText = "战斗力： " + rankingData.getFighting() ;
		} else {
			fightText = "表现分： " + rankingData.getFighting() ;
		}
		Text tips_text = new Text(0, 0, TextManager.getTextManager().getFont24(), fightText,
				this.getVertexBufferObjectManager());
		tips_text.setColor(216f/255, 148f/255, 67f/255);
		tips_text.setLeftPositionX(name_text.getLeftX());
		tips_text.setTopPositionY(name_text.getBottomY() + 5);
		attachChild(tips_text);
		// The id text is bottom-aligned with the score line and right-aligned 10 inside the
		// frame's edge.
		userId = new Text(0, 0, TextManager.getTextManager().getFont20(),
				"ID:" + rankingData.getUserId(),
				this.getVertexBufferObjectManager());
		userId.setColor(133f/255, 84f/255, 36f/255);
		userId.setBottomPositionY(tips_text.getBottomY());
		userId.setRightPositionX(bg.getRightX() - 10);
		attachChild(userId);
	}

}
