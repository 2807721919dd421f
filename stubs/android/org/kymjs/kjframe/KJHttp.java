// Stand-in for kjframe's org.kymjs.kjframe.KJHttp: HTTP requests on HttpURLConnection off the main thread, callbacks on the main thread.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：在后台线程执行，回调在主线程先 onSuccess 或 onFailure，再 onFinish。
 * cancelAll 只取消本实例发出的请求，被取消的请求不再回调。
 */
public class KJHttp
{
    private static final int TIMEOUT = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable r)
        {
            Thread thread = new Thread(r, "KJHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Set<Request> requests = new HashSet<>();

    public void get(String url, HttpParams params, HttpCallBack callBack)
    {
        start(new Request("GET", url, params, null, callBack));
    }

    public void get(String url, HttpCallBack callBack)
    {
        get(url, new HttpParams(), callBack);
    }

    /**
     * 以 putJsonParams 的内容为正文 POST
     */
    public void jsonPost(String url, HttpParams params, HttpCallBack callBack)
    {
        start(new Request("POST", url, params, null, callBack));
    }

    /**
     * 下载 url 到 storeFilePath；成功时 onSuccess 收到文件路径，失败时不留下文件
     */
    public void download(String storeFilePath, String url, HttpCallBack callBack)
    {
        start(new Request("GET", url, new HttpParams(), new File(storeFilePath), callBack));
    }

    public void cancelAll()
    {
        synchronized (requests)
        {
            for (Request request : requests)
            {
                request.cancelled = true;
                if (request.future != null)
                {
                    request.future.cancel(true);
                }
            }
            requests.clear();
        }
    }

    private void start(Request request)
    {
        synchronized (requests)
        {
            requests.add(request);
            request.future = EXECUTOR.submit(request);
        }
    }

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

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, n);
        }
    }

    private class Request implements Runnable
    {
        final String method;
        final String url;
        final HttpParams params;
        final File storeFile;
        final HttpCallBack callBack;
        volatile boolean cancelled;
        Future<?> future;

        Request(String method, String url, HttpParams params, File storeFile, HttpCallBack callBack)
        {
            this.method = method;
            this.url = url;
            this.params = params;
            this.storeFile = storeFile;
            this.callBack = callBack;
        }

        @Override
        public void run()
        {
            int code = -1;
            String text;
            boolean success = false;
            HttpURLConnection conn = null;
            try
            {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> header : params.getHeaders().entrySet())
                {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                if ("POST".equals(method))
                {
                    String json = params.getJsonParams();
                    byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                code = conn.getResponseCode();
                if (code / 100 != 2)
                {
                    text = readText(conn.getErrorStream());
                    if (text.isEmpty())
                    {
                        text = conn.getResponseMessage();
                    }
                } else if (storeFile != null)
                {
                    text = save(conn.getInputStream());
                    success = true;
                } else
                {
                    text = readText(conn.getInputStream());
                    success = true;
                }
            } catch (IOException e)
            {
                code = -1;
                text = String.valueOf(e.getMessage());
            } finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            deliver(success, code, text);
        }

        // 先写入临时文件，完整后再改名，失败时不留下半截文件
        private String save(InputStream in) throws IOException
        {
            File parent = storeFile.getAbsoluteFile().getParentFile();
            if (parent != null)
            {
                parent.mkdirs();
            }
            File temp = new File(storeFile.getPath() + ".tmp");
            try
            {
                OutputStream out = new FileOutputStream(temp);
                try
                {
                    copy(in, out);
                } finally
                {
                    out.close();
                }
            } catch (IOException e)
            {
                temp.delete();
                throw e;
            } finally
            {
                in.close();
            }
            if (!temp.renameTo(storeFile))
            {
                temp.delete();
                throw new IOException("cannot write " + storeFile);
            }
            return storeFile.getAbsolutePath();
        }

        private void deliver(final boolean success, final int code, final String text)
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    synchronized (requests)
                    {
                        if (cancelled)
                        {
                            return;
                        }
                        requests.remove(Request.this);
                    }
                    if (success)
                    {
                        callBack.onSuccess(text);
                    } else
                    {
                        callBack.onFailure(code, text);
                    }
                    callBack.onFinish();
                }
            });
        }
    }
}
