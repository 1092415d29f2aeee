// Stand-in for the backend SDK's Decoder. It decodes nothing: it hands back its input's bytes
// unchanged, which keeps AsyncCustomEndpoints' header "a" call harmless.
package tool;

import java.nio.charset.StandardCharsets;

public class Decoder
{
	public static byte[] decode(String pValue)
	{
		return pValue.getBytes(StandardCharsets.UTF_8);
	}
}
