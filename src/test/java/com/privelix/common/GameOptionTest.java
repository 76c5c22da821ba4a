package com.privelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.dandandao.android_dandandao;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(Enclosed.class)
public class GameOptionTest {
	/** Outside Robolectric's sandbox this class's GameOption has never been given an Activity. */
	public static class BeforeInit {
		@Test
		public void defaultsComeBackAndSettersDoNothing() {
			GameOption.setInt("level", 9);
			assertEquals(3, GameOption.getInt("level", 3));
			assertEquals("none", GameOption.getString("PackageName", "none"));
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class AfterLaunch {
		@Test
		public void eachTypeRoundTripsAndAnotherTypeGivesTheDefault() {
			Robolectric.buildActivity(android_dandandao.class).setup();
			GameOption.setBoolean("sound", true);
			GameOption.setInt("level", 7);
			GameOption.setLong("score", 1L << 40);
			GameOption.setFloat("volume", 0.5f);
			GameOption.setString("name", "p1");

			assertTrue(GameOption.getBoolean("sound", false));
			assertEquals(7, GameOption.getInt("level", 0));
			assertEquals(1L << 40, GameOption.getLong("score", 0));
			assertEquals(0.5f, GameOption.getFloat("volume", 0), 0);
			assertEquals("p1", GameOption.getString("name", ""));

			assertEquals(-1, GameOption.getInt("name", -1));
			assertFalse(GameOption.getBoolean("level", false));
			assertEquals("d", GameOption.getString("score", "d"));
		}
	}
}
