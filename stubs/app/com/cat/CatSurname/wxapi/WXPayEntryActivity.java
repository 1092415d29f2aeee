// Stand-in for the payment screen of the WeChat/Ping++ payment SDK, which Mypay starts for a
// result. No payment can be made here: the screen only says so, and backing out of it answers
// RESULT_CANCELED, so the purchase ends as cancelled.
package com.cat.CatSurname.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WXPayEntryActivity extends Activity
{
	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		TextView text = new TextView(this);
		text.setText("支付不可用");
		setContentView(text);
	}
}
