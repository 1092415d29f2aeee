/*
 * Static helpers that show messages in one shared Toast and write debug output. init must run
 * first with an Activity, since each toast call posts to that Activity's UI thread. The Toast is
 * built on first use and then reused. In custom mode its view is a TextView whose text is
 * replaced; otherwise the Toast's own text is set.
 */
package com.cat.CatSurname.util;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class Lo {

    private static boolean custom = false;

    private static boolean debug = true;

    private static Activity mContext;

    private static Toast mToast;

    private static TextView mToastText;

    /**
     * The custom flag also decides how the shared Toast is built, which happens only on the first
     * toast.
     */
    public static void init(Activity context, boolean isCustom) {
 
        custom = isCustom;
        mContext = context;
    }

    public static void s(final String txt) {
        // Toasts are shown on the UI thread
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = makeText();
                }
                if (custom) {
                    mToastText.setText(txt);
                } else {
                    mToast.setText(txt);
                }
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.show();
            }
        });
    }

    /**
     * The isLong choice takes effect only in custom mode; otherwise the toast is shown long.
     */
    public static void s(final String text, boolean isLong) {
        final int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = makeText();
                }
                if (custom) {
                    mToastText.setText(text);
                    mToast.setDuration(duration);
                    mToast.show();
                } else {
                    mToast.setText(text);
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.show();
                }
            }
        });
    }

    /**
     * Both branches set placeholder text that s replaces before showing.
     */
    private static Toast makeText() {
        Toast toast;
        if (custom) {
            toast = new Toast(mContext.getApplicationContext());
            mToastText = new TextView(mContext.getApplicationContext());
            toast.setView(mToastText);
            mToastText.setText("完全自定义Toast");
            toast.setDuration(Toast.LENGTH_LONG);
            mToastText.setTextSize(getFontSize());
        } else {
            toast = Toast.makeText(mContext.getApplicationContext(), "带图片的Toast",
                    Toast.LENGTH_LONG);
        }
        return toast;
    }
    /**
     * d and o print only while debug is true.
     */
    public static void d(String TAG, String msg){
        if(debug)
            Log.d(TAG, msg);
    }
    public static void o(String msg){
        if(debug){
            System.out.println(msg);
        }
    }
    /**
     * With the fixed 480 by 800 values, 5 × 800 / 320 = 12.5 truncates to 12, which the minimum
     * raises to 16.
     */
    private static int getFontSize() {
        float widthPixels = 480f;
        float heightPixels = 800f;
        if (widthPixels > heightPixels) {
            heightPixels = widthPixels;
        }
        int result = (int) (5f * heightPixels / 320f);
        if (result < 16) {
            result = 16;
        }
        return result;
    }
}
