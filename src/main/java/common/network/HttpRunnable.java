/*
 * Runs one configured network job on a worker thread and reports its outcome back through Android
 * Handlers. A caller first picks a job with one of the make methods, which creates that job's
 * handler, and then runs the instance. run() dispatches to a single job, checking post, log,
 * download and file-info handlers in that order. Each job posts MSG_FAIL or MSG_SUCCESS to its
 * handler, and handleMessage forwards the payload to the callback on the handler's thread. The
 * static makePostParams helpers build the single "request" form field, a JSON envelope carrying
 * os, version and the caller's parameters.
 */
package common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.NetworkUtil;

import common.log.LogBaseUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@brief  数据请求线程处理.
 */
public class HttpRunnable implements Runnable {
	/**
	 * Static and shared by every instance and both nested handlers; it only gates extra logging of
	 * parameters and results.
	 */
	private static boolean debugEnabled = false;

	private static String logTag = "HttpPool";

	/**
	 * Message codes: MSG_FAIL carries a String error text, and MSG_SUCCESS carries the response or
	 * file path. MSG_UPDATE, handled only by DownloadHandler, carries an Integer.
	 */
	public static final int MSG_FAIL = 0;
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_UPDATE = 2;

	/**
	 * Used for the network check, for error string resources and for stats calls.
	 */
	private Context context = null;
	private HttpManager httpManager = null;

	/**
	 * At most one job runs per run() call. If two job kinds are configured on one instance, only
	 * the one earlier in the order post, log, download, file info is executed.
	 */
	private HttpHandler postHandler;
	private HttpHandler logHandler;
	private DownloadHandler downloadHandler;
	/**
	 * Supplied by the caller together with downloadHandler; doDownload dereferences it without a
	 * null check.
	 */
	private HttpDownloader downloader;

	// 增加用于获取文件类型信息
	private HttpFileInfoHandler fileInfoHandler;
	/**
	 * Paired with fileInfoHandler; a null here makes doFileInfoDownload throw, which its catch
	 * turns into MSG_FAIL carrying the exception text.
	 */
	private HttpFileInfo fileInfo;

	/**
	 * The job handler fields stay null until a make method fills one, so run() does nothing on a
	 * fresh instance.
	 */
	public HttpRunnable(Context context) {
		this.context = context;
		this.httpManager = new HttpManager(this.context);

		postHandler = null;
		logHandler = null;
		downloadHandler = null;
	}

	/**
	 * Convenience overload with isUpdate false and empty extra data.
	 */
	public void makePostRunnable(String url, ArrayList<NameValuePair> postParams, HttpCallback callback) {
		this.makePostRunnable(url, postParams, callback, false, "");
	}

	public void makePostRunnable(String url, ArrayList<NameValuePair> postParams, HttpCallback callback, String mExtraData) {
		this.makePostRunnable(url, postParams, callback, false, mExtraData);
	}

	/**
	 * Convenience overload with empty extra data; the flag only matters when postParams is null.
	 */
	public void makePostRunnable(String url, ArrayList<NameValuePair> postParams, HttpCallback callback, boolean isUpdate) {
		this.makePostRunnable(url, postParams, callback, isUpdate, "");
	}
	
	
	/**
	 * @brief 用于获取服务器文档头信息
	 * @param url
	 * @param folder
	 * @param filename
	 * @param callback
	 */
	public void makeHttpFileInfoRunnable(String url, String folder, String filename,DownCallback callback,HttpFileInfo fileInfo){
		// The handler is built with Handler's no-argument constructor, so it binds to the calling
		// thread's Looper. Results are delivered on that thread, and a thread without a Looper
		// fails here.
		fileInfoHandler = new HttpFileInfoHandler("fileHeader");

		fileInfoHandler.setUrl(url);
		fileInfoHandler.setFolder(folder);
		fileInfoHandler.setFilename(filename);
		fileInfoHandler.setCallback(callback);
		this.fileInfo = fileInfo;
	}
	

	public void makePostRunnable(String url, ArrayList<NameValuePair> postParams, HttpCallback callback, boolean isUpdate, String mExtraData) {
		url.indexOf("?");

		// HttpHandler stamps startTime when constructed, so the elapsed times uploaded on failure
		// count from this call rather than from when run() starts.
		postHandler = new HttpHandler("post");

		postHandler.setUrl(url);
		// Stored as the handler's enabled flag and passed to HttpManager only on the branch taken
		// when postParams is null.
		postHandler.setEnabled(isUpdate);

		postHandler.setPostParams(postParams);
		// Extra data reaches HttpManager only on the branch taken when postParams is non-null.
		postHandler.setExtraData(mExtraData);

		postHandler.setCallback(callback);
	}

	public void makeLogRunnable(String url, ArrayList<NameValuePair> postParams, LogCallback callback) {
		// Log jobs use LogCallback, which receives the raw String response rather than a
		// JSONObject.
		logHandler = new HttpHandler("log");

		logHandler.setUrl(url);
		logHandler.setPostParams(postParams);

		logHandler.setLogCallback(callback);
	}

	public void makeDownRunnable(String url, String folder, String filename, DownCallback callback,HttpDownloader downloader) {
		downloadHandler = new DownloadHandler("download");

		downloadHandler.setUrl(url);
		downloadHandler.setFolder(folder);
		downloadHandler.setFilename(filename);
		downloadHandler.setCallback(callback);
		// Must be non-null; otherwise doDownload fails on its first line and reports MSG_FAIL with
		// the exception text.
		this.downloader = downloader;
	}

	@Override
	public void run() {
		if (postHandler != null) {
			this.doPostRequest();
		} else if (logHandler != null) {
			this.doLogRequest();
		} else if (downloadHandler != null) {
			this.doDownload();
		}else if (fileInfoHandler!=null){
			this.doFileInfoDownload();
		}
	}

	/**
	 * Sends the configured post job and converts every outcome into exactly one message to
	 * postHandler. Failures carry a localized error string, record a stat key and, except for the
	 * no-network case, upload the elapsed time.
	 */
	private void doPostRequest() {
		Message message = null;

		try {
			// The tag applies to traffic from this thread; the finally block clears it so later
			// work on the same thread is not tagged.
			HttpHelper.setThreadStatsTag(4096);

			// With no network, it fails at once without attempting the request; only the stat is
			// recorded, with no elapsed-time upload.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_0));
				postHandler.sendMessage(message);
				HttpHelper.statOnEventWithoutLog(context, "no_network");
			} else {
				if (debugEnabled && postHandler.getPostParams()!=null) {
					LogUtils.info(logTag, "send: " + postHandler.getPostParams().toString());
				}

				LogUtils.info(logTag, "runPostRunnable ---- log1 send: " + postHandler.getUrl());

				Object responseData;
				// A null parameter list selects the URL-and-flag overload; otherwise the
				// parameters, URL and extra data are sent.
				if(postHandler.getPostParams()==null)
					responseData = httpManager.sendAndWaitResponse(postHandler.getUrl(), postHandler.isEnabled());
				else
					responseData = httpManager.sendAndWaitResponse(postHandler.getPostParams(), postHandler.getUrl(), postHandler.getExtraData());
				// HttpHandler casts this payload to JSONObject before calling onload, so for post
				// jobs the response must be a JSONObject.
				message = postHandler.obtainMessage(MSG_SUCCESS, responseData);
				postHandler.sendMessage(message);
			}
		} catch (UnknownHostException e) {
			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_1));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_dns");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_dns",null,null);
		} catch (SocketTimeoutException e) {
			LogUtils.info(logTag, "runPostRunnable ---- log2 SocketTimeoutException: " + postHandler.getUrl());

			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_2));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_timeout");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_timeout",null,null);
		} catch (ConnectTimeoutException e) { 
			LogUtils.info(logTag, "runPostRunnable ---- log2 ConnectTimeoutException: " + postHandler.getUrl());

			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_2));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_timeout");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_timeout",null,null);
		} catch (HttpManager.ServerException e) {
			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_3));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_serverout");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,e.getErrorCode()+"","no_serverout",e.getErrorBody(),e.getApiName());
		} catch (SocketException e) {
			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_4));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_socketout");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_socketout",null,null);
		} catch (JSONException e) {
			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_5));
			postHandler.sendMessage(message);

			// The failure message is always delivered. For URLs starting with this fixed stats
			// prefix, no no_jsonout stat or upload is recorded.
			if(!postHandler.getUrl().startsWith("http://stats.example/v.gif")){
				HttpHelper.statOnEventWithoutLog(context, "no_jsonout");
				LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_jsonout",null,null);
			}
		} catch (Exception e) {
			message = postHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_6));
			postHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_httpout");

			LogBaseUtils.sendHttpServer(context,System.currentTimeMillis() - postHandler.startTime,null,"no_httpout",null,null);
		} finally {
			HttpHelper.clearThreadStatsTag();
		}
	}

	/**
	 * Mirrors doPostRequest but uses a different thread stats tag and a String response, and it
	 * makes no LogBaseUtils uploads on failure.
	 */
	private void doLogRequest() {
		Message message = null;

		try {
			HttpHelper.setThreadStatsTag(4864);

			if (!NetworkUtil.isNetworkAvailable(context)) {
				message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_0));
				logHandler.sendMessage(message);
				HttpHelper.statOnEventWithoutLog(context, "no_network");
			} else {

				String responseData;
				if(logHandler.getPostParams()==null)
					responseData = httpManager.sendAndWaitResponseForLog(logHandler.getUrl());
				else
					responseData = httpManager.sendAndWaitResponseForLog(logHandler.getPostParams(),logHandler.getUrl());
				// The String payload matches the cast in HttpHandler, which hands it to
				// LogCallback.onSuccess.
				message = logHandler.obtainMessage(MSG_SUCCESS, responseData);
				logHandler.sendMessage(message);
			}
		} catch (UnknownHostException e) {
			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_1));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_dns");
		} catch (SocketTimeoutException e) {
			LogUtils.info(logTag, "runLogRunnable ---- log2 SocketTimeoutException: " + logHandler.getUrl());

			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_2));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_timeout");
		} catch (ConnectTimeoutException e) {
			LogUtils.info(logTag, "runLogRunnable ---- log3 ConnectTimeoutException: " + logHandler.getUrl());

			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_2));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_timeout");
		} catch (HttpManager.ServerException e) {
			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_3));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_serverout");
		} catch (SocketException e) {
			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_4));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_socketout");
		} catch (JSONException e) {
			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_5));
			logHandler.sendMessage(message);

			if(!logHandler.getUrl().startsWith("http://stats.example/v.gif")){
				HttpHelper.statOnEventWithoutLog(context, "no_jsonout");
			}
		} catch (Exception e) {
			message = logHandler.obtainMessage(MSG_FAIL, context.getString(com.baidu.minivideo.framework.R.string.http_error_6));
			logHandler.sendMessage(message);
			HttpHelper.statOnEventWithoutLog(context, "no_httpout");
		} finally {
			HttpHelper.clearThreadStatsTag();
		}
	}

	/**
	 * down() returns either a file path or one of three sentinel strings, and each is mapped to a
	 * message. For example, "-2" yields MSG_FAIL with the error_io text, and "/sdcard/a.apk"
	 * yields MSG_SUCCESS with that path.
	 */
	private void doDownload() {
		Message msg = new Message();
		String _url = "";
		try {
			//获取的下载器
			downloader.setDownHandler(downloadHandler);
			_url = downloader.down(downloadHandler.getUrl(), downloadHandler.getFolder(), downloadHandler.getFilename());
			LogUtils.info(logTag, "_url--------------=" + _url);

			// If down() returns null, equals throws here and the catch reports MSG_FAIL with the
			// exception text.
			if (_url.equals("-1")) {
				msg.what = MSG_FAIL;
				// The no-space text is formatted with the fixed argument "50M".
				msg.obj = (String) context.getString(com.baidu.minivideo.framework.R.string.error_no_space, "50M");
			} else if (_url.equals("-2")) {
				msg.what = MSG_FAIL;
				msg.obj = (String) context.getString(com.baidu.minivideo.framework.R.string.error_io);
			} else if (_url.equals("-3")) {
				msg.what = MSG_FAIL;
				// Cancellation sends a fixed, unlocalized text, unlike the other failures, so a
				// callback can compare against it directly.
				msg.obj = "download_cancel";
			} else {
				msg.what = MSG_SUCCESS;
				msg.obj = (String) _url;
			}
			downloadHandler.sendMessage(msg);

		} catch (Exception e) {
			msg.what = MSG_FAIL;
			msg.obj = e.toString();
			downloadHandler.sendMessage(msg);
		}
	}


	/**
	 * Unlike doDownload, it does no sentinel checks: whatever string getHttpFileInfo returns is
	 * reported as MSG_SUCCESS, and only an exception yields MSG_FAIL.
	 */
	private void doFileInfoDownload(){
		Message msg = new Message();
		String _url = "";
		try {
			//获取的下载器
			fileInfo.setDownHandler(fileInfoHandler);
			_url = fileInfo.getHttpFileInfo(fileInfoHandler.getUrl(), fileInfoHandler.getFolder(), fileInfoHandler.getFilename());
			msg.what = MSG_SUCCESS;
			msg.obj = (String) _url;
			fileInfoHandler.sendMessage(msg);
		} catch (Exception e) {
			msg.what = MSG_FAIL;
			msg.obj = e.toString();
			fileInfoHandler.sendMessage(msg);
		}

	}
	/**
	 * Shortcut that stores an empty string as the method's value.
	 */
	public static ArrayList<NameValuePair> makePostParams(String method) {
		return makePostParams(method, null);
	}

	/**
	 * Builds a one-element list whose pair is named "request" and holds the JSON envelope. For
	 * example, method "feed" with {"page":1} gives
	 * request={"os":"android","version":<code>,"feed":{"page":1}}. HttpHelper.CONTEXT must be set
	 * before the version is read. On a JSONException, such as a null method name, the error is
	 * logged and the list is returned empty.
	 */
	public static ArrayList<NameValuePair> makePostParams(String method, JSONObject params) {
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

		try {
			JSONObject requestParams = new JSONObject();
			requestParams.put("os", "android");
			requestParams.put("version", HttpCommonParams.getVersionCode(HttpHelper.CONTEXT));
			requestParams.put(method, params == null ? "" : params);
			LogUtils.info(logTag, requestParams.toString());
			postParams.add(new BasicNameValuePair("request", requestParams.toString()));
		} catch (JSONException e) {
			LogUtils.error(logTag, e.toString());
		}

		return postParams;
	}

	/**
	 * Each map key becomes a top-level field beside os and version, and null values become "". A
	 * key named os or version replaces the default, since put overwrites. The map must be
	 * non-null: only JSONException is caught, so a null map throws out of this method.
	 */
	public static ArrayList<NameValuePair> makePostParams(HashMap<String, JSONObject> params) {
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

		try {
			JSONObject requestParams = new JSONObject();
			requestParams.put("os", "android");
			requestParams.put("version", HttpCommonParams.getVersionCode(HttpHelper.CONTEXT));

			Object item;
			for (Map.Entry<String, JSONObject> entry : params.entrySet()) {
				item = entry.getValue() == null ? "" : entry.getValue();
				requestParams.put(entry.getKey(), item);
			}
			postParams.add(new BasicNameValuePair("request", requestParams.toString()));
		} catch (JSONException e) {
			LogUtils.error(logTag, e.toString());
		}

		return postParams;
	}

	/**
	 * Holds one request's settings and, on its Looper thread, passes the result to whichever of
	 * its two callbacks are set.
	 */
	static class HttpHandler extends Handler {
		private HttpCallback callback;
		private LogCallback logCallback;
		private String url;
		private String type;
		private boolean enabled = false;
		private ArrayList<NameValuePair> postParams;
		private String extraData;
		/**
		 * Read directly by doPostRequest through postHandler.startTime to compute the elapsed
		 * milliseconds sent with failure uploads.
		 */
		private Long startTime;

		HttpHandler(String type) {
			this.type = type;
			startTime = System.currentTimeMillis();
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setEnabled(boolean flag) {
			enabled = flag;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setPostParams(ArrayList<NameValuePair> postParams) {
			this.postParams = postParams;
		}

		public ArrayList<NameValuePair> getPostParams() {
			return postParams;
		}

		public String getExtraData() {
			return extraData;
		}

		public void setExtraData(String str) {
			extraData = str;
		}

		public void setCallback(HttpCallback callback) {
			this.callback = callback;
		}

		public void setLogCallback(LogCallback callback) {
			logCallback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FAIL:
				if (callback != null) {
					if (debugEnabled) {
						LogUtils.error(logTag, url + " : " + msg.obj.toString());
					}
					callback.onFailed((String) msg.obj);
				}

				if (logCallback != null) {
					if (debugEnabled) {
						LogUtils.error(logTag, url + " : " + msg.obj.toString());
					}
					logCallback.onFailed((String) msg.obj);
				}

				break;
			case MSG_SUCCESS:
				if (callback != null) {
					if (debugEnabled) {
						LogUtils.info(logTag, type + "-result: " + msg.obj.toString());
					}
					callback.onload((JSONObject) msg.obj);
				}

				if (logCallback != null) {
					if (debugEnabled) {
						LogUtils.info(logTag, type + "-result: " + msg.obj.toString());
					}
					logCallback.onSuccess((String) msg.obj);
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Download counterpart of HttpHandler with no start time or parameters; type appears only in
	 * debug logging.
	 */
	static class DownloadHandler extends Handler {

		private String url;
		private String filename;
		private String folder;
		private String type;
		
		private DownCallback callback;

		public DownloadHandler(String type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return this.url;
		}

		public void setFolder(String folder) {

			this.folder = folder;

		}

		public String getFolder() {

			return this.folder;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getFilename() {
			return this.filename;
		}

		public void setCallback(DownCallback callback) {
			this.callback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FAIL:
				if (callback != null) {
					if (debugEnabled) {
						LogUtils.error(logTag, url + ":" + msg.obj.toString());
					}
					callback.onFailed(msg.obj.toString());
				}

				break;
			case MSG_SUCCESS:
				if (callback != null) {
					if (debugEnabled) {
						LogUtils.info(logTag, type + "-result: " + msg.obj.toString());
					}
					callback.onload(msg.obj.toString());
				}

				break;
			case MSG_UPDATE:
				if (callback != null) {
					callback.onUpdate((Integer) msg.obj);
				}
			default:
				break;
			}
		}
	}
}
