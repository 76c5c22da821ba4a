package com.privelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.File;
import java.nio.file.Paths;

import org.cocos2dx.dandandao.android_dandandao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/** A device that, like a phone, tells no MAC while Wi-Fi is off. */
	@Implements(WifiManager.class)
	public static class MacOnlyWhileOn extends ShadowWifiManager {
		@Implementation
		@Override
		protected WifiInfo getConnectionInfo() {
			return isWifiEnabled() ? super.getConnectionInfo() : null;
		}
	}

	private static android_dandandao launch() {
		return Robolectric.buildActivity(android_dandandao.class).setup().get();
	}

	private static void device(String deviceId, String mac) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf(wifi()).setConnectionInfo(info);
	}

	private static WifiManager wifi() {
		return RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
	}

	@Test
	public void idsAreFortyCharactersAndKeptFilesWinOnTheNextInit() throws Exception {
		device("351111111111111", "00:11:22:33:44:55");
		android_dandandao activity = launch();
		String uuid = new String(util.getUUID());
		assertEquals(40, uuid.length());
		assertEquals(40, util.GetOldUDID().length);
		assertEquals("00:11:22:33:44:55", util.getMacAddr());
		assertTrue(new File(activity.getFilesDir(), "document/deviceID.arc").exists());

		device("352222222222222", "66:77:88:99:aa:bb");
		util.init(activity, activity);
		assertEquals("00:11:22:33:44:55", util.getMacAddr());
		assertEquals(uuid, new String(util.getUUID()));
	}

	@Test
	public void emptyDeviceIdsWithoutAMacStillEndInit() {
		device("", null);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceSoftwareVersion("");
		launch();
		assertEquals("", new String(util.getUUID()));
		assertEquals("", new String(util.GetOldUDID()));
	}

	@Test
	@Config(shadows = MacOnlyWhileOn.class)
	public void wifiOffIsSwitchedOnToReadTheMacAndOffAgain() {
		device("351111111111111", "00:11:22:33:44:55");
		wifi().setWifiEnabled(false);
		launch();
		assertEquals("00:11:22:33:44:55", util.getMacAddr());
		assertFalse(wifi().isWifiEnabled());
	}

	@Test
	public void deviceAndAppInfo() {
		android_dandandao activity = launch();
		Display display = activity.getWindowManager().getDefaultDisplay();
		String device = (String) util.getDevice();
		assertTrue(device, device.endsWith("&width=" + display.getWidth() + "&height=" + display.getHeight()));
		assertEquals("弹弹岛战纪", util.getAppLabel());
		assertEquals("1.0", util.getAppVersion());
		assertEquals("org.cocos2dx.dandandao", util.getPackName());
	}

	@Test
	public void storageFollowsTheCardAndDeleteFileRemovesTheFile() throws Exception {
		android_dandandao activity = launch();
		assertEquals(activity.getFilesDir().getPath(), util.GetWriteablePath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 1000, 256000);
		assertTrue(util.IsExistSDCard());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), util.GetExternalFilesRootDir());
		assertEquals(activity.getExternalFilesDir("").getPath(), util.GetExternalFilesDir());
		assertEquals(256000L * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, util.getFreeDiskSpace());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(util.IsExistSDCard());
		assertEquals("", util.GetExternalFilesRootDir());
		assertEquals("", util.GetExternalFilesDir());
		assertEquals(0, util.getFreeDiskSpace());

		File file = new File(activity.getFilesDir(), "old.dat");
		assertTrue(file.createNewFile());
		util.deleteFile(file.getPath());
		assertFalse(file.exists());
	}

	@Test
	public void asynBrowUrlOpensThePageAndOtherMessagesToast() {
		android_dandandao activity = launch();
		util.ASynBrowUrl("http://127.0.0.1/news");
		util.mainHandler.obtainMessage(1, "hello").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/news", intent.getDataString());
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	/** Run in a process of its own by the exit test: it ends with 3 if ExitGame returns. */
	public static void main(String[] args) {
		util.ExitGame();
		System.exit(3);
	}

	@Test
	public void exitGameEndsTheProcessWithZero() throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), UtilTest.class.getName())
				.inheritIO().start();
		assertEquals(0, process.waitFor());
	}
}
