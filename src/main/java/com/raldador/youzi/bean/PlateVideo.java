/*
 * Models one page of a video plate. The outer object carries paging data and a list of Video
 * entries, and each Video wraps a VideoDTO, an Ad and ordering ids. All three classes implement
 * Serializable. VideoDTO is also Parcelable, writing its fields to a Parcel and reading them back
 * in one fixed order. Fields are boxed types, so a missing value stays null, and getters and
 * setters pass values and lists through without copying.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a PlateVideo also walks into each non-null Video, VideoDTO, Ad and GameDTO
 * it holds. Each of those types must be Serializable, or writing throws NotSerializableException.
 */
public class PlateVideo implements Serializable {

    private Long freshTime;
    private String subChannel;
    private String name;
    private Integer pageNumber;
    /**
     * Unboxing a null here, as in if (plate.getLastPage()), throws NullPointerException.
     */
    private Boolean lastPage;
    private Integer state;
    private Integer id;
    private String userDiscoverMd5;
    private List<PlateVideo.Video> videos;




    public Long getFreshTime() {
        return freshTime;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getName() {
        return name;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Boolean getLastPage() {
        return lastPage;
    }

    public Integer getState() {
        return state;
    }

    public Integer getId() {
        return id;
    }

    public String getUserDiscoverMd5() {
        return userDiscoverMd5;
    }

    public List<PlateVideo.Video> getVideos() {
        return videos;
    }

    public void setFreshTime(Long freshTime) {
        this.freshTime = freshTime;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLastPage(Boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserDiscoverMd5(String userDiscoverMd5) {
        this.userDiscoverMd5 = userDiscoverMd5;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVideos.
     */
    public void setVideos(List<PlateVideo.Video> videos) {
        this.videos = videos;
    }




    /**
     * Static nested, so an instance can be created without an enclosing PlateVideo.
     */
    public static class Video implements Serializable {

        private Integer id;
        private VideoDTO video;
        private Integer styleType;
        private Integer label;
        private Ad ad;
        private Integer videoId;
        private Integer plateId;
        private Integer rank;


        public Integer getId() {
            return id;
        }

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        public VideoDTO getVideo() {
            return video;
        }

        public Integer getStyleType() {
            return styleType;
        }

        public Integer getLabel() {
            return label;
        }

        public Integer getVideoId() {
            return videoId;
        }

        public Integer getPlateId() {
            return plateId;
        }

        public Integer getRank() {
            return rank;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setVideo(VideoDTO video) {
            this.video = video;
        }

        public void setStyleType(Integer styleType) {
            this.styleType = styleType;
        }

        public void setLabel(Integer label) {
            this.label = label;
        }

        public void setVideoId(Integer videoId) {
            this.videoId = videoId;
        }

        public void setPlateId(Integer plateId) {
            this.plateId = plateId;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        /**
         * Can travel either way: serialized inside a PlateVideo, or flattened on its own to an
         * Android Parcel.
         */
        public static class VideoDTO implements Serializable, Parcelable {

            private String imagePath;
            private String videoPath;
            private Game.GameDTO game;
            private Integer id;
            private String name;
            private Integer gameId;
            private String dtCreate;

            /**
             * Reads fields in exactly the order writeToParcel writes them. A change to either
             * method must be mirrored in the other, or values land in the wrong fields.
             */
            protected VideoDTO(Parcel in) {
                // A leading byte marks whether the Integer is present. 0 means null, and 1 means
                // an int follows; an id of 42 is read as byte 1, then int 42.
                if (in.readByte() == 0) {
                    id = null;
                } else {
                    id = in.readInt();
                }
                dtCreate = in.readString();
                if (in.readByte() == 0) {
                    gameId = null;
                } else {
                    gameId = in.readInt();
                }
                imagePath = in.readString();
                name = in.readString();
                videoPath = in.readString();
                // Passes GameDTO's class loader so its creator can be found while unmarshalling.
                game = in.readParcelable(Game.GameDTO.class.getClassLoader());
            }

            /**
             * Android looks up this public static final field by the name CREATOR to rebuild
             * single objects and arrays from a Parcel.
             */
            public static final Creator<VideoDTO> CREATOR = new Creator<VideoDTO>() {
                @Override
                public VideoDTO createFromParcel(Parcel in) {
                    return new VideoDTO(in);
                }

                @Override
                public VideoDTO[] newArray(int size) {
                    return new VideoDTO[size];
                }
            };

            public String getImagePath() {
                return imagePath;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public Game.GameDTO getGame() {
                return game;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getGameId() {
                return gameId;
            }

            public String getDtCreate() {
                return dtCreate;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public void setGame(Game.GameDTO game) {
                this.game = game;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setGameId(Integer gameId) {
                this.gameId = gameId;
            }

            public void setDtCreate(String dtCreate) {
                this.dtCreate = dtCreate;
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A null id writes only the 0 byte and no int, which is why the reader checks that
                // byte before calling readInt.
                if (id == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(id);
                }
                dest.writeString(dtCreate);
                if (gameId == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(gameId);
                }
                dest.writeString(imagePath);
                dest.writeString(name);
                dest.writeString(videoPath);
                // Written last, to match the reader; a null game is written as a null Parcelable
                // and read back as null.
                dest.writeParcelable(game, flags);
            }
        }
    }
}
