/*
 * Stores key-value data in one SQLite table, with one row per key in the item column and one
 * column per value type. The fixed-column methods (setData, getIntData and the like) use the four
 * typed columns made in onCreate. The column-taking methods add a column with ALTER TABLE the
 * first time it is missing. Every read and write goes through the static mySql instance, and the
 * cached columnName array decides whether a column must be created. Arrays and lists are saved as
 * text where each element is followed by "#", and they are split back on read.
 */
package com.cat.CatSurname.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * sql的帮助类
 * 利用键值对，快捷的存入和取出数据
 */
public class SQLHelper extends SQLiteOpenHelper
{
	private static final String path = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private final String TAG = "SQLhelp";
	private static final int VERSION = 1;
	private final String separate = "#";
	private static final String DATABASE_NAME = "Himi3.db";
	private static final String TABLE_NAME = "himi3";
	private static final String ITEM = "item";
	private static final String ID = "id";
	private static final String ITEM_INT = "item_int";
	private static final String ITEM_STRING = "item_string";
	private static final String ITEM_FLOAT = "item_float";
	private static final String ITEM_BOOLEAN = "item_boolean";
	public SQLiteDatabase mydb;
	/**
	 * Holds the most recently built instance, which the constructor sets. All database access in
	 * this class goes through it rather than through this.
	 */
	public static SQLHelper mySql;
	/**
	 * Caches the table's column names so that isHasColumn avoids a query. It must be refreshed by
	 * getColumn after every ALTER TABLE, or new columns would be created a second time.
	 */
	private String[] columnName;

	public SQLHelper(Context context)
	{
		super(context, DATABASE_NAME, null, VERSION);
		// This assignment must come before getColumn, because getColumn reads and writes through
		// mySql.
		mySql = this;
		getColumn();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createSql = "CREATE TABLE " + TABLE_NAME
				+ "(" + ITEM + " text NOT NULL PRIMARY KEY ,"

				+ ITEM_STRING + " text," + ITEM_INT + " int," + ITEM_FLOAT
				+ " REAL," +

				ITEM_BOOLEAN + " varchar);";
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.v("Himi", "onUpgrade");
	}

	/**
	 * 以键值对的方式存储String数据
	 * 
	 * @param key
	 * @param value
	 */
	public void setData(String key, String value)
	{
		setSqlData(ITEM_STRING, key, value);
	}

	/**
	 * 获取字符串的键值对 如果不存在就输出null
	 * 
	 * @param key
	 * @return
	 */
	public String getStringData(String key)
	{
		String value = "null";
		Cursor c = null;
		try
		{
			c = getSqlData(ITEM_STRING, key);
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
				value = c.getString(0);
				// A key can have a row created by another typed setter that left this column
				// empty, so a null cell is mapped to the same "null" sentinel.
				if (value == null)
				{
					value = "null";
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeC(c);
		}
		return value;
	}

	/**
	 * 存储int数据
	 * 
	 * @param key
	 * @param value
	 */
	public void setData(String key, int value)
	{
		setSqlData(ITEM_INT, key, value + "");
	}

	/**
	 * 获取数据，失败或者不存在就是0
	 * 
	 * @param key
	 * @return
	 */
	public int getIntData(String key)
	{
		int value = 0;
		Cursor c = null;
		try
		{
			c = getSqlData(ITEM_INT, key);
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
				value = c.getInt(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeC(c);
		}
		return value;
	}

	public void setBoolean(String key, boolean isTrue)
	{
		String value = isTrue + "";
		setSqlData(ITEM_BOOLEAN, key, value);
	}

	public boolean getBoolean(String key)
	{
		boolean value = false;
		Cursor c = null;
		try
		{
			c = getSqlData(ITEM_BOOLEAN, key);
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
				// Only the exact text "true" reads as true. A null cell makes equals throw, and
				// the catch then returns false.
				if (c.getString(0).equals("true"))
				{
					value = true;
				}
				else
				{
					value = false;
				}
				;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			closeC(c);
		}
		return value;
	}

	public void setString(String column, String key, String value)
	{
		createSqlColumn(column, key, value, "TEXT");
	}

	public String getString(String column, String key)
	{
		String value = "null";
		Cursor c = null;
		// When the column is missing it is created and the default "null" is returned, so even a
		// read can change the schema.
		if (isHasColumn(column))
		{
			try
			{
				c = getSqlData(column, key);
				if (c != null && c.getCount() > 0)
				{
					c.moveToFirst();
					value = c.getString(0);
					if (value == null)
					{
						value = "null";
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				closeC(c);
			}
		}
		else
		{
			createColumn(column, "TEXT");
		}
		Lo.d("getString", "value:" + value);
		return value;
	}

	public void setInt(String column, String key, int value)
	{
		createSqlColumn(column, key, value + "", "INTEGER");
	}

	public int getInt(String column, String key)
	{
		int value = 0;
		Cursor c = null;
		if (isHasColumn(column))
		{
			try
			{
				c = getSqlData(column, key);
				if (c != null && c.getCount() > 0)
				{
					c.moveToFirst();
					value = c.getInt(0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				closeC(c);
			}
		}
		else
		{
			createColumn(column, "INTEGER");
		}
		return value;
	}

	// 保存字符数组,每个字符串后都加“#”作为分隔符
	public void setStirngs(String column, String key, String[] values)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++)
		{
			buffer.append(values[i]).append(separate);
		}
		createSqlColumn(column, key, buffer.toString(), "TEXT");
	}

	public String[] getStrings(String column, String key)
	{
		String value = getString(column, key);
		// Java split drops trailing empty strings, so "a#b#" becomes {"a","b"}. An absent value
		// becomes {"null"}.
		return value.split(separate);
	}

	public void setInts(String column, String key, int[] values)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++)
		{
			buffer.append(values[i]).append(separate);
		}
		createSqlColumn(column, key, buffer.toString(), "TEXT");
	}

	/**
	 * 增加一个或者多个int,如果没有指定的column就创建
	 * 主要用在列表
	 *
	 */
	public void addIntList(String column, String key, int... value)
	{
		List<Integer> list = mySql.getIntList(column,
				key);

		for (int i = 0; i < value.length; i++)
		{
			list.add(value[i]);
		}

		mySql.setIntList(column, key, list);
	}

	public void setIntList(String column, String key, List<?> list)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++)
		{
			buffer.append(list.get(i)).append(separate);
		}
		createSqlColumn(column, key, buffer.toString(), "TEXT");
	}

	public int[] getInts(String column, String key)
	{
		// strArray2intArray receives {"null"} when the value is absent and {""} when it is empty.
		// Either case yields a one-element array {0}.
		String[] valueStr = getString(column, key).split(separate);
		int[] value = strArray2intArray(valueStr);
		return value;
	}

	public List<Integer> getIntList(String column, String key)
	{
		String value = getString(column, key);
		Lo.d("value", "value:" + value);
		String[] valueStr = value.split(separate);
		List<Integer> list = strArray2intList(valueStr);
		return list;
	}

	public List<String> getStringList(String column, String key)
	{
		// Absent values give an empty list. An empty stored string gives a list holding one ""
		// element, because only "null" is checked.
		String[] valueStr = getString(column, key).split(separate);
		List<String> list = strArray2StringList(valueStr);
		return list;
	}

	/**
	 * Each element must parse as an int, otherwise NumberFormatException propagates to the caller.
	 */
	public static int[] strArray2intArray(String... str)
	{
		int[] result = new int[str.length];
		// An absent value arrives as the one-element array {"null"}, and an empty stored value as
		// {""}. Those cases skip parsing and leave the single slot at 0.
		if (!str[0].equals("null") && !str[0].isEmpty())
		{
			for (int i = 0; i < str.length; i++)
			{
				result[i] = Integer.parseInt(str[i]);
			}
		}

		return result;
	}

	public static List<String> strArray2StringList(String... str)
	{
		List<String> result = new ArrayList<String>(str.length);
		if (!str[0].equals("null"))
		{
			for (int i = 0; i < str.length; i++)
			{
				result.add(str[i]);
			}
		}

		return result;
	}

	public static List<Integer> strArray2intList(String... str)
	{
		List<Integer> result = new ArrayList<Integer>(str.length);
		// Unlike strArray2intArray, the sentinel cases here give an empty list, so {"null"} and
		// {""} both map to [].
		if (!str[0].equals("null") && !str[0].isEmpty())
		{
			for (int i = 0; i < str.length; i++)
			{
				result.add(Integer.parseInt(str[i]));
			}
		}
		return result;
	}

	/**
	 * The value is passed as text, and the column is created with REAL affinity when it is
	 * missing.
	 */
	public void setFloat(String column, String key, String value)
	{
		createSqlColumn(column, key, value, "REAL");
	}

	public float getFloat(String column, String key)
	{
		float value = 0;
		Cursor c = null;
		if (isHasColumn(column))
		{
			try
			{
				c = getSqlData(column, key);
				if (c != null && c.getCount() > 0)
				{
					c.moveToFirst();
					value = c.getFloat(0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				closeC(c);
			}
		}
		else
		{
			createColumn(column, "REAL");
		}
		return value;
	}

	public void setBoolean(String column, String key, boolean value)
	{
		createSqlColumn(column, key, value + "", "TEXT");
	}

	public boolean getBoolean(String column, String key)
	{
		boolean value = false;
		Cursor c = null;
		if (isHasColumn(column))
		{
			try
			{
				c = getSqlData(column, key);
				if (c != null && c.getCount() > 0)
				{
					c.moveToFirst();
					if (c.getString(0).equals("true"))
					{
						value = true;
					}
					else
					{
						value = false;
					}
					;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				closeC(c);
			}
		}
		else
		{
			createColumn(column, "TEXT");
		}
		return value;
	}

	/**
	 * Ensures the column exists before writing, so a setter never fails on an unknown column name.
	 */
	private void createSqlColumn(String column, String key, String value,
			String type)
	{
		if (isHasColumn(column))
		{
			setSqlData(column, key, value);
		}
		else
		{
			createColumn(column, type);
			setSqlData(column, key, value);
		}
	}

	/**
	 * 向指定的数据库中的某个列插入数据，如果必要，创建key
	 * 
	 * @param column
	 * @param key
	 * @param value
	 */
	private void setSqlData(String column, String key, String value)
	{
		String sql;
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		if (hasKey(key))
		{

			sql = "update " + TABLE_NAME + " set " + column + "=? where " + ITEM
					+ "=?";
			mySql.getWritableDatabase()
					.execSQL(sql, new String[]
					{ value, key });
		}
		else
		{
			sql = "replace into " + TABLE_NAME + "(" + ITEM + ", " + column
					+ ") VALUES (?, ?)";
			mySql.getWritableDatabase()
					.execSQL(sql, new String[]
					{ key, value });
		}
	}

	/**
	 * 
	 * @param column
	 * @param key
	 * @return
	 */
	private Cursor getSqlData(String column, String key)
	{
		String sql = "select " + column + " from " + TABLE_NAME + " where "
				+ ITEM + "=?";
		Cursor c = mySql.getWritableDatabase().rawQuery(sql,
				new String[]
				{ key });
		return c;
	}

	/**
	 * 判断指定的key是否存在于表中
	 * 
	 * @param key
	 *            key
	 * @return
	 */
	private Boolean hasKey(String key)
	{
		String sql = "select " + ITEM + " from " + TABLE_NAME + " where "
				+ ITEM + "=?";
		Cursor c = mySql.getWritableDatabase().rawQuery(sql,
				new String[]
				{ key });

		Boolean b = null;
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			closeC(c);
			b = true;
		}
		else
		{
			closeC(c);
			b = false;
		}
		return b;
	}

	/** 获取指定表中的列名 */
	private void getColumn()
	{
		// Closes any open handle so the next getWritableDatabase reopens the database. The column
		// names are taken from a SELECT * cursor, which gives them even when the table has no
		// rows.
		mySql.close();
		String sql = "SELECT *" + "FROM " + TABLE_NAME;
		Cursor c = mySql.getWritableDatabase().rawQuery(sql, null);
		columnName = c.getColumnNames();
		closeC(c);
	}

	/**
	 * 判断指定的列名是否存在
	 * 
	 * @param column
	 * @return
	 */
	private boolean isHasColumn(String column)
	{
		boolean is = false;
		// The comparison is exact and case-sensitive, so "Score" and "score" count as different
		// columns here.
		for (int i = 0; i < columnName.length; i++)
		{
			if (columnName[i].equals(column))
			{
				is = true;
				break;
			}
		}
		return is;
	}

	private void createColumn(String column, String type)
	{
		// The column name and type go straight into the SQL text because SQL parameters cannot
		// bind identifiers.
		String sql = "ALTER TABLE " + TABLE_NAME + " ADD " + column + " "
				+ type;
		mySql.getWritableDatabase().execSQL(sql);
		// Re-reads the column names so the cache includes the new column.
		getColumn();
		Lo.d("创建列名", "_______");
	}

	private void closeC(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	/**
	 * 将指定key的值 增加
	 * 
	 * @param key
	 * @param addNum
	 */
	public void addData(String key, int addNum)
	{
		int old = mySql.getIntData(key);
		old += addNum;
		mySql.setData(key, old);
	}

	public void addData(String column, String key, int addNum)
	{
		int old = mySql.getInt(column, key);
		old += addNum;
		mySql.setInt(column, key, old);
	}

	/**
	 * 将指定key的值 减少，小于0时设置为0
	 * 
	 * @param key
	 * @param minusNum
	 */
	public void minusData(String key, int minusNum)
	{
		int old = mySql.getIntData(key);
		old -= minusNum;
		if (old < 0)
			old = 0;
		mySql.setData(key, old);
	}

	public void minusData(String cloumn, String key, int minusNum)
	{
		int old = mySql.getInt(cloumn, key);
		old -= minusNum;
		if (old < 0)
			old = 0;
		mySql.setInt(cloumn, key, old);
	}

}
