// Stand-in for the game's backend server. It listens on 127.0.0.1 (a free port), keeps objects in
// memory by class and answers every path that the backend SDK's code calls, each a POST of JSON:
// success is {"data":...}, an error {"code":N,"error":"..."} with HTTP status N. Requests need the
// app key header that Bmob.initialize provides. The SDK is pointed at it with the system property
// bmob.server = url().
package device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer
{
	private final HttpServer mServer;
	private final Map<String, List<JsonObject>> mTables = new HashMap<String, List<JsonObject>>();
	private volatile int mFailStatus;

	private BackendServer(HttpServer pServer)
	{
		mServer = pServer;
	}

	public static BackendServer start() throws IOException
	{
		BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		backend.mServer.createContext("/", backend::handle);
		backend.mServer.start();
		return backend;
	}

	public String url()
	{
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	/** Answers every request with this HTTP status (0: answer normally again). */
	public void failWith(int pStatus)
	{
		mFailStatus = pStatus;
	}

	/** Copies of the stored objects of a class. */
	public synchronized List<JsonObject> objects(String pClass)
	{
		List<JsonObject> copies = new ArrayList<JsonObject>();
		for (JsonObject row : table(pClass))
		{
			copies.add(row.deepCopy());
		}
		return copies;
	}

	private static class Failure extends Exception
	{
		final int status;

		Failure(int pStatus, String pMessage)
		{
			super(pMessage);
			status = pStatus;
		}
	}

	private void handle(HttpExchange pExchange) throws IOException
	{
		JsonObject answer = new JsonObject();
		int status = 200;
		try
		{
			if (mFailStatus != 0)
			{
				throw new Failure(mFailStatus, "server failure");
			}
			String appKey = pExchange.getRequestHeaders().getFirst("appkey");
			if (appKey == null || appKey.isEmpty())
			{
				throw new Failure(401, "unauthorized: no app key");
			}
			JsonObject body = JsonParser.parseReader(new InputStreamReader(pExchange.getRequestBody(),
					StandardCharsets.UTF_8)).getAsJsonObject();
			synchronized (this)
			{
				answer.add("data", answer(pExchange.getRequestURI().getPath(), body,
						pExchange.getRequestHeaders().getFirst("X-Bmob-Session-Token")));
			}
		}
		catch (Failure f)
		{
			status = f.status;
			answer.addProperty("code", f.status);
			answer.addProperty("error", f.getMessage());
		}
		catch (RuntimeException e)
		{
			status = 400;
			answer.addProperty("code", 400);
			answer.addProperty("error", e.toString());
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		pExchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = pExchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private JsonElement answer(String pPath, JsonObject pBody, String pSessionToken) throws Failure
	{
		JsonObject data = pBody.has("data") ? pBody.getAsJsonObject("data") : new JsonObject();
		String cls = pBody.has("c") ? pBody.get("c").getAsString() : null;
		JsonObject reply = new JsonObject();
		switch (pPath)
		{
		case "/7/timestamp":
			reply.addProperty("S", System.currentTimeMillis() / 1000);
			return reply;
		case "/7/create":
			JsonObject created = insert(cls, data);
			reply.add("objectId", created.get("objectId"));
			reply.add("createdAt", created.get("createdAt"));
			return reply;
		case "/7/update":
			JsonObject row = byId(cls, pBody.get("objectId").getAsString());
			if (cls.equals("_User") && !row.get("sessionToken").getAsString().equals(pSessionToken))
			{
				throw new Failure(403, "session token does not match the user");
			}
			for (Map.Entry<String, JsonElement> field : data.entrySet())
			{
				row.add(field.getKey(), field.getValue());
			}
			row.addProperty("updatedAt", now());
			reply.add("updatedAt", row.get("updatedAt"));
			return reply;
		// Only the "where" of a query is read, and it is matched by plain equality in find, so
		// limit, skip and order have no effect here, and an operator object such as {"$gt":5} is
		// compared as a whole value instead of being applied as the real Bmob service would.
		case "/7/find":
			JsonArray results = new JsonArray();
			for (JsonObject found : find(cls, data.has("where") ? data.getAsJsonObject("where") : new JsonObject()))
			{
				results.add(found.deepCopy());
			}
			reply.add("results", results);
			return reply;
		case "/7/signup":
			JsonObject byName = new JsonObject();
			byName.add("username", data.get("username"));
			if (!data.has("username") || !data.has("password") || !find("_User", byName).isEmpty())
			{
				throw new Failure(400, "username missing or already taken");
			}
			data.addProperty("sessionToken", UUID.randomUUID().toString());
			JsonObject user = insert("_User", data);
			reply.add("objectId", user.get("objectId"));
			reply.add("createdAt", user.get("createdAt"));
			reply.add("sessionToken", user.get("sessionToken"));
			return reply;
		case "/7/login":
			List<JsonObject> users = find("_User", data);
			if (users.isEmpty() || !data.has("username") || !data.has("password"))
			{
				throw new Failure(400, "username or password incorrect");
			}
			reply = users.get(0).deepCopy();
			reply.remove("password");
			return reply;
		// Nothing is mailed: both paths only check that some stored user has this email and answer
		// an empty object, where the real service sends a verification or password-reset mail.
		case "/7/email_verify":
		case "/7/reset":
			JsonObject byEmail = new JsonObject();
			byEmail.add("email", data.get("email"));
			if (!data.has("email") || find("_User", byEmail).isEmpty())
			{
				throw new Failure(400, "no user with this email");
			}
			return reply;
		// The push is only stored as a row of the _Push table; no device receives it.
		case "/7/push":
			insert("_Push", data);
			return reply;
		// No cloud code runs: getNever and getFight are each answered with every GamePlayer row,
		// sorted by neverScore or fighting, highest first, and any other function name gets a 404.
		case "/1/endpoint":
			String function = pBody.get("_e").getAsString();
			if (function.equals("getNever"))
			{
				return ranking("neverScore");
			}
			if (function.equals("getFight"))
			{
				return ranking("fighting");
			}
			throw new Failure(404, "no cloud function " + function);
		default:
			throw new Failure(404, "no such path " + pPath);
		}
	}

	/** The stored players, highest score first, as {"results":[...]}. */
	private JsonObject ranking(String pScore)
	{
		List<JsonObject> players = objects("GamePlayer");
		players.sort((a, b) -> Integer.compare(score(b, pScore), score(a, pScore)));
		JsonArray results = new JsonArray();
		for (JsonObject player : players)
		{
			results.add(player);
		}
		JsonObject reply = new JsonObject();
		reply.add("results", results);
		return reply;
	}

	private static int score(JsonObject pPlayer, String pScore)
	{
		return pPlayer.has(pScore) ? pPlayer.get(pScore).getAsInt() : 0;
	}

	private List<JsonObject> table(String pClass)
	{
		return mTables.computeIfAbsent(pClass, k -> new ArrayList<JsonObject>());
	}

	private JsonObject insert(String pClass, JsonObject pData)
	{
		JsonObject row = pData.deepCopy();
		row.addProperty("objectId", UUID.randomUUID().toString().substring(0, 10));
		row.addProperty("createdAt", now());
		row.add("updatedAt", row.get("createdAt"));
		table(pClass).add(row);
		return row;
	}

	private JsonObject byId(String pClass, String pObjectId) throws Failure
	{
		for (JsonObject row : table(pClass))
		{
			if (row.get("objectId").getAsString().equals(pObjectId))
			{
				return row;
			}
		}
		throw new Failure(404, "object not found: " + pObjectId);
	}

	/** The rows whose fields equal every field of pWhere. */
	private List<JsonObject> find(String pClass, JsonObject pWhere)
	{
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(pClass))
		{
			boolean match = true;
			for (Map.Entry<String, JsonElement> filter : pWhere.entrySet())
			{
				match &= filter.getValue().equals(row.get(filter.getKey()));
			}
			if (match)
			{
				found.add(row);
			}
		}
		return found;
	}

	private static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
