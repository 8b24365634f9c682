/*
 * Binder returned by LDUserInfoService.onBind; getUserInfo delegates to LDUserInfo.load and
 * setUserInfo calls save on the passed object.
 */
package co.jaldera.showshow.util.usersystem;

final class UserInfoSyncTask extends UserInfoAidlStub
{
	final LDUserInfoService service;

	UserInfoSyncTask(final LDUserInfoService service)
	{
		this.service = service;
	}

	@Override
	public final LDUserInfo getUserInfo()
	{
		return LDUserInfo.load();
	}

	@Override
	public final void setUserInfo(final LDUserInfo userInfo)
	{
		userInfo.save();
	}
}
