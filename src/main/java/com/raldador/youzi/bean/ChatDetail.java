/*
 * Data holder for a chat room's messages. Each MessagesBean carries sender data, text and images,
 * and may carry optional payloads: a game, a shared video, the message it replies to, a
 * close-relationship card, a fortune card or a prize card. The payloads are nested beans with only
 * getters and setters, and nothing here ties the payload that is set to robotType, so readers must
 * check which one is present.
 */
package com.raldador.youzi.bean;

import java.util.ArrayList;

/**
 * Messages of one chat room.
 */
public class ChatDetail {

    /**
     * May be null when absent; the getter returns this same list, so changes through it change
     * this object.
     */
    private ArrayList<MessagesBean> messages;

    public ArrayList<MessagesBean> getMessages() {
        return messages;
    }

    /**
     * Stores the caller's list as is; later changes to that list show through getMessages.
     */
    public void setMessages(ArrayList<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * One chat message. A message sent by a robot carries robotType: 0 welcome, 1 game video, 2
     * prize card, 3 lucky card, 4 close-relationship card. The ad flag is set only on the local
     * placeholders the adapter inserts, never by the server.
     */
    public static class MessagesBean {

        /**
         * id has a getter but no setter, unlike every other field here, so outside this class it
         * can only be filled by reflection-based deserialization and otherwise stays 0.
         */
        private long id;
        private String did;
        private String head;
        private String nickname;
        /**
         * A primitive long that reads as 0 when unset; its unit is not fixed here.
         */
        private long dt;
        private String text;
        /**
         * Image paths separated by the full-width comma "，".
         */
        private String images;
        /**
         * With a field named isRobot, the bean accessors come out as isIsRobot and setIsRobot;
         * renaming the field changes those names and any key derived from the field name.
         */
        private boolean isRobot;
        /**
         * Boxed, so a message from a person can leave it null; switching on it or unboxing it
         * without a null check throws NullPointerException.
         */
        private Integer robotType;
        private boolean ad;
        /**
         * The same Game.GameDTO type as VideoVoBean.game, so a robot game message and a shared
         * video hold their game in one form.
         */
        private Game.GameDTO gameVo;
        private VideoVoBean videoVo;
        /**
         * Each payload is a separate nullable field, and several can be set at once, so a reader
         * should null-check the one that robotType points to.
         */
        private ReturnMsgBean returnMsg;
        private ChatCloseBean chatClose;
        private ChatLuckyBean chatLucky;
        private ChatPrizeBean chatPrize;

        /**
         * An empty message has every reference field null, id and dt 0, and both flags false.
         */
        public MessagesBean() {
        }

        public long getId() {
            return id;
        }

        public String getDid() {
            return did;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public long getDt() {
            return dt;
        }

        public String getText() {
            return text;
        }

        public String getImages() {
            return images;
        }

        public boolean isIsRobot() {
            return isRobot;
        }

        public Integer getRobotType() {
            return robotType;
        }

        public boolean isAd() {
            return ad;
        }

        public Game.GameDTO getGameVo() {
            return gameVo;
        }

        public VideoVoBean getVideoVo() {
            return videoVo;
        }

        public ReturnMsgBean getReturnMsg() {
            return returnMsg;
        }

        public ChatCloseBean getChatClose() {
            return chatClose;
        }

        public ChatLuckyBean getChatLucky() {
            return chatLucky;
        }

        public ChatPrizeBean getChatPrize() {
            return chatPrize;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setDt(long dt) {
            this.dt = dt;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setIsRobot(boolean isRobot) {
            this.isRobot = isRobot;
        }

        public void setRobotType(Integer robotType) {
            this.robotType = robotType;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public void setGameVo(Game.GameDTO gameVo) {
            this.gameVo = gameVo;
        }

        public void setVideoVo(VideoVoBean videoVo) {
            this.videoVo = videoVo;
        }

        public void setReturnMsg(ReturnMsgBean returnMsg) {
            this.returnMsg = returnMsg;
        }

        public void setChatClose(ChatCloseBean chatClose) {
            this.chatClose = chatClose;
        }

        public void setChatLucky(ChatLuckyBean chatLucky) {
            this.chatLucky = chatLucky;
        }

        public void setChatPrize(ChatPrizeBean chatPrize) {
            this.chatPrize = chatPrize;
        }

        /**
         * A game video shared into the room.
         */
        public static class VideoVoBean {

            /**
             * The video path is kept as sent; game may be null, and the path is still there
             * without it.
             */
            private String videoPath;
            private Game.GameDTO game;

            public String getVideoPath() {
                return videoPath;
            }

            public Game.GameDTO getGame() {
                return game;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public void setGame(Game.GameDTO game) {
                this.game = game;
            }
        }

        /**
         * The message this one replies to, reduced to what the reply preview shows.
         */
        public static class ReturnMsgBean {

            private String nickname;
            private String text;
            /**
             * images and videos are raw strings; splitting them into items is left to whoever
             * reads them.
             */
            private String images;
            private String videos;

            public String getNickname() {
                return nickname;
            }

            public String getText() {
                return text;
            }

            public String getImages() {
                return images;
            }

            public String getVideos() {
                return videos;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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
        }

        /**
         * A close-relationship request between did (the requester) and closeDid.
         */
        public static class ChatCloseBean {

            private String did;
            private String head;
            /**
             * The capital N in nickName, unlike nickname in MessagesBean and ReturnMsgBean, is
             * part of the field name, so any key derived from it differs in case.
             */
            private String nickName;
            private String closeDid;
            private String closeHead;
            private String closeNickName;
            /**
             * closeType is an int code and typeName a separate text, and nothing here keeps the
             * two consistent; an unset closeState reads as 0 and so shows as pending.
             */
            private int closeType;
            /**
             * 2 means accepted; any other state is shown as pending.
             */
            private int closeState;
            private String typeName;

            public String getDid() {
                return did;
            }

            public String getHead() {
                return head;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCloseDid() {
                return closeDid;
            }

            public String getCloseHead() {
                return closeHead;
            }

            public String getCloseNickName() {
                return closeNickName;
            }

            public int getCloseType() {
                return closeType;
            }

            public int getCloseState() {
                return closeState;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setCloseDid(String closeDid) {
                this.closeDid = closeDid;
            }

            public void setCloseHead(String closeHead) {
                this.closeHead = closeHead;
            }

            public void setCloseNickName(String closeNickName) {
                this.closeNickName = closeNickName;
            }

            public void setCloseType(int closeType) {
                this.closeType = closeType;
            }

            public void setCloseState(int closeState) {
                this.closeState = closeState;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }

        /**
         * A fortune card.
         */
        public static class ChatLuckyBean {

            /**
             * Every field is a String, color and number included, so nothing is parsed or
             * range-checked here; each value is passed on as sent.
             */
            private String img;
            private String base;
            private String color;
            private String number;
            private String story;

            public String getImg() {
                return img;
            }

            public String getBase() {
                return base;
            }

            public String getColor() {
                return color;
            }

            public String getNumber() {
                return number;
            }

            public String getStory() {
                return story;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setBase(String base) {
                this.base = base;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setStory(String story) {
                this.story = story;
            }
        }

        /**
         * A prize card.
         */
        public static class ChatPrizeBean {

            private String name;
            /**
             * A primitive int, so a missing count reads as 0.
             */
            private int number;
            private String bigImage;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public String getBigImage() {
                return bigImage;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setBigImage(String bigImage) {
                this.bigImage = bigImage;
            }
        }
    }
}
