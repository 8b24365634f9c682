/*
 * Base for the API request classes below. Each subclass starts its parameters from getBaseParams,
 * sends them in build, and wraps the caller's callback with generateResponseHandleWrapper, which
 * passes this request, its ApiRequest2 side and the target to a ResponseHandleWrapper.
 * getRequestUrl gives the same call as a URL string, usually assembled with combineUrl.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
	
	public abstract RequestHandle build(HttpCallback handler);
	
	/**
	 * Returns url unchanged when params is null; otherwise appends '?' and params.toString(), e.g.
	 * url "a" with params rendering "p=1" gives "a?p=1".
	 */
	protected String combineUrl(String url , RequestParams params){
		boolean paramsExist = params != null;
		return paramsExist ? url + "?" + params.toString() : url;
	}
	
	public abstract String getRequestUrl();
	
	public HttpCallback generateResponseHandleWrapper(HttpCallback target , ApiRequest2 api){
		return new ResponseHandleWrapper(this, api, target);
	}
	
	
	protected RequestParams getBaseParams(boolean flag){
		return MyApplication.instance.buildRequestParams(flag);
	}
	

	
	/**
	 * 跳转到登陆页面
	 */
	private void goToLogin(){
		LoginManager.autoLogin(true);
	}
	
	/**
	 * 检测未登陆状态
	 */
	final boolean verifyUNLoginedCode(String result) {
		// Gives true only when the body parses as JSON with an integer code of -98, and only then
		// starts LoginManager.autoLogin(true); text that fails to parse is logged and gives false.
		boolean result2 = false;
		try{
			JSONObject jbo = new JSONObject(result);
			if(jbo.has("code")){
				if(jbo.getInt("code")==-98){//未登陆状态
					result2 = true;
					goToLogin();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return result2;
	}
	
	
	
	
	
}
