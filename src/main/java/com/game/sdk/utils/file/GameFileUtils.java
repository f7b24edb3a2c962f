/*
 * Keeps account records for several app packages in one encrypted JSON file on shared external
 * storage, so each app using the same directory can read the others' records. A single lazily
 * created instance holds the directory path, which the constructor builds and creates. Saving
 * reads the stored list, refreshes or appends one record, then encrypts and rewrites the whole
 * list with KeyAes. Lookups decrypt and parse the file, falling back to an empty list or blank
 * record when nothing is stored.
 */
package com.game.sdk.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.GsonUtil;
import com.game.sdk.utils.JSONUtils;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameFileUtils {

	private String BOOMOJI_BASE_PATH="/.gamesdk/";
	private  String sdPath = "";//sd卡路径
	private  String fileTypePath = "";
	private static String GAME_SDK = "game_sdk/";
	private Context mContext;
	private static GameFileUtils gameFileUtils = null;

	/**
	 * The first caller's Context is kept for the instance's lifetime, and later calls ignore their
	 * argument.
	 */
	public static GameFileUtils newInstance(Context context){
		if (gameFileUtils == null){
			gameFileUtils = new GameFileUtils(context);
		}
		return gameFileUtils;
	}

	private GameFileUtils(Context context){
		mContext = context;
		sdPath = getInnerSDCardPath();
		// This runs once per instance, so the full path becomes the storage root plus
		// "/.gamesdk/Google/game_sdk/".
		BOOMOJI_BASE_PATH = BOOMOJI_BASE_PATH+"Google/";
		fileTypePath=sdPath+BOOMOJI_BASE_PATH+GAME_SDK;
		File dirPath = new File(fileTypePath);
		//如果没有这个文件夹， 就创建这个文件夹
		if (!dirPath.exists()) {
			// The result of mkdirs is not checked, so if creation fails, later writes end in the
			// FileNotFoundException handler, which only logs.
			dirPath.mkdirs();
		}
	}


	public String getAccountDirPath() {
		return fileTypePath;
	}


	/*
     * 取得机身目录路径
     *
     */
	private  String getInnerSDCardPath() {
		File file = Environment.getExternalStorageDirectory();
		return file.getPath();
	}


	//将得到的数据进行分析存储
	public void saveServerInfo(SaveAccountBean saveXhBean) {

		// Records are matched by package name. A matching record has its fields refreshed from
		// PreferenceManager, not from the passed bean, and only an unmatched bean is appended as
		// given.
		List<SaveAccountBean>saveAccountBeanList = _getJsonList();
		if (saveAccountBeanList != null) {
			boolean saved = false;
			for (SaveAccountBean saveAccountBean : saveAccountBeanList) {
				if (saveAccountBean.getPackage_name().equals(saveXhBean.getPackage_name())) {
					saved = true;
					saveAccountBean.setPassword(PreferenceManager.getInstance().getAccountPass());
					saveAccountBean.setPhone(PreferenceManager.getInstance().getUserName());
					saveAccountBean.setXh_name(PreferenceManager.getInstance().getXHUserName());
					saveAccountBean.setUsername(PreferenceManager.getInstance().getUserName());
					saveAccountBean.setToken(PreferenceManager.getInstance().getAccessToken());
					// Any authentication value other than "0" counts as authenticated.
					if (PreferenceManager.getInstance().getAuthentication().equals("0")) {
						saveAccountBean.setIsAuth(0);
					} else {
						saveAccountBean.setIsAuth(1);
					}
					String packageName = mContext.getPackageName();
					saveAccountBean.setPackage_name(packageName);
					// This timestamp sets the newest-first order used by _getShareJsonBean.
					saveAccountBean.setUpdateDate(System.currentTimeMillis());
				}
			}
			if (!saved) {
				saveAccountBeanList.add(saveXhBean);
			}
		}

		// The whole list is encrypted as one string and overwrites the file, so the file always
		// holds every record rather than one entry.
		String data = KeyAes.encode(Constants.AES256KEY, GsonUtil.get().toJson(saveAccountBeanList));
		String filePath = getAccountDirPath();
		String fileName = "gamesdk_File";

		File file = new File(filePath + "/" + fileName + ".json");
		LogUtil.e("==获取指定的信息存储" + filePath);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = data.getBytes();
			try {
				fos.write(buffer);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			LogUtil.e("==获取指定的信息存储getMessage  " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//获得所有的数据，并对数据进行解析
	public List<SaveAccountBean> _getJsonList(){
		// A missing file, unmounted storage or a read error leaves this empty list as the result;
		// only parsed JSON replaces it.
		List<SaveAccountBean> saveAccountBeanList  = new ArrayList<>();
		String retString = "";
		String filePath = getAccountDirPath();
		String fileName = "gamesdk_File";
		try {
			if((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(filePath + "/" + fileName + ".json");
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					// The file length is taken from available(), and a single read is expected to
					// fill the buffer.
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					retString = new String(buffer);
				}
			}
			LogUtil.e("query11111 ==retString  "+retString);
			if (!TextUtils.isEmpty(retString)) {
				String data =  KeyAes.decode(Constants.AES256KEY, retString);
				LogUtil.e("query11111 ==data");
				saveAccountBeanList  = JSONUtils.fromJson(data, new TypeToken<List<SaveAccountBean>>() {});
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return saveAccountBeanList;
	}


	//获取对应不同包名的当前景象
	public  SaveAccountBean  _getShareJsonBean(){
		// The result is the most recently updated record whose package is installed and is not
		// this app, or null if no record qualifies.
		String packageName = mContext.getPackageName();
		List<SaveAccountBean> saveAccountBeanList = _getJsonList();
		if (saveAccountBeanList != null) {
			LogUtil.e("query11111 getGameLoginStatus:   00000 ===1111"+saveAccountBeanList.size());
			Collections.sort(saveAccountBeanList,new Comparator<SaveAccountBean>(){
				@Override
				public int compare(SaveAccountBean a, SaveAccountBean b) {
					// Negating the comparison sorts by update time in descending order, e.g. times
					// 100, 300, 200 become 300, 200, 100.
					return -Long.compare(a.getUpdateDate(),b.getUpdateDate());
				}
			});
			for (final SaveAccountBean bean : saveAccountBeanList) {
				LogUtil.e("query11111 getGameLoginStatus:   00000 ===1111"+bean.getPackage_name()) ;
				if (DevicesUtil.checkApkExist(mContext,bean.getPackage_name()) && !bean.getPackage_name().equals(packageName)) {
					return bean;
				}
			}
		}
		return null;
	}

	//获取盒子里的景象值
	public SaveAccountBean _getBoxJsonBean(){
		// A single record, not a list, is read from a separate "game_box.json" in the same
		// directory, and this blank bean is returned when that file is absent or empty.
		SaveAccountBean saveAccountBean  = new SaveAccountBean();
		String retString = "";
		String filePath = getAccountDirPath();
		String fileName = "game_box";
		try {
			if((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)){
				File file =new File(filePath + "/" +fileName+".json");
				if(file.exists()){
					FileInputStream fis = new FileInputStream(file);
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					retString = new String(buffer);
				}

			}
			if (!TextUtils.isEmpty(retString)) {
				String data =  KeyAes.decode(Constants.AES256KEY, retString);
				LogUtil.e("query11111 ==  来源于盒子 data");
				saveAccountBean  = JSONUtils.fromJson(data, new TypeToken<SaveAccountBean>() {});
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return saveAccountBean;
	}

}
