/*
 * Full-size layer that accepts touches and reports every touch as handled, which blocks
 * interaction while a guide is shown.
 */
package com.cat.CatSurname.guide;

import com.kk.entity.layer.MatchLayer;
import com.kk.entity.scene.Scene;
import com.kk.input.touch.TouchEvent;

//引导界面冻结层
public class GuidenDissLayout extends MatchLayer{

	public GuidenDissLayout(Scene pScene) {
		super(pScene);
		setIgnoreTouch(false);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return true;
	}

}
