/*
 * Holds one downloadable DIY template and parses the server's JSON responses into lists of them.
 * Both parsers first require a top-level code equal to 1. getTemplateData then reads each object
 * in the results array, builds the storage path from the template id, and turns the size in MB
 * into bytes; getTotalPage reads pagenum instead. toDiyTemplateBeanBean turns a bean into a
 * download task of the DiyTemplate type.
 */
package co.jaldera.showshow.diy.template.model;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiyTemplateBean {

    public final String templateName;  //模板名称
    public final int count;  //下载总数
    public final int id;  //模板id
    public final String pathString;   //模板存储的位置
    public final String downUrl; //模板下载的url
    public final int size;  //模板大小
    public final String image;  //模板图标
    
    
    public DiyTemplateBean(String name,int count,int id,String path,String url,int isNew,String icon,int size){
    	this.templateName = name;
        this.count = count;
        this.id = id;
        this.pathString = path;
    	this.downUrl = url;
    	this.image = icon;
		this.size=size;
    }

   
    /**
     * Returns an empty list for invalid input. The same happens when any item lacks a required
     * field, because the JSONException clears everything parsed so far instead of skipping that
     * item.
     */
    public static List getTemplateData(String str) {
		List list=new ArrayList();
		{
			if(!isValid(str))
				return list;
			try {
				JSONArray  jsonArray=new JSONObject(str).getJSONArray("results");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject item=jsonArray.getJSONObject(i);
					String name=item.getString("title");
					int count=item.getInt("downloadCount");
					int id = item.getInt("id");
					String downloadurl= item.getString("filePath");
					// The local path ignores the server's filePath: id 42 gives templatePath
					// followed by 42.ld.
					String path=StoragePaths.templatePath+id+".ld";
					int flag=item.getInt("isnew");
					String image=item.getString("ico");
					int size = 0;
					if(item.has("size"))
					{
						// Example: a size of 3 gives (3+1)*1024*1024 = 4,194,304 bytes. If getInt
						// fails, size stays 0 and the item is still added.
						try {
							// 服务器给出的大小按 MB 计，多算 1MB
							size = (item.getInt("size") + 1) * 1024 * 1024;
						} catch (Exception e) {
							e.printStackTrace();
							size = 0;
						}
					}
					// The title is URL-decoded with the platform's default charset.
					list.add(new DiyTemplateBean(URLDecoder.decode(name),
							count, id, path, downloadurl,flag, image,size));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list.clear();
			}
		}
		return list;
	}

    /**
     * Returns -1 when the response fails isValid or pagenum can't be read as an int.
     */
    public static int getTotalPage(String str)
    {
		int len=-1;
		if(isValid(str))
			try {
				len=new JSONObject(str).getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return len;
    }
    
    /**
     * False for null input, malformed JSON, a missing code, or any code other than 1.
     */
    private static boolean isValid(String json) {
  		boolean valid=false;
  		if(json!=null)
  			try {
  				JSONObject obj=new JSONObject(json);
  				if(obj.has("code")&&obj.getInt("code")==1)
  					valid=true;
  			} catch (JSONException e) {
  				e.printStackTrace();
  			}
  		return valid;
  	}

  
    /**
     * Id, name and path come from the argument, while downUrl and image come from this instance;
     * the two sources agree only when a bean is passed to its own method.
     */
    public DownloadInfo toDiyTemplateBeanBean(DiyTemplateBean bean) {
        return TaskFactory.createTask(bean.id,bean.templateName,bean.pathString,
        		downUrl,image,ResourceType.DiyTemplate);
    }
    
  
}
