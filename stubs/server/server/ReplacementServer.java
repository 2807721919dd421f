// Part of the stand-in for the app's backend: the HTTP server on port 18080 (/api/, /pic/, /web/, the update check).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ReplacementServer implements HttpHandler
{
    public static final int PORT = 18080;
    public static final String HOST = "http://localhost:" + PORT + "/";
    public static final String PIC_URL = HOST + "pic/";
    public static final String INSTALL_URL = HOST + "app/ribao.apk";
    /** stubs/server: seed.json and pics/ (the working directory is the project root). */
    static final File DIR = new File(System.getProperty("server.dir", "stubs/server"));

    private static ReplacementServer instance;

    /** Replaced as a whole by reset(); read it after the reset. */
    public volatile State state;
    private final Map<String, Api.Handler> routes = new HashMap<String, Api.Handler>();

    public static synchronized ReplacementServer start()
    {
        if (instance == null)
        {
            ReplacementServer s = new ReplacementServer();
            s.reset();
            AccountApi.register(s.routes);
            NewsApi.register(s.routes);
            CommentApi.register(s.routes);
            FeedbackApi.register(s.routes);
            ContentApi.register(s.routes);
            TipApi.register(s.routes);
            ManuscriptApi.register(s.routes);
            AddressApi.register(s.routes);
            HrApi.register(s.routes);
            try
            {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                http.createContext("/", s);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "replacement-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
            }
            catch (IOException e)
            {
                throw new IllegalStateException("port " + PORT + " is taken", e);
            }
            System.out.println("Replacement server listening on port " + PORT);
            instance = s;
        }
        return instance;
    }

    /** Reloads the seed: every change since is dropped. */
    public synchronized void reset()
    {
        try (Reader in = Files.newBufferedReader(new File(DIR, "seed.json").toPath(), StandardCharsets.UTF_8))
        {
            state = new Gson().fromJson(in, State.class);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot read the seed in " + DIR.getAbsolutePath(), e);
        }
    }

    public static void main(String[] args) throws InterruptedException
    {
        start();
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException
    {
        try
        {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/"))
            {
                api(ex, path.substring(5));
            }
            else if (path.contains("/pic/"))
            {
                picture(ex, path.substring(path.lastIndexOf("/pic/") + 5));
            }
            else if (path.startsWith("/web/"))
            {
                String rel = path.substring(5);
                boolean night = "night=1".equals(ex.getRequestURI().getQuery());
                String html;
                synchronized (this)
                {
                    html = rel.startsWith("content/") ? ContentApi.page(state, rel) : NewsApi.page(state, rel, night);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            }
            else if (path.startsWith("/apps/latest/"))
            {
                // the update check, through the JVM's proxy setting; raw JSON, no envelope
                JsonObject v = new JsonObject();
                v.addProperty("version", String.valueOf(state.latestVersion));
                v.addProperty("versionShort", "1." + (state.latestVersion - 1));
                v.addProperty("installUrl", INSTALL_URL);
                v.addProperty("changelog", "");
                send(ex, 200, "application/json; charset=utf-8", v.toString().getBytes(StandardCharsets.UTF_8));
            }
            else if (path.equals("/app/ribao.apk"))
            {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("ribao " + state.latestVersion).getBytes(StandardCharsets.UTF_8));
            }
            else
            {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
        finally
        {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException
    {
        Api.Handler h = routes.get(name);
        if (h == null)
        {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.add("exception", JsonNull.INSTANCE);
        int http = 200;
        try
        {
            Api.Req req = new Api.Req(ex);
            synchronized (this)
            {
                req.st = state;
                Integer userId = req.token == null ? null : state.tokens.get(req.token);
                req.user = userId == null ? null : State.byId(state.users, userId);
                try
                {
                    envelope.add("body", h.handle(req));
                }
                catch (Api.ApiError e)
                {
                    envelope.add("body", Api.failBody(e.code, e.getMessage()));
                    http = e.http != 0 ? e.http : req.multipart ? 400 : 200;
                }
            }
        }
        catch (RuntimeException e)
        {
            envelope.addProperty("status", 500);
            envelope.addProperty("exception", e.toString());
            envelope.add("body", Api.failBody(1, "服务器内部错误"));
            http = 500;
        }
        send(ex, http, "application/json; charset=utf-8", Api.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Seed pictures from pics/ (path seed/NAME), uploaded files from memory. */
    private void picture(HttpExchange ex, String rel) throws IOException
    {
        byte[] data = null;
        synchronized (this)
        {
            for (State.FileRec f : state.files)
            {
                if (f.url.equals(rel) && f.data != null)
                {
                    data = f.data;
                }
            }
        }
        File file = new File(new File(DIR, "pics"), rel.substring(rel.indexOf('/') + 1));
        if (data == null && rel.startsWith("seed/") && !rel.contains("..") && file.isFile())
        {
            data = Files.readAllBytes(file.toPath());
        }
        if (data == null)
        {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = rel.endsWith(".png") ? "image/png" : rel.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(data);
        }
    }
}
