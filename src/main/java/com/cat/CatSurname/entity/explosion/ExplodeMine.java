/*
 * Plays a mine explosion made of a Spriter animation loaded from anim/mine.scml and one
 * four-corner ExplodeBullet obtained from GameFactory. When the Spriter animation finishes, the
 * group detaches itself and calls changeExplodeState(false) on the game logic.
 */
package com.cat.CatSurname.entity.explosion;

import com.syverix.spriter.Animation;
import com.syverix.spriter.Data;
import com.syverix.spriter.LinPlayerEntity;
import com.syverix.spriter.Mainline;
import com.syverix.spriter.Player;
import com.syverix.spriter.SCMLReader;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地雷爆炸的效果，使用spriter动画
 */
public class ExplodeMine extends EntityGroup {

	private GameLayout mGameLayout;

	public ExplodeMine(GameLayout layout) {
		super(layout.getScene());
		mGameLayout = layout;
		intitSpriter();

	}

	private LinPlayerEntity player;

	/**
	 * Field initializers run before the constructor body, so this is ready when intitSpriter
	 * registers it.
	 */
	Player.PlayerListener listener = new Player.PlayerListener() {
		@Override
		public void preProcess(Player player) {
		}

		@Override
		public void postProcess(Player player) {
		}

		@Override
		public void mainlineKeyChanged(Mainline.Key prevKey, Mainline.Key newKey) {

		}

		@Override
		public void animationFinished(Animation animation) {
			// 爆炸完成
			ExplodeMine.this.detachSelf();
			mGameLayout.getGamelogic().changeExplodeState(false);
		}

		@Override
		public void animationChanged(Animation oldAnim, Animation newAnim) {

		}
	};

	private void intitSpriter() {
		Data data = getData();
		player = new LinPlayerEntity((MyBaseScene) getScene(), data, "");
		attachChild(player);
		setWrapSize();

		// --------------一个监听
		player.setPlayerListener(listener);
		player.setPosition(-20, 20);
		// makeExplosion reads this group's centre and bottom, so it comes after the player is
		// attached and setWrapSize has run.
		makeExplosion();

	}

	/**
	 * 四个角的爆炸效果
	 */
	protected void makeExplosion() {
		ExplodeBullet explodeBullet = GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Mine_Circle_Explode",
				0);
		// 爆炸往上爆炸
		explodeBullet.setRotationCenter(explodeBullet.getCentreX(), explodeBullet.getCentreY());
		// Centre X is the group's centre minus 50 plus half the burst's width, e.g. group centre
		// 100 and burst width 80 give 100 - 50 + 40 = 90; centre Y is the group's bottom.
		explodeBullet.setCentrePosition(this.getCentreX() - 50 + explodeBullet.getWidthHalf(), this.getBottomY());

		attachChild(explodeBullet);

	}

	/**
	 * 手动设置动画
	 */
	@SuppressWarnings("unused")
	private void makeAnimated() {

		AnimatedSprite sprite1 = player.getSprite("Effect_Mine");
		AnimatedSprite sprite2 = player.getSprite("Effect_Mushroom");

		sprite1.animate(200, false);
		sprite2.animate(200, false);

	}

	/**
	 * 获取数据
	 */
	private Data getData() {
		String path = "anim/mine.scml";
		String scmlText = null;
		try {
			// The bytes become text in the platform default charset; getBytes handles its own read
			// errors, so this catch covers a failing open, after which scmlText stays null when
			// passed to SCMLReader.
			scmlText = new String(getBytes(getActivity().getAssets().open(path)));
		} catch (IOException e) {

			e.printStackTrace();
		}
		return new SCMLReader(scmlText).getData();
	}

	/**
	 * 读取输入流的全部字节
	 * 
	 * @param fis
	 */
	public static byte[] getBytes(InputStream fis) {
		byte[] result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			// Reads up to 1000 bytes per pass until read returns -1, e.g. 2500 bytes arrive as
			// 1000, 1000 and 500.
			while ((n = fis.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			fis.close();
			baos.close();
			result = baos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null if any read or close threw, after the stack trace is printed.
		return result;
	}

}
