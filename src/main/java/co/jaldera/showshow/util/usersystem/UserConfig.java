/*
 * Keeps the signed-in user's profile and settings in one Properties map, loaded once from a file
 * under StoragePaths.configPath when the single instance is first built. Every setter changes that
 * map and then rewrites the whole file at once. Getters read only the in-memory map and give a
 * default when a key is missing. Most keys are global, but profile fields passed a usercode are
 * stored under a prefix joined with that code, so several users can share the file.
 */
package co.jaldera.showshow.util.usersystem;

import android.text.TextUtils;

import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.global.cache.CacheCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class UserConfig {
	private boolean dirty = false;
	private static UserConfig instance = null;
	private LoginType source = LoginType.Jaldera;
	/**
	 * Shared by every getter and setter, and filled only by the constructor, so the file is read
	 * once per process.
	 */
	private Properties properties = null;
	private UserConfig() {
		String root = StoragePaths.configPath;
		// The file is read here and never again, so later edits to the file by anything else are
		// not seen until a new process starts.
		properties = loadProperties(root + "jaldera_config.propertice");
	}
	public static UserConfig getInstance() {
		// The instance is created lazily on the first call, and that is when the file is loaded.
		if (instance == null)
			instance = new UserConfig();
		return instance;
	}
	
	/**
	 * Makes any missing parent folders and an empty file, then overwrites the file with the full
	 * map. Errors are printed and swallowed, so a setter still returns normally and the in-memory
	 * value stays changed even if the write fails.
	 */
	private static void saveProperties(String root, Properties properties) {
		try {
			File file = new File(root);
			if (!file.exists()) {
				File f = file.getParentFile();
				f.mkdirs();
				file.createNewFile();
			}
			FileOutputStream is = new FileOutputStream(root, false);
			properties.store(is, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On first run the empty file is created first, so load reads nothing and an empty map comes
	 * back. If loading fails, whatever was read before the error is returned, and getters fall
	 * back to their defaults.
	 */
	private static Properties loadProperties(String root) {
		Properties properties = new Properties();
		try {
			File file = new File(root);
			if (!file.exists()) {
				File f = file.getParentFile();
				f.mkdirs();
				file.createNewFile();
			}
			properties.load(new FileInputStream(root));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/* 存取金币个数 */
	public void setCoin(int coin) {
		properties.setProperty("coin", String.valueOf(coin));
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getCoin() {
		// A missing or empty value gives 0. Otherwise the text is parsed, so "12" gives 12, while
		// non-numeric text throws NumberFormatException.
		String coin = properties.getProperty("coin");
		return (coin == null || "".equals(coin)) ? 0 : Integer.parseInt(coin);
	}

	/* 存取魅力值 */
	public void setCharm(int charm) {
		properties.setProperty("charm", String.valueOf(charm));
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getCharm() {
		String charm = properties.getProperty("charm");
		return (charm == null || "".equals(charm)) ? 0 : Integer
				.parseInt(charm);
	}

	/* 存取密保类型 */
	public void setMibaoType(String type) {
		// Joining with "" turns a null type into the text "null" rather than failing.
		properties.setProperty("mibao_type", "" + type);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getMibaoType() {
		String type = properties.getProperty("mibao_type");
		// Only a missing key gives "0". An empty value is returned as it is.
		return (type == null) ? "0" : type;
	}

	public void setAccountType(String type) {
		properties.setProperty("account_type", "" + type);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getAccountType() {

		String type = properties.getProperty("account_type");
		return (type == null) ? "" : type;

	}

	/* 存取经验等级全称 */
	public void setLevelName(String type) {
		// The value goes to setProperty unchanged, and Properties, being a Hashtable, throws
		// NullPointerException on null. The same holds for setJob and setSex.
		properties.setProperty("levelName", type);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getLevelName() {

		String type = properties.getProperty("levelName");
		return (type == null) ? "" : type;

	}

	/* 工作经历 */
	public void setJob(String job) {
		properties.setProperty("job", job);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getJob() {

		String type = properties.getProperty("job");
		return (type == null) ? "" : type;

	}

	/* 工作经历-职业编号 */
	public void setJobIndex(int jobindex) {
		properties.setProperty("job_index", "" + jobindex);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getJobIndex() {
		String type = properties.getProperty("job_index");
		// Gives -1 when unset, unlike the 0 default of the other integer getters.
		return (type == null || "".equals(type)) ? -1 : Integer
				.parseInt(type);
	}

	/* 绑定手机号码 */
	public void setBindMobile(String mobile) {
		properties.setProperty("bind_mobile", "" + mobile);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getBindMobile() {
		String type = properties.getProperty("bind_mobile");
		return (type == null) ? "" : type;
	}

	/* 存取 ssid */
	public void setSsid(String ssid) {
		properties.setProperty("ssid", "" + ssid);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getSsid() {
		String type = properties.getProperty("ssid");
		return (type == null) ? "" : type;
	}

	/* 用户基本信息是否编辑过 */
	public void setInfoEdited(boolean value) {
		// Booleans are stored as the literal text "true" or "false".
		if (value) {
			properties.setProperty("info_edited", "true");
		} else {
			properties.setProperty("info_edited", "false");
		}
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public boolean isInfoEdited() {
		boolean value = false;
		String type = properties.getProperty("info_edited");
		// Any stored text other than "true", including a missing key, gives false.
		if ("true".equals(type)) {
			value = true;
		} else if ("false".equals(type)) {
			value = false;
		}
		return value;
	}

	/* 存取昵称 */
	public void setNick(String nick) {
		properties.setProperty("nick", "" + nick);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getNick() {
		String nick = properties.getProperty("nick");
		return (nick == null) ? "" : nick;
	}

	/* 存取性别 */
	public void setSex(String sex) {
		properties.setProperty("sex", sex);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getSex() {
		String sex = properties.getProperty("sex");
		return (sex == null) ? "" : sex;
	}

	/* 存取等级显示 */
	public void setLevel(int level) {
		properties.setProperty("level", String.valueOf(level));
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getLevel() {
		String level = properties.getProperty("level");
		// An unset level reads as 1, not 0.
		return (level == null || "".equals(level)) ? 1 : Integer
				.parseInt(level);
	}
	
	public void setUserPassword(String password) {
		String encrypt_password = password;
		// Null and empty passwords skip encryption. An empty one is stored as "", and a null one
		// becomes the text "null" through the concatenation below.
		if (password != null && !"".equals(password)) {
			// The config file name string is passed as the key to CacheCrypto.xorEncrypt.
			encrypt_password = CacheCrypto.xorEncrypt(password, "jaldera_config.propertice");
		}
		properties.setProperty("user_password", ""+encrypt_password);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}
	
	public String getUserPassword() {
		String password = properties.getProperty("user_password");
		// A missing key returns null and an empty value returns "". Neither is passed through
		// xorEncrypt.
		if (password == null || "".equals(password)) {
			return password;
		}
		// 加密与解密使用同一方法
		return CacheCrypto.xorEncrypt(password, "jaldera_config.propertice");
	}
	
	public void setSignature(String city, String usercode) {// 个性签名
		// Null or empty values are ignored, so the earlier stored value for this user stays. The
		// same guard is used by setArea, setConstellation, setAge and setBirthday.
		if (!TextUtils.isEmpty(city)) {
			// The key is the prefix plus the usercode, so usercode "42" stores under
			// "_signature_42". A null usercode gives "_signature_null".
			properties.setProperty("_signature_" + usercode,
					city);
			saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
					properties);
		}
	}

	public String getSignature(String usercode) {
		// Unlike the global getters, this returns null when nothing was stored for the user, with
		// no default. The same is true of getArea, getConstellation, getAge and getBirthday.
		return properties.getProperty("_signature_" + usercode);
	}
	
	public void setArea(String city, String usercode) {// 所在城市
		if (!TextUtils.isEmpty(city)) {
			properties.setProperty("_area_" + usercode,
					city);
			saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
					properties);
		}
	}

	public String getArea(String usercode) {
		return properties.getProperty("_area_" + usercode);
	}
	
	public void setConstellation(String constellation, String usercode) {// 星座
		if (!TextUtils.isEmpty(constellation)) {
			properties.setProperty("_constellation_"
					+ usercode, constellation);
			saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
					properties);
		}
	}

	public String getConstellation(String usercode) {
		return properties.getProperty("_constellation_" + usercode);
	}
	
	public void setAge(String age, String usercode) {// 年龄
		if (!TextUtils.isEmpty(age)) {
			properties.setProperty("_age_"
					+ usercode, age);
			saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
					properties);
		}
	}

	public String getAge(String usercode) {
		return properties.getProperty("_age_" + usercode);
	}
	
	public void setBirthday(String birthday, String usercode) {// 生日
		if (!TextUtils.isEmpty(birthday)) {
			properties.setProperty("_birthday_" + usercode,
					birthday);
			saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
					properties);
		}
	}

	public String getBirthday(String usercode) {
		return properties.getProperty("_birthday_" + usercode);
	}
	
	public void setShowStatu(int showStatu, String usercode) {// 显示状态
		// Integer flags are always written, with no empty-value guard, as their decimal text, so 1
		// becomes "1".
		properties.setProperty("_showstatu_" + usercode,
				showStatu + "");
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);

	}

	public int getShowStatu(String usercode) {
		String show = properties.getProperty("_showstatu_"
				+ usercode);
		// TextUtils.isEmpty covers both a missing key and an empty value, giving 0. Any other text
		// is parsed and throws if it is not a number. The other per-user integer getters follow
		// the same pattern.
		return !TextUtils.isEmpty(show) ? Integer.parseInt(show) : 0;
	}
	
	public void setShowProfession(int showProfession, String usercode) {// 职业
		properties.setProperty("_showprofession_"
				+ usercode, showProfession + "");
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getShowProfession(String usercode) {
		String show = properties.getProperty("_showprofession_"
				+ usercode);
		return !TextUtils.isEmpty(show) ? Integer.parseInt(show) : 0;
	}
	
	public void setBlocker(int blocker, String usercode) {// 屏蔽设置
		properties.setProperty("_blocker_" + usercode,
				blocker + "");
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getBlocker(String usercode) {
		String shield = properties.getProperty("_blocker_" + usercode);
		return !TextUtils.isEmpty(shield) ? Integer.parseInt(shield) : 0;
	}
	
	public void setMobPay(int mobPay, String usercode) {
		properties.setProperty("_mobpay_" + usercode,
				mobPay + "");
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getMobPay(String usercode) {
		String mobPay = properties.getProperty("_mobpay_" + usercode);
		return !TextUtils.isEmpty(mobPay) ? Integer.parseInt(mobPay) : 0;
	}
	
	public void setUuid(String uuid) {
		// Joining with "" turns a null uuid into the text "null".
		properties.setProperty("uuid",
				"" + uuid);
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public String getUuid() {
		String uuid = properties.getProperty("uuid");
		return (uuid == null) ? "" : uuid;
	}
	
	public void setShowPiao(int showpiao, String usercode) {// 是否显示票
		properties
				.setProperty("_showpiao_" + usercode, showpiao + "");
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}

	public int getShowPiao(String usercode) {
		String show = properties
				.getProperty("_showpiao_" + usercode);
		return !TextUtils.isEmpty(show) ? Integer.parseInt(show) : 0;
	}
	
	public void setRememberPassword(boolean value) {
		// Written the same way as the info_edited flag, as "true" or "false".
		if (value) {
			properties.setProperty("remember_password", "true");
		} else {
			properties.setProperty("remember_password", "false");
		}
		saveProperties(StoragePaths.configPath + "jaldera_config.propertice",
				properties);
	}
	
	public boolean isRememberPassword() {
		boolean value = false;
		String type = properties.getProperty("remember_password");
		// A missing key or any text other than "true" gives false, so passwords are not remembered
		// by default.
		if ("true".equals(type)) {
			value = true;
		} else if ("false".equals(type)) {
			value = false;
		}
		return value;
	}
}
