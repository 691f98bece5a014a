/*
 * Sends plain HTTP GET and form-encoded POST requests and returns the response body as a String.
 * The public get and post methods wrap private single-attempt workers in a retry loop that runs
 * while the attempt count is below maxRetries and the result is empty. When an SSLException
 * occurs, each worker asks GooglePlayChecker for a fallback URL and, only if that URL is https,
 * retries with it. POST responses whose URL carries isz=1 are passed through
 * GooglePlayChecker.decode before being returned.
 */
package com.welriren.impl.market;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welriren.LogUtil;
import com.welriren.impl.core.GooglePlayChecker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLException;

public final class HttpRequester {
	/**
	 * The wait before a retry is retryDelayMs multiplied by the current attempt index, so the
	 * first attempt never waits.
	 */
	private int retryDelayMs = 1000;
	/**
	 * With the default of 1, each retry loop makes exactly one attempt and never retries.
	 */
	private int maxRetries = 1;

	/**
	 * An empty or null URL counts as not https.
	 */
	private static boolean isHttps(String url) {
		return !TextUtils.isEmpty(url) && "https".equalsIgnoreCase(Uri.parse(url).getScheme());
	}

	/**
	 * Returns the first non-empty body. If every attempt comes back null or empty, it logs the URL
	 * and returns that last value, which may be null.
	 */
	public final String get(String url) {
		int attempt = 0;
		String resultData = "";
		while (attempt < this.maxRetries) {
			resultData = doGet(url);
			if (TextUtils.isEmpty(resultData)) {
				try {
					Thread.sleep(this.retryDelayMs * attempt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				attempt++;
			} else {
				return resultData;
			}
		}
		
		Log.i("dyf", "[request]:" + url + ",resultData=" + resultData);
		return resultData;
	}

	/**
	 * Returns the body lines joined with no separators, null for a non-200 status or any non-SSL
	 * exception, and "" when an SSLException has no usable https fallback.
	 */
	private String doGet(String strUrl) {
		URL url = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		String result = "";
		try {
			url = new URL(strUrl);

			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			connection.setReadTimeout(180000);
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("GET");
			is = connection.getInputStream();
			// getInputStream is called before this status check, so an error status can throw
			// there and reach the generic catch, giving null instead of reaching this else branch.
			if (connection.getResponseCode() == 200) {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				while ((line = br.readLine()) != null) {
					result = result + line;
				}
			} else {
				result = null;
			}
		} catch (SSLException e) {
			e.printStackTrace();
			if (GooglePlayChecker.hasFallbackUrl(strUrl)) {
				
				String http = GooglePlayChecker.getFallbackUrl(strUrl);
				LogUtil.out("dyf", "重试链接:" + http);
				
				if (isHttps(http)) {
					// The fallback goes back through the retry wrapper, so it gets its own
					// attempts and logging.
					result = get(http);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return result;
	}

	/**
	 * Each entry is added with appendQueryParameter, which encodes it. The builder then renders
	 * "?a=1&b=2", and substring(1) drops the leading '?' to leave a form body. Entry order follows
	 * the map's iteration order. An empty map sends an empty body.
	 */
	public final String post(String strUrl, Map<String, String> params, String userAgent) {
		
		String str = "";
		if (!params.isEmpty()) {
			Uri.Builder builder = new Uri.Builder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
			String uri = builder.toString();
			str = uri.substring(1);
		}
		
		return postWithRetry(strUrl, str, userAgent);
	}

	/**
	 * Works like get, but without the failure log, and it can return null or "" when every attempt
	 * fails.
	 */
	private String postWithRetry(String url, String params, String userAgent) {
		int attempt = 0;
		String result = "";
		while (attempt < this.maxRetries) {
			result = doPost(url, params, userAgent);
			if (TextUtils.isEmpty(result)) {
				try {
					Thread.sleep(this.retryDelayMs * attempt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				attempt++;
			} else {
				break;
			}
			
		}
		
		return result;
	}

	private String doPost(String strUrl, String params, String userAgent) {
		PrintWriter out = null;
		String result = "";
		try {	
			
			// The flag is read from the request URL before connecting, so it applies to the
			// response of this URL only.
			String isz = Uri.parse(strUrl).getQueryParameter("isz");
			
			URL url = new URL(strUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("charset", "utf-8");
			if (!TextUtils.isEmpty(userAgent)) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setReadTimeout(180000);
			connection.setConnectTimeout(60000);
			
			LogUtil.out("yhz", "url:" + url + ",params:" + params);
			// The body is written only when it is non-blank, so an empty parameter string sends a
			// POST with no body.
			if ((params != null) && (!params.trim().equals(""))) {
				out = new PrintWriter(connection.getOutputStream());
				out.print(params);
				out.flush();
			}

			InputStream is = connection.getInputStream();
			byte[] buff = new byte[1024];
			int j = 0;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			while ((j = is.read(buff)) != -1) {
				outStream.write(buff, 0, j);
			}
			outStream.flush();
			outStream.close();
			is.close();
			connection.disconnect();

			// The bytes are turned into text with the platform default charset.
			result = outStream.toString();
			
			if("1".equals(isz)){ // isz=1 marks an encoded response
				result = GooglePlayChecker.decode(result);
			}
			
		} catch (SSLException e) {
			e.printStackTrace();
			if (GooglePlayChecker.hasFallbackUrl(strUrl)) {
				
				String http = GooglePlayChecker.getFallbackUrl(strUrl);
				LogUtil.out("dyf", "重试链接:" + http);
				
				if (isHttps(http)) {
					// Unlike doGet, this fallback calls the single-attempt worker directly, so it
					// gets no retry loop.
					result = doPost(http, params, userAgent);
				}
			}
		} catch (Exception e) {
			// Any other failure leaves result at "", which the retry wrapper treats as an empty
			// response.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}
}
