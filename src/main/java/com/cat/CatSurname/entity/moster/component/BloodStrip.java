/*
 * Draws a health bar as a black background rectangle with a green fill rectangle on top and a
 * hidden text label above it. minusWidth shrinks the fill to a ratio of the starting width and
 * hides the whole strip once the ratio reaches zero; updataText changes the label.
 */
package com.cat.CatSurname.entity.moster.component;

import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.entity.text.Text;

/**
 * 血条
 * 
 *
 */
public class BloodStrip extends EntityGroup {
    private Rectangle rectangle;
    private float mWidth;
    private Text nText;

    public BloodStrip(Scene pScene, float pWidth, float pHeight) {
        super(pScene);
        this.mWidth = pWidth;
        initSplrite(pWidth, pHeight);
    }

    private void initSplrite(float pWidth, float pHeight) {
        Rectangle bg = new Rectangle(0, 0, pWidth, pHeight,
                getVertexBufferObjectManager());
        bg.setColor(0f, 0f, 0f);
        attachChild(bg);
        // The fill starts 0.3 in and is 1 narrower, so a thin strip of black background shows
        // around it.
        rectangle = new Rectangle(0.3f, 0, pWidth - 1, pHeight,
                getVertexBufferObjectManager());
        rectangle.setColor(0f, 1f, 0f);
        attachChild(rectangle);
        this.setWrapSize();
        nText = new Text(0, -20, TextManager.getTextManager().getFont16(),
                "100/100", 20,
                getVertexBufferObjectManager());
        nText.setCentrePositionX(getWidthHalf());
        attachChild(nText);
        nText.setVisible(false);
    }

    public void minusWidth(float widthRatio) {
        if (widthRatio <= 0) {
            this.setVisible(false);
            return;
        }
        // With width 60 and ratio 0.5 the fill becomes 29; the clamp keeps tiny ratios from giving
        // a negative width.
        rectangle.setWidth(Math.max(0f, mWidth * widthRatio - 1));
    }

    public void updataText(String nText) {
        this.nText.setText(nText);
    }
}
