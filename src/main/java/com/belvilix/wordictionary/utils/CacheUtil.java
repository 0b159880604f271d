/*
 * Static helpers for files and images on the device, built around two folders. One is a cache
 * folder on external storage whose path is worked out once and kept in CachePath; it backs the
 * device-info methods, saveFile and getFiles. The other is an images folder under the app's
 * internal files directory; BitmapCompress, sizeCompress and writeHttpImage fill it, and
 * getLocalHttpImage looks files up in it. Raw access goes through WriteFile, ReadFileLength and
 * the two ReadFile overloads, while the copy, move, delete and size helpers walk directories
 * recursively. Many failures are printed and turned into null, false, -1 or an empty string
 * instead of being thrown.
 */
package com.belvilix.wordictionary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class CacheUtil {
	
	public static String CacheFolder = "BELVILIX"; // 缓存路径
	/**
	 * Stays null until getCachePath first runs and then holds its result, so a change to
	 * CacheFolder after that first call has no effect.
	 */
	public static String CachePath = null;
	private final static String PhotoFolder = "images"; //图片缓存目录
	public static Pattern emailPattern = Pattern.compile("");
	/**
	 * 获取缓存目录
	 * @return
	 */
	public static String getCachePath(){
		String cachePath = CachePath;
		// Later calls return the stored path without touching the filesystem, so the folder is
		// only checked and created on the first call.
		if(cachePath != null){
			return cachePath;
		}
		cachePath = Environment.getExternalStorageDirectory() + "/" + CacheFolder;
		CachePath = cachePath;
		File outFile = new File(cachePath);
		if (!outFile.exists()) {
			// mkdir creates only the last path level, so the external storage root must already
			// exist.
			outFile.mkdir();
		}
		return cachePath;
	}

	/**
	 * Reads the text at the cache path with readJson and passes it, with a fixed key, to
	 * DESUtils.decrypt2. Returns null when nothing exists at that path.
	 */
	public static String getDeviceInfo(Context context){
		String path = CacheUtil.getCachePath()+"";
		if(new File(path).exists()){
			String result = readJson(context,path);
			return  DESUtils.decrypt2(result,"CHANGEME");
		}
		return null;
	}

	/**
	 * Counterpart of getDeviceInfo: the JSON goes through DESUtils.encrypt2 with the same fixed
	 * key, and WriteFile then stores its platform-default-charset bytes at the cache path.
	 */
	public static boolean saveDeviceInfo(Context context, String json){
		String path = CacheUtil.getCachePath()+"";
		json = DESUtils.encrypt2(json, "CHANGEME");
		return WriteFile(path, json.getBytes());
	}

	/**
	 * 获取图片的缓存文件路径
	 * @param context
	 * @return
	 */
	public static String getPhotoFolder(Context context) {
		// This is the same images folder that the bitmap methods and getLocalHttpImage build by
		// hand; it is created on demand with a single mkdir.
		String cachePath = context.getFilesDir() + "/" + PhotoFolder;
		File outFile = new File(cachePath);
		if (!outFile.exists()) {
			outFile.mkdir();
		}
		return cachePath;
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurDate(){
		// The concatenation turns the CharSequence from DateFormat.format into a String. A
		// Chinese-locale calendar supplies the current time.
		return DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance(Locale.CHINA)) + "";
	}
	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurDateName(){
		return DateFormat.format("", Calendar.getInstance(Locale.CHINA)) + "";
	}
	public static String readJson(Context context,String fileName) {
		String json = "";
		try {
			byte[] buffer = null;
			// When the file is absent, buffer stays null, so the String constructor throws and the
			// catch returns an empty string; a null result from ReadFile ends the same way.
			if (new File(fileName).exists()){
				buffer = CacheUtil.ReadFile(fileName);
			}
			json = new String(buffer, "utf-8");
		} catch (Exception e) {
			return "";
		}
		return json;
	}
	public static byte[] readAssetsTxt(Context context,String fileName){
		try {
			InputStream is = context.getAssets().open(fileName);
			// available() is taken as the whole asset length, and one read fills the buffer; an
			// IOException while opening or reading gives null.
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static boolean copyFile(String srcPath, String targetPath) {
		try {
			File file = new File(srcPath);
			// A missing, non-regular or unreadable source is refused with false before any stream
			// opens; the target file is created or overwritten.
			if (!file.exists() || !file.isFile() || !file.canRead()) {
				return false;
			}
			FileInputStream fileInputStream = new FileInputStream(srcPath);
			//获取文件流
			FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
			//本次读取到的文件内容
			byte[] buffer = new byte[1024];
			//内容长度
			int len = 0;
			//写入文件内容
			while ((len = fileInputStream.read(buffer)) != -1) {
				// Copies in 1 KB chunks. read returns -1 at end of file and otherwise the count
				// actually read, so a 2500-byte file is written as 1024, 1024 and then 452 bytes.
				fileOutputStream.write(buffer, 0, len);
			}
			//关闭流
			fileInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 把原目录下的所有文件剪切到目标目录下，然后删除原目录
	 * @param srcDirPath
	 * @param desDirPath
	 * @return
	 *
	 */
	public static boolean moveDirectory(String srcDirPath, String desDirPath) {
		File file = new File(srcDirPath);
		// The source must be an existing directory; the target tree is created if it is needed.
		if (!file.exists() || !file.isDirectory()) {
			return false;
		}
		File desFile = new File(desDirPath);
		if (!desFile.exists() && !desFile.mkdirs()) {
			desFile.mkdirs();
		}
		File[] files = file.listFiles();
		// Plain files are renamed into the target by moveFile, and each subdirectory recurses into
		// a folder of the same name under the target, so the tree's structure is kept. The results
		// of these moves are not checked.
		for (File f : files) {
			if (f.isFile()) {
				moveFile(f.getAbsolutePath(), desFile.getAbsolutePath());
			} else if (f.isDirectory()) {
				moveDirectory(f.getAbsolutePath(), desFile.getAbsolutePath() + File.separator + f.getName());
			}
		}
		// The result only reports whether the emptied source directory could be deleted, and that
		// delete fails if any entry was left behind.
		return file.delete();
	}

	/**
	 * 剪切单个文件到指定文件夹
	 * @param srcFilePath
	 * @param desDirPath
	 * @return
	 *
	 */
	private static boolean moveFile(String srcFilePath, String desDirPath) {
		File file = new File(srcFilePath);
		if (!file.exists() || !file.isFile()) {
			return false;
		}
		File desFile = new File(desDirPath);
		if (!desFile.exists()) {
			desFile.mkdirs();
		}
		// renameTo keeps the file name, so a/b.txt moved to folder d becomes d/b.txt. It returns
		// false when the rename cannot be done.
		return file.renameTo(new File(desDirPath + File.separator + file.getName()));
	}

	/**
	 * 删除目录下的所有文件和文件夹
	 *
	 * @param path
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		// A plain file is deleted directly; a path that is neither a file nor a directory is left
		// alone.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// An empty or unlistable directory is deleted at once.
			if (null == files || files.length == 0) {
				file.delete();
				return;
			}
			// Children go first, depth first, because File.delete cannot remove a non-empty
			// directory; the directory itself is removed after them.
			for (int i = 0; i < files.length; i++) {
				File del = files[i];
				if (del.isDirectory()) {
					deleteFile(del.getPath());
				} else {
					files[i].delete();
				}
			}
			file.delete();
		}
	}

	public static double calcLength(double x1, double y1, double x2, double y2)
	{
		// Euclidean distance between two points: (0,0) and (3,4) give sqrt(9 + 16) = 5.
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/****************** 文件操作
	 * ****************/
	/**
	 * 向路径为 fileName(含文件名) 的文件 写入数据
	 *
	 * @param fileName
	 * @param dataBuf
	 * @return
	 */
	public static boolean WriteFile(String fileName, byte[] dataBuf) {
		try {
			RandomAccessFile f = new RandomAccessFile(fileName, "");
			f.write(dataBuf);
			// Trimming the length after the write removes older, longer content, so writing 3
			// bytes over a 10-byte file leaves exactly 3 bytes.
			f.setLength(dataBuf.length);
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 获取路径为 fileName(含文件名)的文件 的大小
	 *
	 * @param fileName
	 * @return
	 */
	public static int ReadFileLength(String fileName) {
		// Starts at -1, which is also returned on any I/O failure, so callers can tell an error
		// from an empty file of length 0. The long length is cast to int.
		int fileLen = -1;
		try {
			RandomAccessFile f = new RandomAccessFile(fileName, "");
			fileLen = (int) f.length();
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return fileLen;
	}

	/**
	 * 读取路径为 fileName(含文件名)的文件 pos开始的 最多 20480 个字节
	 *
	 * @param fileName
	 * @return
	 */
	public static byte[] ReadFile(String fileName, int pos) {
		byte[] dataBuf = null;
		try {
			RandomAccessFile f = new RandomAccessFile(fileName, "");
			int fileLen = (int) f.length();
			f.seek(pos);
			// Returns at most 20480 bytes from pos. For a 50000-byte file, pos 40960 gives 40960 +
			// 20480 = 61440 > 50000, so the else branch reads the last 9040 bytes. A caller can
			// advance pos by the returned length and stop when fewer than 20480 bytes come back.
			if ((pos + (1024 * 20)) <= fileLen) {
				dataBuf = new byte[(1024 * 20)];
				f.read(dataBuf, 0, (1024 * 20));
			} else {
				dataBuf = new byte[fileLen - pos];
				f.read(dataBuf, 0, fileLen - pos);
			}
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return dataBuf;
	}

	/**
	 * 读取路径为 fileName(含文件名)的文件
	 *
	 * @param fileName
	 * @return
	 */
	public static byte[] ReadFile(String fileName) {
		byte[] dataBuf = null;
		try {
			RandomAccessFile f = new RandomAccessFile(fileName, "");
			int fileLen = (int) f.length();
			f.seek(0);
			dataBuf = new byte[fileLen];
			int pos = 0;
			// Reads 1024-byte blocks while a full block still fits, moving pos on by the count
			// read. A 2500-byte file stops at pos 2048, and the final read after the loop fetches
			// the remaining 452 bytes.
			while (true) {
				// 分段读取 每段1024字节
				if (pos + 1024 <= fileLen) {
					pos += f.read(dataBuf, pos, 1024);
				} else {
					break;
				}
			}
			// 读取最后一段
			f.read(dataBuf, pos, fileLen - pos);
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return dataBuf;
	}
	public static long getFolderSize(File folder){
		long size = 0;
		try {
			// Sums the sizes of all regular files beneath folder, recursing into subdirectories.
			// Any exception, such as a failed listing, is printed, and the total gathered so far
			// in that call is returned.
			File[] fileList = folder.listFiles();
			for (int i = 0; i < fileList.length; i++){
				if (fileList[i].isDirectory()){
					size += getFolderSize(fileList[i]);
				} else{
					size += fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	/**
	 * 递归
	 */
	public static long getFolderCount(File folder){
		long count = 0;
		try {
			// Counts files the same way getFolderSize sums them: a directory adds its own
			// recursive count and every other entry adds one, so empty folders count zero.
			File[] fileList = folder.listFiles();
			for (int i = 0; i < fileList.length; i++){
				if (fileList[i].isDirectory()){
					count += getFolderCount(fileList[i]);
				} else{
					count += 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	// 根据byte数组，生成文件
	public static String saveFile(String name, byte[] bfile) {
		FileOutputStream fos = null;
		File file = null;
		String filePath = "";
		try {
			// The file goes straight into the cache folder under the given name and replaces any
			// file already there. The full path is returned on success, and null after a failure.
			filePath = getCachePath()+"/"+name;
			file = new File(filePath);
			fos = new FileOutputStream(file);
			fos.write(bfile);
			fos.close();
			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 获取缓存目录下的所有文件
	 * @return ArrayList<String> 文件路径列表
	 */
	public static ArrayList<String> getFiles() throws Exception {
		final String realpath = getCachePath();
		File root = new File(realpath);
		ArrayList<String> files = new ArrayList<String>();
		// 了解sd卡路径是否存在
		boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// The folder is listed only while external storage reports MEDIA_MOUNTED; otherwise the
		// list comes back empty, while a folder that cannot be listed gives null.
		if (sdExist) {
			File[] childFiles = root.listFiles();
			if (childFiles == null) {
				return null;
			}
			if (childFiles.length > 0) {
				for (File childFile : childFiles) {
					// Only non-directory entries that pass the name check are collected, and
					// subfolders are not searched.
					if (!childFile.isDirectory()) {
						if (childFile.getName().contains("")) {
							files.add(childFile.getPath());
						}
					}
				}
			}
		}
		return files;
	}

	/**
	 * 将输入流转为bitmap然后压缩
	 * @param context
	 * @param datas 输入流
	 * @return
	 */
	public static String BitmapCompress(Context context, InputStream datas) {
		Bitmap bitmap = BitmapFactory.decodeStream(datas);
		// A stream that cannot be decoded gives a null bitmap and so a null path; otherwise
		// sizeCompress does the resizing and saving.
		if (bitmap == null) {
			return null;
		}
		return sizeCompress(context, bitmap);
	}
	/**
	 * Saves the bitmap unscaled as a JPEG at quality 50 into the images folder, under a random
	 * UUID name with its dashes removed. Returns the file path, or null when creating or writing
	 * the file fails.
	 */
	public static String BitmapCompress(Context context, Bitmap orgin) {
		// 保存路径
		String fileName = UUID.randomUUID().toString().replace("-", "")+".jpg";
		File dir = new File(context.getFilesDir() + "/" + PhotoFolder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 保存图片名称
		File file = new File(dir, fileName);
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			//质量压缩
			orgin.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static String sizeCompress(Context context, Bitmap bitmap) {
		// 保存路径
		String fileName = UUID.randomUUID().toString().replace("-", "")+".jpg";
		File dir = new File(context.getFilesDir() + "/" + PhotoFolder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 保存图片名称
		File file = new File(dir, fileName);
		int maxSize = 1280; // 根据实际情况配置
		// Width is capped at 1280 and height follows the aspect ratio. A 2560x1920 image becomes
		// 1280x960, while an 800x600 image keeps its size, so images are never enlarged.
		int width = Math.min(maxSize, bitmap.getWidth()); //这里取源图片的宽 和 定义的宽 哪个小
		int height = (int) (bitmap.getHeight() * (width * 1.0 / bitmap.getWidth())); // 根据宽,和实际宽的比例来算出 高
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// A null source rectangle draws the whole source image scaled into the new ARGB_8888
		// bitmap of the computed size.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The image is encoded at JPEG quality 100 into memory first, and only then are the bytes
		// written to disk; a write failure returns null.
		result.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}
	/**
	 *
	 * 同步图片到本机。
	 * @param context
	 * @param fileName
	 * @param bitmap
	 */
	public static void writeHttpImage(Context context,String fileName, Bitmap bitmap) {
		// Unlike the other savers, this one uses the caller's fileName and replaces any earlier
		// file of that name, writing at quality 90. getLocalHttpImage looks up the same folder and
		// name. Failures are only printed.
		File dir = new File(context.getFilesDir() + "/" + PhotoFolder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 保存图片名称
		File file = new File(dir, fileName);
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 判断是否有本地照片
	 * @param
	 * @return
	 */
	public static String getLocalHttpImage(Context context,String fileName) {
		// Builds the same path that writeHttpImage writes to and returns it only when the file
		// already exists; otherwise it returns null.
		File photoFile = new File(context.getFilesDir() + "/" + PhotoFolder+ "/" + fileName);
		if (photoFile.exists()) {
			return photoFile.getAbsolutePath();
		}
		return null;
	}
	public static String getUriContent(Context context,Uri data){
		try {
			InputStream input = context.getContentResolver().openInputStream(data);
			BufferedReader r = new BufferedReader(new InputStreamReader(input));
			String lineStr;
			String ret="";
			// readLine strips line terminators, so lines are joined with nothing between them:
			// content "a\nb" comes back as "ab".
			while ((lineStr = r.readLine()) != null) {
				ret+=lineStr;
			}
			System.out.println("lineStr："+ret);
			r.close();
			return  ret;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Any failure to open or read the URI is printed and gives null.
		return  null;
	}
	public static boolean isEmail(String email) {
		// Null or empty input returns false without using emailPattern; any other string must
		// match the whole pattern, because matches() requires that.
		if (email != null && !"".equals(email))
			return (emailPattern.matcher(email)).matches();
		else
			return false;
	}
}
