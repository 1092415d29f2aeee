// Stand-in for the klw payment SDK's price formatting.
package com.klw.pay.util;

import java.util.Locale;

public class FloatUtil
{
	/** Yuan with two decimals: 6 gives "6.00". */
	public static String priceToString(float pPrice)
	{
		return String.format(Locale.US, "%.2f", pPrice);
	}
}
