/*
 * Describes a list entry and the game data it wraps. Game compares by gameId alone, so two entries
 * with one id but different labels or play times count as equal. GameDTO carries the game's
 * display and launch settings and can go through Java serialization inside Game as well as through
 * a Parcel. The Parcel path works only while writeToParcel and the Parcel constructor keep the
 * same field order and types.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One entry of a plate or of the recent-play list: the game id, the game itself, a label and the
 * time last played. Serializable because the recent-play list is written to a file with an
 * ObjectOutputStream, so every field type must be Serializable too.
 */
public class Game implements Serializable {

    /**
     * equals and hashCode use only this field, so it must be set before the entry goes into a
     * hash-based collection and must not change while it is there.
     */
    private int gameId;
    private GameDTO game;
    private int label;
    /**
     * Not part of equality, so an entry with a newer play time still equals its older copy.
     */
    private long recentPlayTime;

    public int getGameId() {
        return gameId;
    }

    public GameDTO getGame() {
        return game;
    }

    public int getLabel() {
        return label;
    }

    public long getRecentPlayTime() {
        return recentPlayTime;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGame(GameDTO game) {
        this.game = game;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setRecentPlayTime(long recentPlayTime) {
        this.recentPlayTime = recentPlayTime;
    }

    /**
     * Two entries are the same game when their gameId matches, whatever the other fields hold.
     * The recent-play list relies on this for contains and remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof: a subclass instance never equals a plain Game, even
        // with the same gameId.
        if (o == null || getClass() != o.getClass()) return false;
        return gameId == ((Game) o).gameId;
    }

    @Override
    public int hashCode() {
        // Returns gameId itself, which keeps it consistent with equals. For example, two entries
        // with gameId 42 are equal and both hash to 42.
        return gameId;
    }

    /**
     * Both Serializable (it sits inside Game) and Parcelable (PlateVideo parcels it). The Parcel
     * constructor must read the fields in the order writeToParcel writes them.
     */
    public static class GameDTO implements Serializable, Parcelable {

        /**
         * The DTO's own id; the enclosing Game keeps a separate gameId, and nothing here ties the
         * two together.
         */
        private int id;
        private String name;
        private String roundIcon;
        private String squareIcon;
        private String bannerIcon;
        private String simpleDesc;
        /**
         * Bounds of the player count, stored as given without checks.
         */
        private int minPlaying;
        private int maxPlaying;
        /**
         * 1 is a landscape game, 0 a portrait one.
         */
        private int landScape;
        /**
         * 0 is a packaged game served from the CDN, 1 a game opened from gameUrl.
         */
        private int gameType;
        private int gameVersionId;
        /**
         * 0 plays online, 1 downloads the game zip first.
         */
        private int downloadZip;
        private int subCategoryId;
        private String subCategoryName;
        private String pkg;
        private String gameUrl;

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
         * builds an empty object that the setters then fill.
         */
        public GameDTO() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRoundIcon() {
            return roundIcon;
        }

        public String getSquareIcon() {
            return squareIcon;
        }

        public String getBannerIcon() {
            return bannerIcon;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }

        public int getMinPlaying() {
            return minPlaying;
        }

        public int getMaxPlaying() {
            return maxPlaying;
        }

        public int getLandScape() {
            return landScape;
        }

        public int getGameType() {
            return gameType;
        }

        public int getGameVersionId() {
            return gameVersionId;
        }

        public int getDownloadZip() {
            return downloadZip;
        }

        public int getSubCategoryId() {
            return subCategoryId;
        }

        public String getSubCategoryName() {
            return subCategoryName;
        }

        public String getPkg() {
            return pkg;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoundIcon(String roundIcon) {
            this.roundIcon = roundIcon;
        }

        public void setSquareIcon(String squareIcon) {
            this.squareIcon = squareIcon;
        }

        public void setBannerIcon(String bannerIcon) {
            this.bannerIcon = bannerIcon;
        }

        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }

        public void setMinPlaying(int minPlaying) {
            this.minPlaying = minPlaying;
        }

        public void setMaxPlaying(int maxPlaying) {
            this.maxPlaying = maxPlaying;
        }

        public void setLandScape(int landScape) {
            this.landScape = landScape;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setGameVersionId(int gameVersionId) {
            this.gameVersionId = gameVersionId;
        }

        public void setDownloadZip(int downloadZip) {
            this.downloadZip = downloadZip;
        }

        public void setSubCategoryId(int subCategoryId) {
            this.subCategoryId = subCategoryId;
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 16 fields, 8 ints and 8 strings, in declaration order. A null string is
            // written as a null marker and read back as null.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.roundIcon);
            dest.writeString(this.squareIcon);
            dest.writeString(this.bannerIcon);
            dest.writeString(this.simpleDesc);
            dest.writeInt(this.minPlaying);
            dest.writeInt(this.maxPlaying);
            dest.writeInt(this.landScape);
            dest.writeInt(this.gameType);
            dest.writeInt(this.gameVersionId);
            dest.writeInt(this.downloadZip);
            dest.writeInt(this.subCategoryId);
            dest.writeString(this.subCategoryName);
            dest.writeString(this.pkg);
            dest.writeString(this.gameUrl);
        }

        protected GameDTO(Parcel in) {
            // Each read must match the type of its write; reading an int where a string was
            // written would shift every field after it.
            this.id = in.readInt();
            this.name = in.readString();
            this.roundIcon = in.readString();
            this.squareIcon = in.readString();
            this.bannerIcon = in.readString();
            this.simpleDesc = in.readString();
            this.minPlaying = in.readInt();
            this.maxPlaying = in.readInt();
            this.landScape = in.readInt();
            this.gameType = in.readInt();
            this.gameVersionId = in.readInt();
            this.downloadZip = in.readInt();
            this.subCategoryId = in.readInt();
            this.subCategoryName = in.readString();
            this.pkg = in.readString();
            this.gameUrl = in.readString();
        }

        /**
         * Parcelable requires this public static field named CREATOR; Parcel looks it up to
         * rebuild GameDTO objects and arrays.
         */
        public static final Creator<GameDTO> CREATOR = new Creator<GameDTO>() {
            @Override
            public GameDTO createFromParcel(Parcel source) {
                return new GameDTO(source);
            }

            @Override
            public GameDTO[] newArray(int size) {
                // An array of the given size with every slot null.
                return new GameDTO[size];
            }
        };
    }
}
