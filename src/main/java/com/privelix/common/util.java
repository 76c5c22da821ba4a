/*
 * Gathers device, display, storage and app facts for the rest of the program and keeps them in
 * static fields. init must run first. It stores the context and activity that most other methods
 * read, builds a Handler for deferred URL opening and toasts, and derives two 40-character
 * identifiers. The device id and the MAC-or-substitute value are each cached in a small file under
 * the app's files directory, so later launches reuse the first value recorded instead of reading
 * the hardware again. The remaining methods are thin readers over system services or over the
 * fields that init fills.
 */
package com.privelix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class util {

	/**
	 * Legacy 40-character identifier derived from the device id and the software version; it is
	 * empty until init runs.
	 */
	static String m_strDeviceIDOld = new String();

	/**
	 * Returns the current identifier as a new char array, which is empty before init completes.
	 */
	public static char[] getUUID() {
		return m_strDeviceID.toCharArray();
	}

	public static char[] GetOldUDID() {
		return m_strDeviceIDOld.toCharArray();
	}

	public static Object getMacAddr() {
		return m_strMacAddr;
	}

	/**
	 * Current identifier, 40 characters after init, built from the device id and the persisted
	 * MAC-or-substitute value.
	 */
	static String m_strDeviceID = new String();
	/**
	 * Holds the live Wi-Fi MAC briefly during init, then whatever value was read from or written
	 * to the cache file.
	 */
	static String m_strMacAddr = new String();
	/**
	 * Set by init; most methods below dereference ctx or ac, so they require init to have run.
	 */
	public static Context ctx = null;
	public static Activity ac = null;
	/**
	 * Path of the internal files directory, set by initWriteablePath; both .arc cache paths are
	 * built on it.
	 */
	static String m_strWriteablePath = new String();
	static String m_strAppLabel = new String();
	static String m_strVersion = new String();
	static String m_strPackName = new String();
	static boolean m_IsUsetapjoyInterface = false;

	/**
	 * Call this once with the hosting activity before any other method here. Order matters:
	 * initWriteablePath must precede getDeviceID, which builds its cache path from
	 * m_strWriteablePath, and the MAC cache step needs strDevice as its fallback.
	 * InterruptedException can come from the Wi-Fi wait.
	 */
	public static void init(Context context, Activity activity) throws InterruptedException {
        String macFile = "/document/gamedata.arc";
		ac = activity;
		ctx = context;
		// Package name of the running application, exposed by getPackName.
		m_strPackName = activity.getApplication().getPackageName();
		try {
			// The version name here is only logged; a failed lookup is logged and init carries on.
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			Log.d("appversion", pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("msg", e1.getMessage());
		}
		initAppInfo();
		SinaWeiboDelegate.SetActivity(activity);
		// Bound to the looper of the thread calling init. Code 11 opens msg.obj as a URL and any
		// other code shows msg.obj as a short toast, so obj must be a String.
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11:
					BrowUrl((String) msg.obj);
					break;
				default:
					Toast.makeText(ac, (String) msg.obj, Toast.LENGTH_SHORT)
							.show();
					break;
				}

			}
		};
		
		String strDevice = null;
		String macAddress = null;
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Creates the "document" subdirectory under the app files directory that the .arc files
		// are written into; the device id below is kept there too.
		initWriteablePath();
		strDevice = getDeviceID();
		String strSoftwareVer = tm.getDeviceSoftwareVersion();
		// The legacy id is always exactly 40 characters: three copies of device id plus software
		// version, padded with more pairs, then cut. For example, "123" and "01" give "12301"
		// three times (15 chars); the loop pads past 40 and substring trims it. Two empty values
		// leave it empty.
		m_strDeviceIDOld = strDevice + strSoftwareVer + strDevice
				+ strSoftwareVer + strDevice + strSoftwareVer;
		while (m_strDeviceIDOld.length() > 0 && m_strDeviceIDOld.length() < 40) {
			m_strDeviceIDOld += strDevice + strSoftwareVer;
		}
		if (m_strDeviceIDOld.length() > 40) {
			m_strDeviceIDOld = m_strDeviceIDOld.substring(0, 40);
		}

		WifiManager wifiMgr = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);

		// Makes up to six more tries while the service lookup returns null.
		int i = 0;
		while (i < 6 && wifiMgr == null) {
			wifiMgr = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);
			i++;
		}

		int state = wifiMgr.getWifiState();
		// While Wi-Fi is off, it is switched on to read the MAC and switched off again
		// below. The wait polls once a second, for at most 10 seconds, while the state stays
		// ENABLING.
		if (state == WifiManager.WIFI_STATE_DISABLED) {
			wifiMgr.setWifiEnabled(true);

			for (i = 0; i < 10; i++) {
				if (wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
					Thread.sleep(1000);
				} else {
					break;
				}
			}
		}

		// Connection info is fetched up to seven times in total while it comes back null;
		// macAddress stays null if it never arrives.
		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		i = 0;
		while (i < 6 && info == null) {
			info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			i++;
		}
		if (null != info) {
			macAddress = info.getMacAddress();
		}

		// Only a starting state of DISABLED is restored; any other starting state is left as
		// found.
		if (state == WifiManager.WIFI_STATE_DISABLED) {
			wifiMgr.setWifiEnabled(false);
		}
		
		m_strMacAddr = macAddress;
		
		// The cache file wins over the live value: once gamedata.arc exists its content is used,
		// so the identifier stays stable even if the MAC changes or becomes unreadable.
		try {
			macFile = m_strWriteablePath+macFile;
			File filemac = new File(macFile);
			if (filemac.exists()) {
				FileInputStream fin = new FileInputStream(macFile);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);

				macAddress = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
			} else if (macAddress != null && !macAddress.equals("")) {
				try
				{					
					FileOutputStream fout = new FileOutputStream(macFile);
					byte[] bytes = macAddress.getBytes("UTF-8");
					fout.write(bytes);
					fout.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// If writing under the files directory throws, the same bytes go to a fixed
					// absolute path. An error there falls to the outer catch, leaving macAddress
					// as the live MAC.
					macFile = "/data/document/gamedata.arc";
					FileOutputStream fout = new FileOutputStream(macFile);
					byte[] bytes = macAddress.getBytes("UTF-8");
					fout.write(bytes);	
					fout.close();
				}
			} else {
				// no MAC available: fall back to the device id
				macAddress = strDevice;
				// Writing the substitute means later launches read it back and never retry the
				// MAC.
				FileOutputStream fout = new FileOutputStream(macFile);
				byte[] bytes = macAddress.getBytes("UTF-8");
				fout.write(bytes);
				fout.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Overwrites the earlier assignment with the cached or substitute value, so getMacAddr
		// reports the same value the identifier below uses.
		m_strMacAddr = macAddress;

		// Same 40-character rule as the legacy id, but built from the device id and the
		// MAC-or-fallback value (both empty leave it empty). Changing this changes the identifier
		// reported for every existing install.
		m_strDeviceID = strDevice + macAddress + strDevice + macAddress
				+ strDevice + macAddress;
		while (m_strDeviceID.length() > 0 && m_strDeviceID.length() < 40) {
			m_strDeviceID += strDevice + macAddress;
		}
		if (m_strDeviceID.length() > 40) {
			m_strDeviceID = m_strDeviceID.substring(0, 40);
		}


		UMeng.initSDK(activity);
	}

	public static Handler mainHandler;

	/**
	 * Defers opening the URL to mainHandler's thread using code 11; init must already have created
	 * mainHandler.
	 */
	public static void ASynBrowUrl(String strUrl) {
		Log.e("JF", "ASynBrowUrl");
		Message msg = Message.obtain();
		msg.what = 11;
		msg.obj = strUrl;
		mainHandler.sendMessage(msg);

	}

	/**
	 * Opens str with ACTION_VIEW from the stored activity; startActivity throws
	 * ActivityNotFoundException if no app handles the URI.
	 */
	public static void BrowUrl(String str) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setData(Uri.parse(str));
		ac.startActivity(myIntent);

	}

	/**
	 * Builds a query-string fragment with name and localizedModel left empty. For example, model
	 * M, release 4.4 and a 720x1280 display give
	 * "&name=&model=M&localizedModel=&systemName=Android&systemVersion=4.4&width=720&height=1280".
	 */
	static Object getDevice() {
		String Device = "";
		String mtype = Build.MODEL;
		String mversion = Build.VERSION.RELEASE;

		WindowManager mWindowManager = (WindowManager) ac
				.getSystemService(Context.WINDOW_SERVICE);
		int width = mWindowManager.getDefaultDisplay().getWidth();
		int height = mWindowManager.getDefaultDisplay().getHeight();

		Device += "&name=";
		Device += "&model=";
		Device += mtype;
		Device += "&localizedModel=";
		Device += "&systemName=" + "Android";
		Device += "&systemVersion=";
		Device += mversion;
		Device += "&width=";
		Device += width;
		Device += "&height=";
		Device += height;

		return Device;
	}

	/**
	 * Returns the internal, app-private files directory; this needs ctx from init.
	 */
	public static Object GetWriteablePath() {
		File writeableFile = ctx.getFilesDir();
		String writeablePath = writeableFile.getPath();
		Log.d("writeablePath", writeablePath);
		return writeablePath;
	}

	/**
	 * Returns true only for MEDIA_MOUNTED, so a read-only mount counts as absent.
	 */
	public static boolean IsExistSDCard() {
		boolean bExist = false;
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			bExist = false;
		} else {
			bExist = true;
		}

		return bExist;
	}

	/**
	 * Returns an empty String when no card is mounted and the card's root path otherwise.
	 */
	public static Object GetExternalFilesRootDir() {
		if (!IsExistSDCard())
			return "";

		File writeableFile = Environment.getExternalStorageDirectory();

		return writeableFile.getPath();
	}

	/**
	 * Returns an empty String when no card is mounted, otherwise the app-specific external files
	 * directory for an empty type.
	 */
	public static Object GetExternalFilesDir() {

		String writeablePath = "";
		if (!IsExistSDCard()) {
			writeablePath = "";
		} else {
			File writeableFile = ctx.getExternalFilesDir("");
			writeablePath = writeableFile.getPath();
			Log.d("writeablePath", writeablePath);
		}

		return writeablePath;
	}

	public static void initWriteablePath() {
		m_strWriteablePath = (String) GetWriteablePath();
		
		File documentDir = new File(m_strWriteablePath+"/document");
		Log.d("initWriteablePath", documentDir.getPath());
		if(documentDir.exists() == false)
		{
			// The result of mkdirs is ignored, so a failed create only shows up when the .arc
			// writes fail.
			documentDir.mkdirs();
		}
		
		

	}

	// 获取程序版本
	private static void initAppInfo() {
		// Looks up a fixed package name, not m_strPackName. When that package is not installed,
		// NameNotFoundException is swallowed and the version and label stay empty.
		PackageManager pm = ac.getPackageManager();
		String strPkgName = "org.cocos2dx.dandandao"; // 游戏的包名
		try {
			PackageInfo pinfo = pm.getPackageInfo(strPkgName,
					PackageManager.GET_CONFIGURATIONS);
			m_strVersion = pinfo.versionName; // 版本号
			ApplicationInfo appInfo = pm.getApplicationInfo(strPkgName,
					PackageManager.GET_ACTIVITIES);
			m_strAppLabel = pm.getApplicationLabel(appInfo).toString(); // 名称

		} catch (PackageManager.NameNotFoundException e) {

		}

	}

	static Object getAppLabel() {
		return m_strAppLabel;
	}

	static Object getAppVersion() {
		return m_strVersion;
	}

	static Object getPackName() {
		return m_strPackName;
	}

	/**
	 * The boolean result of delete is discarded, so a missing or undeletable file passes silently.
	 */
	public static void deleteFile(String strAbsPath) {
		File f = new File(strAbsPath);
		f.delete();
	}

	/**
	 * Returns free external space in whole megabytes, or 0 when the card is not mounted. For
	 * example, 262144 available blocks of 4096 bytes give 1073741824 bytes, and dividing by 1024
	 * twice gives 1024. The multiplication is done in long, so large cards do not overflow int.
	 */
	public static long getFreeDiskSpace() {
		String status = Environment.getExternalStorageState();
		long freeSpace = 0;

		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			freeSpace = availableBlocks * blockSize / 1024 / 1024;
		} else {
			return 0;
		}

		return freeSpace;
	}

	static void ExitGame() {
		// Ends the whole process with status 0 without finishing activities.
		System.exit(0);
	}

	static void eanbleTapjoyInterface(boolean bEnable) {
		m_IsUsetapjoyInterface = bEnable;
	}

    /**
     * Returns the horizontal DPI truncated toward zero.
     */
    public static long getXDpi() 
    {
        DisplayMetrics dm = ac.getResources().getDisplayMetrics();
        long   xdpi  = (long)dm.xdpi;
        
        return xdpi;
    }
    
    public static long getYDpi() 
    {
        DisplayMetrics dm = ac.getResources().getDisplayMetrics();
        long   ydpi = (long)dm.ydpi;
        
        return ydpi;
    }

    public static long getDensityDpi() 
    {
        DisplayMetrics dm = ac.getResources().getDisplayMetrics();
        // densityDpi is an int bucket value widened to long, unlike the truncated float readings
        // in the two methods above.
        long densityDpi = dm.densityDpi;  // 屏幕密度DPI（120/160/240/320） 
        
        return densityDpi;
    }
    
    /**
     * Returns the cached id from deviceID.arc when that file exists. Otherwise it returns the
     * telephony id, which is written to the cache only when non-empty. Any read or write error is
     * printed and the value obtained so far is returned, which may be null.
     */
    private static String getDeviceID() 
    {
    	String deviceID = null;
		try {
			
			String deviceIDFile = "/document/deviceID.arc";
			deviceIDFile = m_strWriteablePath+deviceIDFile;
			File fileDeviceID = new File(deviceIDFile);
			if (fileDeviceID.exists()) {
				FileInputStream fin = new FileInputStream(deviceIDFile);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);

				deviceID = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
			} else {
				TelephonyManager tm = (TelephonyManager) ac
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Reads the telephony id only on a first run, or after the cache file has been
				// removed.
				deviceID = tm.getDeviceId();
				
				if (deviceID != null && deviceID.equals("") == false) {
					try {
						FileOutputStream fout = new FileOutputStream(deviceIDFile);
						byte[] bytes = deviceID.getBytes("UTF-8");
						fout.write(bytes);
						fout.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
						deviceIDFile = "/data/document/deviceID.arc";
						FileOutputStream fout = new FileOutputStream(deviceIDFile);
						byte[] bytes = deviceID.getBytes("UTF-8");
						fout.write(bytes);	
						fout.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return deviceID;

    }
}
