/*
 * Runs a swipe tutorial overlay on the game scene: a backdrop, an arrow graphic and an animated
 * finger that leaves a trail of fading points. The gestures must come in a fixed order of down,
 * up, down, up, and the `next` counter enforces it. Each accepted gesture plays an effect and
 * re-aims the finger; gestures out of order are ignored. The final up gesture plays a closing
 * effect whose finish callback hands control back to the game scene and removes this layer.
 */
package com.cat.CatSurname.scene.layout;

import com.cat.CatSurname.entity.explosion.Cloud;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.entity.layer.Layer;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.Random;

public class SlideLayout extends Layer {
    private GameScene gameScene;
    private AnimatedSprite skill_light;
    private AnimatedSprite guideUp;
    private AnimatedSprite guideLeft;
    private AnimatedSprite handCloud;
    /**
     * Time since the last trail point was added, compared against gapTimes.
     */
    private float currentTimes;
    private float gapTimes = 0.08f;
    private boolean isDown;
    private boolean isRight;
    private boolean isLeft;
    /**
     * Tutorial step: 0 waits for down, 1 for up, 2 for down, 3 for up, and 4 means the closing
     * effect is running.
     */
    private int next;
    public SlideLayout(Scene pScene) {
        super(pScene);
        gameScene = (GameScene) pScene;
        initView();
        setIgnoreTouch(false);
        setWrapSize();
    }

    /**
     * Lays out the backdrop at height 720 and the up arrow 150 above its bottom and 100 in from
     * its right. The side arrow stays hidden until needed. The finger starts at the up arrow's
     * vertical centre.
     */
    private void initView() {
        skill_light = new AnimatedSprite(0, 0, "guideBack", getVertexBufferObjectManager());
        skill_light.setHeight(720);
        attachChild(skill_light);
        guideUp = new AnimatedSprite(0,0,"guideUp",getVertexBufferObjectManager());
        guideUp.setBottomPositionY(skill_light.getBottomY() - 150);
        guideUp.setRightPositionX(skill_light.getRightX() - 100);
        attachChild(guideUp);
        guideLeft = new AnimatedSprite(0,0,"guideLeft",getVertexBufferObjectManager());
        guideLeft.setBottomPositionY(skill_light.getBottomY());
        guideLeft.setLeftPositionX(gameScene.getLeftX() + 50);
        guideLeft.setVisible(false);
        attachChild(guideLeft);
        handCloud = new AnimatedSprite(0, 0, "fresh_finger", getVertexBufferObjectManager());
        handCloud.setCentrePositionY(guideUp.getCentreY());
        handCloud.setLeftPositionX(guideUp.getCentreX());
        attachChild(handCloud);

        // Starts the finger moving through three points taken from the up arrow's edges, sliding
        // it along the arrow.
        MyModifiers.getInstance().onSlideCloud(handCloud, 1.5f, guideUp.getLeftX() + 40, guideUp.getBottomY() - 50,
                guideUp.getRightX() - 30, guideUp.getCentreY(), guideUp.getLeftX() + 40, guideUp.getTopY() + 50);
    }

    /**
     * An up swipe counts only at step 1, which moves to the right-swipe stage, or at step 3, which
     * moves to step 4 and starts the closing effect.
     */
    public void onUp(){
        if(next == 3){
            next ++;
            onAnimation2();
        }else if(next == 1){
            nextSlideRight();
        }

    }

    private ExplodeBullet.OnAnimateMiddle onAnimateMiddle = new ExplodeBullet.OnAnimateMiddle() {
        @Override
        public void runAnimateMiddle(int pId) {
            MyAudio.getInstance().playSound("Snd_Sfx_Rage_Ready.mp3");
        }

        @Override
        public void runAnimateFinished(int pId) {
        }
    };

    /**
     * Plays the coin-burst effect 330 right of the backdrop's left edge. It is raised by a random
     * offset in [-50, 49] so repeated bursts don't overlap exactly.
     */
    private void onAnimation(){
        ExplodeBullet ans=new ExplodeBullet(getScene(), "piece_effect_getcions", 0,
                onAnimateMiddle,888);
        Random r = new Random();
        int offsetY = r.nextInt(100) - 50;
        ans.setBottomPositionY(skill_light.getBottomY() - 150 + offsetY);
        ans.setLeftPositionX(skill_light.getLeftX()+330);
        attachChild(ans);
        ans.onStartAnimation();
    }

    /**
     * Used only by the closing effect. Its finish callback ends slide mode, hides the finger and
     * stops its movement. It then triggers the button layout's next guide, tilts the role's bomb
     * opening to -40 degrees and shows the bomb path. detachSelf comes last so all of that runs
     * while this layer is still attached.
     */
    private ExplodeBullet.OnAnimateMiddle onAnimateMiddle2 = new ExplodeBullet.OnAnimateMiddle() {
        @Override
        public void runAnimateMiddle(int pId) {
            MyAudio.getInstance().playSound("Snd_Sfx_Rage_Ready.mp3");
        }

        @Override
        public void runAnimateFinished(int pId) {
            gameScene.setSlide(false);
            handCloud.setVisible(false);
            handCloud.clearEntityModifiers();
            guideLeft.setVisible(false);
            gameScene.getButtonLayout().actionGuiden9(9);
            gameScene.getButtonLayout().setGuidenBut();
            gameScene.getRoleBombKou().setRotation(-40);
            gameScene.getGameLayout().getRole().showBombPathway();
            gameScene.setGameEnd(false);
            detachSelf();

        }
    };

    private void onAnimation2(){
        ExplodeBullet ans=new ExplodeBullet(getScene(), "piece_effect_getcions", 0,
                onAnimateMiddle2,888);
        Random r = new Random();
        int offsetY = r.nextInt(100) - 50;
        ans.setBottomPositionY(skill_light.getBottomY() - 120 + offsetY);
        ans.setLeftPositionX(skill_light.getLeftX()+300);
        attachChild(ans);
        ans.onStartAnimation();
    }

    /**
     * A down swipe counts only at step 0, which flips the up arrow, or at step 2, which starts the
     * left-pointing stage.
     */
    public void onDown(){
        if (next == 0){
            nextSlideDown();
        }else if(next == 2){
            nextSlideLeft();
        }

    }

    /**
     * The isDown flag stops a repeated down swipe from raising `next` twice. The arrow is flipped
     * and the finger's path is reversed vertically.
     */
    public void nextSlideDown(){
        if(!isDown){
            isDown = true;
            next ++;
            handCloud.clearEntityModifiers();
            guideUp.setFlippedVertical(true);
            onAnimation();
            MyModifiers.getInstance().onSlideCloud(handCloud, 1.5f, guideUp.getLeftX() + 50, guideUp.getTopY() + 50,
                    guideUp.getRightX() - 40, guideUp.getCentreY(), guideUp.getLeftX() + 40, guideUp.getBottomY() - 50);
        }

    }

    /**
     * Swaps the up arrow for the side arrow, flipped to point right, and sends the finger along
     * it.
     */
    public void nextSlideRight(){
        if(!isRight) {
            isRight = true;
            next ++;
            handCloud.clearEntityModifiers();
            guideUp.setVisible(false);
            guideLeft.setVisible(true);
            guideLeft.setFlippedHorizontal(true);
            onAnimation();
            MyModifiers.getInstance().onSlideCloud(handCloud, 1f, guideLeft.getLeftX() + 20, guideLeft.getTopY() + 40,
                    guideLeft.getCentreX(), guideLeft.getBottomY() - 60, guideLeft.getRightX() - 50, guideLeft.getTopY() + 40);
        }
    }

    /**
     * Shows the side arrow unflipped and moves the finger from its right side to its left.
     */
    public void nextSlideLeft(){
        if(!isLeft) {
            isLeft = true;
            next ++;
            handCloud.clearEntityModifiers();
            guideUp.setVisible(false);
            guideLeft.setVisible(true);
            guideLeft.setFlippedHorizontal(false);
            onAnimation();
            MyModifiers.getInstance().onSlideCloud(handCloud, 1f, guideLeft.getRightX() - 30, guideLeft.getTopY() + 30,
                    guideLeft.getCentreX(), guideLeft.getBottomY() - 60, guideLeft.getLeftX() + 40, guideLeft.getTopY() + 40);
        }
    }

    /**
     * Adds a trail point once at least 0.08 s has built up. Resetting to 0, not subtracting, drops
     * any leftover time; at about 1/60 s per frame, that is one point every 5 frames.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        currentTimes += pSecondsElapsed;
        if (currentTimes >= gapTimes) {
            addCloud();
            currentTimes = 0;
        }
    }

    /**
     * Places the new point at the finger's top-left and lifts the finger one z-level above it,
     * then re-sorts so the finger stays on top of its trail.
     */
    private void addCloud() {
        Cloud cloud = new Cloud("guidePoint", getVertexBufferObjectManager());
        cloud.setTopPositionY(handCloud.getTopY());
        cloud.setLeftPositionX(handCloud.getLeftX());
        handCloud.setZIndex(cloud.getZIndex() + 1);
        attachChild(cloud);
        sortChildren();

    }
}
