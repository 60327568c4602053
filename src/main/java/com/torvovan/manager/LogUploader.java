/*
 * Backs up the app database as a zip into the crash folder, uploads that folder's files to the log
 * endpoint, and separately uploads a temporary PNG image. startup zips the database first and then
 * calls uploadLogs, so the fresh backup is among the files sent in the same run. uploadLogs sends
 * the files on a new thread, calling sendLogFile for each one and deleting a file only after the
 * server answers with status success. uploadImage stands apart: it reports its result as an event
 * on the bus and runs a Looper on the calling thread.
 */
package com.torvovan.manager;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import app.support.LogUtil;
import app.net.http.MultipartUploader;
import app.kitchen.util.AppVersionHelper;

import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ProcessEvent;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Log uploader utility.
 */
public class LogUploader
{
	
	/**
	 * 日志上传地址
	 */
	public static String logUploadUrl = "https://storeapi.vendor.example/pos/v1/Log/SendFile";
	
	public static final void startup(Context context)
	{
		
		backupToSdCard("" + ManagerApp.getInstance().getFilesDir().getParentFile().getPath() + "/databases/torvovan.db" );
		
		uploadLogs(context);
		
	}
	
	/**
	 * 将文件压缩备份到SD卡中
	 *
	 * @param curruntFilePath
	 */
	public static void backupToSdCard(String curruntFilePath)
	{
		try
		{
			File destFile = new File(StorageManager.crashDir);
			// checkStorage creates only the ad and image folders; the crash folder may not exist yet
			if(!destFile.exists())
			{
				destFile.mkdirs();
			}
			if(destFile.canWrite())
			{
				// The zip name joins login account, version name, device model and SDK level with
				// dashes, then drops spaces and turns dots into dashes: account acc, version
				// 2.1.0, model SM T500 and SDK 28 give acc-2-1-0-SMT500-28.
				StringBuilder zipFilename = new StringBuilder(64).append(KitchenSettings.getLoginAccount()).append("-").append(
						AppVersionHelper.getVersionName()).append("-").append(Build.MODEL).append("-").append(
						Build.VERSION.SDK_INT);
				
				String tempZipFilename = zipFilename.toString().replace(" ", "").replace(".", "-");
				LogUtil.printLong("sd = " + destFile);
				LogUtil.printLong("currentFilePath = " + curruntFilePath);
				File currentFile = new File(curruntFilePath);
				// The suffix is added after that clean-up, so a log file's own name keeps its
				// dots: crash.log gives ...-crash.log-log.zip, while a .db path gives ...-db.zip.
				if(curruntFilePath.endsWith(".db"))
				{
					tempZipFilename = tempZipFilename + "-db";
				}
				else if(curruntFilePath.endsWith(".xml"))
				{
					tempZipFilename = tempZipFilename + "-xml";
				}
				else
				{
					tempZipFilename = tempZipFilename + "-" + currentFile.getName() + "-log";
				}
				// A missing source file writes nothing, and any exception, including a failed zip,
				// is only printed.
				if(currentFile.exists())
				{
					LogUtil.printLong("currentFile.exists");
					LogUtil.printLong("zipFilename == " + tempZipFilename + ".zip");
					StorageManager.zipFile(curruntFilePath, new File(destFile, tempZipFilename + ".zip"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * HTTP POST UPLOAD FILE
	 */
	private static boolean sendLogFile(Context context, String logFile)
	{
		try
		{
			
			LogUtil.printLong("FFFFF ManagerLog logFile = " + logFile);
			
			// A path with no slash is rejected before any request is made.
			int indexTmp = logFile.lastIndexOf("/");
			if(indexTmp == -1)
			{
				return false;
			}
			
			Hashtable<String, String> queryParam = new Hashtable<String, String>();
			queryParam.put("versionNumber", AppVersionHelper.getVersionNumber());
			queryParam.put("clientType", "android_kitchen_valririo");
			queryParam.put("fileType", "0");
			queryParam.put("account", KitchenSettings.getLoginAccount());
			// The upload file name is the last path segment with .log turned into .txt, and the
			// part name is that name minus .txt, so /x/crash.log uploads as crash.txt under part
			// name crash; other names, such as a .zip backup, pass unchanged.
			String newdata = logFile.substring(indexTmp + 1);
			if(newdata.endsWith(".log"))
			{
				newdata = newdata.replace(".log", ".txt");
			}
			
			MultipartUploader req = new MultipartUploader(logUploadUrl, queryParam, newdata.replace(".txt", ""), newdata, "text", logFile);
			LogUtil.printLong("FFFFF ManagerLog req.send()");
			byte responseByte[] = req.upload();
			
			String responseStr = new String(responseByte);
			
			JSONObject responseObj = new JSONObject(responseStr);
			// getString throws when status is missing, and the catch below turns that into false;
			// any status other than success also returns false, so the caller retries.
			String status = responseObj.getString("status");
			if(status != null && status.equals("success"))
			{
				LogUtil.printLong("FFFFF ManagerLog ok");
				return true;
			}
		}
		catch(ConnectTimeoutException e)
		{
			LogUtil.logException(e);
		}
		catch(SocketTimeoutException e)
		{
			LogUtil.logException(e);
		}
		catch(IOException e)
		{
			LogUtil.logException(e);
		}
		catch(Exception e)
		{
			LogUtil.logException(e);
		}
		return false;
		
	}
	
	/**
	 * 上传图片
	 *
	 * @param queryParam
	 * @param url
	 * @param newName
	 * @param imageName 上传成功时返回的值
	 * @return
	 */
	public static String uploadImage(Hashtable<String, String> queryParam, String url, String newName, String imageName)
	{
		String imageUrl = null;
		try
		{
			
			// The file sent is always tempImage.png in the image folder, so the caller must have
			// written it there first.
			String imagePath = StorageManager.imageDir + "tempImage.png";
			
			MultipartUploader req = new MultipartUploader(url, queryParam, "file", "tempImage.png", "image/png", imagePath);
			req.setDate(newName);
			LogUtil.printLong("FFFFF ManagerLog req.send()");
			byte responseByte[] = req.upload();
			
			String responseStr = new String(responseByte);
			
			LogUtil.printLong(responseStr);
			JSONObject responseObj = new JSONObject(responseStr);
			String status = responseObj.getString("code");
			// On code 200 the result is the caller's imageName; any other code, and any exception
			// before this point, leaves the result null.
			if(status != null && status.equals("200"))
			{
				LogUtil.printLong("FFFFF ManagerLog ok");
			}
			else
			{
				imageName = null;
			}
			imageUrl = imageName;
		}
		catch(ConnectTimeoutException e)
		{
			LogUtil.logException(e);
		}
		catch(SocketTimeoutException e)
		{
			LogUtil.logException(e);
		}
		catch(IOException e)
		{
			LogUtil.logException(e);
		}
		catch(Exception e)
		{
			LogUtil.logException(e);
		}
		// Looper.prepare throws if this thread already has a Looper, so this needs a thread
		// without one; Looper.loop then blocks until that Looper quits, so the return below is
		// reached only after that.
		Looper.prepare();
		ProcessEvent pe = new ProcessEvent(444);
		pe.setImageUrl(imageUrl);
		BusProvider.getInstance().post(pe);
		Looper.loop();
		return imageUrl;
	}
	
	public static void uploadLogs(final Context context)
	{
		LogUtil.printLong("XXXXXX uploadLogs start, crashFile = " + StorageManager.crashDir);
		File crashFile = new File(StorageManager.crashDir);
		// Nothing happens when the crash folder is missing, not a directory or empty.
		if(crashFile.exists() && crashFile.isDirectory())
		{
			// 查找是否有错误日志
			final File logFiles[] = crashFile.listFiles();
			if(logFiles == null || logFiles.length == 0)
			{
				LogUtil.printLong("XXXXXX uploadLogs crashFiles == null");
				return;
			}
			// Uploads start only when the network type is 1 or 2; otherwise the files stay for a
			// later call.
			if(NetworkState.getNetworkType(ManagerApp.getContext()) == 2 || NetworkState.getNetworkType(ManagerApp.getContext()) == 1)
			{
				LogUtil.printLong("XXXXXX uploadLogs crashFiles > 0");
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// At most ten files are tried per run: the counter is raised before the
						// check, so the eleventh file breaks out of the loop.
						int n = 0;
						for(File f : logFiles)
						{
							LogUtil.printLong("XXXXXX uploadLogs file = " + f.getAbsolutePath());
							n++;
							if(n > 10)
							{
								break;
							}
							// Each file gets up to three attempts one second apart; a file that
							// fails all three is kept for the next run.
							int retrys = 3;
							while(retrys > 0)
							{
								if(!sendLogFile(context, f.getAbsolutePath()))
								{
									LogUtil.printLong("FFFFF ManagerLog error");
									retrys--;
									try
									{
										Thread.sleep(1000);
									}
									catch(InterruptedException e)
									{
										e.printStackTrace();
									}
								}
								else
								{
									LogUtil.printLong("FFFFF ManagerLog okok");
									f.delete();
									break;
								}
							}
						}
					}
				}).start();
			}
			else
			{
				LogUtil.printLong("XXXXXX uploadLogs no net");
			}
		}
	}
	
}
