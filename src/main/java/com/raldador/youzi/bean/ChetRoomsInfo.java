package com.raldador.youzi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The chat rooms the user can enter.
 */
public class ChetRoomsInfo {

    private List<ChatRootsBean> chatRoots;

    public List<ChatRootsBean> getChatRoots() {
        return chatRoots;
    }

    public void setChatRoots(List<ChatRootsBean> chatRoots) {
        this.chatRoots = chatRoots;
    }

    /**
     * One chat room. Serializable because it is passed to ChatDetailActivity as the
     * "ChatRootsBean" Intent extra.
     */
    public static class ChatRootsBean implements Serializable {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
