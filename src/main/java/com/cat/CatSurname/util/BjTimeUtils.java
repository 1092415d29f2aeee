/*
 * Date helpers: two read the local calendar, and getBjTime fetches a web server's Date header and
 * packs that date into one integer.
 */
package com.cat.CatSurname.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

public class BjTimeUtils {
	public static int getDayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	public static int getLocalDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getBjTime() {
		String dateGroup = "0";
		try {
			URL url = new URL("http://bjtime.cn");
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect(); // 发出连接
			// The connection is used only for its Date header and is closed before any parsing.
			long ld = uc.getDate(); // 取得网站日期时间
			if (uc instanceof HttpURLConnection) {
				((HttpURLConnection) uc).disconnect();
			}

			Date date = new Date(ld); // 转换为标准时间对象

			// getYear counts from 1900, so 12 March 2015 becomes "115" + "03" + "12", and the
			// method returns 1150312.
			String year = date.getYear() + "";
			String month = (date.getMonth() + 1) + "";
			if (month.length() == 1) {
				month = "0" + month;
			}
			String date_ofmonth = date.getDate() + "";
			if (date_ofmonth.length() == 1) {
				date_ofmonth = "0" + date_ofmonth;
			}
			dateGroup = year + month + date_ofmonth;

		} catch (Exception e) {

			e.printStackTrace();
		}
		// If any step throws, dateGroup stays "0" and the method returns 0.
		return Integer.valueOf(dateGroup);
	}
}
