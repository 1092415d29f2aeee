/*
 * Draws a number string as a row of sprite digits from one tiled region, one sprite per character,
 * each set to the tile matching its digit.
 */
package com.cat.CatSurname.entity.treasure;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

public class NumbersEntity extends EntityGroup {
    
    public NumbersEntity(Scene pScene,String number,String region) {
        super(pScene);
        initView(number,region);
        setWrapSize();
    }

    private void initView(String number,String region) {
     AnimatedSprite[] numbers=new AnimatedSprite[number.length()];
     for (int i = 0; i < number.length(); i++) {
        numbers[i]=new AnimatedSprite(0, 0, region, getVertexBufferObjectManager());
        // Subtracting 48, the character code of '0', maps '0' to '9' onto tiles 0 to 9, so the
        // string is expected to hold digits only.
        numbers[i].setCurrentTileIndex(number.charAt(i) -48);
        // Each digit is placed 3 pixels closer than the first sprite's width, so neighbours
        // overlap slightly. An empty string creates no sprites.
        numbers[i].setLeftPositionX(i*(numbers[0].getWidth()-3));
        attachChild(numbers[i]);
    }
        
    }
}
