/*
 * Holds the list of chat rooms, each with its name, icon, unread count, whether the user was
 * mentioned, and the sender and text of its latest message. The list and a room's id have setters;
 * the other room fields have only getters.
 */
package com.raldador.youzi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The chat rooms the user can enter.
 */
public class ChetRoomsInfo {

    /**
     * Null until it is set, so callers of getChatRoots must allow for a missing list.
     */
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
        private String name;
        private String icon;
        /**
         * Primitive fields default to 0 and false when nothing fills them, so an absent count
         * reads as no unread messages.
         */
        private int unreadNum;
        private boolean atMe;
        /**
         * Sender name and text of the room's newest message; both stay null when not given.
         */
        private String latestUserName;
        private String latestUserMsg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public boolean isAtMe() {
            return atMe;
        }

        public String getLatestUserName() {
            return latestUserName;
        }

        public String getLatestUserMsg() {
            return latestUserMsg;
        }
    }
}
