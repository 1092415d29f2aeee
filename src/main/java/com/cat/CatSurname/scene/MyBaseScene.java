/*
 * A base scene that covers itself with a black loading overlay while a background thread loads its
 * resources, then removes the overlay through an alpha animation. While the overlay is visible it
 * consumes every touch, is updated instead of the scene, and is drawn on top of the scene with its
 * own matrix push and pop. The class also keeps a stack of open dialogs: opening one clears the
 * dimmed background of the previous top dialog, and closing one can restore it. numDialog counts
 * open dialogs so that the back key is consumed while any dialog is open.
 */
package com.cat.CatSurname.scene;

import android.view.KeyEvent;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.layout.HudLayout;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.engine.camera.Camera;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.MatchScene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.AutoWrap;
import com.kk.entity.text.Text;
import com.kk.entity.text.TextOptions;
import com.kk.entity.util.FPSLogger;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.HorizontalAlign;
import com.kk.util.modifier.IModifier;

import java.util.ArrayList;
import java.util.List;

public class MyBaseScene extends MatchScene implements Mypay.IpayItem {


	// --------------------------------------------------
	// 变量
	// --------------------------------------------------
	protected VertexBufferObjectManager pVertexBufferObjectManager;
	/**
	 * Full-screen loading overlay built by initLoad; its visibility decides whether drawing,
	 * updating and touches go to it or to the scene.
	 */
	protected EntityGroup loadGroup;

	protected boolean hasCreate;
	// --------------------------------------------------
	// 方法
	// --------------------------------------------------

	@Override
	public MainActivity getActivity() {
		return (MainActivity) super.getActivity();
	}

	@Override
	public void onSceneCreate(SceneBundle pBundle) {
		super.onSceneCreate(pBundle);
		// Must be set before initLoad, which builds every overlay entity with this manager.
		pVertexBufferObjectManager = getVertexBufferObjectManager();

		initLoad();

		setIgnoreTouch(false);
		// Loading starts only after the overlay exists, so the overlay covers the scene for the
		// whole load.
		createSceneRes(pBundle);
	}

	protected void createSceneRes(final SceneBundle pBundle) {
		// loadSceneRes runs on a new thread, and unLoading(1) runs on that same thread once it
		// returns; subclasses put their loading in loadSceneRes.
		new Thread() {
			public void run() {
				loadSceneRes(pBundle);
				unLoading(1);
			};
		}.start();

	}

	protected void loadSceneRes(SceneBundle pBundle) {

	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		if (actionList.size() > 0) {
			// Replays queued bundles from the last added to the first; entries are not removed
			// here, so every resume replays the whole list again.
			for (int i = actionList.size()-1; i >= 0; i--) {
				refreshScene(actionList.get(i));
			}
		}
	};

	protected void initLoad() {
		// The overlay's own touch handler returns true, so touches that reach it are consumed.
		loadGroup = new EntityGroup(getWidth(), getHeight(), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		};
		loadGroup.setIgnoreTouch(false);
		Rectangle background = new Rectangle(0, 0, loadGroup.getWidth(),
				loadGroup.getHeight(), pVertexBufferObjectManager);
		background.setColor(0, 0, 0);
		loadGroup.attachChild(background);

		AnimatedSprite aSprite = new AnimatedSprite(0, 0, "loading_ani",
				pVertexBufferObjectManager);
		aSprite.setRightPositionX(background.getRightX() - 70.0f);
		aSprite.setBottomPositionY(background.getBottomY() - 60.0f);
		aSprite.animate(90, true);
		loadGroup.attachChild(aSprite);

		// A capacity of 10 characters leaves room for the base text plus up to three dots.
		final Text aniText = new Text(0, 0, TextManager.getTextManager()
				.getFont30(), "玩命加载中...", 10,
				loadGroup.getVertexBufferObjectManager());
		aniText.setTopPositionY(aSprite.getBottomY() + 10);
		aniText.setLeftPositionX(aSprite.getLeftX() - 50);
		aniText.setColor(1.0f, 1.0f, 1.0f);
		loadGroup.attachChild(aniText);

		// 提示
		int index = SQLHelper.mySql.getIntData("key_tost");
		String tost = ConstantUtil.TOST_STRINGS[index];
		index++;
		if (index >= ConstantUtil.TOST_STRINGS.length) {
			index = 0;
		}
		SQLHelper.mySql.setData("key_tost", index);
		// Wraps by letters at a width of 600, with room for 50 characters.
		Text tosText = new Text(0, 0, TextManager.getTextManager().getFont30(),
				tost, 50, new TextOptions(AutoWrap.LETTERS, 600,
						HorizontalAlign.LEFT, 0),
				loadGroup.getVertexBufferObjectManager());
		tosText.setBottomPositionY(loadGroup.getBottomY() - 20.0f);
		tosText.setLeftPositionX(80.0f);
		tosText.setColor(1.0f, 1.0f, 1.0f);
		loadGroup.attachChild(tosText);

		final Text tipsext = new Text(0, 0, TextManager.getTextManager()
				.getFont30(), "Tips:", getVertexBufferObjectManager());
		// The "Tips:" label shares the tip's top edge and sits directly to its left.
		tipsext.setTopPositionY(tosText.getTopY());
		tipsext.setRightPositionX(tosText.getLeftX());
		tipsext.setColor(1.0f, 1.0f, 1.0f);
		loadGroup.attachChild(tipsext);

		// 点位的实现
		TimerEachHandler aEachHandler = new TimerEachHandler(4, 4, true,
				new ITimerEachCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

					}

					@Override
					public void onTimeEachPassed(TimerHandler pTimerHandler,
							float pSecondsElapsed, int pTriggerCount) {
						String tilp = "玩命加载中";
						// Trigger counts 1 to 3 append that many dots; any other count leaves the
						// bare text.
						if (pTriggerCount == 1) {
							tilp += ".";
						} else if (pTriggerCount == 2) {
							tilp += "..";
						} else if (pTriggerCount == 3) {
							tilp += "...";
						}
						aniText.setText(tilp);

					}
				});
		aniText.registerUpdateHandler(aEachHandler);

	}

	@Override
	public void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);

		// Drawn after the scene so it appears on top; both matrices are pushed before applying the
		// scene's camera and transformations and popped afterwards, so the scene's GL state is
		// restored.
		if (loadGroup != null && loadGroup.isVisible()) {

			pGLState.pushProjectionGLMatrix();

			this.onApplyMatrix(pGLState, pCamera);
			pGLState.loadModelViewGLMatrixIdentity();
			pGLState.pushModelViewGLMatrix();
			this.onApplyTransformations(pGLState);

			loadGroup.onManagedDraw(pGLState, pCamera);

			pGLState.popProjectionGLMatrix();
			pGLState.popModelViewGLMatrix();

		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (loadGroup != null && loadGroup.isVisible()) {
			return true;
		} else {
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}

	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		// While loading, only the overlay advances; the scene's children and update handlers are
		// not updated.
		if (loadGroup != null && loadGroup.isVisible()) {
			loadGroup.onManagedUpdate(pSecondsElapsed);
		} else {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	private HudLayout hud;
	public void initHud(){
		// Each call creates and attaches a new HUD and replaces the reference, 10 units below the
		// top and horizontally centred.
		hud=new HudLayout(this);
		hud.setTopPositionY(getTopY()+10);
		hud.setCentrePositionX(getWidthHalf());
		attachChild(hud);
	}
	
	public void hideHud(boolean isHide){
		if (hud!=null) {
			// isHide is negated for setVisible, so true hides the HUD.
			hud.setVisible(!isHide);
		}
	}
	public HudLayout getHud(){
		return hud;
	}
	public void updateHud(){
		// Like hideHud, this does nothing until initHud has run.
		if (hud!=null) {
			hud.updateHud();
		}
	}
	// --------------------------------------------------
	// 界面刷新,重载方法区
	// --------------------------------------------------
	protected List<SceneBundle> actionList=new ArrayList<SceneBundle>();
	
	/**
	 * @信息：场景界面刷新接口.
	 */
	public void refreshScene(SceneBundle bundle) {

	};

	public void showLoading() {
		// loadGroup is non-null only after onSceneCreate has run initLoad.
		loadGroup.setVisible(true);
	}

	public void unLoading(int mode) {
		if (loadGroup != null) {
			// Mode 1 animates the overlay's alpha and then hides it, resetting alpha to 1 so a
			// later showLoading is opaque. Any other mode hides it at once and calls
			// onSceneResume, which replays actionList.
			if (mode == 1) {
				MyModifiers.getInstance().setAlpha(loadGroup, 0.3f, 1, 0,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								loadGroup.setVisible(false);
								loadGroup.setAlpha(1);
							}
						});
			} else {
				loadGroup.setVisible(false);
				onSceneResume();
			}

		}

	}
	
	/**
	 * Non-zero only while the two-argument startDialog runs; it is reset to 0 right after.
	 */
	private int startMode;//dialog打开方式
	public void startDialog(MyDialog dialog,int startmode){
		startMode=startmode;
		startDialog(dialog);
		startMode=0;
	}
	
	public void startDialog(MyDialog dialog) {
		
		// Mode 1 starts the view rotated at 200 and runs a 1.3 s rotation modifier towards 360,
		// and widens the camera's z clipping planes to -300..300. Other modes run a 0.3 s
		// background alpha change and a scale of the view.
		if (startMode==1) {
			dialog.setRotation(200);
			MyModifiers.getInstance().setAlphaChange(
					dialog.getBackBg(), 1.3f, 0.0f, 0.6f, null);
			MyModifiers.getInstance().rotation(dialog.getView(),1.3f, 200,360, null);
			getEngine().getCamera().setZClippingPlanes(-300, 300);
		}else{
			MyModifiers.getInstance().setAlphaChange(
					dialog.getBackBg(), 0.3f, 0.0f, 0.6f, null);
			MyModifiers.getInstance().scaleDialog(dialog.getView(), 0.3f, 0.98f, 1.0f,null);
		}

		attachChild(dialog);
		addToDialogList(dialog);
		numDialog++;
		Lo.d("startDialog1", "num:" + numDialog);

	}

	/**
	 * Attaches the dialog without any view animation; the background alpha change uses 0.0 for
	 * both values.
	 */
	public void startDialog(MyDialog dialog,boolean isVisible) {
		
		attachChild(dialog);
		addToDialogList(dialog);
		MyModifiers.getInstance().setAlphaChange(
				dialog.getBackBg(), 0.4f, 0.0f, 0.0f, null);
		
		numDialog++;
		Lo.d("startDialog2", "num:" + numDialog);

	}

	/**
	 * Same as the default opening, but the caller sets the duration of both the background and the
	 * scale animation.
	 */
	public void startDialog(MyDialog dialog, float time) {
		attachChild(dialog);
		MyModifiers.getInstance().setAlphaChange(
				dialog.getBackBg(), time, 0.0f, 0.6f, null);
		MyModifiers.getInstance().scaleDialog(dialog.getView(), time, 0.9f, 1.0f,null);
		addToDialogList(dialog);
		numDialog++;
		Lo.d("startDialog3", "num:" + numDialog);

	}

	private List<MyDialog> dialogList;
	protected int numDialog;

	/**
	 * For each dialog after the first, the previous top dialog's background goes from 0.6 to 0.0,
	 * so only the newest dialog's dimming shows.
	 */
	private void addToDialogList(MyDialog aDialog) {
		if (dialogList == null) {
			dialogList = new ArrayList<MyDialog>();
			dialogList.add(aDialog);
		} else {
			if (dialogList.size() > 0) {
				MyDialog old_dialog = dialogList.get(dialogList.size() - 1);
				MyModifiers.getInstance().setAlphaChange(
						old_dialog.getBackBg(), 0.4f, 0.6f, 0.0f, null);

			}
			dialogList.add(aDialog);
		}
	}

	private void removeFromDialogList(MyDialog aDialog,int mode) {
		if (dialogList != null) {
			dialogList.remove(aDialog);
			// Only close mode 1 gives the dimmed background back to the dialog that is now on top.
			if (dialogList.size() > 0&&mode==1) {
				MyDialog show_dialog = dialogList.get(dialogList.size() - 1);
				MyModifiers.getInstance().setAlphaChange(
						show_dialog.getBackBg(), 0.4f, 0.0f, 0.6f, null);

			}
		}
	}

	public void DialogClose(final MyDialog dialog, SceneBundle bundle, int close_mode) {
		// Mode 0 detaches at once and decrements numDialog. Mode 1 animates out and decrements
		// only in closeListener, so the back key stays blocked until the animation ends. Other
		// modes do nothing.
		switch (close_mode) {
		case 0:
			detachChild(dialog);
			removeFromDialogList(dialog,close_mode);
			numDialog--;
			break;
		case 1:
			MyModifiers.getInstance().setAlphaChange(
					dialog.getBackBg(), 0.2f, 0.6f, 0.0f, null);
			MyModifiers.getInstance().closeDialog(dialog.getView(),
					0.3f, 1.0f, 0.5f, closeListener);
			removeFromDialogList(dialog,close_mode);
			break;
		default:
			break;
		}
		Lo.d("DialogClose", "num:" + numDialog);
	}

	private IEntityModifier.IEntityModifierListener closeListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {

			// Detaches the parent of the animated entity; DialogClose animates dialog.getView(),
			// so its parent is the entity removed.
			pItem.getParent().detachSelf();
			numDialog--;
			Lo.d("DialogClose", "num:" + numDialog);
		}
	};

	// --------------------------------------------------
	// 购买
	// --------------------------------------------------
	@Override
	public void buySucess(String pPropId) {

	}

	@Override
	public void buyFail(String pPropId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while any dialog is open; otherwise returns false so it is handled
		// elsewhere.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (numDialog>0) {
				return true;
			}
		}
		
		return false;
	}
	
	private FPSLogger fps=new FPSLogger();

}
