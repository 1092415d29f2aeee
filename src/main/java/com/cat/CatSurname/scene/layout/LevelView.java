/*
 * Builds a level-select map: one LevelItem per chapter point from PathLogic, plus three small path
 * dots between each neighbouring pair. Construction places the items first, then the dots, sorts
 * children by z-index, and finally applies progress from PathLogic's level data. That last step
 * marks passed levels, lights the dots after them, and records the newest level. Item taps go
 * through a logging wrapper to the listener passed in. Callers can hide items and dots scrolled
 * off screen, show them all again, or ask for an X to centre on.
 */
package com.cat.CatSurname.scene.layout;

import android.util.Log;

import com.cat.CatSurname.entity.level.LevelData;
import com.cat.CatSurname.entity.level.LevelItem;
import com.cat.CatSurname.entity.level.PathLogic;
import com.cat.CatSurname.entity.level.Point;
import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

public class LevelView extends EntityGroup {
    private PathLogic pathLogic;
    private List<Point> chapterList;
    /**
     * Filled in chapter order, so index i matches chapter i and the i-th entry of PathLogic's
     * level list.
     */
    List<LevelItem> levelList = new ArrayList<LevelItem>();
    private LevelItem.MyOnClick mClickLevel;
    /**
     * Holds three dots per gap in order, so the gap after item i owns indices 3i, 3i+1 and 3i+2.
     */
    List<AnimatedSprite> dotList = new ArrayList<AnimatedSprite>();
    private int newLevel = 1;
    private MyBaseScene mScene;

    /**
     * Logs the tapped position and forwards the tap unchanged to the listener given to the
     * constructor.
     */
    private LevelItem.MyOnClick mClick = new LevelItem.MyOnClick() {

        @Override
        public void onClick(LevelItem obj, int pos) {
            Log.v("------", "第"+pos+"关");
                mClickLevel.onClick(obj, pos);
        }
    };

    public LevelView(MyBaseScene pScene,PathLogic pathLogic, LevelItem.MyOnClick pClickLevel) {
        super(pScene);
        this.pathLogic = pathLogic;
        mClickLevel = pClickLevel;
        this.mScene = pScene;
        initView();
        setWrapSize();
        setIgnoreTouch(false);
    }

    /**
     * Items must exist before initWire, which reads their edges. Progress is applied only after
     * the dots exist, because setDot indexes into dotList.
     */
    private void initView() {
        chapterList = pathLogic.getChapterList();
        for(int i = 0; i < chapterList.size(); i ++){
            LevelItem ans = new LevelItem(getScene(), i, mClick);
            ans.setCentrePosition(chapterList.get(i).getX(), chapterList.get(i).getY());
            attachChild(ans);
            levelList.add(ans);

        }
        initWire();
        // Dots are given a z-index one below their item, and sorting makes that order take effect
        // so the dots draw under the items.
        sortChildren();
        setLevelItem();
    }

    /**
     * Each gap gets dots at 1/3, 1/2 and 2/3 of the way between two anchors. The start anchor is
     * 20 right of item i's left edge and the end anchor is 20 left of item i+1's right edge, both
     * 20 above the bottom. With anchor X values 100 and 400, the dots sit at x = 200, 250 and 300.
     * With fewer than two items, no dots are made.
     */
    private void initWire() {
        for(int i = 0; i < levelList.size() - 1; i++){
            float levelLeft_X = levelList.get(i).getLeftX() + 20;
            float levelRight_X = levelList.get(i+1).getRightX() - 20;
            float levelLeft_Y = levelList.get(i).getBottomY() - 20;
            float levelRight_Y = levelList.get(i+1).getBottomY() - 20;
            float myX1 = levelLeft_X + (levelRight_X - levelLeft_X) * 1f / 3;
            float myY1 = levelLeft_Y + (levelRight_Y - levelLeft_Y) * 1f / 3;
            float myX2 = levelLeft_X + (levelRight_X - levelLeft_X) * 1f / 2;
            float myY2 = levelLeft_Y + (levelRight_Y - levelLeft_Y) * 1f / 2;
            float myX3 = levelLeft_X + (levelRight_X - levelLeft_X) * 2f / 3;
            float myY3 = levelLeft_Y + (levelRight_Y - levelLeft_Y) * 2f / 3;
            AnimatedSprite dot = new AnimatedSprite(0, 0, "PathPoint", getVertexBufferObjectManager());
            dot.setCentrePosition(myX1, myY1 );
            dot.setZIndex(levelList.get(i).getZIndex() - 1);
            attachChild(dot);
            AnimatedSprite dot2 = new AnimatedSprite(0, 0, "PathPoint", getVertexBufferObjectManager());
            dot2.setCentrePosition(myX2, myY2);
            dot2.setZIndex(levelList.get(i).getZIndex() - 1);
            attachChild(dot2);
            AnimatedSprite dot3 = new AnimatedSprite(0, 0, "PathPoint", getVertexBufferObjectManager());
            dot3.setCentrePosition(myX3, myY3);
            dot3.setZIndex(levelList.get(i).getZIndex() - 1);
            attachChild(dot3);
            dotList.add(dot);
            dotList.add(dot2);
            dotList.add(dot3);
        }

    }


    /**
     * Casts every entry of PathLogic's list to LevelData and uses its index to pick the item, so
     * that list must be no longer than levelList.
     */
    public void setLevelItem() {
            for (int i = 0; i < pathLogic.getmList().size(); i ++){
                if (((LevelData) pathLogic.getmList().get(i)).isPassLevel()){
                    levelList.get(i).isPass();
                    levelList.get(i).setStarRank(((LevelData) pathLogic.getmList().get(i)).getStar());
                    // A passed level's checkpoint number selects which gap's three dots switch to
                    // tile 1.
                    setDot(((LevelData) pathLogic.getmList().get(i)).getCheckpointNum());
                }else if(((LevelData) pathLogic.getmList().get(i)).isNewestLevel()){
                    levelList.get(i).onPass();
                    levelList.get(i).setNewestLevel(true);
                    // The level after the newest checkpoint is stored. For example, checkpoint 4
                    // stores 5.
                    setNewestLevel(((LevelData) pathLogic.getmList().get(i)).getCheckpointNum() + 1);
                }
            }

    }

    public int isNewestLevel(){
        return newLevel;
    }

    public void setNewestLevel(int newestLevel){
        this.newLevel = newestLevel;
    }

    /**
     * Returns the centre X of the first item flagged as newest. Failing that, it returns the
     * middle item's centre when there are more than 10 items, for example index 6 of 12. Otherwise
     * it returns 0.
     */
    public float setNewestX(){
        float flag = 0;
        for (int i = 0; i < levelList.size(); i ++){
            if (levelList.get(i).isNewestLevel()){
                return levelList.get(i).getCentreX();
            }
        }
        if (levelList.size() > 10)
        return levelList.get(levelList.size() / 2).getCentreX();

        return flag;
    }

    public List<LevelItem> getLevelList(){
        return levelList;
    }

    /**
     * Offsets each child's edges by this group's left X to get scene coordinates. It hides
     * children lying more than 50 past either side of the scene width. It never re-shows anything;
     * levelListVisible does that.
     */
    public void levelListNoVisible(){
        for (int i=0;i<levelList.size();i++){
            if (levelList.get(i).getLeftX()+getLeftX()>mScene.getWidth()+50
                    ||levelList.get(i).getRightX()+getLeftX()<-50){
                levelList.get(i).setVisible(false);
            }
        }
        for (int i=0;i<dotList.size();i++){
            if (dotList.get(i).getLeftX()+getLeftX()>mScene.getWidth()+50
                    ||dotList.get(i).getRightX()+getLeftX()<-50){
                dotList.get(i).setVisible(false);
            }
        }
    }

    public void levelListVisible(){
        for (int i=0;i<levelList.size();i++){
            levelList.get(i).setVisible(true);
        }
        for (int i=0;i<dotList.size();i++){
            dotList.get(i).setVisible(true);
        }
    }

    /**
     * Sets the three dots of gap `level` to tile 1. Gap `level` spans indices 3*level to
     * 3*level+2, so level 2 lights indices 6, 7 and 8.
     */
    public void setDot(int level){
        if (level < 99){
            dotList.get(3 * level).setCurrentTileIndex(1);
            dotList.get(3 * level + 1).setCurrentTileIndex(1);
            dotList.get(3 * level + 2).setCurrentTileIndex(1);
        }

    }
	
}
