/*
 * Names a skin and carries its list of rectangular collision areas. Two skins are equal when their
 * names match, including when both names are null, and the hash code follows the name so it stays
 * consistent with equals.
 */
package com.orange.engine.extention.animation;

import com.kk.util.adt.list.SmartList;

public class Skin {
	
	private String mNameString = null;

	private SmartList<RectangleArea> mCollisonAreas = new SmartList<RectangleArea>();
	
	public Skin(String pName){
		mNameString = pName;
	}
	
	public String getName(){
		return mNameString;
	}
	
	@Override
	public boolean equals(Object pObject) {
		boolean equals = false;
		if(pObject != null && pObject instanceof Skin){
			Skin skin = (Skin)pObject;
			if(mNameString == skin.getName() || (mNameString != null && mNameString.equals(skin.getName()))){
				equals = true;
			}
		}
		return equals;
	}
	
	@Override
	public int hashCode() {
		return mNameString == null ? 0 : mNameString.hashCode();
	}
	
	@Override
	public String toString(){
		return getName();
	}

	/**
	 * @return the collision areas
	 */
	public SmartList<RectangleArea> getCollsionArea() {
		// Returns the live list, so callers add or remove areas directly on it.
		return mCollisonAreas;
	}
}
