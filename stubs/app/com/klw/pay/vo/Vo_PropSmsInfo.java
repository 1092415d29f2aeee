// Stand-in for the klw payment SDK's product info: price in yuan, service phone and the colour
// row (1..5) of the price tip.
package com.klw.pay.vo;

public class Vo_PropSmsInfo
{
	private final String mPrice;
	private final String mServicesPhone;
	private final int mSmsTag;

	public Vo_PropSmsInfo(String pPrice, String pServicesPhone, int pSmsTag)
	{
		mPrice = pPrice;
		mServicesPhone = pServicesPhone;
		mSmsTag = pSmsTag;
	}

	public String getPrice()
	{
		return mPrice;
	}

	public String getServicesPhone()
	{
		return mServicesPhone;
	}

	public int getSmsTag()
	{
		return mSmsTag;
	}
}
