/*
 * Shrinks images into JPEG files under external storage. Each job runs on a new thread and reports
 * through the Handler given to the constructor. The zoomPic overloads create the app folder, call
 * getSmallBitmap for each path or bitmap, and send each resulting file path as Message.obj; the
 * list overload sends one such message per input in order, then a final message with no path. The
 * path overload of getSmallBitmap passes files below fileMaxSize through unchanged and otherwise
 * derives a sample size and a JPEG quality from how far the size exceeds the limit. deleteTempFile
 * removes files by path.
 */
package dan.dong.ribao.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class PicUtils {

	/**
	 * Receives every result message. The workers send from their own threads, so the Handler's
	 * looper decides which thread handles the messages.
	 */
	private Handler mHandler;

	/**
	 * what code for a message whose obj is the path of one processed image.
	 */
	private final int ZOOPPIC = 0x00;

	/**
	 * what code sent once, with no obj, after every path in a list has been processed.
	 */
	private final int ALLZOOPPIC = 0x01;

	/**
	 * The threshold is 512,000 bytes. getSmallBitmap compares a file size, or a bitmap's byte
	 * count, against it and scales by the square root of the ratio.
	 */
	final long fileMaxSize = 500 * 1024;

    public PicUtils(Handler handler){
        this.mHandler = handler;
    }

    /**
     * Processes the paths one after another on a single new thread, so the per-image messages
     * reach the Handler in list order, followed by ALLZOOPPIC. An empty list sends only
     * ALLZOOPPIC.
     */
    public void zoomPic(final ArrayList<String> picPaths) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The parent folder is created here with mkdirs because getSmallBitmap only calls
				// mkdir for the temp folder, which fails when its parent does not exist.
				File f = new File("/sdcard/dandongribao");
				if (!f.exists()) {
					f.mkdirs();
				}
				for (String path : picPaths) {
					String newFilePath = getSmallBitmap(path);
					Message msg = mHandler.obtainMessage(ZOOPPIC);
					msg.obj = newFilePath;
					mHandler.sendMessage(msg);
				}
				Message msg = mHandler.obtainMessage(ALLZOOPPIC);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

    /**
     * Sends a single ZOOPPIC message. getSmallBitmap recycles the bitmap when its byte count is at
     * least fileMaxSize, so in that case the caller must not draw or reuse it after this call.
     */
    public void zoomPic(final Bitmap bitmap) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                File f = new File("/sdcard/dandongribao");
                if (!f.exists()) {
                    f.mkdirs();
                }
                String newFilePath = getSmallBitmap(bitmap);
                Message msg = mHandler.obtainMessage(ZOOPPIC);
                msg.obj = newFilePath;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Works like the single-bitmap overload, but the caller picks the message's what code, so
     * several callers can share one Handler and tell their results apart.
     */
    public void zoomPic(final Bitmap bitmap,final int handlerCode) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                File f = new File("/sdcard/dandongribao");
                if (!f.exists()) {
                    f.mkdirs();
                }
                String newFilePath = getSmallBitmap(bitmap);
                Message msg = mHandler.obtainMessage(handlerCode);
                msg.obj = newFilePath;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

	/**
	 * Deletes each listed file that exists and does nothing for a null list.
	 * getSmallBitmap(String) can return the caller's original path instead of a temp copy, so
	 * passing those paths here deletes the originals too.
	 */
	public void deleteTempFile(ArrayList<String> picPaths) {
		if (picPaths != null) {
			for (String path : picPaths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

    /**
     * Returns fileUri itself when the file is under 500 KB or cannot be decoded or written.
     * Otherwise returns a new JPEG path under temp, named by System.nanoTime().
     */
    public String getSmallBitmap(String fileUri){
        String filepath = "";
        String dir = "";
        dir = Environment.getExternalStorageDirectory().toString() + "/dandongribao/temp/";
        // System.nanoTime() in the name means repeated calls write to new files instead of
        // overwriting earlier output.
        filepath = Environment.getExternalStorageDirectory().toString() + "/dandongribao/temp" + File.separator + System.nanoTime() + ".JPEG";
        File pd = new File(dir);
        if (!pd.exists()) {
            pd.mkdir();
        }
        File outputFile = new File(fileUri);
        MyLog.i("PicUtils", "outputFile . lenght = " + outputFile.length());
        long fileSize = outputFile.length();
        // Worked example: a 2,048,000-byte file gives a ratio of 4 and a scale of 2. A file of
        // exactly 512,000 bytes still enters this branch, with scale 1.
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight without allocating pixels, so
            // the dimensions are read cheaply before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUri, options);
            int height = options.outHeight;
            int width = options.outWidth;
            double scale = Math.sqrt((float) fileSize / fileMaxSize);
            options.outHeight = (int) (height / scale);
            options.outWidth = (int) (width / scale);
            // Adding 0.5 before the cast rounds to the nearest integer: scale 2 gives (int) 2.5 =
            // 2, and any ratio below 2.25 (scale under 1.5) gives 1, a full-size decode.
            options.inSampleSize = (int) (scale + 0.5);
            options.inJustDecodeBounds = false;
            int scaledSize = (int) (fileSize / scale);
            Bitmap myBitmap = BitmapFactory.decodeFile(fileUri, options);
            // A file that cannot be decoded is passed on unchanged, as a small one is.
            if (null == myBitmap) {
                return fileUri;
            }
            // JPEG quality works out to 100 / scale
            int valueSize = Math.round(100 * fileMaxSize / (float) scaledSize);
            File file = new File(filepath);
            FileOutputStream out = null;
            try {
                MyLog.i("PicUtils", "inSampleSize = " + valueSize);
                out = new FileOutputStream(file);
                myBitmap.compress(Bitmap.CompressFormat.JPEG, valueSize, out);
                out.flush();
                out.close();
                MyLog.i("PicUtils", "file.size = " + file.length() / 1024 + "k");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                filepath = fileUri;
            } catch (IOException e) {
                e.printStackTrace();
                filepath = fileUri;
            } finally {
                // The stream and the decoded bitmap are released whether or not the write
                // succeeded; a failed write passes the original file on instead.
                closeQuietly(out);
                if (null != myBitmap) {
                    myBitmap.recycle();
                }
            }

        } else {
            filepath = fileUri;
        }
        return filepath;
    }

    public String getSmallBitmap(Bitmap bitmap){
        String filepath = "";
        String dir = "";
        dir = Environment.getExternalStorageDirectory().toString() + "/dandongribao/temp/";
        filepath = Environment.getExternalStorageDirectory().toString() + "/dandongribao/temp" + File.separator + System.nanoTime() + ".JPEG";
        File pd = new File(dir);
        if (!pd.exists()) {
            pd.mkdir();
        }
        // A bitmap smaller than fileMaxSize is written at full quality.
        long fileSize = bitmap.getByteCount();
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            double scale = Math.sqrt((float) fileSize / fileMaxSize);
            options.outHeight = (int) (height / scale);
            options.outWidth = (int) (width / scale);
            options.inSampleSize = (int) (scale + 0.5);
            options.inJustDecodeBounds = false;
            int scaledSize = (int) (fileSize / scale);
            // For that 4,000,000-byte bitmap, the ratio is 7.8125, scale is about 2.795,
            // scaledSize is 1,431,084 and quality is round(35.78) = 36.
            int valueSize = Math.round(100 * fileMaxSize / (float) scaledSize);
            File file = new File(filepath);
            FileOutputStream out = null;
            try {
                MyLog.i("PicUtils", "inSampleSize = " + valueSize);
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, valueSize, out);
                out.flush();
                out.close();
                MyLog.i("PicUtils", "file.size = " + file.length() / 1024 + "k");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                // The caller's bitmap is recycled on this branch but not on the full-quality
                // branch, so this method takes ownership only of bitmaps at or above fileMaxSize.
                if (null != bitmap) {
                    bitmap.recycle();
                }
            }

        } else {
            // try-with-resources closes the stream whether or not compress succeeds.
            try (FileOutputStream out = new FileOutputStream(filepath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filepath;
    }

    /**
     * Closes a stream that a failed write left open; closing it again after success does nothing.
     */
    private static void closeQuietly(FileOutputStream out) {
        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
