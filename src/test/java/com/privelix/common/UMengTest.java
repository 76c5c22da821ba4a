package com.privelix.common;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.dandandao.android_dandandao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
	@Test
	public void eventsReachTheAgentWithIdAndLabelInTheirPlaces() {
		Robolectric.buildActivity(android_dandandao.class).setup();
		ShadowLog.clear();
		UMeng.event("level_up", "stage3");
		UMeng.beginEvent("battle");
		UMeng.endEvent("battle");
		List<String> lines = ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList());
		assertEquals(List.of("onEvent eventId=level_up label=stage3", "onEventBegin eventId=battle",
				"onEventEnd eventId=battle"), lines);
	}
}
