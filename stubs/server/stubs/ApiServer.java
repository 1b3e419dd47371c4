// Stand-in for the YouTube Data API v3 and Google's search-suggestion endpoint, for runs and tests
// on this machine: serves stubs/api-data.json, filtered per request.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves {root}youtube/v3/{search,videoCategories,channels,commentThreads} and
 * {root}complete/search from the data file, on 127.0.0.1 and a free port.
 */
public final class ApiServer {
    static final String DATA_FILE = "stubs/api-data.json";
    /** The channel that owns YouTube's own categories, as in the real replies. */
    private static final String YOUTUBE_CHANNEL = "UCBR8-60-B28hp2BmDPdntcQ";
    private static final int MAX_SUGGESTIONS = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static String root;

    private ApiServer() {
    }

    /**
     * Starts the server on the first call and returns its root URL, "http://127.0.0.1:PORT/";
     * later calls return the same URL. Its threads are daemons, so it never keeps a JVM alive.
     */
    public static synchronized String start() {
        if (root != null) {
            return root;
        }
        final Data data = Data.load(DATA_FILE);
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new Handler(data));
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "api-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the API stand-in", e);
        }
        return root;
    }

    /** The YouTube Data API base URL of the stand-in (started if needed), ending in "v3/". */
    public static String youtubeBase() {
        return start() + "youtube/v3/";
    }

    /** The data file's contents; field names as in stubs/api-data.json. */
    static final class Data {
        List<Category> categories = new ArrayList<Category>();
        List<Channel> channels = new ArrayList<Channel>();
        List<Video> videos = new ArrayList<Video>();
        List<Comment> comments = new ArrayList<Comment>();
        transient Map<String, Channel> channelsById = new HashMap<String, Channel>();

        static Data load(String file) {
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)),
                    StandardCharsets.UTF_8)) {
                Data data = GSON.fromJson(in, Data.class);
                data.channelsById = new HashMap<String, Channel>();
                for (Channel c : data.channels) {
                    data.channelsById.put(c.channelId, c);
                }
                return data;
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read " + Paths.get(file).toAbsolutePath()
                        + " (run from the project root)", e);
            }
        }

        String channelName(String channelId) {
            Channel c = channelsById.get(channelId);
            return c == null ? "" : c.name;
        }
    }

    static final class Category {
        String id;
        String title;
    }

    static final class Channel {
        String channelId;
        String name;
        String description;
        String publishedAt;
        String thumbnail;
    }

    static final class Video {
        String videoId;
        String channelId;
        String categoryId;
        boolean live;
        String publishedAt;
        String title;
        String description;
    }

    static final class Comment {
        String videoId;
        String authorChannelId;
        int likeCount;
        int totalReplyCount;
        String publishedAt;
        String text;
    }

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object body) {
            return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(body));
        }
    }

    private static final class Handler implements HttpHandler {
        private final Data data;

        Handler(Data data) {
            this.data = data;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply = route(exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()));
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }

        private Reply route(String path, Map<String, String> q) {
            if (path.equals("/complete/search")) {
                return suggestions(q.get("q"));
            }
            if (!path.startsWith("/youtube/v3/")) {
                return new Reply(404, "text/plain; charset=UTF-8", "Not Found");
            }
            String resource = path.substring("/youtube/v3/".length());
            if (!Arrays.asList("search", "videoCategories", "channels", "commentThreads")
                    .contains(resource)) {
                return error(404, "notFound", "Not Found");
            }
            // The part parameter is never read: every list reply carries its full fixed set of
            // fields. The real API rejects a list request without part and returns only the parts
            // named.
            if (isEmpty(q.get("key"))) {
                return error(400, "required", "Required parameter: key");
            }
            if (resource.equals("search")) {
                return search(q);
            } else if (resource.equals("videoCategories")) {
                return categories();
            } else if (resource.equals("channels")) {
                return channels(q.get("id"));
            }
            return commentThreads(q.get("videoId"), q.get("order"));
        }

        /**
         * Videos and/or channels matching every filter given. regionCode excludes nothing: every
         * item in the data is viewable in every region.
         */
        private Reply search(Map<String, String> q) {
            String type = q.containsKey("type") ? q.get("type") : "video,channel";
            List<String> types = Arrays.asList(type.split(","));
            String[] words = isEmpty(q.get("q")) ? new String[0]
                    : q.get("q").trim().toLowerCase(Locale.ROOT).split("\\s+");
            String channelId = q.get("channelId");
            String eventType = q.get("eventType");
            String categoryId = q.get("videoCategoryId");

            List<Object> matches = new ArrayList<Object>();
            if (types.contains("video")) {
                for (Video v : data.videos) {
                    // An eventType other than live drops every video, while the real API also
                    // serves completed and upcoming ones. eventType and videoCategoryId are
                    // applied without requiring type=video, which the real API insists on.
                    if ((eventType == null || (eventType.equals("live") && v.live))
                            && (categoryId == null || categoryId.equals(v.categoryId))
                            && (channelId == null || channelId.equals(v.channelId))
                            && containsAll(words, v.title, v.description, data.channelName(v.channelId))) {
                        matches.add(videoResult(v));
                    }
                }
            }
            if (types.contains("channel")) {
                for (Channel c : data.channels) {
                    if ((channelId == null || channelId.equals(c.channelId))
                            && containsAll(words, c.name, c.description)) {
                        matches.add(channelResult(c));
                    }
                }
            }
            // Only one page is ever served: pageToken is ignored and no nextPageToken is given.
            // The real search pages through longer results.
            List<Object> items = matches.subList(0, Math.min(matches.size(), maxResults(q)));
            Map<String, Object> body = obj("kind", "youtube#searchListResponse", "etag", null);
            if (q.containsKey("regionCode")) {
                body.put("regionCode", q.get("regionCode").toUpperCase(Locale.ROOT));
            }
            body.put("pageInfo", obj("totalResults", matches.size(), "resultsPerPage", items.size()));
            body.put("items", items);
            return Reply.json(tag(body));
        }

        private Map<String, Object> videoResult(Video v) {
            String live = v.live ? "_live" : "";
            String img = "https://i.ytimg.com/vi/" + v.videoId + "/";
            return tagged("youtube#searchResult",
                    "id", obj("kind", "youtube#video", "videoId", v.videoId),
                    "snippet", obj("publishedAt", v.publishedAt, "channelId", v.channelId,
                            "title", v.title, "description", v.description,
                            "thumbnails", thumbnails(img + "default" + live + ".jpg", 120, 90,
                                    img + "mqdefault" + live + ".jpg", 320, 180,
                                    img + "hqdefault" + live + ".jpg", 480, 360),
                            "channelTitle", data.channelName(v.channelId),
                            "liveBroadcastContent", v.live ? "live" : "none"));
        }

        private Map<String, Object> channelResult(Channel c) {
            return tagged("youtube#searchResult",
                    "id", obj("kind", "youtube#channel", "channelId", c.channelId),
                    "snippet", obj("publishedAt", c.publishedAt, "channelId", c.channelId,
                            "title", c.name, "description", c.description,
                            "thumbnails", channelThumbnails(c), "channelTitle", c.name,
                            "liveBroadcastContent", "none"));
        }

        /**
         * id, regionCode and hl are ignored, and the whole category list comes back every time.
         * The real API needs either id or regionCode and answers per region.
         */
        private Reply categories() {
            List<Object> items = new ArrayList<Object>();
            for (Category c : data.categories) {
                items.add(tagged("youtube#videoCategory", "id", c.id, "snippet",
                        obj("channelId", YOUTUBE_CHANNEL, "title", c.title, "assignable", true)));
            }
            return Reply.json(tagged("youtube#videoCategoryListResponse", "items", items));
        }

        private Reply channels(String ids) {
            List<Object> items = new ArrayList<Object>();
            for (String id : isEmpty(ids) ? new String[0] : ids.split(",")) {
                Channel c = data.channelsById.get(id.trim());
                if (c != null) {
                    items.add(tagged("youtube#channel", "id", c.channelId, "snippet",
                            obj("title", c.name, "description", c.description,
                                    "publishedAt", c.publishedAt, "thumbnails", channelThumbnails(c))));
                }
            }
            return Reply.json(tagged("youtube#channelListResponse",
                    "pageInfo", obj("totalResults", items.size(), "resultsPerPage", items.size()),
                    "items", items));
        }

        /** order=relevance puts the most liked first; otherwise (order=time) the newest. */
        private Reply commentThreads(final String videoId, String order) {
            List<Comment> found = new ArrayList<Comment>();
            for (Comment c : data.comments) {
                if (c.videoId.equals(videoId)) {
                    found.add(c);
                }
            }
            final boolean byLikes = "relevance".equals(order);
            Collections.sort(found, new Comparator<Comment>() {
                @Override
                public int compare(Comment a, Comment b) {
                    return byLikes ? b.likeCount - a.likeCount : b.publishedAt.compareTo(a.publishedAt);
                }
            });
            List<Object> items = new ArrayList<Object>();
            for (Comment c : found) {
                String id = "Ugz" + etag(c.videoId + "/" + data.comments.indexOf(c)).substring(0, 17)
                        + "4AaABAg";
                Channel author = data.channelsById.get(c.authorChannelId);
                Map<String, Object> comment = tagged("youtube#comment", "id", id, "snippet",
                        obj("videoId", c.videoId,
                                "textDisplay", xmlEscape(c.text), "textOriginal", c.text,
                                "authorDisplayName", author == null ? "" : author.name,
                                "authorProfileImageUrl", author == null ? "" : author.thumbnail + "=s48-c-k-no",
                                "authorChannelUrl", "http://www.youtube.com/channel/" + c.authorChannelId,
                                "authorChannelId", obj("value", c.authorChannelId),
                                "canRate", true, "viewerRating", "none", "likeCount", c.likeCount,
                                "publishedAt", c.publishedAt, "updatedAt", c.publishedAt));
                items.add(tagged("youtube#commentThread", "id", id, "snippet",
                        obj("videoId", c.videoId, "topLevelComment", comment, "canReply", true,
                                "totalReplyCount", c.totalReplyCount, "isPublic", true)));
            }
            // maxResults and pageToken are ignored. Every matching comment comes back in one
            // reply, with resultsPerPage fixed at 20, whereas the real API returns at most
            // maxResults per page plus a nextPageToken.
            return Reply.json(tagged("youtube#commentThreadListResponse",
                    "pageInfo", obj("totalResults", items.size(), "resultsPerPage", 20),
                    "items", items));
        }

        /** Google's toolbar format: distinct known titles and channel names starting with q. */
        private Reply suggestions(String q) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
            if (!isEmpty(q) && !q.trim().isEmpty()) {
                String prefix = q.toLowerCase(Locale.ROOT);
                Set<String> names = new LinkedHashSet<String>();
                for (Video v : data.videos) {
                    names.add(v.title);
                }
                for (Channel c : data.channels) {
                    names.add(c.name);
                }
                int count = 0;
                for (String name : names) {
                    if (count < MAX_SUGGESTIONS && name.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                        xml.append("<CompleteSuggestion><suggestion data=\"").append(xmlEscape(name))
                                .append("\"/></CompleteSuggestion>");
                        count++;
                    }
                }
            }
            xml.append("</toplevel>");
            return new Reply(200, "text/xml; charset=UTF-8", xml.toString());
        }
    }

    private static Map<String, Object> channelThumbnails(Channel c) {
        return thumbnails(c.thumbnail + "=s88-c-k-no", 88, 88, c.thumbnail + "=s240-c-k-no", 240, 240,
                c.thumbnail + "=s800-c-k-no", 800, 800);
    }

    private static Map<String, Object> thumbnails(String defaultUrl, int dw, int dh,
            String mediumUrl, int mw, int mh, String highUrl, int hw, int hh) {
        return obj("default", obj("url", defaultUrl, "width", dw, "height", dh),
                "medium", obj("url", mediumUrl, "width", mw, "height", mh),
                "high", obj("url", highUrl, "width", hw, "height", hh));
    }

    /** The real API's error body. */
    private static Reply error(int code, String reason, String message) {
        Map<String, Object> err = obj("message", message, "domain", "global", "reason", reason);
        if (reason.equals("required")) {
            err.put("location", "key");
            err.put("locationType", "parameter");
        }
        return new Reply(code, "application/json; charset=UTF-8", GSON.toJson(
                obj("error", obj("code", code, "message", message, "errors", Collections.singletonList(err)))));
    }

    /** True if every word is found, case-insensitively, in one of the texts. */
    private static boolean containsAll(String[] words, String... texts) {
        for (String word : words) {
            boolean found = false;
            for (String text : texts) {
                found |= text != null && text.toLowerCase(Locale.ROOT).contains(word);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** maxResults as the real API takes it: 0 to 50, 5 when absent or not a number. */
    private static int maxResults(Map<String, String> q) {
        try {
            // Out-of-range values are clamped here, 80 giving 50. The real API rejects a
            // maxResults outside 0 to 50 with a 400 error.
            return Math.max(0, Math.min(50, Integer.parseInt(q.get("maxResults"))));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /** The query's values, URL-decoded; the first of a repeated name wins. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty() && !q.containsKey(name)) {
                q.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** An ordered JSON object from name, value pairs; null values are left out of the JSON. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** An object starting with kind and an etag computed from the rest. */
    private static Map<String, Object> tagged(String kind, Object... pairs) {
        Map<String, Object> m = obj("kind", kind, "etag", null);
        m.putAll(obj(pairs));
        return tag(m);
    }

    private static Map<String, Object> tag(Map<String, Object> m) {
        m.put("etag", etag(GSON.toJson(m)));
        return m;
    }

    /** A 27-character etag like the real ones: the URL-safe Base64 of the content's SHA-1. */
    private static String etag(String content) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sha);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
