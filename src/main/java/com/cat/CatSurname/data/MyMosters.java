/*
 * Holds a map of monster data keyed by float values, exposed through a getter and setter.
 */
package com.cat.CatSurname.data;

import java.util.HashMap;

public class MyMosters {

	private HashMap<Float,MosterData> mapMoster; //怪物Data
	public HashMap<Float, MosterData> getMapMoster() {
		return mapMoster;
	}

	public void setMapMoster(HashMap<Float, MosterData> mapMoster) {
		this.mapMoster = mapMoster;
	}
}
