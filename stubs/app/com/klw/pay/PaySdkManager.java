// Stand-in for the klw payment SDK: holds only the payment listener type the game implements.
package com.klw.pay;

public class PaySdkManager
{
	public interface IOnPaySdkListener
	{
		void onPayOk(String pPropId);

		void onPayFail(String pPropId, int pErrorCode, String pMessage);
	}
}
