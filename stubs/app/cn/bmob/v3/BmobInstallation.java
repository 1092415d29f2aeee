// Stand-in for the backend SDK's BmobInstallation: this install's id, made once and kept
// (RequestManager.getUuid).
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.requestmanager.RequestManager;

public class BmobInstallation
{
	private final String installationId;

	private BmobInstallation(String installationId)
	{
		this.installationId = installationId;
	}

	public static BmobInstallation getCurrentInstallation(Context context)
	{
		return new BmobInstallation(RequestManager.getUuid(context));
	}

	public String getInstallationId()
	{
		return installationId;
	}
}
