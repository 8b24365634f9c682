package co.jaldera.showshow.util.usersystem;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 用户系统与后台交互接口
 */
public interface UserApi
{

	/**
	 * 获取当前用户类型的提示名称
	 * 
	 * @return 当前用户类型的提示名称
	 */
	public String getServerName();

	/**
	 * 登录接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 登录url
	 */
	public String getLoginUrl(final HashMap paramsMap);

	/**
	 * 注册接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 注册url
	 */
	public String getRegisterUrl(final HashMap paramsMap);
	
	/**
	 * 注销接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 注销url
	 */
	public String getLogoutUrl(final HashMap paramsMap);

	/**
	 * 获取用户信息接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 用户信息url
	 */
	public String getUserInfoUrl(final HashMap paramsMap);

	/**
	 * 获取修改密码接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 修改密码url
	 */
	public String getPasswordUrl(final HashMap paramsMap);

	/**
	 * 找回密码:获取密保问题
	 * 
	 * @param paramsMap 请求参数
	 * @return 服务器返回结果
	 */
	public String getPasswordQuestion(final HashMap paramsMap);

	/**
	 * 找回密码:校验密保答案
	 * 
	 * @param paramsMap 请求参数
	 * @return 服务器返回结果
	 */
	public String verifyPasswordAnswer(final HashMap paramsMap);

	/**
	 * 找回密码:设定新密码
	 * 
	 * @param paramsMap 请求参数
	 * @return 服务器返回结果
	 */
	public String resetPassword(final HashMap paramsMap);
	
	/**
	 * 排行榜信息
	 * @param paramsMap 请求参数
	 * @return 排行榜url
	 */
	public String getRankUrl(final HashMap paramsMap);
	
	/**
	 * 好友模块接口
	 * 
	 * @param paramsMap 请求参数
	 * @return 好友url
	 */
	public String getFriendsUrl(final HashMap paramsMap);
	
	/**
	 * 生成验证码
	 * 
	 * @param paramsMap 请求参数
	 * @return 验证码图片
	 */
	public Bitmap createCaptcha(final HashMap paramsMap);

}
