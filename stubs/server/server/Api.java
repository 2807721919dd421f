// Part of the stand-in for the app's backend: what every endpoint shares (request, reply envelope body, errors, paging).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Api
{
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: returns the payload object that goes into the envelope's body. */
    public interface Handler
    {
        JsonObject handle(Req r);
    }

    /** A business error: code and message in the body, or, for multipart calls, an HTTP status. */
    public static class ApiError extends RuntimeException
    {
        final int code;
        final int http;

        ApiError(int code, String message, int http)
        {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    static ApiError fail(int code, String message)
    {
        return new ApiError(code, message, 0);
    }

    static void check(boolean ok, int code, String message)
    {
        if (!ok)
        {
            throw fail(code, message);
        }
    }

    /** success true, code 0, message, then key/value pairs of payload. */
    static JsonObject ok(String message, Object... keyValues)
    {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("message", message);
        for (int i = 0; i + 1 < keyValues.length; i += 2)
        {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonObject failBody(int code, String message)
    {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonElement tree(Object o)
    {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    static JsonObject obj(Object o)
    {
        return tree(o).getAsJsonObject();
    }

    static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A picture path as an absolute URL (avatars are loaded without the client's prefix). */
    static String absolute(String picPath)
    {
        return picPath == null || picPath.isEmpty() ? "" : ReplacementServer.PIC_URL + picPath;
    }

    /** The records that keep holds, newest (last added) first. */
    static <T> List<T> newestFirst(List<T> all, Predicate<T> keep)
    {
        List<T> list = new ArrayList<T>();
        for (T t : all)
        {
            if (keep.test(t))
            {
                list.add(0, t);
            }
        }
        return list;
    }

    /** start is a 1-based page, size its length; past the end an empty page. */
    static <T> List<T> page(Req r, List<T> all)
    {
        int size = r.i("size", 15);
        if (size < 1)
        {
            size = 15;
        }
        long from = (long) (Math.max(1, r.i("start", 1)) - 1) * size;
        if (from >= all.size())
        {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** Keeps an uploaded file (served under /pic/) and returns its record. */
    static State.FileRec storeFile(Req r, Part part, State.User owner)
    {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 6 ? name.substring(dot).toLowerCase() : ".jpg";
        State.FileRec f = new State.FileRec();
        f.id = r.st.newId();
        f.url = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        f.name = name;
        f.size = part.data.length;
        f.userId = owner.id;
        f.data = part.data;
        r.st.files.add(f);
        return f;
    }

    static JsonObject fileInfo(State.FileRec f)
    {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("url", f.url);
        o.addProperty("name", f.name);
        o.addProperty("size", f.size);
        return o;
    }

    static JsonArray fileInfos(List<State.FileRec> files)
    {
        JsonArray a = new JsonArray();
        for (State.FileRec f : files)
        {
            a.add(fileInfo(f));
        }
        return a;
    }

    /** A file part of a multipart request. */
    public static class Part
    {
        public String name;
        public String filename;
        public byte[] data;
    }

    /** One request: JSON body or multipart form, query parameters, token and the user it names. */
    public static class Req
    {
        State st;
        JsonObject json = new JsonObject();
        final Map<String, String> form = new HashMap<String, String>();
        final List<Part> files = new ArrayList<Part>();
        boolean multipart;
        String token;
        State.User user;

        Req(HttpExchange ex) throws IOException
        {
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
            {
                for (String kv : query.split("&"))
                {
                    int eq = kv.indexOf('=');
                    if (eq > 0)
                    {
                        form.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/") && m.find())
            {
                multipart = true;
                parseMultipart(body, m.group(1));
            }
            else if (body.length > 0)
            {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject())
                {
                    json = e.getAsJsonObject();
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer "))
            {
                token = auth.substring(7).trim();
            }
            else if (form.containsKey("token"))
            {
                token = form.get("token");
            }
        }

        /** A value of the JSON body, else of the form or query; "" when absent. */
        String s(String key)
        {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull())
            {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String v = form.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key)
        {
            return (json.has(key) && !json.get(key).isJsonNull()) || form.containsKey(key);
        }

        int i(String key, int def)
        {
            try
            {
                return has(key) ? Integer.parseInt(s(key).trim()) : def;
            }
            catch (NumberFormatException e)
            {
                return def;
            }
        }

        List<Integer> ints(String key)
        {
            List<Integer> list = new ArrayList<Integer>();
            JsonElement e = json.get(key);
            if (e != null && e.isJsonArray())
            {
                for (JsonElement x : e.getAsJsonArray())
                {
                    list.add(x.getAsInt());
                }
            }
            return list;
        }

        /** The user the token names; body code 200200 (HTTP 401 for uploads) when there is none. */
        State.User login()
        {
            if (user == null)
            {
                throw new ApiError(200200, "登录已失效，请重新登录", multipart ? 401 : 0);
            }
            return user;
        }

        /** A logged-in staff member (vipType not 0). */
        State.User staff()
        {
            State.User u = login();
            if (u.vipType == 0)
            {
                throw new ApiError(1006, "没有权限", multipart ? 403 : 0);
            }
            return u;
        }

        private void parseMultipart(byte[] b, String boundary)
        {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0)
            {
                int start = pos + delim.length;
                if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-'))
                {
                    break;
                }
                int headEnd = indexOf(b, blank, start);
                int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
                if (next < 0)
                {
                    break;
                }
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "[; ]name");
                String filename = attr(head, "filename");
                if (filename != null)
                {
                    Part p = new Part();
                    p.name = name;
                    p.filename = filename;
                    p.data = data;
                    files.add(p);
                }
                else if (name != null)
                {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key)
        {
            Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] pat, int from)
        {
            outer:
            for (int i = Math.max(0, from); i <= b.length - pat.length; i++)
            {
                for (int j = 0; j < pat.length; j++)
                {
                    if (b[i + j] != pat[j])
                    {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static String decode(String s)
        {
            try
            {
                return java.net.URLDecoder.decode(s, "UTF-8");
            }
            catch (Exception e)
            {
                return s;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
        {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
