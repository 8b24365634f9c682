package co.jaldera.showshow.util.usersystem;

import android.content.Context;

/**
 * 创建与帐号服务器交互的客户端(UserSystemClient)
 */
public final class HttpClientBuilder
{
	private final Context context;

	private HttpClientBuilder(Context context)
	{
		this.context = context;
	}

	public static HttpClientBuilder from(Context context)
	{
		return new HttpClientBuilder(context);
	}

	public static HttpClientBuilder create(Context context)
	{
		return from(context);
	}

	public static HttpClientBuilder getInstance(Context context)
	{
		return from(context);
	}

	public static HttpClientBuilder with(Context context)
	{
		return from(context);
	}

	public final UserApi build()
	{
		return new UserSystemClient(context);
	}

	public final UserApi createUserApi()
	{
		return build();
	}
}
