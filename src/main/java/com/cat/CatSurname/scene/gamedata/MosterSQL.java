/*
 * Opens a SQLite file at a fixed path on external storage and reads game tables from it: monster
 * definitions, level spawn lists, random "never" groups, monster groups, ground backgrounds and
 * role stats. getMyMosters builds the id-to-MosterData map that getMosterInfor and getNeverInfor
 * take as input; both turn comma-separated id strings into ordered MosterInfo lists with spawn
 * delays, blood, speed and a random position. Each query opens a cursor on the readable database
 * and closes it through closeC before returning. onCreate declares only the level table, so the
 * other tables are read from the file as it already exists, such as the copy SQLdm writes from
 * assets.
 */
package com.cat.CatSurname.scene.gamedata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.cat.CatSurname.data.MosterData;
import com.cat.CatSurname.data.MyMosters;
import com.cat.CatSurname.data.NeverData;
import com.cat.CatSurname.entity.role.RoleInfo;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.Vector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏数据库
 * 
 */
public class MosterSQL extends SQLiteOpenHelper {
	/**
	 * Built once at class load from the external storage root; SQLdm uses the same path and
	 * DATABASE_NAME, so both point at one file.
	 */
	public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cat";
	public static final String DATABASE_NAME = "moster.db";
	/**
	 * onUpgrade only logs, so raising this number would not change any table.
	 */
	private static final int VERSION = 1;
	// 表格名称
	private static final String TABLE_NAME = "level";
	private static final String ID = "id";

	private final String TAG = "mosterSql";

	private final String KEY_LEVEL = "level";
	private final String KEY_GROUND = "ground";
	private final String KEY_MOSTER = "moster";
	private final String KEY_TIMES = "times";
	private final String KEY_SPEED = "speed";
	private final String KEY_BOOLD = "boold";
	private final String KEY_POSITION = "position";
	private final String KEY_BLOODRATIO = "bloodRatio";
	private final String KEY_ADDBLOOD = "addBlood";

	private final String TABLE_NEVER = "never";
	private final String KEY_TYPE = "type";

	private final String TABLE_MOSTER = "moster";
	private final String KEY_POSITIONRANDOM = "positionRandom";
	private final String KEY_SCORE = "score";

	private final String TABLE_MOSTERGROUP = "mosterGroup";
	private final String KEY_GROUPID = "groupId";

	private final String KEY_GROUNDID = "groundId";
	private final String KEY_BG = "bg";
	private final String KEY_CLOUDID = "cloudid";
	private final String KEY_CLOUDSCALE = "cloudScale";
	private final String KEY_CLOUDSPEED = "cloudSpeed";
	private final String KEY_GROUNDUPID = "groundUpId";
	private final String KEY_GROUNDDOWNID = "groundDownId";
	private final String KEY_GROUNDOFFSET = "groundOffset";

	private final String TABLE_GROUND = "ground";

	public final String TABLE_ROLE = "role";
	public final String KEY_ROLEID = "roleId";
	private final String KEY_BASEHURT = "baseHurt";
	private final String KEY_HURTUPRATIO = "hurtUpRatio";
	private final String KEY_SHOOTLENGTH = "shootLength";
	private final String KEY_SHOOTLENGTHUPRATIO = "shootLengthUpRatio";
	private final String KEY_HURTRANGE = "hurtRange";
	private final String KEY_HURTRANGEUPRATIO = "hurtRangeUpRatio";
	private final String KEY_CDTIMES = "cdtimes";
	private final String KEY_CDTIMESUPRATIO = "cdtimesUpRatio";
	private final String KEY_ADDGOLD = "addGold";
	private final String KEY_ADDGOLDUPRATIO = "addGoldUpRatio";
	private final String KEY_PERFORMANCESCORE = "performanceScore";
	private final String KEY_PERFORMANCESCOREUPRATIO = "performanceScoreUpRatio";
	private final String KEY_ADDHURT = "addHurt";
	private final String KEY_ADDCDTIME = "addCDtime";
	private final String KEY_MAXGRADE = "maxGrade";
	private final String KEY_SRARLEVEL = "starLevel";

	public MosterSQL(Context context) {
		// An absolute path is passed as the name, so the helper opens that file on external
		// storage rather than a file in the app's private database directory.
		super(context, path + "/" + DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Lo.d(TAG, "text:" + this);
		// Runs only when the file has no schema yet and creates only the level table, with ID as a
		// text primary key.
		String str_sql = "CREATE TABLE " + TABLE_NAME + "(" + ID + " text NOT NULL PRIMARY KEY ," + KEY_LEVEL + " INT," + KEY_GROUND + " int," + KEY_MOSTER + " varchar[1000]," + KEY_TIMES
				+ " varchar[1000]," + KEY_SPEED + " varchar[1000]," + KEY_BOOLD + " varchar[1000]," + KEY_POSITION + " varchar[1000]);";
		db.execSQL(str_sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("Himi", "onUpgrade");
	}

	/**
	 * 获取关卡怪物信息
	 * 
	 * @param level
	 * @param pMyMosters
	 * @return
	 */
	public LevelInfo getMosterInfor(int level, MyMosters pMyMosters) {
		// Only the first matching row is used. Its moster column lists ids by comma; an entry with
		// "#" gets a zero delay, otherwise the delay is that monster's time, except when the
		// previous id was 0 (the first entry, or any entry after an id of 0). lastNeedTime sums
		// the delays into the level's total time.
		LevelInfo levelInfo = new LevelInfo(level);

		HashMap<Float, MosterData> mapMoster = pMyMosters.getMapMoster();

		String[] column = new String[] { KEY_GROUND, KEY_MOSTER, KEY_BLOODRATIO, KEY_ADDBLOOD };

		// 直接查找
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, column, KEY_LEVEL + "=?", new String[] { level + "" }, null, null, null);
		if (Integer.valueOf(cursor.getCount()) >= 1) {
			cursor.moveToFirst();

			levelInfo.setGroundId(cursor.getInt(0));
			// Whitespace is stripped before splitting, so "1, 2 ,3" yields "1","2","3".
			String[] strs = cursor.getString(1).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符
			float bloodRatio = cursor.getFloat(2);
			float addBlood = cursor.getFloat(3);
			ArrayList<MosterInfo> addInforList = new ArrayList<MosterInfo>(strs.length);
			float time = 0, pTime = 0, lastNeedTime = 0;
			for (int i = 0; i < strs.length; i++) {
				float thisMosterId = 0;
				MosterData mosterData = null;
				if (strs[i].contains("#")) {// 出现时间为0
					thisMosterId = Float.parseFloat(strs[i].replaceAll("#", ""));
					// round(id - 0.5) gives the integer part for positive ids, e.g. 3.2 becomes
					// round(2.7) = 3 and 3.0 becomes round(2.5) = 3, so both look up key 3.0 while
					// MosterInfo keeps the full id.
					mosterData = mapMoster.get((float) Math.round(thisMosterId - 0.5));
					time = 0;
				} else {
					thisMosterId = Float.parseFloat(strs[i]);
					mosterData = mapMoster.get((float) Math.round(thisMosterId - 0.5));

					if (pTime == 0) {// 第一个怪
						time = 0;
					} else {
						// 累计时间
						time = mosterData.getTime();
					}
				}

				pTime = thisMosterId;
				// 相隔的时间
				lastNeedTime += time;

				MosterInfo mosterInfo = new MosterInfo(thisMosterId);
				mosterInfo.setPutinTimes(time);// 距离上个怪物时间
				mosterInfo.setSpeed(mosterData.getSpeed());
				mosterInfo.setOriginalSpeed(mosterData.getSpeed());
				// bloodRatio is a percentage added on top, e.g. base 100, ratio 20 and addBlood 5
				// give 100 + 20 + 5 = 125.
				float blood = mosterData.getBoold() + mosterData.getBoold() * bloodRatio * 0.01F + addBlood;
				mosterInfo.setBlood(blood);
				mosterInfo.setBloodRatio(bloodRatio);
				mosterInfo.setAddBlood(addBlood);

				// Picks one of the monster's spawn points at random; an empty point array would
				// make nextInt throw.
				int point = ConstantUtil.random.nextInt(mosterData.getPoint().length);
				Vector randomVector = mosterData.getPoint()[point];
				mosterInfo.setX(randomVector.getX());
				mosterInfo.setY(randomVector.getY());

				addInforList.add(mosterInfo);

				// An id of 0 marks the middle of the level: the middle time is the sum of delays
				// up to and including that entry.
				if (thisMosterId == 0) {
					levelInfo.setMiddleTime(lastNeedTime);
				}
			}
			// When the level has no row, the LevelInfo is returned without monster list or total
			// time.
			if (addInforList.size() > 0) {
				levelInfo.setMosterInfos(addInforList);
				levelInfo.setTotalTime(lastNeedTime);
			}
		}
		closeC(cursor);
		return levelInfo;
	}

	/**
	 * 生成怪物，遍历数据库
	 * 
	 * @param level
	 * @param pMyMosters
	 * @param neverData
	 * @return
	 */
	public LevelInfo getNeverInfor(int level, MyMosters pMyMosters, NeverData neverData) {
		// For each group type 1 to 5, asks neverData how many groups of that type to use, then
		// draws that many rows at random from the never table for that type and hands all their
		// strings to getMosterInfoList.
		LevelInfo levelInfo = new LevelInfo(level);

		HashMap<Float, MosterData> mapMoster = pMyMosters.getMapMoster();

		// 构成怪物数据
		String[] column = new String[] { KEY_MOSTER };

		List<Integer> removeList = neverData.getMosterGroup();
		List<String> addInfor = new ArrayList<String>();
		for (int i = 1; i < 6; i++) {
			int onceNum = neverData.getGroupNum(i, removeList);
			if (onceNum > 0) {

				// 直接查找
				Cursor cursor = getReadableDatabase().query(TABLE_NEVER, column, KEY_TYPE + "=?", new String[] { i + "" }, null, null, null);
				Integer doubleQueueNum = cursor.getCount();
				if (doubleQueueNum >= 1) {
					for (int j = 0; j < onceNum; j++) {// 从0到cursor间随机
						// Draws with replacement, so the same row can be picked more than once;
						// types with no rows add nothing.
						cursor.moveToPosition(ConstantUtil.random.nextInt(doubleQueueNum));
						addInfor.add(cursor.getString(0));
					}
				}
				closeC(cursor);
			}
		}

		return getMosterInfoList(levelInfo, addInfor, mapMoster, neverData);
	}

	/**
	 * 生成怪物列表
	 * 
	 * @param levelInfo
	 * @param addInforListStr
	 * @param mapMoster
	 * @param neverData
	 * @return
	 */
	private LevelInfo getMosterInfoList(LevelInfo levelInfo, List<String> addInforListStr, HashMap<Float, MosterData> mapMoster, NeverData neverData) {
		// time and lastNeedTime run across all groups, so the total covers every group, while
		// pTime is reset per group so each group's first entry gets a zero delay. Speed and blood
		// are raised by the amounts neverData computes from the base values.
		ArrayList<MosterInfo> addInforList = new ArrayList<MosterInfo>();
		float time = 0, lastNeedTime = 0;
		for (int s = 0; s < addInforListStr.size(); s++) {
			String[] strs = addInforListStr.get(s).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符
			float pTime = 0;

			for (int i = 0; i < strs.length; i++) {
				float thisMosterId = 0;
				MosterData mosterData = null;
				if (strs[i].contains("#")) {
					thisMosterId = Float.parseFloat(strs[i].replaceAll("#", ""));
					mosterData = mapMoster.get((float) Math.round(thisMosterId - 0.5));
					time = 0;
				} else {
					thisMosterId = Float.parseFloat(strs[i]);
					mosterData = mapMoster.get((float) Math.round(thisMosterId - 0.5));

					if (pTime == 0) {// 第一个怪
						time = 0;
					} else {
						// 累计时间
						time = mosterData.getTime();
					}
				}

				// 相隔的时间
				pTime = thisMosterId;
				lastNeedTime += time;

				MosterInfo mosterInfo = new MosterInfo(thisMosterId);
				mosterInfo.setPutinTimes(time);// 距离上个怪物时间

				float speed = mosterData.getSpeed() + neverData.getAddSpeed(mosterData.getSpeed());
				mosterInfo.setSpeed(speed);
				mosterInfo.setOriginalSpeed(speed);

				float blood = mosterData.getBoold() + neverData.getAddBlood(mosterData.getBoold());
				mosterInfo.setBlood(blood);

				int point = ConstantUtil.random.nextInt(mosterData.getPoint().length);
				Vector randomVector = mosterData.getPoint()[point];
				mosterInfo.setX(randomVector.getX());
				mosterInfo.setY(randomVector.getY());

				if (neverData.isAddTo() && strs.length == 1) {// 单个插进队列
					// A group with a single entry is inserted a third of the way into the list
					// built so far, e.g. with 9 entries it goes to index 3.
					addInforList.add(addInforList.size() / 3, mosterInfo);
				} else {
					addInforList.add(mosterInfo);
				}
			}
		}
		if (addInforList.size() > 0) {
			// An id-0 entry closes the list, and middle time is set equal to the total time.
			addInforList.add(new MosterInfo(0));// 末尾追加id为0的怪物
			levelInfo.setMosterInfos(addInforList);
			levelInfo.setTotalTime(lastNeedTime);
			levelInfo.setMiddleTime(lastNeedTime);
		}
		return levelInfo;
	}

	/**
	 * 获取怪物固定信息
	 * 
	 * @return MyMosters
	 */
	public MyMosters getMyMosters() {
		// Reads every row of the moster table into a map keyed by monster id; a repeated id
		// replaces the earlier entry. If the table is empty, the map is never set on the returned
		// MyMosters.
		MyMosters myMosters = new MyMosters();

		String[] column = new String[] { KEY_MOSTER, KEY_TIMES, KEY_SPEED, KEY_BOOLD, KEY_POSITION, KEY_POSITIONRANDOM, KEY_SCORE };

		// 直接查找
		Cursor cursor = getReadableDatabase().query(TABLE_MOSTER, column, null, null, null, null, null);
		Lo.d("MyMosters", "Count:" + cursor.getCount());
		if (cursor != null && cursor.getCount() > 0) {
			HashMap<Float, MosterData> mapMoster = new HashMap<Float, MosterData>(cursor.getCount());
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				MosterData moster = new MosterData(cursor.getFloat(0));
				moster.setTime(cursor.getFloat(1));
				moster.setSpeed(cursor.getFloat(2));
				moster.setBoold(cursor.getInt(3));

				// The position column holds "x:y" pairs separated by commas, e.g. "10:20,30:40"
				// gives two vectors.
				String[] strs = cursor.getString(4).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符
				Vector[] vectors = new Vector[strs.length];
				for (int j = 0; j < strs.length; j++) {
					String[] pStrs = strs[j].split(":");
					Vector vector = new Vector(Float.parseFloat(pStrs[0]), Float.parseFloat(pStrs[1]));
					vectors[j] = vector;
				}

				moster.setPoint(vectors);
				moster.setPositionRandom(cursor.getInt(5));
				moster.setScore(cursor.getInt(6));

				mapMoster.put(moster.getMosterId(), moster);

				// Advancing at the end of each pass reads exactly getCount rows starting from the
				// first.
				cursor.moveToNext();
			}
			myMosters.setMapMoster(mapMoster);
		}
		closeC(cursor);
		return myMosters;
	}

	/**
	 * 获取怪物id列表
	 * 
	 * @param groupId
	 *            组id
	 * @return List<Float>
	 */
	public List<Float> getMosterIds(float groupId) {
		// Reads the first matching row of mosterGroup; each comma-separated item may offer
		// "#"-separated alternatives, one chosen at random, e.g. "3#5" yields 3 or 5. The float
		// groupId is bound as its text form, e.g. 2.0 as "2.0".
		List<Float> listMoster = new ArrayList<Float>();

		String[] column = new String[] { KEY_MOSTER };

		Lo.d(TAG, "getMosterIds:" + groupId);

		// 直接查找
		Cursor cursor = getReadableDatabase().query(TABLE_MOSTERGROUP, column, KEY_GROUPID + "=?", new String[] { groupId + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String[] strs = cursor.getString(0).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符

			for (int i = 0; i < strs.length; i++) {
				String[] items = strs[i].split("#");
				String thisStr = null;
				if (items.length > 1) {// 多个时随机取一个
					thisStr = items[ConstantUtil.random.nextInt(items.length)];
				} else {
					thisStr = items[0];
				}
				listMoster.add(Float.parseFloat(thisStr));// 具体给哪个怪物
			}
		}

		closeC(cursor);
		return listMoster;
	}

	public GroundInfo getGroundInfo(int groundId) {
		// Cloud ids, scales and speeds are parallel comma lists read by the same index, so the
		// scale and speed lists need at least as many entries as the id list.
		GroundInfo groundInfo = new GroundInfo(groundId);

		String[] column = new String[] { KEY_BG, KEY_CLOUDID, KEY_CLOUDSCALE, KEY_CLOUDSPEED, KEY_GROUNDUPID, KEY_GROUNDDOWNID, KEY_GROUNDOFFSET };

		// 直接查找
		Cursor cursor = getReadableDatabase().query(TABLE_GROUND, column, KEY_GROUNDID + "=?", new String[] { groundId + "" }, null, null, null);
		Integer groundNum = cursor.getCount();
		if (groundNum >= 1) {
			cursor.moveToFirst();

			groundInfo.setBgId(cursor.getInt(0));// 背景id

			String[] strsCloudId = cursor.getString(1).replaceAll("\\s", "").split(",");// 云id
			String[] strsCloudScale = cursor.getString(2).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符
			String[] strsCloudSpeed = cursor.getString(3).replaceAll("\\s", "").split(",");// 去掉空格，特殊字符
			ArrayList<GroundInfo.CloudInfo> cloudInfoList = new ArrayList<GroundInfo.CloudInfo>(strsCloudId.length);
			// A first cloud id of "0" means no clouds and leaves the list empty; the ground-up
			// list below uses the same rule.
			if (!strsCloudId[0].equals("0")) {// 云
				for (int i = 0; i < strsCloudId.length; i++) {
					GroundInfo.CloudInfo cloudInfo = groundInfo.new CloudInfo(Integer.parseInt(strsCloudId[i]), Float.parseFloat(strsCloudScale[i]), Integer.parseInt(strsCloudSpeed[i]));
					cloudInfoList.add(cloudInfo);
				}
			}
			groundInfo.setCloudInfo(cloudInfoList);

			String[] strsGroundUpId = cursor.getString(4).replaceAll("\\s", "").split(",");// 上方id
			List<Integer> groundUpIdList = new ArrayList<Integer>(strsGroundUpId.length);
			if (!strsGroundUpId[0].equals("0")) {
				for (int i = 0; i < strsGroundUpId.length; i++) {
					groundUpIdList.add(Integer.parseInt(strsGroundUpId[i]));
				}
			}
			groundInfo.setGroundUpId(groundUpIdList);

			groundInfo.setGroundDownId(cursor.getInt(5));// 地面滚动背景

			groundInfo.setOffset(cursor.getInt(6));// 偏移位置
		}
		closeC(cursor);
		return groundInfo;
	}

	public RoleInfo getRoleInfo(int roleId) {
		// The column array fixes the cursor indices 0 to 15 used by the setters below, so both
		// must change together.
		RoleInfo roleInfo = new RoleInfo(roleId);

		String[] column = new String[] { KEY_BASEHURT, KEY_HURTUPRATIO, KEY_SHOOTLENGTH, KEY_SHOOTLENGTHUPRATIO, KEY_HURTRANGE, KEY_HURTRANGEUPRATIO, KEY_CDTIMES, KEY_CDTIMESUPRATIO, KEY_ADDGOLD,
				KEY_ADDGOLDUPRATIO, KEY_PERFORMANCESCORE, KEY_PERFORMANCESCOREUPRATIO, KEY_ADDHURT, KEY_ADDCDTIME, KEY_MAXGRADE, KEY_SRARLEVEL };

		// 直接查找
		Cursor cursor = getReadableDatabase().query(TABLE_ROLE, column, KEY_ROLEID + "=?", new String[] { roleId + "" }, null, null, null);
		Integer roleNum = cursor.getCount();
		if (roleNum >= 1) {
			cursor.moveToFirst();
			
			roleInfo.setBaseHurt(cursor.getInt(0));
			roleInfo.setHurtUpRatio(cursor.getFloat(1));
			roleInfo.setShootLength(cursor.getInt(2));
			roleInfo.setShootLengthUpRatio(cursor.getFloat(3));
			roleInfo.setHurtRange(cursor.getInt(4));
			roleInfo.setHurtRangeUpRatio(cursor.getFloat(5));
			roleInfo.setCdtimes(cursor.getFloat(6));
			roleInfo.setCdtimesUpRatio(cursor.getFloat(7));
			roleInfo.setAddGold(cursor.getFloat(8));
			roleInfo.setAddGoldUpRatio(cursor.getFloat(9));
			roleInfo.setPerformanceScore(cursor.getFloat(10));
			roleInfo.setPerformanceScoreUpRatio(cursor.getFloat(11));
			roleInfo.setAddHurt(cursor.getFloat(12));
			roleInfo.setAddCDtime(cursor.getFloat(13));
			roleInfo.setMaxGrade(cursor.getInt(14));
			roleInfo.setStarLevel(cursor.getInt(15));
		}
		closeC(cursor);
		return roleInfo;
	}

	public int[] getInts(String table, String column) {
		// Returns every row's value of one column in query order, or null when the table has no
		// rows.
		Cursor cursor = getReadableDatabase().query(table, new String[] { column }, null, null, null, null, null, null);
		int[] strs = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			strs = new int[cursor.getCount()];
			int i = 0;
			// The loop stops on the last row without reading it, so the read after the loop fills
			// the final slot; n rows fill n entries.
			while (!cursor.isLast()) {
				strs[i] = cursor.getInt(0);
				i++;
				cursor.moveToNext();
			}
			strs[i] = cursor.getInt(0);
		}
		closeC(cursor);
		return strs;
	}

	public String[] getStrings(String table, String column) {
		// Same walk as getInts but keeps each value as text.
		Cursor cursor = getReadableDatabase().query(table, new String[] { column }, null, null, null, null, null, null);
		String[] strs = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			strs = new String[cursor.getCount()];
			int i = 0;
			while (!cursor.isLast()) {
				strs[i] = cursor.getString(0);
				i++;
				cursor.moveToNext();
			}
			strs[i] = cursor.getString(0);
		}
		closeC(cursor);
		return strs;
	}

	public String[][] getStringGroup(String table, String queryColumn, String queryValue, String... columns) {
		// Returns all matching rows as a rows-by-columns array in the order of the columns
		// argument, or null when nothing matches.
		Cursor cursor = getReadableDatabase().query(table, columns, queryColumn + "=?", new String[] { queryValue }, null, null, null, null);

		String[][] strs = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			Integer cursorLength = cursor.getCount();
			strs = new String[cursorLength][columns.length];
			for (int i = 0; i < cursorLength; i++) {
				for (int j = 0; j < columns.length; j++) {
					strs[i][j] = cursor.getString(j);
				}
				cursor.moveToNext();
			}
		}
		closeC(cursor);
		return strs;
	}

	public String[] getStrings(String table, String queryColumn, String queryValue, String... columns) {
		// Unlike getStringGroup, reads only the first matching row.
		Cursor cursor = getReadableDatabase().query(table, columns, queryColumn + "=?", new String[] { queryValue }, null, null, null, null);

		String[] strs = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			strs = new String[columns.length];
			for (int i = 0; i < strs.length; i++) {
				strs[i] = cursor.getString(i);
			}
		}
		closeC(cursor);
		return strs;
	}

	public static int[] strArray2intArray(String... strs) {
		// Integer.parseInt throws NumberFormatException on any entry that is not a plain integer.
		int[] valueArr = new int[strs.length];
		for (int i = 0; i < strs.length; i++) {
			valueArr[i] = Integer.parseInt(strs[i]);
		}
		return valueArr;
	}

	/**
	 * 用完就关
	 * 
	 * @param cursor
	 */
	private void closeC(Cursor cursor) {
		// Skips null or already closed cursors, so every query method can call it without checking
		// first.
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}
}
