/*
 * Rolls a random reward and keeps its table index in bless, which getProp and getRandomId then
 * read. Call getBless first, or those two still describe the previous roll (index 0 before any
 * roll).
 */
package com.cat.CatSurname.data;

import com.cat.CatSurname.util.ConstantUtil;

public class BlessData {
	private int bless;

	String[] randomName = { "5%金币加成", "10%金币加成", "10%表现加成", "20%表现加成", "70级金龙炮台", "70混合炮台",
			"90混合炮台", "70加农炮台", "90加农炮台", "70东方战神", "70仙女可可", "90仙女可可", "70审判者月",
			"90审判者月", "70级榴弹", "70级中子弹", "90级中子弹", "70级爆破弹", "90级爆破弹", "70级核弹",
			"90级核弹", "70级达姆弹", "90级达姆弹" };

	int[][] randomId = { { 1, 5 }, { 1, 10 }, { 4, 10 }, { 4, 20 },
			{ 202, 70 }, { 203, 70 }, { 203, 90 }, { 204, 70 }, { 204, 90 },
			{ 102, 70 }, { 103, 70 }, { 103, 90 }, { 104, 70 }, { 104, 90 },
			{ 302, 70 }, { 303, 70 }, { 303, 90 }, { 304, 70 }, { 304, 90 },
			{ 305, 70 }, { 305, 90 }, { 306, 70 }, { 306, 90 } };

	public String getBless() {
		// Roll 0..19: 1-9 gives index 0-3, 11-12 gives 4-8, 14 gives 9-13, 16-17 gives 14-21; 0,
		// 10, 13, 15, 18 and 19 keep index 0.
		int propType = ConstantUtil.random.nextInt(20);
		bless = 0;
		if (propType > 0 && propType < 10) {
			bless = ConstantUtil.random.nextInt(4);
		} else if (propType > 10 && propType < 13) {
			bless = ConstantUtil.random.nextInt(5) + 4;
		} else if (propType > 13 && propType < 15) {
			bless = ConstantUtil.random.nextInt(5) + 9;
		} else if (propType > 15 && propType < 18) {
			bless = ConstantUtil.random.nextInt(8) + 14;
		}

		return randomName[bless];
	}

	/**
	 * @return 1 加成属性
	 */
	public int getProp() {
		int propType = 1,i;
		// Classifies by the first id of the pair: 102-110 gives 100, 202-210 gives 200, 302-310
		// gives 300; bonus ids 1 and 4 stay 1.
		if((i=randomId[bless][0])>101&&i<111){
			propType=100;
		}else if(i>201&&i<211){
			propType=200;
		}else if(i>301&&i<311){
			propType=300;
		}
		return propType;
	}

	public int[] getRandomId() {
		return randomId[bless];
	}

}
