// Stand-in for afinal's net.tsz.afinal.FinalHttp (no registry serves afinal): real HTTP off the main thread, callbacks on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
	private static final int TIMEOUT = 10000;

	public void get(String url, AjaxCallBack<?> callBack) {
		request("GET", url, null, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		String query = params == null ? "" : params.toString();
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		request("GET", url, null, null, callBack);
	}

	public void post(String url, HttpEntity entity, String contentType, AjaxCallBack<?> callBack) {
		request("POST", url, entity, contentType, callBack);
	}

	public void postJson(String url, String json, AjaxCallBack<?> callBack) {
		request("POST", url, new ByteArrayEntity(json.getBytes(StandardCharsets.UTF_8)),
				"application/json; charset=UTF-8", callBack);
	}

	/**
	 * The stub starts a new thread for each request and always hands the body to onSuccess as a
	 * String, whatever type the callback declares. Afinal's FinalHttp runs its requests on a
	 * shared thread pool.
	 */
	private void request(final String method, final String url, final HttpEntity entity,
			final String contentType, final AjaxCallBack<?> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod(method);
					if ("POST".equals(method)) {
						conn.setDoOutput(true);
						if (contentType != null) {
							conn.setRequestProperty("Content-Type", contentType);
						}
						OutputStream out = conn.getOutputStream();
						if (entity != null) {
							entity.writeTo(out);
						}
						out.close();
					}
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in == null ? "" : read(in);
					if (status < 200 || status > 299) {
						error = new IOException("HTTP " + status + " " + conn.getResponseMessage());
					}
				} catch (Exception e) {
					error = e;
				}
				final int code = status;
				final String text = body;
				final Throwable t = error;
				main.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						AjaxCallBack<String> cb = (AjaxCallBack<String>) callBack;
						if (t == null) {
							cb.onSuccess(text);
						} else {
							cb.onFailure(t, code, t.getMessage() != null ? t.getMessage() : t.toString());
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
