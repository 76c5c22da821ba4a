package org.cocos2dx.dandandao;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.privelix.common.GameOption;
import com.privelix.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android's part of a launch, played by Robolectric, then what the launch set up.
 * Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("867530900000001");
		Robolectric.buildActivity(android_dandandao.class).create().start().resume();
		System.out.println("PackageName: " + GameOption.getString("PackageName", ""));
		System.out.println("UUID: " + new String(util.getUUID()));
		System.out.println("MAC: " + util.getMacAddr());
		System.out.println("WriteablePath: " + util.GetWriteablePath());
	}
}
