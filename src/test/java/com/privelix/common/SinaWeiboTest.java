package com.privelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.dandandao.android_dandandao;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.privelix.weibo.WYD_WeiBo;

import weiboserver.WeiboServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SinaWeiboTest.NativeGame.class)
public class SinaWeiboTest {
	/** The native game's side of the callbacks: it notes each call. */
	@Implements(SinaWeiboNaitveCallBack.class)
	public static class NativeGame {
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		public void sendWeiboFail(int pointer) {
			calls.add("sendWeiboFail " + pointer);
		}

		@Implementation
		public void sendWeiboSucess(int pointer) {
			calls.add("sendWeiboSucess " + pointer);
		}

		@Implementation
		public void getUIDSucess(int pointer, String uid, String iconUrl) {
			calls.add("getUIDSucess " + pointer + " " + uid + " " + iconUrl);
		}
	}

	private static final String SENT = "发送微博成功！";
	private static final String FAILED = "发送微博失败！";
	private WeiboServer server;
	private android_dandandao activity;

	@Before
	public void startServerAndLaunch() throws Exception {
		server = new WeiboServer(0);
		System.setProperty("weibo.server", "http://127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(android_dandandao.class).setup().get();
		WYD_WeiBo.getInstance().clearToken();
		NativeGame.calls.clear();
		SinaWeiboDelegate.registSendWeiboCallBack(7);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("weibo.server");
	}

	/** Runs the main looper until done holds, for at most about ten seconds. */
	private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until the n-th toast has shown, and gives its text. */
	private static String toast(int n) throws InterruptedException {
		runMainLooperUntil(() -> ShadowToast.shownToastCount() >= n);
		assertEquals(n, ShadowToast.shownToastCount());
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the native game has had n calls, and gives the n-th. */
	private static String nativeCall(int n) throws InterruptedException {
		runMainLooperUntil(() -> NativeGame.calls.size() >= n);
		return NativeGame.calls.get(n - 1);
	}

	private static boolean logged(String start, String part) {
		return ShadowLog.getLogsForTag("UpdateRequestListener").stream()
				.anyMatch(l -> l.msg.startsWith(start) && l.msg.contains(part));
	}

	@Test
	public void postSignsInAndRepeatedTextCountsAsSentButOtherErrorsDoNot() throws Exception {
		SinaWeiboDelegate.sendWeibo("first post");
		assertEquals(SENT, toast(1));
		assertEquals("sendWeiboSucess 7", nativeCall(1));
		SinaWeiboDelegate.sendWeibo("first post");
		assertEquals(SENT, toast(2));
		assertTrue(logged("onError", "20019"));
		assertEquals("sendWeiboSucess 7", nativeCall(2));
		SinaWeiboDelegate.sendWeibo("");
		assertTrue(toast(3).startsWith(FAILED));
		assertEquals("sendWeiboFail 7", nativeCall(3));
	}

	@Test
	public void pictureAndFollowsArePosted() throws Exception {
		SinaWeiboDelegate.sendWeibo("with picture", "http://127.0.0.1/pic.png");
		assertEquals(SENT, toast(1));
		SinaWeiboDelegate.addFriend("2000000002", "Other");
		assertEquals(SENT, toast(2));
		SinaWeiboDelegate.addFriendandSendWeibo("hello friend", "Friend", "2000000001");
		assertEquals(SENT, toast(3));
		SinaWeiboDelegate.addFriendandSendWeibo("hello with picture", "http://127.0.0.1/pic2.png", "Friend", "2000000003");
		assertEquals(SENT, toast(4));
		SinaWeiboDelegate.GetUserInfo("2000000003");
		assertTrue(nativeCall(5).startsWith("getUIDSucess 7 "));
		assertTrue(logged("onComplete", "\"screen_name\":\"Friend\""));
	}

	@Test
	public void getUidKeepsTheUidAndAsksForTheUserInfo() throws Exception {
		SinaWeiboHandler.m_uid = "";
		SinaWeiboDelegate.GetUID();
		String call = nativeCall(1);
		assertEquals("1000000001", SinaWeiboHandler.m_uid);
		assertTrue(call, call.startsWith("getUIDSucess 7 1000000001 http"));
	}

	@Test
	public void failedUserInfoBeforeARegisteredCallbackCallsNoNativeAndItsThreadEnds() throws Exception {
		SinaWeiboDelegate.registSendWeiboCallBack(0);
		SinaWeiboDelegate.GetUserInfo("999");
		assertTrue(toast(1).startsWith(FAILED));
		// The clock moves on while waiting, as the thread may set its quit only after the toast.
		for (int i = 0; i < 500 && listenerIsRunning(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertFalse(listenerIsRunning());
		assertEquals(0, NativeGame.calls.size());
	}

	private static boolean listenerIsRunning() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(f -> f.getClassName().equals(SinaUpdRequestListener.class.getName()));
	}

	@Test
	public void userShowAndUrlShowOpenThePages() {
		SinaWeiboDelegate.userShow("1000000001");
		SinaWeiboDelegate.urlShow("http://127.0.0.1/page");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1/page", shadowOf(activity).getNextStartedActivity().getDataString());
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, user.getAction());
		assertEquals("https://weibo.com/u/1000000001", user.getDataString());
	}

	@Test
	public void afterRevokeTheNextRequestSignsInAgain() throws Exception {
		SinaWeiboDelegate.sendWeibo("signed in");
		assertEquals(SENT, toast(1));
		SinaWeiboDelegate.init("");
		SinaWeiboDelegate.sendWeibo("still signed in");
		assertEquals(SENT, toast(2));
		SinaWeiboDelegate.revokeoauth2();
		SinaWeiboDelegate.sendWeibo("signed out");
		String text = toast(3);
		assertTrue(text, text.startsWith(FAILED) && text.contains("invalid_client"));
	}

	@Test
	public void stoppedServerFailsThePostAndTheSignIn() throws Exception {
		SinaWeiboDelegate.sendWeibo("before the stop");
		assertEquals(SENT, toast(1));
		server.stop();
		SinaWeiboDelegate.sendWeibo("after the stop");
		assertTrue(toast(2).startsWith(FAILED));
		assertTrue(logged("onIOException", ""));
		SinaWeiboDelegate.revokeoauth2();
		SinaWeiboDelegate.sendWeibo("sign in after the stop");
		assertTrue(toast(3).startsWith(FAILED));
	}
}
