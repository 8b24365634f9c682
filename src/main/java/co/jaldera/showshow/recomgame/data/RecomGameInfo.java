package co.jaldera.showshow.recomgame.data;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from parseList, because the constructor is private; the fields are final,
 * but imageUrls is the list that parseImages built.
 */
public final class RecomGameInfo implements Serializable {
  
  public final String apkPath;
  public final String appSize;
  public final String downloadUrl;
  public final String downloadPath;
  public final String packageName;
  /**
   * Holds either exactly four image URLs or none, as filled by parseImages.
   */
  public final List imageUrls;
  public final String iconPath;
  public final String catalogName;
  public final String appName;
  public final String description;
  public final String comment;
  public final int imageType;
  public final long gameId;
  
  private RecomGameInfo(long gameId,String appSize,String downloadUrl,String downloadPath,String packageName,
      List imageUrls,String iconPath,String catalogName,String appName,String description,String comment,
      int imgType,String apkPath){
    this.gameId=gameId;
    this.appSize=appSize;
    this.downloadUrl=downloadUrl;
    this.downloadPath=downloadPath;
    this.packageName=packageName;
    this.imageUrls=imageUrls;
    this.iconPath=iconPath;
    this.catalogName=catalogName;
    this.appName=appName;
    this.description=description;
    this.comment=comment;
    this.imageType=imgType;
    this.apkPath=apkPath;
  }
  
  public final static DownloadInfo toDownloadTask(RecomGameInfo info){
    return TaskFactory.createTask(info.gameId, info.appName, info.apkPath, info.downloadPath, info.iconPath, ResourceType.Apk);
  }
  
  /**
   * Returns an ArrayList and never null. A JSONException in any entry stops the loop, and the
   * entries parsed before it are kept, so malformed input gives a partial or empty list.
   */
  public final static List parseList(String json){
	  final ArrayList list=new ArrayList();
    try {
 	  JSONObject jobject=new JSONObject(json);
 	  JSONArray result=jobject.getJSONArray("result");
 	  for(int i=0;i<result.length();i++){
 	    JSONObject obj=result.getJSONObject(i);
 	    long id=obj.getLong("id");
 	    String appSize=obj.getString("appsize");
 	    String downloarAll=URLDecoder.decode(obj.getString("downloadall"));
 	    // Example: a downpath of "p" becomes "p&mac=1" when the device id is "unknown", and stays
 	    // "p" otherwise.
 	    String downloadpath=DeviceInfo.getInstance().getDeviceId2().equals("unknown")?obj.getString("downpath")+"&mac=1":obj.getString("downpath");
										// 使用mac=1参数以区别设备标识是否为unknown
 	    String packagename=obj.getString("package");
 	    List imgUrls=RecomGameInfo.parseImages(obj);
 	    String iconpath=obj.getString("iconpath");
 	    String appcatalogname=URLDecoder.decode(obj.getString("appcatalogname"));
 	    String appname=URLDecoder.decode(obj.getString("appname"));
 	    String appdesc=URLDecoder.decode(obj.getString("appdesc"));
 	    String comment=URLDecoder.decode(obj.getString("comment"));
      int imgtype=obj.getInt("imgtype");
      // Example: id 42 gives StoragePaths.apkPath followed by "42.apk", so each game has its own
      // file name.
      String apkpath=StoragePaths.apkPath+id+".apk";
      RecomGameInfo info=new RecomGameInfo(id, appSize, downloarAll, downloadpath, packagename, imgUrls, iconpath,
              appcatalogname, appname, appdesc, comment, imgtype, apkpath);
       list.add(info);
     }
    } catch (JSONException e) {
	  e.printStackTrace();
    }
    return list;
  }
  
  /**
   * Reads indices 0 to 3 of "img". If the array holds fewer than four entries or any read fails,
   * the catch clears the list, so callers get four URLs or none; a missing "img" key also gives an
   * empty list.
   */
  private static List parseImages(JSONObject jobject){
    final List list=new LinkedList();
    if(jobject.has("img")){
      try {
   	    JSONArray jarray=jobject.getJSONArray("img");
   	    for(int i=0;i<4;i++){
   	      list.add(jarray.getString(i));
   	    }
      } catch (final Exception e) {
    	list.clear();
      }
    }
    return list;
  }
}
