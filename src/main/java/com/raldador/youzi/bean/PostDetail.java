package com.raldador.youzi.bean;

import java.util.List;

/**
 * One forum post with the first page of its replies, oldest first, and how many replies it has.
 */
public class PostDetail {

    private PostBean post;
    private List<ReplyBean> list;
    private int total;

    public PostBean getPost() {
        return post;
    }

    public List<ReplyBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * A reply to a post, or (in replies) to a reply; replyNickName names the user it answers.
     */
    public static class ReplyBean {
        private long replyId;
        private String did;
        private String head;
        private String nickName;
        private String text;
        private String images;
        private long createDt;
        private int up;
        private boolean isMyUp;
        private String replyNickName;
        private List<ReplyBean> replies;

        public long getReplyId() {
            return replyId;
        }

        public String getDid() {
            return did;
        }

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getText() {
            return text;
        }

        public String getImages() {
            return images;
        }

        public long getCreateDt() {
            return createDt;
        }

        public int getUp() {
            return up;
        }

        public boolean isMyUp() {
            return isMyUp;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public List<ReplyBean> getReplies() {
            return replies;
        }
    }
}
