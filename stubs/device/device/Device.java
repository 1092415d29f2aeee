// Stand-in for the device: starts the backend stand-in on 127.0.0.1, points the SDK at it, starts
// the game under Robolectric and reads one command a line from standard input:
//   wait S | tap X Y | drag X1 Y1 X2 Y2 | back | type TEXT | screen | shot FILE.png | restart | quit
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device
{
	public static void main(String[] pArgs) throws Exception
	{
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("java.awt.headless", "true");
		Result result = new JUnitCore().run(DeviceSession.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
