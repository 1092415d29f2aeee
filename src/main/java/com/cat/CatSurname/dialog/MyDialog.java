/*
 * Shows a dialog over a scene: a translucent black rectangle with a content group above it, both
 * attached straight to the layer. The attachChild and detachChild overrides send all later
 * children into that content group. setWrapSize shrinks the group to its content and centres it on
 * the scene. closeDialog tells the scene first, then the optional close listener.
 */
package com.cat.CatSurname.dialog;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Mypay;
import com.kk.content.SceneBundle;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.layer.MatchLayer;
import com.kk.entity.primitive.Rectangle;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class MyDialog extends MatchLayer implements Mypay.IpayItem {

    private MyBaseScene mScene;

    protected VertexBufferObjectManager pVertexBufferObjectManager;

    private EntityGroup view;

    private Rectangle rectangle;
    /**
     * Only the two-argument constructor sets this; closeDialog checks it for null before calling
     * it.
     */
    private IDialogCloseListener listener;//关闭监听接口

    public MyDialog(MyBaseScene pScene) {
        super(pScene);
        mScene = pScene;
        this.setIgnoreTouch(false);
        pVertexBufferObjectManager = pScene.getVertexBufferObjectManager();
        // Must run after pVertexBufferObjectManager is assigned, because the rectangle built
        // inside enTouch is created with it.
        enTouch();
    }

    public MyDialog(MyBaseScene pScene, IDialogCloseListener pListener) {
        super(pScene);
        mScene = pScene;
        this.setIgnoreTouch(false);
        pVertexBufferObjectManager = pScene.getVertexBufferObjectManager();
        enTouch();
        this.listener = pListener;
    }

    /**
     * 控制触摸事件
     */
    private void enTouch() {
        // The rectangle is the layer's own width and height, and both touch callbacks return true,
        // so every touch on it is reported as handled.
        rectangle = new Rectangle(0, 0, getWidth(), getHeight(),
                pVertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }

            @Override
            public boolean onTouch(TouchEvent pSceneTouchEvent,
                                   float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }
        };
        // Goes through super.attachChild because this class's attachChild forwards to view, which
        // is still null here and is only created a few steps below.
        MyDialog.super.attachChild(rectangle);
        rectangle.setColor(0, 0, 0);
        // Black at alpha 0.6 gives the dimmed backdrop behind the dialog content.
        rectangle.setAlpha(0.6f);
        rectangle.setIgnoreTouch(false);

        // The group starts at full scene size and is resized only when setWrapSize is called.
        view = new EntityGroup(mScene.getWidth(), mScene.getHeight(), mScene);
        view.setIgnoreTouch(false);
        MyDialog.super.attachChild(view);
    }

    @Override
    public MainActivity getActivity() {
        return (MainActivity) super.getActivity();
    }

    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        // Any child a subclass adds ends up inside view, not on the layer itself.
        view.attachChild(pEntity);
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        return view.detachChild(pEntity);
    }

    public EntityGroup getView() {
        return view;
    }

    public Rectangle getBackBg() {
        return rectangle;
    }

    @Override
    public void setWrapSize() {
        // The order matters: wrap first, then centre on the scene midpoint, then put the scale
        // pivot at the wrapped group's own middle. On an 800x480 scene the centre is (400, 240).
        view.setWrapSize();
        view.setCentrePosition(mScene.getWidthHalf(), mScene.getHeightHalf());
        view.setScaleCenter(view.getWidthHalf(), view.getHeightHalf());
    }

    @Override
    public MyBaseScene getScene() {
        return mScene;
    }

    public void reback(SceneBundle pBundle) {

    }

    public void closeDialog(int why) {
        // The scene is told first, with a null bundle and the caller's reason code, and then the
        // listener is told.
        getScene().DialogClose(this, null, why);
        if (listener != null)
            listener.close(this);
    }

    @Override
    public void buySucess(String pPropId) {

    }

    @Override
    public void buyFail(String pPropId) {

    }

    /**
     * Callback for code that must react when closeDialog runs; it receives the dialog that closed.
     */
    public interface IDialogCloseListener {

        void close(MyDialog pDialog);

    }

}
