/*
 * Runs the backend SDK's user, role, push, player, cloud function and failure calls against a
 * server started fresh for each test and addressed through the bmob.server system property. Each
 * call gets a listener that puts a success value or "fail " plus the message into the one answer
 * slot. await idles the main looper until the slot fills, then takes the value and empties the
 * slot, so every call must be awaited before the next is made. Results are checked both through
 * the SDK and directly in the server's tables.
 */
package cn.bmob.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.ResetPasswordListener;
import cn.bmob.v3.listener.UpdateListener;

import com.cat.CatSurname.data.GamePlayer;
import com.google.gson.JsonObject;

import device.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import manager.ApiManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend SDK's calls, through the first commit's code, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendSdkTest
{
	private BackendServer server;
	private Context context;
	/** The last answer: "ok", a value, or "fail " + the message. */
	private final AtomicReference<Object> answer = new AtomicReference<Object>();

	@Before
	public void startServer() throws Exception
	{
		server = BackendServer.start();
		// The SDK reads this address for its calls; the offline test later switches it to another
		// host mid-test, and the next call follows the change.
		System.setProperty("bmob.server", server.url());
		context = RuntimeEnvironment.getApplication();
		Bmob.initialize(context, "app-key");
	}

	@After
	public void stopServer()
	{
		System.clearProperty("bmob.server");
		server.stop();
	}

	@Test
	public void serverTimeNeedsTheAppKeyOfInitialize() throws Exception
	{
		// Without the stored app key the server answers 401, and the listener gets failure text
		// containing it; initializing again restores the key.
		Bmob.spUtil.remove("appkey");
		Bmob.getServerTime(context, time());
		assertTrue(await().toString().contains("401"));

		Bmob.initialize(context, "app-key");
		Bmob.getServerTime(context, time());
		// The time arrives in seconds, so it is compared with the local clock divided by 1000,
		// allowing a minute of drift.
		long seconds = (Long) await();
		assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) < 60);
	}

	@Test
	public void userSignsUpLogsInUpdatesVerifiesResetsAndLogsOut() throws Exception
	{
		BmobUser user = new BmobUser();
		user.setUsername("cat");
		user.setPassword("pw");
		user.setEmail("cat@example.com");
		// A successful sign-up fills in the objectId and session token on this same object, which
		// the asserts below rely on.
		user.signUp(context, inserted());
		assertEquals("ok", await());
		assertNotNull(user.getObjectId());
		assertNotNull(user.getSessionToken());

		BmobUser login = new BmobUser();
		login.setUsername("cat");
		login.setPassword("pw");
		login.login(context, inserted());
		assertEquals("ok", await());
		// Logging in makes the user current, so the cached current user carries the id and token
		// issued at sign-up.
		BmobUser current = BmobUser.getCurrentUser(context);
		assertEquals(user.getObjectId(), current.getObjectId());
		assertEquals(user.getSessionToken(), current.getSessionToken());

		current.setEmail("new@example.com");
		current.updateObject(context, updated());
		assertEquals("ok", await());
		// Checked in the server's own table: the server is fresh, so its one _User row at index 0
		// is this user.
		assertEquals("new@example.com", server.objects("_User").get(0).get("email").getAsString());

		BmobUser.requestEmailVerify(context, "new@example.com", new EmailVerifyListener()
		{
			@Override
			public void onSuccess()
			{
				answer.set("ok");
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		});
		assertEquals("ok", await());
		BmobUser.resetPassword(context, "new@example.com", new ResetPasswordListener()
		{
			@Override
			public void onSuccess()
			{
				answer.set("ok");
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		});
		assertEquals("ok", await());

		BmobUser.logOut(context);
		assertNull(BmobUser.getCurrentUser(context));
	}

	@Test
	public void roleIsInsertedAndUpdatedUnderItsTable() throws Exception
	{
		BmobRole role = new BmobRole("admin");
		role.insertObject(context, inserted());
		assertEquals("ok", await());
		// Roles go to the _Role table, and the object id set on insert matches the stored row's.
		JsonObject stored = server.objects("_Role").get(0);
		assertEquals(role.getObjectId(), stored.get("objectId").getAsString());
		assertEquals("admin", stored.get("name").getAsString());

		role.setName("owner");
		role.updateObject(context, updated());
		assertEquals("ok", await());
		assertEquals("owner", server.objects("_Role").get(0).get("name").getAsString());
	}

	@Test
	public void pushMessageReachesTheServer() throws Exception
	{
		// The message becomes the push's data.alert and the JSON query becomes its where clause,
		// as the _Push row read below shows.
		new ApiManager().pushMessage(context, "hello", new JSONObject().put("installationId", "i1"), new PushListener()
		{
			@Override
			public void onSuccess()
			{
				answer.set("ok");
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		});
		assertEquals("ok", await());
		JsonObject push = server.objects("_Push").get(0);
		assertEquals("hello", push.getAsJsonObject("data").get("alert").getAsString());
		assertEquals("i1", push.getAsJsonObject("where").get("installationId").getAsString());
	}

	@Test
	public void playerIsInsertedFoundByInstallationAndUpdated() throws Exception
	{
		GamePlayer player = new GamePlayer();
		// The find below filters on this device's installation id; a different id returns an empty
		// list.
		player.setInstallationId(BmobInstallation.getCurrentInstallation(context).getInstallationId());
		player.setName("Nexus");
		player.insertObject(context, inserted());
		assertEquals("ok", await());
		assertNotNull(player.getObjectId());

		player.setGold(300);
		// The increment is sent with the update and adds to the stored cost; nothing was set
		// before, so the row then reads 2.5.
		player.increment("cost", Float.valueOf(2.5f));
		player.updateObject(context, updated());
		assertEquals("ok", await());

		List<GamePlayer> rows = find(BmobInstallation.getCurrentInstallation(context).getInstallationId());
		assertEquals(1, rows.size());
		assertEquals(player.getObjectId(), rows.get(0).getObjectId());
		assertEquals("Nexus", rows.get(0).getName());
		assertEquals(300, rows.get(0).getGold());
		assertEquals(2.5f, rows.get(0).getCost(), 0f);

		assertTrue(find("another-install").isEmpty());
	}

	@Test
	public void cloudFunctionsRankPlayersHighestFirst() throws Exception
	{
		// Each pair is neverScore then fighting, ordered differently so each cloud function is
		// seen sorting by its own key: 50, 20, 5 versus 300, 200, 100.
		int[][] scores = { { 5, 300 }, { 50, 100 }, { 20, 200 } };
		for (int[] score : scores)
		{
			GamePlayer player = new GamePlayer();
			player.setName("p" + score[0]);
			player.setNeverScore(score[0]);
			player.setFighting(score[1]);
			player.insertObject(context, inserted());
			assertEquals("ok", await());
		}
		assertEquals("[50, 20, 5]", ranking("getNever", "neverScore"));
		assertEquals("[300, 200, 100]", ranking("getFight", "fighting"));
	}

	@Test
	public void failuresReachTheListeners() throws Exception
	{
		// The server answers with this status, and the SDK reports it as an IOException message
		// starting "HTTP 500".
		server.failWith(500);
		Bmob.getServerTime(context, time());
		assertTrue(String.valueOf(await()).startsWith("fail java.io.IOException: HTTP 500"));

		// No server: the host does not resolve, as when the device is offline.
		System.setProperty("bmob.server", "http://backend.invalid");
		// A failed find arrives through onError, whose text names the lookup exception.
		new BmobQuery<GamePlayer>().findObjects(context, found());
		assertTrue(String.valueOf(await()).contains("java.net.UnknownHostException"));
	}

	private List<GamePlayer> find(String installationId) throws Exception
	{
		BmobQuery<GamePlayer> query = new BmobQuery<GamePlayer>();
		query.addWhereEqualTo("installationId", installationId);
		query.findObjects(context, found());
		@SuppressWarnings("unchecked")
		List<GamePlayer> rows = (List<GamePlayer>) await();
		return rows;
	}

	/** The scores of a cloud function's "results", in order. */
	private String ranking(String function, String key) throws Exception
	{
		// The function's result comes back as JSON text; each row's value for key is read in the
		// order given, and the list prints as, for example, "[50, 20, 5]".
		new AsyncCustomEndpoints().callEndpoint(context, function, new CloudCodeListener()
		{
			@Override
			public void onSuccess(Object result)
			{
				answer.set(result.toString());
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		});
		JSONArray results = new JSONObject((String) await()).getJSONArray("results");
		List<Integer> scores = new ArrayList<Integer>();
		for (int i = 0; i < results.length(); i++)
		{
			scores.add(results.getJSONObject(i).getInt(key));
		}
		return scores.toString();
	}

	private Object await() throws InterruptedException
	{
		// A 30 s deadline bounds the wait; idling the main looper runs the callbacks posted to it,
		// and the short sleep keeps the loop from spinning.
		long end = System.currentTimeMillis() + 30000;
		while (answer.get() == null && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// Emptying the slot means the next await sees only the next call's answer; on a timeout
		// the slot is still null and the assert fails with "no answer".
		Object got = answer.getAndSet(null);
		assertNotNull("no answer", got);
		return got;
	}

	private GetServerTimeListener time()
	{
		return new GetServerTimeListener()
		{
			@Override
			public void onSuccess(long time)
			{
				answer.set(time);
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		};
	}

	private InsertListener inserted()
	{
		return new InsertListener()
		{
			@Override
			public void onSuccess()
			{
				answer.set("ok");
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		};
	}

	private UpdateListener updated()
	{
		return new UpdateListener()
		{
			@Override
			public void onSuccess()
			{
				answer.set("ok");
			}

			@Override
			public void onFailure(String msg)
			{
				answer.set("fail " + msg);
			}
		};
	}

	private FindListener<GamePlayer> found()
	{
		// Find results report failure through onError rather than onFailure, stored in the same
		// "fail " form.
		return new FindListener<GamePlayer>()
		{
			@Override
			public void onSuccess(List<GamePlayer> list)
			{
				answer.set(list);
			}

			@Override
			public void onError(String msg)
			{
				answer.set("fail " + msg);
			}
		};
	}
}
