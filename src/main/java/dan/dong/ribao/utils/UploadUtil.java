package dan.dong.ribao.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.kymjs.kjframe.http.HttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：在后台线程以 multipart/form-data 发送表单参数和文件（每个文件一个 "file" 部分），
 * 带 "Authorization: Bearer token" 请求头；结果在主线程回调给 setOnUploadProcessListener 设置的 HttpCallBack。
 */
public class UploadUtil
{
    /**
     * Used for both the connect and the read timeout, each on its own: 30000 ms is 30 s.
     */
    private static final int TIMEOUT = 30000;
    private static final String LINE_END = "\r\n";

    private static UploadUtil uploadUtil;

    private HttpCallBack onUploadProcessListener;

    private UploadUtil()
    {
    }

    /**
     * Synchronized, so threads that call at the same moment still get a single shared instance.
     */
    public static synchronized UploadUtil getInstance()
    {
        if (uploadUtil == null)
        {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(HttpCallBack onUploadProcessListener)
    {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * 上传一个文件
     */
    public void uploadFile(String filePath, String requestURL, Map<String, String> param, int requestCode, String token)
    {
        // A single path is wrapped in a one-item list and sent the same way as several files.
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(filePath));
        uploadFile(files, requestURL, param, requestCode, token);
    }

    /**
     * 上传多个文件；requestCode 调用处都传 0，不使用
     */
    public void uploadFile(final ArrayList<File> files, final String requestURL, final Map<String, String> param,
                           int requestCode, final String token)
    {
        // The listener is read here, on the caller's thread. A later setOnUploadProcessListener
        // call on the shared instance then cannot redirect this upload's result.
        final HttpCallBack listener = onUploadProcessListener;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                upload(files, requestURL, param, token, listener);
            }
        }, "UploadUtil").start();
    }

    private void upload(ArrayList<File> files, String requestURL, Map<String, String> param, String token,
                        HttpCallBack listener)
    {
        // The boundary separates the parts. A random UUID makes it unlikely to occur inside a
        // file's bytes.
        String boundary = UUID.randomUUID().toString();
        int code = -1;
        String text;
        boolean success = false;
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // A null or empty token sends no Authorization header at all.
            if (!TextUtils.isEmpty(token))
            {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            OutputStream out = conn.getOutputStream();
            if (param != null)
            {
                for (Map.Entry<String, String> entry : param.entrySet())
                {
                    // One part per parameter. A null value is sent as an empty field.
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END)
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
            for (File file : files)
            {
                // Names with an unknown extension fall back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END)
                        .getBytes(StandardCharsets.UTF_8));
                // The file stream is closed even if copying fails. A missing file throws here and
                // ends in onFailure(-1, message).
                InputStream in = new FileInputStream(file);
                try
                {
                    copy(in, out);
                } finally
                {
                    in.close();
                }
                // This CRLF ends the file's bytes before the next boundary line.
                out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary has a trailing "--", which marks the end of the body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.close();
            code = conn.getResponseCode();
            // Any 2xx status counts as success, for example 201 / 100 == 2.
            success = code / 100 == 2;
            // getErrorStream can be null, and readText turns that into "". An empty error body is
            // then replaced by the status message.
            text = readText(success ? conn.getInputStream() : conn.getErrorStream());
            if (!success && text.isEmpty())
            {
                text = conn.getResponseMessage();
            }
        } catch (IOException e)
        {
            // Any I/O failure, including a timeout, reports code -1. String.valueOf turns a null
            // exception message into "null".
            code = -1;
            text = String.valueOf(e.getMessage());
        } finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        // Runs after disconnect. The result is handed over only once the connection is released.
        deliver(listener, success, code, text);
    }

    /**
     * A null listener drops the result, although the upload itself still happened.
     */
    private void deliver(final HttpCallBack listener, final boolean success, final int code, final String text)
    {
        if (listener == null)
        {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the main looper. onFinish always follows exactly one of onSuccess or
                // onFailure.
                if (success)
                {
                    listener.onSuccess(text);
                } else
                {
                    listener.onFailure(code, text);
                }
                listener.onFinish();
            }
        });
    }

    /**
     * A null stream gives "". The body is decoded as UTF-8 and the stream is always closed.
     */
    private static String readText(InputStream in) throws IOException
    {
        if (in == null)
        {
            return "";
        }
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally
        {
            in.close();
        }
    }

    /**
     * Neither stream is closed here; the caller owns both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, n);
        }
    }
}
