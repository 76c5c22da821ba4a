package org.cocos2dx.dandandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privelix.common.GameOption;
import com.privelix.common.util;
import com.privelix.dandandao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchJoinsViewsSavesPackageAndPassesLifecycleOn() {
		ActivityController<android_dandandao> controller = Robolectric.buildActivity(android_dandandao.class).setup();
		android_dandandao activity = controller.get();

		Object glView = activity.findViewById(R.id.game_gl_surfaceview);
		assertSame(activity.findViewById(R.id.textField), ReflectionHelpers.getField(glView, "mTextField"));
		assertEquals("org.cocos2dx.dandandao", GameOption.getString("PackageName", ""));
		assertEquals(40, util.getUUID().length);
		assertEquals(40, util.GetOldUDID().length);

		controller.pause().resume();
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith("onPause")));
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.startsWith("activityStart")));
	}
}
