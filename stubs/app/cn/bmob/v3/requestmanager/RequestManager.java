// Stand-in for the backend SDK's RequestManager: POSTs a request's JSON with its headers off the
// main thread and answers its listener on the main thread. The answer's "data" goes to
// XListener.onSuccess(JsonNode) for request(...) and onSuccess(ServerResponse) for prepare(...).
// A failure message carries the exception (e.g. "java.net.UnknownHostException: ...") or the HTTP
// status and body. The system property bmob.server (e.g. http://127.0.0.1:PORT) replaces the
// scheme and host of every URL; without it the URLs stay as written.
package cn.bmob.v3.requestmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import common.ApiRequest;

import json.JsonNode;

import prefs.SpUtil;

import response.ServerResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager
{
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "bmob-request");
		t.setDaemon(true);
		return t;
	});

	private ApiRequest mRequest;
	private boolean mServerResponse;

	public static RequestManager getInstance(Context context)
	{
		return new RequestManager();
	}

	/** The answer goes to XListener.onSuccess(JsonNode). */
	public RequestManager request(ApiRequest api)
	{
		mRequest = api;
		return this;
	}

	/** The answer goes to XListener.onSuccess(ServerResponse). */
	public RequestManager prepare(ApiRequest api)
	{
		mRequest = api;
		mServerResponse = true;
		return this;
	}

	public void execute(final XListener listener)
	{
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(() -> {
			try
			{
				final JsonElement data = post();
				main.post(() -> {
					if (mServerResponse)
					{
						listener.onSuccess(new ServerResponse(data.getAsJsonObject()));
					}
					else
					{
						listener.onSuccess(new JsonNode(data));
					}
				});
			}
			catch (Exception e)
			{
				final String message = e.toString();
				main.post(() -> listener.onFailure(message));
			}
		});
	}

	private JsonElement post() throws Exception
	{
		String server = System.getProperty("bmob.server");
		String url = server == null || server.isEmpty() ? mRequest.url
				: server + URI.create(mRequest.url).getRawPath();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			for (Map.Entry<String, String> header : mRequest.headers.entrySet())
			{
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(mRequest.params.toString().getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (status / 100 != 2)
			{
				throw new java.io.IOException("HTTP " + status + ": " + body);
			}
			return JsonParser.parseString(body).getAsJsonObject().get("data");
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws java.io.IOException
	{
		if (in == null)
		{
			return "";
		}
		try (InputStream stream = in)
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			stream.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		}
	}

	/** A fresh map for each request: the app key that Bmob.initialize stored. */
	public static Map<String, String> getHeaders(Context context)
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("appkey", new SpUtil(context).getValue("appkey", ""));
		return headers;
	}

	/** What AsyncCustomEndpoints hands to Decoder for header "a": here the stored app key. */
	public static String getEncodedValue(Context context)
	{
		return new SpUtil(context).getValue("appkey", "");
	}

	/** An id for this install, made once and kept in the SDK's preferences. */
	public static String getUuid(Context context)
	{
		SpUtil sp = new SpUtil(context);
		String uuid = sp.getValue("uuid", null);
		if (uuid == null)
		{
			uuid = UUID.randomUUID().toString();
			sp.putValue("uuid", uuid);
		}
		return uuid;
	}
}
