// Stand-in for the device: one Robolectric run of the game on a 960 x 640 landscape screen, driven
// by the commands that Device reads from standard input.
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Driver.SCREEN)
public class DeviceSession
{
	@Test
	public void run() throws Exception
	{
		PrintStream out = new PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, "UTF-8");
		Driver driver = Driver.launch();
		out.println("ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null)
		{
			String[] w = line.trim().split("\\s+");
			try
			{
				switch (w[0])
				{
					case "wait":
						driver.waitSeconds(Double.parseDouble(w[1]));
						break;
					case "tap":
						driver.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
						break;
					case "drag":
						driver.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
						break;
					case "back":
						driver.back();
						break;
					case "type":
						driver.type(line.trim().substring(4).trim());
						break;
					case "screen":
						out.print(driver.screen());
						break;
					case "shot":
						driver.shot(new File(w[1]));
						break;
					case "restart":
						driver = driver.restart();
						break;
					case "quit":
						return;
					case "":
						continue;
					default:
						out.println("unknown command: " + w[0]);
						continue;
				}
				out.println("ok " + w[0]);
			}
			catch (RuntimeException e)
			{
				out.println("error " + e);
			}
		}
	}
}
