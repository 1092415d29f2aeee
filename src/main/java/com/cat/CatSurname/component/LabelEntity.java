/*
 * Lays out a row or column of selectable labels from texture region names and keeps one of them
 * selected. initSprite must run before any other call, because it creates the label sprites and
 * records the slot positions that setHidePosition reuses. A press on an unselected visible label
 * reaches changeStatus, which updates every label and tells the listener. setSelectPosition
 * selects from code without sound or callback, while changeSelectPosition also plays the sound and
 * notifies the listener.
 */
package com.cat.CatSurname.component;

import android.util.Log;

import com.cat.CatSurname.util.MyAudio;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class LabelEntity extends EntityGroup {

	private final String TAG = "LabelEntity";
	private Mysprite[] labelSprite;
	private int num;
	private String[] regions;
	private IlableChange changeListener;
	private VertexBufferObjectManager pVertexBufferObjectManager;
	private String selectTexture;

	private int currentPosition;

	private float[][] mlabelPosition;

	private int gap;

	public LabelEntity(Scene scene, String select, String... regions) {
		super(scene);
		pVertexBufferObjectManager = scene.getVertexBufferObjectManager();
		setIgnoreTouch(false);
		this.regions = regions;
		this.num = regions.length;
		this.selectTexture = select;
		labelSprite = new Mysprite[num];
		mlabelPosition = new float[num][2];
	}

	/**
	 * Each label starts at the previous one's far edge plus gap: 80-wide labels laid out
	 * horizontally with gap 10 sit at x 0, 90 and 180.
	 */
	public void initSprite(int gap, boolean isHorizonal) {
		float cur_x = 0;
		float cur_y = 0;

		for (int i = 0; i < num; i++) {
			Mysprite sprite = new Mysprite(getScene(), regions[i],
					selectTexture, isHorizonal);

			mlabelPosition[i][0] = cur_x;
			mlabelPosition[i][1] = cur_y;
			sprite.setPosition(cur_x, cur_y);
			attachChild(sprite);

			labelSprite[i] = sprite;
			if (isHorizonal) {
				cur_x = sprite.getRightX() + gap;
				Log.d("宽度RightX", "cur_x:" +cur_x+"cur_y:"+cur_y);
			} else {
				cur_y = sprite.getBottomY() + gap;
				Log.d("宽度BottomY", "cur_x:" +cur_x+"cur_y:"+cur_y);
			}
		}
		setWrapSize();
	}

	public void setChangeListener(IlableChange listener) {
		this.changeListener = listener;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Selects without sound or a listener call; an index outside 0..num-1 leaves every label
	 * unselected.
	 */
	public void setSelectPosition(int postion) {
		currentPosition = postion;
		for (int i = 0; i < num; i = i + 1) {
			Mysprite sprite = labelSprite[i];
			if (i != postion) {
				sprite.setStatus(false);
			} else {
				sprite.setStatus(true);
			}
		}
	}

	public void changeSelectPosition(int postion) {
		currentPosition = postion;
		for (int i = 0; i < num; i = i + 1) {
			Mysprite sprite = labelSprite[i];
			if (i != postion) {
				sprite.setStatus(false);
			} else {
				sprite.setStatus(true);
			}
		}
		if (changeListener != null) {
			MyAudio.getInstance().playSound("button.ogg");
			changeListener.change(postion);
		}
	}

	/**
	 * After one label's visibility changes, the visible labels are packed into the first slots in
	 * their original order. With three labels and index 1 hidden, label 0 stays in slot 0 and
	 * label 2 moves to slot 1.
	 */
	public void setHidePosition(int postion, boolean isVisible) {
		Mysprite sprite = labelSprite[postion];
		sprite.setVisible(isVisible);
		int changePosition = 0;
		for (int i = 0; i < labelSprite.length; i++) {
			Mysprite spriteVisi = labelSprite[i];
			if (spriteVisi.isVisible()) {
				spriteVisi.setPosition(mlabelPosition[changePosition][0],
						mlabelPosition[changePosition][1]);
				changePosition = changePosition + 1;
			}
		}
	}

	public interface IlableChange {
		void change(int position);
	}

	/**
	 * The touched sprite is selected and all others are cleared. The sound, the listener call and
	 * the currentPosition update happen only when a listener is set.
	 */
	private void changeStatus(Mysprite mSprite, boolean isSelect) {
		for (int i = 0; i < num; i = i + 1) {
			Mysprite sprite = labelSprite[i];
			if (sprite != mSprite) {
				sprite.setStatus(isSelect ? false : true);
			} else {
				sprite.setStatus(isSelect);

				if (changeListener != null) {
					MyAudio.getInstance().playSound("button.ogg");
					changeListener.change(i);
					currentPosition = i;
				}
			}
		}
	}

	class Mysprite extends EntityGroup {

		private boolean status = false;

		private AnimatedSprite select;
		private AnimatedSprite body;

		/**
		 * When isTop is true, body is attached first and select is drawn over it, centred on body.
		 * When it is false, select sits at the origin, body is centred on select and attached
		 * last, and the group takes select's size.
		 */
		public Mysprite(Scene scene, String pTextureRegion,
				String selectTexture, boolean isTop) {
			super(scene);
			setIgnoreTouch(false);

			body = new AnimatedSprite(0, 0, pTextureRegion,
					pVertexBufferObjectManager);
			setSize(body.getWidth(), body.getHeight());
			if (isTop) {
				attachChild(body);
			}
			if (selectTexture != null) {
				select = new AnimatedSprite(0, 0, selectTexture,
						pVertexBufferObjectManager);
				select.setVisible(false);

				select.setCentrePosition(body.getWidth() / 2,
						body.getHeight() / 2);
				attachChild(select);
			}
			if (!isTop) {
				select.setPosition(0, 0);
				body.setCentrePosition(select.getWidth() / 2,
						select.getHeight() / 2);
				setSize(select.getWidth(), select.getHeight());
				attachChild(body);
			}
			setWrapSize();
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if (isVisible()) {
				// An already selected label ignores presses, so reselecting it fires nothing.
				// Returning false leaves the touch unhandled.
				if (!status && pSceneTouchEvent.isActionDown()) {
					changeStatus(this, true);
				}
			}
			return false;
		}

		public void setStatus(boolean isSelect) {
			this.status = isSelect;
			if (isSelect) {
				body.setCurrentTileIndex(0);
				if (select != null) {
					select.setVisible(true);
				}
			} else {
				// An unselected label shows tile 1 only when the texture has at least two tiles;
				// otherwise body keeps its current tile.
				if (body.getTileCount() >= 2) {
					body.setCurrentTileIndex(1);
				}
				if (select != null) {
					select.setVisible(false);
				}

			}
		}

	}
}
