package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The social area on State's users: notes with comments and likes (form endpoints, login token),
 * posts with replies and ups, follow lists and recommendations, the ranking by points, hot topics
 * and file uploads. Following, liking and replying leave a message for the other user. Every
 * method holds State's lock.
 */
final class Social {

    /** A note comment (parent "") or a reply to one; likes are the userIds that liked it. */
    private static final class Comment {
        String id, noteId, parentId, userId, content, replyTo = "";
        long time;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    /** A post (level 0) or a reply to one (level 1) or to a reply (level 2). */
    private static final class Post {
        long id, createDt, updateDt;
        String did, text, images = "", videos = "", topicName = "", replyToDid = "";
        int topicId, gameId;
        final Set<String> ups = new LinkedHashSet<>();
        final List<Post> replies = new ArrayList<>();
    }

    private final State s;
    private final Map<String, List<Comment>> comments = new HashMap<>();
    private final Map<String, Set<String>> noteLikes = new HashMap<>();
    private final Map<String, Set<String>> uploaderFollows = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private long nextId = 1;

    Social(State s) {
        this.s = s;
        for (JsonObject p : s.list("players")) {
            State.User u = s.getOrCreate(p.get("did").getAsString());
            u.nickName = p.get("nickName").getAsString();
            u.head = p.get("head").getAsString();
            u.points = p.get("points").getAsInt();
            u.ads = p.get("ads").getAsInt();
            u.second = p.get("second").getAsLong();
        }
    }

    private static Req.Fail fail(int code, String msg) {
        return new Req.Fail(code, msg);
    }

    // ---------- notes (form endpoints) ----------

    private JsonObject note(String noteId) {
        for (JsonObject n : s.list("notes")) if (n.get("id").getAsString().equals(noteId)) return n;
        throw fail(1404, "no such note: " + noteId);
    }

    private static boolean on(Req r) {
        String t = r.f("type");
        if (!t.equals("0") && !t.equals("1")) throw fail(400, "type must be 0 or 1");
        return t.equals("1");
    }

    /** The seed's notes with the caller's like, the uploader follow and the real comment count. */
    JsonArray notes(Req r) {
        synchronized (s) {
            JsonArray page = s.notes(r);
            State.User u = s.formUser(r);
            for (JsonElement e : page) {
                JsonObject a = e.getAsJsonObject();
                Set<String> likes = noteLikes.getOrDefault(a.get("id").getAsString(), Set.of());
                a.addProperty("like_num", a.get("like_num").getAsInt() + likes.size());
                a.addProperty("is_like", likes.contains(u.userId));
                a.addProperty("comment_num", comments.getOrDefault(a.get("id").getAsString(), List.of()).size());
                a.addProperty("is_focus", uploaderFollows.getOrDefault(u.userId, Set.of()).contains(a.get("user_id").getAsString()));
            }
            return page;
        }
    }

    JsonObject likeNote(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            JsonObject n = note(r.f("noteId"));
            Set<String> likes = noteLikes.computeIfAbsent(n.get("id").getAsString(), k -> new LinkedHashSet<>());
            if (on(r)) likes.add(u.userId);
            else likes.remove(u.userId);
            JsonObject o = new JsonObject();
            o.addProperty("like_num", n.get("like_num").getAsInt() + likes.size());
            o.addProperty("is_like", likes.contains(u.userId));
            return o;
        }
    }

    JsonObject followUploader(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String uploader = r.f("uploaderId");
            if (uploader.isBlank()) throw fail(400, "missing uploaderId");
            if (uploader.equals(u.userId)) throw fail(1005, "cannot follow yourself");
            Set<String> f = uploaderFollows.computeIfAbsent(u.userId, k -> new LinkedHashSet<>());
            if (on(r)) f.add(uploader);
            else f.remove(uploader);
            JsonObject o = new JsonObject();
            o.addProperty("is_focus", f.contains(uploader));
            return o;
        }
    }

    /** CommentInfo as the viewer sees it; every field is present (the app's bean is Kotlin, non-null). */
    private JsonObject commentInfo(Comment c, State.User viewer) {
        State.User author = s.byUserId.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", c.userId);
        o.addProperty("user_cover", author.head);
        o.addProperty("head_widget", "");
        o.addProperty("level_tag", "");
        o.addProperty("user_name", author.nickName);
        o.addProperty("content", c.content);
        o.addProperty("time", String.valueOf(c.time));
        o.addProperty("like_num", c.likes.size());
        o.addProperty("is_like", c.likes.contains(viewer.userId));
        o.addProperty("note_id", c.noteId);
        o.addProperty("comment_id", c.parentId);
        o.addProperty("comment_uploader_name", c.replyTo);
        o.addProperty("is_author", c.userId.equals(note(c.noteId).get("user_id").getAsString()));
        JsonArray replies = new JsonArray();
        c.replies.forEach(x -> replies.add(commentInfo(x, viewer)));
        o.add("reply", replies);
        return o;
    }

    JsonArray commentList(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String noteId = note(r.f("noteId")).get("id").getAsString();
            JsonArray out = new JsonArray();
            comments.getOrDefault(noteId, List.of()).forEach(c -> out.add(commentInfo(c, u)));
            return out;
        }
    }

    private Comment newComment(State.User u, String noteId, String parentId, Req r) {
        String content = r.f("content").trim();
        if (content.isEmpty() || content.length() > 500) throw fail(1003, "content must be 1-500 characters");
        Comment c = new Comment();
        c.id = "c" + nextId++;
        c.noteId = noteId;
        c.parentId = parentId;
        c.userId = u.userId;
        c.content = content;
        c.time = System.currentTimeMillis();
        return c;
    }

    JsonObject sendComment(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String noteId = note(r.f("noteId")).get("id").getAsString();
            Comment c = newComment(u, noteId, "", r);
            comments.computeIfAbsent(noteId, k -> new ArrayList<>()).add(c);
            return commentInfo(c, u);
        }
    }

    private Comment comment(String noteId, String id) {
        for (Comment c : comments.getOrDefault(noteId, List.of())) {
            if (c.id.equals(id)) return c;
            for (Comment x : c.replies) if (x.id.equals(id)) return x;
        }
        throw fail(1404, "no such comment: " + id);
    }

    /** A reply goes under the top-level comment commentId, addressed to its author. */
    JsonObject sendReply(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String noteId = note(r.f("noteId")).get("id").getAsString();
            Comment parent = comment(noteId, r.f("commentId"));
            if (!parent.parentId.isEmpty()) parent = comment(noteId, parent.parentId);
            Comment c = newComment(u, noteId, parent.id, r);
            c.replyTo = s.byUserId.get(parent.userId).nickName;
            parent.replies.add(c);
            return commentInfo(c, u);
        }
    }

    /** Removes the caller's own comment (with its replies) or reply, named by commentId. */
    JsonObject removeComment(Req r) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String noteId = note(r.f("noteId")).get("id").getAsString();
            Comment c = comment(noteId, r.f("commentId"));
            if (!c.userId.equals(u.userId)) throw fail(1003, "not your comment");
            if (c.parentId.isEmpty()) comments.get(noteId).remove(c);
            else comment(noteId, c.parentId).replies.remove(c);
            JsonObject o = new JsonObject();
            o.addProperty("comment_num", comments.get(noteId).size());
            return o;
        }
    }

    /** give_comment_like names the comment by commentId, give_comment_reply_like by replyId. */
    JsonObject likeComment(Req r, boolean reply) {
        synchronized (s) {
            State.User u = s.formUser(r);
            String noteId = note(r.f("noteId")).get("id").getAsString();
            Comment c = comment(noteId, r.f(reply ? "replyId" : "commentId"));
            if (on(r)) c.likes.add(u.userId);
            else c.likes.remove(u.userId);
            return commentInfo(c, u);
        }
    }

    // ---------- fans ----------

    private JsonObject player(State.User p, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("did", p.did);
        o.addProperty("head", p.head);
        o.addProperty("nickName", p.nickName);
        o.addProperty("followFlag", viewer.follows.contains(p.did));
        o.addProperty("mutuallyFlag", viewer.follows.contains(p.did) && p.follows.contains(viewer.did));
        return o;
    }

    private JsonObject playerList(State.User viewer, List<State.User> list) {
        JsonArray a = new JsonArray();
        list.forEach(p -> a.add(player(p, viewer)));
        JsonObject o = new JsonObject();
        o.add("common", State.common(viewer));
        o.add("list", a);
        return o;
    }

    private State.User target(Req r, State.User me) {
        String id = r.str("id", me.did);
        State.User t = s.users.get(id);
        if (t == null) throw fail(1004, "no such user: " + id);
        return t;
    }

    /** fans/fans/list: the users that follow the body's id, newest last. */
    JsonObject fans(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false), t = target(r, me);
            return playerList(me, s.users.values().stream().filter(x -> x.follows.contains(t.did)).toList());
        }
    }

    /** fans/follow/list: the users that the body's id follows, in the order followed. */
    JsonObject follows(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false), t = target(r, me);
            return playerList(me, t.follows.stream().map(s.users::get).toList());
        }
    }

    /** fans/recommend: up to 9 users the caller does not follow, most followed first. */
    JsonObject recommend(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            return playerList(me, s.users.values().stream()
                    .filter(x -> x != me && !me.follows.contains(x.did))
                    .sorted(Comparator.comparingInt((State.User x) -> -s.fansOf(x)).thenComparingInt(x -> -x.points))
                    .limit(9).toList());
        }
    }

    // ---------- ranking ----------

    private JsonObject ranking(State.User p, int rank, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("did", p.did);
        o.addProperty("head", p.head);
        o.addProperty("nickName", p.nickName);
        o.addProperty("points", p.points);
        o.addProperty("ads", p.ads);
        o.addProperty("second", p.second);
        o.addProperty("rank", rank);
        o.addProperty("followFlag", viewer.follows.contains(p.did));
        return o;
    }

    /** RankInfo: users with points, most first (ties: more seconds played), top 100; my = the caller (rank 0 = unranked). */
    JsonObject rank(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            List<State.User> ranked = s.users.values().stream().filter(x -> x.points > 0)
                    .sorted(Comparator.comparingInt((State.User x) -> -x.points).thenComparingLong(x -> -x.second))
                    .limit(100).toList();
            JsonArray list = new JsonArray();
            for (int k = 0; k < ranked.size(); k++) list.add(ranking(ranked.get(k), k + 1, me));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("my", ranking(me, ranked.indexOf(me) + 1, me));
            o.add("preList", new JsonArray());
            o.add("preMy", null);
            return o;
        }
    }

    // ---------- posts ----------

    private Post post(long id) {
        for (Post p : posts) if (p.id == id) return p;
        throw fail(1404, "no such post: " + id);
    }

    private static Post child(Post parent, long id) {
        for (Post x : parent.replies) if (x.id == id) return x;
        throw fail(1404, "no such reply: " + id);
    }

    /** A reply of either level. */
    private static Post anyReply(Post p, long id) {
        for (Post x : p.replies) {
            if (x.id == id) return x;
            for (Post y : x.replies) if (y.id == id) return y;
        }
        throw fail(1404, "no such reply: " + id);
    }

    private static int count(Post p) {
        int n = p.replies.size();
        for (Post x : p.replies) n += x.replies.size();
        return n;
    }

    /** PostBean; the reply* fields carry the author shown on the row. */
    private JsonObject postBean(Post p, State.User viewer) {
        State.User a = s.users.get(p.did);
        JsonObject o = new JsonObject();
        o.addProperty("postId", p.id);
        o.addProperty("did", p.did);
        o.addProperty("text", p.text);
        o.addProperty("images", p.images);
        o.addProperty("videos", p.videos);
        o.addProperty("createDt", p.createDt);
        o.addProperty("updateDt", p.updateDt);
        o.addProperty("up", p.ups.size());
        o.addProperty("isMyUp", p.ups.contains(viewer.did));
        o.addProperty("discuss", count(p));
        JsonObject g = s.games.get(p.gameId);
        o.add("game", g == null ? null : State.dto(g));
        o.addProperty("top", false);
        o.addProperty("isOfficial", false);
        o.addProperty("officialTitle", "");
        o.addProperty("topicId", p.topicId);
        o.addProperty("topicName", p.topicName);
        o.addProperty("replyDid", p.did);
        o.addProperty("replyHead", a.head);
        o.addProperty("replyNickName", a.nickName);
        return o;
    }

    /** A reply row: its id, author, text, images, ups and (level 1) its own replies. */
    private JsonObject replyBean(Post x, State.User viewer) {
        State.User a = s.users.get(x.did);
        JsonObject o = new JsonObject();
        o.addProperty("replyId", x.id);
        o.addProperty("did", x.did);
        o.addProperty("head", a.head);
        o.addProperty("nickName", a.nickName);
        o.addProperty("text", x.text);
        o.addProperty("images", x.images);
        o.addProperty("createDt", x.createDt);
        o.addProperty("up", x.ups.size());
        o.addProperty("isMyUp", x.ups.contains(viewer.did));
        State.User to = s.users.get(x.replyToDid);
        o.addProperty("replyNickName", to == null ? "" : to.nickName);
        JsonArray replies = new JsonArray();
        x.replies.forEach(y -> replies.add(replyBean(y, viewer)));
        o.add("replies", replies);
        return o;
    }

    /** {list, total} of page (1-based; 0 is the first page too) of size. */
    private <T> JsonObject page(Req r, List<T> all, java.util.function.Function<T, JsonObject> bean) {
        long page = Math.max(1, r.num("page", 1)), size = r.num("size", 10);
        if (size <= 0 || size > 100) throw fail(400, "size must be 1-100");
        JsonArray list = new JsonArray();
        all.stream().skip((page - 1) * size).limit(size).forEach(x -> list.add(bean.apply(x)));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        return o;
    }

    /** sort 1: most ups first; otherwise the latest activity (post or reply) first. md5 filters by the game's pkg. */
    private List<Post> sorted(Req r, String did) {
        String pkg = r.str("md5", null);
        Comparator<Post> c = r.num("sort", 0) == 1
                ? Comparator.comparingInt((Post p) -> -p.ups.size()).thenComparingLong(p -> -p.updateDt)
                : Comparator.comparingLong((Post p) -> -p.updateDt).thenComparingLong(p -> -p.id);
        return posts.stream().filter(p -> did == null || p.did.equals(did))
                .filter(p -> pkg == null || (s.games.containsKey(p.gameId) && s.games.get(p.gameId).get("pkg").getAsString().equals(pkg)))
                .sorted(c).toList();
    }

    JsonObject postList(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            return page(r, sorted(r, null), p -> postBean(p, me));
        }
    }

    JsonObject postsByDid(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            String did = r.str("did", me.did);
            if (!s.users.containsKey(did)) throw fail(1004, "no such user: " + did);
            return page(r, sorted(r, did), p -> postBean(p, me));
        }
    }

    /** PostDetail: the post and a page of its replies, oldest first. */
    JsonObject detail(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            Post p = post(r.num("postId", 0));
            JsonObject o = page(r, p.replies, x -> replyBean(x, me));
            o.add("post", postBean(p, me));
            return o;
        }
    }

    /** PostMore: a further page of the post's replies, or of reply1Id's replies. */
    JsonObject append(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, false);
            Post p = post(r.num("postId", 0));
            long reply1 = r.num("reply1Id", 0);
            return page(r, reply1 > 0 ? child(p, reply1).replies : p.replies, x -> replyBean(x, me));
        }
    }

    /**
     * post/save. Level 0: a new post (text, images, a video, topic, game). Level 1: a reply to
     * postId; level 2: a reply to its reply reply1Id (answering reply2Did when given). Answers the
     * PostBean of the post; the author answered gets a message.
     */
    JsonObject save(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, true);
            long level = r.num("level", 0);
            Post x = new Post();
            x.id = nextId++;
            x.did = me.did;
            x.text = r.str("text", "").trim();
            x.images = r.str("images", "");
            x.videos = r.str("videos", "");
            x.createDt = x.updateDt = System.currentTimeMillis();
            if (x.text.length() > 1000) throw fail(1003, "text is longer than 1000 characters");
            if (x.text.isEmpty() && x.images.isEmpty() && x.videos.isEmpty()) throw fail(1003, "empty post");
            if (level == 0) {
                x.topicId = (int) r.num("topicId", 0);
                x.topicName = r.str("topicName", "");
                x.gameId = (int) r.num("gameId", 0);
                if (x.gameId != 0 && !s.games.containsKey(x.gameId)) throw fail(1404, "no such game: " + x.gameId);
                posts.add(x);
                return postBean(x, me);
            }
            Post p = post(r.num("postId", 0));
            Post parent = level == 1 ? p : level == 2 ? child(p, r.num("reply1Id", 0)) : null;
            if (parent == null) throw fail(400, "level must be 0, 1 or 2");
            x.replyToDid = level == 2 ? r.str("reply2Did", parent.did) : p.did;
            if (!s.users.containsKey(x.replyToDid)) throw fail(1004, "no such user: " + x.replyToDid);
            parent.replies.add(x);
            p.updateDt = x.createDt;
            State.User to = s.users.get(x.replyToDid);
            if (to != me) s.addMessage(to, "New reply", me.nickName + " replied: " + x.text, 0, 0, "");
            return postBean(p, me);
        }
    }

    /** post/up: the caller ups the post, or its reply (of either level) reply1Id; the author gets a message. */
    JsonObject up(Req r) {
        synchronized (s) {
            State.User me = s.caller(r, true);
            Post p = post(r.num("postId", 0));
            long reply1 = r.num("reply1Id", 0);
            Post x = reply1 > 0 ? anyReply(p, reply1) : p;
            if (x.ups.add(me.did) && !x.did.equals(me.did)) {
                s.addMessage(s.users.get(x.did), "New like", me.nickName + " liked your " + (x == p ? "post" : "reply"), 0, 0, "");
            }
            JsonObject o = new JsonObject();
            o.add("common", State.common(me));
            return o;
        }
    }

    /** product/v2/hotTopic: the seed's topics, those of the game first. */
    JsonArray hotTopics(Req r) {
        synchronized (s) {
            long gameId = r.qnum("gameId", 0);
            JsonArray out = new JsonArray();
            s.list("topics").stream().sorted(Comparator.comparingInt(t -> t.get("gameId").getAsInt() == gameId ? 0 : 1))
                    .forEach(t -> out.add(t.deepCopy()));
            return out;
        }
    }

    // ---------- uploads ----------

    /**
     * file/v1/upload (routed as v1/upload, the "file" segment naming the server): keeps the first file part (the app nests it in a multipart/mixed part) under
     * files/ and answers its path there.
     */
    String upload(Req r) {
        synchronized (s) {
            String all = new String(r.body, StandardCharsets.ISO_8859_1);
            int name = all.indexOf("filename=\"");
            if (name < 0) throw fail(400, "no file part");
            String fileName = all.substring(name + 10, all.indexOf('"', name + 10));
            int line = all.lastIndexOf("\r\n--", name);
            line = line < 0 ? 0 : line + 2;
            String boundary = all.substring(line, all.indexOf("\r\n", line));
            int start = all.indexOf("\r\n\r\n", name) + 4;
            int end = all.indexOf("\r\n" + boundary, start);
            if (start < 4 || end < 0) throw fail(400, "malformed file part");
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^\\w.]", "") : "";
            String stored = "up" + nextId++ + ext;
            s.files.put(stored, Arrays.copyOfRange(r.body, start, end));
            return "files/" + stored;
        }
    }
}
