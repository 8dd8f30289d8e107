/*
 * Static helpers that decode, downsample, rotate, re-encode and copy image files on external
 * storage. The compressImageTo* methods share one pipeline. A bounds-only decode fills outWidth
 * and outHeight, and a sample size is derived from them. The full decode then runs on the same
 * file descriptor, rotateBitMap applies the EXIF orientation, and writerimages encodes the result
 * into COMPRESS_PATH and recycles the bitmap. compressImage takes a separate route through an
 * external image loader: it caps the longer side at 1280 pixels, rotates with getBitmapDegree and
 * rotateBitmapByDegree, and writes JPEG into another directory. Failures are mostly caught, so
 * callers get null, an empty string or false rather than an exception.
 */
package com.tj.shz.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

/**
 * 图片工具
 */
public class PictureUtil {

	// 压缩指定大小的图片
	public static final long SIZE_200K = 200 * 1024;

	public static final long SIZE_30K = 30 * 1024;

	/**
	 * Evaluated once when the class loads and ends with a separator, so names can be appended
	 * directly.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/";

	/**
	 * Output directory used by writerimages, resolved from SDPATH at class load; compressImage
	 * writes to its own separate directory instead.
	 */
	private static final String COMPRESS_PATH = SDPATH + "LouDi" + "/"
			+ "compression";//压缩图片路径
	/**
	 * 8192 bytes, used by copyFile for both buffered streams and for the copy buffer.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

	/**
	 * Returns everything after the last dot, keeping its case: "photo.JPG" gives "JPG". Null,
	 * empty or dot-free input gives an empty string, and so does a trailing dot.
	 */
	public static String getFileExtensionFromUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			int l = url.lastIndexOf('.');
			if (l >= 0) {
				return url.substring(l + 1);
			}
		}
		return "";
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            the path
	 */
	public static void deleteTempFile(String path) {
		// The boolean from delete is ignored, so a file that cannot be removed stays in place
		// without notice.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public static Bitmap fitSizeImg(String paths) {
		if (paths == null || paths.length() < 1) {
			return null;
		}
		File file = new File(paths);
		// 缩放图片再显示
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The sample size comes from the byte length alone, not the pixel size. A 102400-byte file
		// skips the first two brackets and lands in 50-300K, so inSampleSize is 4. A missing file
		// has length 0, gets size 1, and decodeFile then returns null.
		if (file.length() < 20480) { // 0-20k
			opts.inSampleSize = 1;
		} else if (file.length() < 50 * 1024) {// 20-50k
			opts.inSampleSize = 2;
		} else if (file.length() < 300 * 1024) {// 50-300k
			opts.inSampleSize = 4;
		} else if (file.length() < 800 * 1024) {// 300-800k
			opts.inSampleSize = 6;
		} else if (file.length() < 1024 * 1024) {// 800k-1M
			opts.inSampleSize = 8;
		} else {// 1M以上
			opts.inSampleSize = 10;
		}
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	/**
	 * 按文件路径解码图片并进行缩放
	 */
	public static Bitmap getImageByUrl(String imgurl) {
		// A fixed sample size of 5 is used whatever the image dimensions; decodeFile yields null
		// for an unreadable path, and that null is passed straight back.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 5;
		Bitmap bitmap = BitmapFactory.decodeFile(imgurl,options);
		if(bitmap != null){
			return bitmap;
		}else {
			return null;
		}
	}
	/**
	 * 判断文件大小
	 */
	public static boolean isUnder200K(String target){
		File f = new File(target);
		// Strict comparison: a file of exactly 204800 bytes is not under the limit, and a missing
		// file never is.
		return f.exists() && SIZE_200K > f.length();
	}
	/**
	 * Copy file
	 * 
	 * @param srcFile
	 *            file path
	 * @param targetFile
	 *            copy path
	 * @return true if copy success
	 */
	public static boolean copyFile(File srcFile, File targetFile) {
		InputStream in = null;
		OutputStream out = null;
		// Set true only when source and target lengths match after the copy, so a short copy
		// reports false even without an exception.
		boolean success = false;
		try {
			String filePath = "";
			try {
				// If the canonical path can't be resolved, filePath stays empty, lastIndexOf
				// returns -1, and no parent directories are created.
				filePath = targetFile.getCanonicalPath();

			} catch (IOException e) {
				e.printStackTrace();

			}
			// 目标文件不存在时先创建其所在目录
			if (!targetFile.exists()) {
				// 获取最后一个文件分隔符的位置
				int end = filePath.lastIndexOf(File.separator);
				// Parent directories are created only when the target doesn't exist yet; an
				// existing target is overwritten by the FileOutputStream below.
				if (end >= 0) {
					// 截取父目录路径
					String dirPath = filePath.substring(0, end);
					File dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
				}

			}

			in = new BufferedInputStream(new FileInputStream(srcFile),
					DEFAULT_BUFFER_SIZE);
			out = new BufferedOutputStream(new FileOutputStream(targetFile),
					DEFAULT_BUFFER_SIZE);

			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			int len;
			// Copies in chunks until read returns -1; the last chunk can be shorter than the
			// buffer, so only len bytes are written.
			while ((len = in.read(buffer, 0, DEFAULT_BUFFER_SIZE)) != -1) {
				out.write(buffer, 0, len);
			}
			// Flushing before the length comparison pushes the buffered bytes into the file;
			// otherwise targetFile.length() could lag behind the source.
			out.flush();
			if (srcFile != null) {
				if (srcFile.length() == targetFile.length()) {
					success = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				// Output is closed before input; both closes share one try, so an exception from
				// out.close() skips in.close().
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Check is png extension
	 */
	public static boolean isPNG(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Case-insensitive match on the extension only: "IMG.PNG" counts, and the file
			// contents are never checked.
			return "png".equalsIgnoreCase(getFileExtensionFromUrl(url));
		}
		return false;
	}

	public static boolean isJPG(String url) {
		if (!TextUtils.isEmpty(url)) {
			String ext = getFileExtensionFromUrl(url);
			// Accepts jpg, jpeg and jpe in any letter case; other JPEG-like extensions return
			// false.
			return "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)
					|| "jpe".equalsIgnoreCase(ext);
		}
		return false;
	}

	/**
	 * Saves the specified bitmap to the file system with specified format and
	 * compression rate
	 * 
	 * @param data
	 *            the bitmap that will be stored
	 * @param compressFormat
	 *            Format in which the picture should be compressed.
	 * @param compressRate
	 *            Hint to the compress for the compression rate. The value must
	 *            be in the 0 <= quality <= 100
	 * @param path
	 *            to the place where the image will be saved
	 * @return true in case of success, false otherwise
	 */
	public static boolean writeBitmapToFile(Bitmap data,
			CompressFormat compressFormat, int compressRate, File path) {
		boolean bln = false;
		// Nothing is written for a null target or for a null or already recycled bitmap; false is
		// returned.
		if (path == null || data == null || data.isRecycled()) {
			return bln;
		}

		FileOutputStream out = null;
		try {
			// For a new target the parent directories and an empty file are created first, so the
			// existence check below passes. An IOException from here is caught below and leads to
			// false.
			if (!path.exists()) {
				// 获取文件路径
				String filePath = path.getCanonicalPath();
				int end = filePath.lastIndexOf(File.separator);
				if (end >= 0) {
					// 截取父目录路径
					String dirPath = filePath.substring(0, end);
					File dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
				}
				path.createNewFile();
			}
			if (path.exists()) {
				out = new FileOutputStream(path);
				// The result is whatever Bitmap.compress reports, so a failed encode returns false
				// even though the file may already exist.
				bln = data.compress(compressFormat, compressRate, out);
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bln;
	}

	/**
	 * 将压缩后的图片写到固定目录
	 * 
	 * @param data
	 *            the bitmap that will be stored
	 * @param compressFormat
	 *            Format in which the picture should be compressed.
	 * @param compressRate
	 *            Hint to the compress for the compression rate. The value must
	 *            be in the 0 <= quality <= 100
	 * @return the absolute path of the written file, or an empty string otherwise
	 */
	public static String writerimages(Bitmap data, CompressFormat compressFormat,
			int compressRate){
		String pathpic = "";
		// The name comes from the current millisecond with a .jpg suffix, whatever compressFormat
		// is, so a PNG written here also ends in .jpg.
		String cachefilenameimage = String.valueOf(System.currentTimeMillis()) + ".jpg";
		File file = new File(COMPRESS_PATH,cachefilenameimage);
		// A null or recycled bitmap skips all work, and the empty string is returned.
		if (data != null && !data.isRecycled()){
			FileOutputStream out = null;
			try {
				if (!file.exists()){
					// 获取文件路径
					String filePath = file.getCanonicalPath();
					int end = filePath.lastIndexOf(File.separator);
					if (end >= 0) {
						// 截取父目录路径
						String dirPath = filePath.substring(0, end);
						File dirFile = new File(dirPath);
						if (!dirFile.exists()) {
							dirFile.mkdirs();
						}
					}
					file.createNewFile();
				}
				if (file.exists()){
					out = new FileOutputStream(file);
					data.compress(compressFormat, compressRate, out);
					out.flush();
					// Ownership: the caller's bitmap is recycled here after encoding, so callers
					// must not draw or reuse it after this call.
					if (data != null && !data.isRecycled()) {
						data.recycle();
						data = null;
						System.gc();
					}
					//得到压缩图片存储的路径
					pathpic = file.getAbsolutePath();
				}
			}catch (IOException e){
				e.printStackTrace();
			}finally {
				if (out != null){
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return pathpic;
	}

	/**
	 * 根据Exif方向信息旋转图片
	 */
	private static Bitmap rotateBitMap(String path, Bitmap bitmap)
			throws IOException, OutOfMemoryError {
		// A null bitmap from a failed decode passes straight through; writerimages then returns an
		// empty string for it.
		if (bitmap == null) {
			return null;
		}
		float degree = 0;
		// Reading EXIF can throw IOException, which propagates to the compressImageTo* callers and
		// skips writing.
		ExifInterface exifInterface = new ExifInterface(path);
		// Only the three pure rotations are mapped. Normal, undefined and mirrored orientations
		// keep degree 0, and createBitmap still runs with an identity rotation.
		switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_UNDEFINED)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}

		Matrix matrix = new Matrix();
		matrix.setRotate(degree, (float) bitmap.getWidth(),
				(float) bitmap.getHeight());
		Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// With an identity matrix and an immutable source, createBitmap can return the source
		// itself, so the source is recycled only when a distinct copy was made.
		if (bitmap != b2) {
			bitmap.recycle();
			bitmap = b2;
		}

		return bitmap;
	}
	/**
	 * Convert Bitmap to bytes.
	 */
	public static byte[] bitmapToBytes(Bitmap bmp, CompressFormat format) {
		// Uses quality 100, the least lossy setting for lossy formats.
		return bitmapToBytes(bmp, format, 100);
	}

	/**
	 * Convert Bitmap to bytes.
	 */
	public static byte[] bitmapToBytes(Bitmap bmp,
			CompressFormat format, int quality) {
		byte[] bytes = null;
		if (bmp != null) {
			ByteArrayOutputStream bout = null;
			try {
				bout = new ByteArrayOutputStream();
				// Any exception from encoding is caught and logged and leaves bytes null, so null
				// means either no bitmap or a failed encode.
				bmp.compress(format, quality, bout);
				bout.flush();
				bytes = bout.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bout != null) {
					try {
						bout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bytes;
	}


	/**
	 * 作用：根据选中的图片将文件压缩到200KB
	 */
	public static String compressImageTo200KB(File file) {
		// Null is returned for a missing file or any caught failure. Otherwise the result is
		// whatever writerimages returns, which is empty if nothing was written.
		String path =null;
		if (file != null && file.exists()) {
			FileInputStream inputStream = null;
			try {
				Bitmap.CompressFormat format;
				// The first branch takes files of at most 200K (inclusive, unlike isUnder200K)
				// with a JPEG or PNG extension; all other files take the second. The branches
				// differ only in the quality passed to writerimages, 1 versus 0, and both encode
				// PNG.
				if (SIZE_200K >=file.length() &&( isJPG(file.getAbsolutePath()) || isPNG(file.getAbsolutePath())))
				{
					format = CompressFormat.PNG;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Bounds-only pass: no pixel memory is allocated, and only outWidth and
					// outHeight are filled for calculateInSampleSize.
					options.inJustDecodeBounds = true;
					inputStream = new FileInputStream(file.getAbsolutePath());
					try {
						FileDescriptor fileDescriptor = inputStream.getFD();
						BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
								options);
						// Must be reset before the second decode, or that decode would again
						// return no bitmap.
						options.inJustDecodeBounds = false;
						int reqWidth = 480;
						int reqHeight = 800;
						// For a 1080x1920 portrait, height is the longer side: 1920 / 800 = 2, so
						// the image decodes at about 540x960.
						options.inSampleSize = calculateInSampleSize(options,
								reqWidth, reqHeight);
						Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
								fileDescriptor, null, options);
						// EXIF rotation runs after downsampling, so it works on the smaller
						// bitmap.
						bitmap= rotateBitMap(file.getAbsolutePath(), bitmap);
						int compressPicOptions = 1;
						path = writerimages(bitmap, format, compressPicOptions);
					} catch (IOException e) {
						// 读取失败时不做处理
					} catch (OutOfMemoryError e) {
						// Path stays null; gc is requested and nothing is retried.
						System.gc();
					}

				}else {
					format = CompressFormat.PNG;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					inputStream = new FileInputStream(file.getAbsolutePath());
					try {
						FileDescriptor fileDescriptor = inputStream.getFD();
						BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
								options);
						options.inJustDecodeBounds = false;
						int reqWidth = 480;
						int reqHeight = 800;
						options.inSampleSize = calculateInSampleSize(options,
								reqWidth, reqHeight);
						Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
								fileDescriptor, null, options);
						bitmap= rotateBitMap(file.getAbsolutePath(), bitmap);
						int compressPicOptions = 0;
						path = writerimages(bitmap, format, compressPicOptions);
					} catch (IOException e) {
						// 读取失败时不做处理
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				}
			} catch (IOException e) {
				// 打开文件失败时不做处理
			} catch (OutOfMemoryError e) {
				System.gc();
			} finally {
				// Closes the one input stream opened in either branch, whatever happened during
				// decoding.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return path;
	}
	

	/**
	 * 获取图片质量
	 */
	private static int getImageOptions(Bitmap bitmap) {
		// 100为最不压缩
		int options = 100;
		// 创建空内存空间
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 压缩图片循环存储到设备空间，如果没到目标大小则质量降低5再次循环压缩
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Sizes are compared in whole kilobytes by integer division, so the loop ends once the
		// output is below 151 * 1024 = 154624 bytes. Quality drops by 5 after each compression, so
		// the return value is 5 below the last quality compressed, or 100 if the first pass
		// already fits.
		while (baos.toByteArray().length / 1024 > 150) {

			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 5;
		}
		return options;
	}

	/**
	 * 计算图片压缩大小
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
											 int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		// Only the longer side is compared with its limit. A 4000x3000 image gives 4000 / 480 = 8
		// by integer division, and a square image is compared by its width.
		if (width >= height && width > reqWidth) {
			// A 900x600 image gives 900 / 480 = 1, so anything under twice the limit decodes at
			// full size.
			inSampleSize = width / reqWidth;
		} else if (width < height && height > reqHeight)
			inSampleSize = height / reqHeight;
		if (inSampleSize < 1)
			inSampleSize = 1;
		return inSampleSize;
	}

	/**
	 * 作用：根据选中的图片将文件压缩到30KB
	 */
	public static String compressImageTo30KB(File file) {
		// Unlike the String overload, there is no fallback to the original path.
		String path =null;
		if (file != null && file.exists()) {
			FileInputStream inputStream = null;
			try {
				// Defaults to PNG at quality 0; a JPEG extension switches to JPEG at quality 100
				// with a 300-pixel target for the longer side instead of 180.
				Bitmap.CompressFormat format = CompressFormat.PNG;
				int compressPicOptions = 0;
				if(isJPG(file.getAbsolutePath())){
					format = CompressFormat.JPEG;
					compressPicOptions = 100;
				}
				int width = 180;
				if(format==CompressFormat.JPEG){
					width=300;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				inputStream = new FileInputStream(file.getAbsolutePath());
				try {
					FileDescriptor fileDescriptor = inputStream.getFD();
					BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
							options);
					options.inJustDecodeBounds = false;
					int longwidth = options.outWidth;
					if(options.outHeight>longwidth){
						longwidth = options.outHeight;
					}
					// Math.rint rounds to nearest, with halves going to even. A 4000x3000 JPEG
					// gives 4000 / 300 = 13.33, so the sample size is 13; a 450-pixel PNG gives
					// 450 / 180 = 2.5, so it is 2.
					int sizeOfSampleSize = (int) Math.rint((double)longwidth/(double)width);
					// Raises 0 or less to 1. That covers small images and the -1 dimensions a
					// failed bounds decode leaves.
					if(sizeOfSampleSize<=1){
						sizeOfSampleSize=1;
					}
					options.inSampleSize = sizeOfSampleSize;

					Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
							fileDescriptor, null, options);

					bitmap = rotateBitMap(file.getAbsolutePath(), bitmap);
					path = writerimages(bitmap, format,
							compressPicOptions);
				} catch (IOException e) {
					// 读取失败时不做处理
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			} catch (IOException e) {
				// 打开文件失败时不做处理
			} catch (OutOfMemoryError e) {
				System.gc();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// 关闭失败时忽略
					}
				}
			}
		}
		return path;
	}




	/**
	 * 作用：根据选中的图片将文件压缩到30KB，失败时返回原路径
	 */
	public static String compressImageTo30KB(String path) {
		// Starts as the input path, so every skip or failure returns the original unchanged.
		String pathpic = path;
		File file = new File(path);
		// Files under 200K (strict) are returned by their own path without decoding; only larger
		// ones are shrunk.
		if(isUnder200K(file)){
			return file.getPath();
		}else {
			// A path that doesn't exist also falls through and returns the input unchanged.
			if (file.exists()) {
				FileInputStream inputStream = null;
				try {
					Bitmap.CompressFormat format = CompressFormat.PNG;
					int compressPicOptions = 0;
					if (isJPG(file.getAbsolutePath())) {
						format = CompressFormat.JPEG;
						compressPicOptions = 100;
					}
					int width = 180;
					if (format == CompressFormat.JPEG) {
						width = 300;
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					inputStream = new FileInputStream(file.getAbsolutePath());
					try {
						FileDescriptor fileDescriptor = inputStream.getFD();
						BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
								options);
						options.inJustDecodeBounds = false;
						int longwidth = options.outWidth;
						if (options.outHeight > longwidth) {
							longwidth = options.outHeight;
						}
						//按最长边与目标宽度之比取整得到采样率
						int sizeOfSampleSize = (int) Math.rint((double) longwidth / (double) width);
						if (sizeOfSampleSize <= 1) {
							sizeOfSampleSize = 1;
						}
						options.inSampleSize = sizeOfSampleSize;
						Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
								fileDescriptor, null, options);
						bitmap = rotateBitMap(file.getAbsolutePath(), bitmap);
						// If writerimages runs but writes nothing, it returns an empty string, and
						// the original path is kept.
						String compressed = writerimages(bitmap, format,
								compressPicOptions);
						if (!TextUtils.isEmpty(compressed)) {
							pathpic = compressed;
						}

					} catch (IOException e) {
						// 读取失败时返回原路径
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				} catch (IOException e) {
					// 打开文件失败时返回原路径
				} catch (OutOfMemoryError e) {
					System.gc();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							// 关闭失败时忽略
						}
					}
				}
			}
		}

		return pathpic;

	}


	/**
	 * 判断文件是否存在且小于200KB
	 */
	public static boolean isUnder200K(File file) {
		// Same strict rule as the String overload: exactly 204800 bytes fails it.
		return file.exists() && SIZE_200K >file.length();
	}
	public static String compressImage(String path) {
		// Stays null if the loader yields no bitmap or writing fails; otherwise it becomes the
		// absolute path of a new JPEG under /am/compression.
		String compressPath = null;

		String cachefilenameimage = Environment.getExternalStorageDirectory()
				.toString() + "/am/compression";
		// Six random characters keep names distinct when two calls fall in the same second of the
		// timestamp.
		String id = UUID.randomUUID().toString().substring(0, 6);
		String fileName = "BAO_"+Utils.formatData(new Date(), "yyyyMMdd_HHmmss")+"_"+id+".jpg";
		File file = new File(cachefilenameimage, fileName);
		// The mkdirs result is unchecked; a missing directory surfaces as the
		// FileNotFoundException caught below.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Bitmap bm = ImageLoaderInterface.imageLoader.loadImageSync("file://"+path);
		if (bm == null) {
			return compressPath;
		}
			int w = bm.getWidth();
			int h = bm.getHeight();
			int max = 1280;
			// Only images whose longer side exceeds 1280 are shrunk, keeping the aspect ratio:
			// 4000x3000 gives arg 3.125, so w becomes 1280 and h 960.
			if (Math.max(w, h) > max) {
				int maxsize = Math.max(w, h);
				float arg = maxsize / (max * 1.0f);
				w = (int) (w / arg);
				h = (int) (h / arg);
			}
			// Scale factors relative to the loaded size: 0.32 on both axes in that example, or 1
			// when no shrinking was needed.
			float scaleWidth = ((float) w) / bm.getWidth();
			float scaleHeight = ((float) h) / bm.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap compressBcp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, false);
			// Rotation is read from the original file's EXIF, not from the bitmap, and is applied
			// after scaling.
			int degree = getBitmapDegree(path);

			if (degree != 0) {
				compressBcp = rotateBitmapByDegree(compressBcp, degree);
			}
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				// Fixed JPEG quality 70; compressPath is set only after the stream closes without
				// an exception.
				compressBcp.compress(CompressFormat.JPEG, 70, fos);
				fos.flush();
				fos.close();
				compressPath = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both bitmaps are recycled whether or not writing succeeded; the isRecycled
				// checks cover the case where both names refer to one object.
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
					bm = null;
				}
				if (compressBcp != null && !compressBcp.isRecycled()) {
					compressBcp.recycle();
					compressBcp = null;
				}
			}

		return compressPath;
	}

	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// A missing or unreadable file makes ExifInterface throw IOException, which is logged
			// and yields 0.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only pure 90, 180 and 270 rotations give a non-zero result; mirrored orientations
			// and the normal default give 0.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		Bitmap returnBitmap = null;
		Matrix matrix = new Matrix();
		// postRotate pivots at the origin, and createBitmap moves the rotated bounds back into
		// view, so a 1280x960 input rotated 90 degrees becomes 960x1280.
		matrix.postRotate(degree);
		try {
			returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		// If the rotated copy could not be allocated, the unrotated input is returned instead.
		if (returnBitmap == null) {
			returnBitmap = bitmap;
		}
		// The input is recycled only when a distinct rotated copy replaced it, so callers must use
		// the returned bitmap from then on.
		if (bitmap != null && bitmap != returnBitmap) {
			bitmap.recycle();
			bitmap = null;
		}
		return returnBitmap;
	}

}
