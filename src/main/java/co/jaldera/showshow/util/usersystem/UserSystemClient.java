/*
 * HTTP client for a remote account service: each public method sends one request to a fixed
 * endpoint and returns the raw response body, or a decoded Bitmap for the captcha. The constructor
 * builds one shared HttpClient and one set of timeout params, and every method attaches those
 * params to its request. Each call first asks DeviceInfo about the network and drops to plain http
 * on a cmwap connection, and the POST methods form-encode the caller's HashMap. Exceptions never
 * escape: string methods return a brace-wrapped text with code -1 and the HTTP status or exception
 * message, and the captcha method returns null.
 */
package co.jaldera.showshow.util.usersystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import co.jaldera.a.c.util.DeviceInfo;

public final class UserSystemClient implements UserApi
{
	private Context context= null;
	/**
	 * Created once by the constructor and reused by every request method; when the main path of
	 * createHttpClient builds it, its connection manager is thread-safe, so methods may run
	 * concurrently on different threads.
	 */
	private HttpClient httpClient= null;
	/**
	 * Request-level params that carry only the two timeouts; each method hands them to
	 * request.setParams.
	 */
	private HttpParams httpParams= null;

	/**
	 * Timeouts are built before the client, but createHttpClient is static and never reads
	 * httpParams, so the timeouts reach requests only through setParams in each method.
	 */
	public UserSystemClient(Context context)
	{
		this.context= context;
		httpParams= new BasicHttpParams();
        // Connection timeout: 10000 ms to establish the TCP connection before the attempt fails.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        // Socket timeout: up to 60000 ms of silence while waiting for data, and execute is
        // synchronous, so a slow server can block the calling thread that long per read.
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        httpClient= createHttpClient();
	}

	/**
	 * Builds a client that speaks HTTP/1.1, encodes request content as UTF-8 and routes http on
	 * port 80 and https on port 443 through a pooled, thread-safe connection manager. Any
	 * exception during setup is swallowed and a DefaultHttpClient with library defaults is
	 * returned instead, so the method hands back a client rather than failing.
	 */
	private static HttpClient createHttpClient() {
        HttpClient client= null;
		try {
            // platform certificate validation and hostname checks
            SSLSocketFactory sf= SSLSocketFactory.getSocketFactory();
            HttpParams params= new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry= new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm= new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // client is assigned only here; the success path returns straight from inside the try.
            client= new DefaultHttpClient();
        }
        return client;
	}

	@Override
	public final Bitmap createCaptcha(HashMap params) {
		Bitmap bm= null;
		String url= "https://accounts.userservice.example/captcha.jpg";
		try {
			// isNotCmwapNetwork returning false means a cmwap connection; replace swaps every
			// "https" in the string, which here is only the scheme, so the request goes out
			// unencrypted on port 80.
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			// Attaches the shared timeout params; this is the only place the 10 s connect and 60 s
			// read limits reach a request.
			request.setParams(httpParams);
            List<NameValuePair> p= new ArrayList<NameValuePair>();
            // Keys and values are cast to String, so a non-String entry throws ClassCastException,
            // which the catch turns into the failure result; HashMap iteration order is
            // unspecified, so field order in the body can vary between calls.
            for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}

            // The form body is percent-encoded as UTF-8, e.g. key a with value 中 becomes
            // a=%E4%B8%AD.
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	// Reading the entity to its end also frees the pooled connection for the next
            	// request.
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	bm= BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            else if(response.getEntity() != null) {
            	// A non-200 entity is drained so the pooled connection is released rather than
            	// left held.
            	response.getEntity().consumeContent();
            }
		} catch (Exception e) {
		}
		// Still null after a timeout, an I/O error or a non-200 status, because the catch above
		// ignores every exception.
		return bm;
	}

	@Override
	public final String getServerName() {
		String url= "https://accounts.userservice.example/userjob.json";
		String result= null;
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpGet request= new HttpGet(url);
			request.setParams(httpParams);
			HttpResponse response= httpClient.execute(request);
			int sc= response.getStatusLine().getStatusCode();
			if(sc == HttpStatus.SC_OK) {
				byte[] data= EntityUtils.toByteArray(response.getEntity());
				// new String(data) decodes with the platform default charset, whatever charset the
				// response declares.
				result= new String(data);
			}
			else {
				if(response.getEntity() != null) response.getEntity().consumeContent();
				// E.g. a 404 status yields {code:-1,mssage:访问服务器返回404}; the key is spelled mssage
				// and the keys are unquoted, so callers must parse this exact shape.
				result= "{code:-1,mssage:访问服务器返回" + sc + "}";
			}
		} catch (Exception e) {
			// The exception message is inserted as-is; getMessage can return null, which gives
			// mssage:null.
			result= "{code:-1,mssage:" + e.getMessage() + "}";
		}
		return result;
	}

	/**
	 * Posts the form to the reg.do endpoint and returns the response body; the flow matches the
	 * other POST methods: cmwap fallback to http, UTF-8 form, raw body on 200, otherwise a code -1
	 * string.
	 */
	@Override
	public final String getLoginUrl(HashMap params) {
		String url= "https://accounts.userservice.example/app/reg.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	// The body goes back without reading its own code field, so a 200 carrying an
            	// application-level error still reaches the caller as ordinary text.
            	return new String(data);
            }
            else {
            	// Draining before returning keeps the pooled connection from staying leased after
            	// an error status.
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the my/edit2.do endpoint; the body, or the code -1 error string, goes back
	 * unparsed.
	 */
	@Override
	public final String getRegisterUrl(HashMap params) {
		String url= "https://accounts.userservice.example/app/my/edit2.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}

            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the login.do endpoint; result handling matches the other POST methods.
	 */
	@Override
	public final String getLogoutUrl(HashMap params) {
		String url= "https://accounts.userservice.example/app/login.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the my/bind/mobile.do endpoint and returns the body or the code -1 error
	 * string.
	 */
	@Override
	public final String getUserInfoUrl(HashMap params) {
		String url= "https://accounts.userservice.example/app/my/bind/mobile.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the my/info.do endpoint; a ClassCastException from a non-String map entry
	 * surfaces as the error string, not as a thrown exception.
	 */
	@Override
	public final String getPasswordUrl(HashMap params) {
		String url= "https://accounts.userservice.example/app/my/info.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the recovery/getquestion.do endpoint and returns the body text unparsed.
	 */
	@Override
	public final String getPasswordQuestion(HashMap params) {
		String url= "https://accounts.userservice.example/app/recovery/getquestion.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the recovery/verifyanswer.do endpoint; non-200 statuses come back as the
	 * code -1 string carrying the status number.
	 */
	@Override
	public final String verifyPasswordAnswer(HashMap params) {
		String url= "https://accounts.userservice.example/app/recovery/verifyanswer.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the recovery/resetpwd.do endpoint and returns the body or the code -1
	 * error string.
	 */
	@Override
	public final String resetPassword(HashMap params) {
		String url= "https://accounts.userservice.example/app/recovery/resetpwd.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}

            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the qq/AppLoginCallBack.do endpoint, using the same shared client and
	 * timeouts as every other method.
	 */
	@Override
	public final String getRankUrl(HashMap params) {
		String url= "https://accounts.userservice.example/qq/AppLoginCallBack.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}

	/**
	 * Posts the form to the wb/AppLoginCallBack.do endpoint; like its siblings, it drops to http
	 * on cmwap and never throws.
	 */
	@Override
	public final String getFriendsUrl(HashMap params) {
		String url= "https://accounts.userservice.example/wb/AppLoginCallBack.do";
		try {
			if(!DeviceInfo.getInstance().isNotCmwapNetwork()) {
				url= url.replace("https", "http");
			}
			HttpPost request= new HttpPost(url);
			request.setParams(httpParams);
			List<NameValuePair> p= new ArrayList<NameValuePair>();
			for (Object o : params.keySet()) {
				String key= (String)o;
				String s= (String)params.get(key);
				p.add(new BasicNameValuePair(key, s));
			}
            request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
            HttpResponse response= httpClient.execute(request);
            int sc= response.getStatusLine().getStatusCode();
            if(sc == HttpStatus.SC_OK) {
            	byte[] data= EntityUtils.toByteArray(response.getEntity());
            	return new String(data);
            }
            else {
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	return "{code:-1,mssage:访问服务器返回" + sc + "}";
            }
		} catch (Exception e) {
			String result= "{code:-1,mssage:" + e.getMessage() + "}";
			return result;
		}
	}
}
