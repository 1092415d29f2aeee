// Stand-in for the backend SDK's HexConverter: bytes as lowercase hex (SpUtil.md5).
package common;

public class HexConverter
{
	public static String toHex(byte[] pBytes)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : pBytes)
		{
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
