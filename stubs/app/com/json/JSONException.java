// Stand-in for the com.json API that RankingDialog uses, handing on to Android's org.json:
// the error of a parse or a read, unchecked.
package com.json;

public class JSONException extends RuntimeException
{
	public JSONException(Throwable pCause)
	{
		super(pCause.getMessage(), pCause);
	}
}
