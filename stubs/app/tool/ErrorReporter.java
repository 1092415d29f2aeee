// Stand-in for the backend SDK's ErrorReporter: logs the message.
package tool;

import android.util.Log;

public class ErrorReporter
{
	public static void report(String pMessage)
	{
		Log.e("Bmob", pMessage);
	}
}
