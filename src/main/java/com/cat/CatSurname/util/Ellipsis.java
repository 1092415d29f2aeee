/*
 * Shortens, measures, filters and reformats strings for display. Text is cut with a trailing
 * marker or wrapped into lines by counting characters or GBK bytes, large numeric strings get a
 * unit suffix, and digit strings get commas. All methods are static and use only their arguments.
 */
package com.cat.CatSurname.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class Ellipsis {

	// 省略号 txt：文本 allowLen:允许的长度
	public static String setText(String txt, int allowLen) {
		StringBuffer sb = new StringBuffer();
		// 汉字的正则表达式
		String regEx = "[\\u4e00-\\u9fa5]";
		// 把中文替换成字符
		String tmp = txt.replaceAll(regEx, "((");
		// Each CJK ideograph in the range became two characters in tmp, so it counts double
		// against allowLen, but the cut keeps allowLen/2 characters of the original; e.g. "abcdef"
		// with allowLen 4 gives "ab...".
		if (tmp.length() > allowLen) {
			sb.append(txt.substring(0, allowLen / 2));
			sb.append("...");
			txt = sb.toString();
		}
		return txt;
	}
//	获取字符长度
	public static int getTextLingth(String txt) {
		int length = 0;
		try {
			// Under GBK each Chinese character takes 2 bytes and ASCII takes 1; the result stays 0
			// if the encoding is unavailable.
			length = txt.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return length;
	}

	// 省略号 txt：文本 allowLen:允许的长度，append要连接的字符序列
	public static String setText(String txt, int allowLen, String append) {
		StringBuffer sb = new StringBuffer();
		// 已累计的字节数
		int num = 0;
		//计数器
		int cursor = 0;
		int txtLength = 0;
		try {
			txtLength = txt.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (txtLength > allowLen) {
			// Adds one character's GBK bytes at a time until the total passes allowLen, so cursor
			// ends one past the first character that does not fit; e.g. "abcdef" with allowLen 3
			// stops at cursor 4 and keeps "abc".
			while (num <= allowLen) {
				try {
					num += txt.substring(cursor, cursor + 1).getBytes("GBK").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				cursor++;
			}
			sb.append(txt.substring(0, cursor - 1) + append);
			txt = sb.toString();
		}
		return txt;
	}

	// 把moneyStr超过allowLen的长度转化为带单位的字符串
	public static String setMoney(String moneyStr, int allowLen) {
		double money = Double.valueOf(moneyStr);
		DecimalFormat df1 = new DecimalFormat("#.#");
		DecimalFormat df3 = new DecimalFormat("#.###");
		int len = moneyStr.length();
		// Length counts every character, a sign or decimal point included; e.g. "123456" with
		// allowLen 4 becomes 12.3456 formatted as "12.3W".
		if (len > allowLen) {
			if (len <= 4) {
				moneyStr = df1.format(money / 1000) + "K";
			} else if (len <= 8) {
				moneyStr = df1.format(money / 10000) + "W";
			} else {
				moneyStr = df3.format(money / 100000000) + "E";
			}
		}
		return moneyStr;
	}

	// 过滤非法字符
	public static String filterUin(String str) {
		StringBuffer uniString = new StringBuffer();
		try {
			for (int i = 0; i < str.length(); i++) {
				Character ch = str.charAt(i);
				int code = ch.charValue();
				// Code points 0 to 32 and the listed values are dropped; an exception ends the
				// loop and returns what was kept so far.
				if (!((code >= 0 && code <= 32) || code == 0x2112 || code == 0x2134 || code == 0x212f || code == 0x2661 || code == 0xffff
						| code == 65534 | code == 8238)) {
					byte[] bytes = ch.toString().getBytes("utf-8");
					String s = new String(bytes, "utf-8");
					uniString.append(s);
				} else {
					uniString.append("");
				}
			}
		} catch (Exception e) {
		}
		return uniString.toString();

	}
	/**
	 * 在数字中插入逗号显示
	 */
	public static String numberStyle(String num){
		StringBuilder result = new StringBuilder(num);
		int p = num.length() % 3;
		if (p == 0)
			p = 3;
		// Step 4 skips three digits plus the comma just inserted; e.g. "1234567" has p 1, giving
		// "1,234567" and then "1,234,567".
		for (int i = p; i < result.length(); i = i + 4)
			result.insert(i, ",");

		return result.toString();
	}
	/**
	 * 把文字转换为适合界面大小文本
	 */
	public static String composeType(String msg, int allowLen) {
		StringBuffer str = new StringBuffer();
		int cursor = 0;
		int num = 0;
		try {
			// Cuts off a line each time the running byte count passes allowLen, then restarts the
			// count on the rest; e.g. "abcdef" with allowLen 4 yields "abcd\n" and leaves "ef",
			// which fits and ends the loop.
			while (msg.getBytes("GBK").length > allowLen) {
				int length = msg.length();
				num += msg.substring(cursor, cursor + 1).getBytes("GBK").length;
				cursor++;
				if (num > allowLen) {
					str.append(msg.substring(0, cursor - 1) + "\n");
					msg = msg.substring(cursor - 1, length);
					num = 0;
					cursor = 0;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (msg.length() > 0) {
			str.append(msg);
		}
		return str.toString();
	}

}
