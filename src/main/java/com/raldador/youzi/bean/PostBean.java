/*
 * Holds one forum post as plain data: ids, text, image and video strings, timestamps, like and
 * reply counts, the game and topic it belongs to, top and official flags, and the reply* author
 * fields. No field is derived from another. For instance, setMyUp leaves up unchanged, so toggling
 * the like state does not alter the like count unless setUp is also called.
 */
package com.raldador.youzi.bean;

/**
 * One forum post as shown in a user's post list. The reply* fields describe the author shown on
 * the row.
 */
public class PostBean {

    private long postId;
    private String did;
    private String text;
    /**
     * Image paths separated by the full-width comma "，".
     */
    private String images;
    private String videos;
    private long createDt;
    private long updateDt;
    /**
     * Like count.
     */
    private int up;
    /**
     * Read by isMyUp() and written by setMyUp(); the same pattern holds for isOfficial, whose
     * accessors are isOfficial() and setOfficial().
     */
    private boolean isMyUp;
    /**
     * Reply count.
     */
    private int discuss;
    /**
     * The same Game.GameDTO type that PlayerInfo.PlayerGame wraps.
     */
    private Game.GameDTO game;
    private boolean top;
    private boolean isOfficial;
    private String officialTitle;
    /**
     * topicId and topicName are independent fields; nothing here checks one against the other or
     * against Topic.
     */
    private int topicId;
    private String topicName;
    /**
     * Kept alongside did; nothing in this class requires replyDid and did to match.
     */
    private String replyDid;
    private String replyHead;
    private String replyNickName;

    public long getPostId() {
        return postId;
    }

    public String getDid() {
        return did;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the raw joined string, not a list. For example, "a.jpg，b.jpg" splits on the
     * full-width comma into two paths, while a plain ASCII comma would not split it.
     */
    public String getImages() {
        return images;
    }

    public String getVideos() {
        return videos;
    }

    public long getCreateDt() {
        return createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public int getUp() {
        return up;
    }

    public boolean isMyUp() {
        return isMyUp;
    }

    public int getDiscuss() {
        return discuss;
    }

    public Game.GameDTO getGame() {
        return game;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public String getOfficialTitle() {
        return officialTitle;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getReplyDid() {
        return replyDid;
    }

    public String getReplyHead() {
        return replyHead;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setMyUp(boolean isMyUp) {
        this.isMyUp = isMyUp;
    }

    public void setDiscuss(int discuss) {
        this.discuss = discuss;
    }

    public void setGame(Game.GameDTO game) {
        this.game = game;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setOfficial(boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setOfficialTitle(String officialTitle) {
        this.officialTitle = officialTitle;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setReplyDid(String replyDid) {
        this.replyDid = replyDid;
    }

    public void setReplyHead(String replyHead) {
        this.replyHead = replyHead;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }
}
