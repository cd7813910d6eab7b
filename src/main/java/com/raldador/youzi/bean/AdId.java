/*
 * Holds one set of ad slot identifiers and display settings and carries it between Android
 * components as a Parcel. An AdId is either built empty and filled through its setters or rebuilt
 * from a Parcel by CREATOR, the Parcel constructor or readFromParcel. The only state is the
 * object's own fields, including an optional nested AdPop of integer settings that travels inside
 * the same Parcel. writeToParcel and both read paths must handle the fields in exactly the same
 * order, because a Parcel is a flat stream with no field names.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain value holder: every getter returns its field unchanged and every setter overwrites it, so
 * the class applies no validation, defaults or cross-field checks.
 */
public class AdId  implements Parcelable {

    /**
     * Sent as a single byte rather than a boolean, so it is 1 byte in the stream ahead of adPlate.
     */
    private boolean clicked;
    /**
     * An int that defaults to 0 when the empty constructor is used and no setter is called.
     */
    private int adPlate;
    private String adAppId;
    private String growthStaffId;
    private String firstSplashAd;
    private String splashAd;
    /**
     * Several names come in pairs with and without a Hor suffix, such as rewardAd and rewardAdHor;
     * each member of a pair is a separate field with its own getter, setter and Parcel slot.
     */
    private String rewardAd;
    private String rewardAdHor;
    private String insertAdAfterSplash;
    private String insertAdGamaLoadSuccess;
    private String insertAdGamaLoadSuccessHor;
    private String insertAdGameCheckPoint;
    private String insertAdGameCheckPointHor;
    private String insertAdAfterGameReward;
    private String insertAdAfterGameRewardHor;
    private String nativeAdForumSquare;
    private String nativeAdChatRoom;
    private String nativeAdGameLoading;
    private String nativeAdFindPage;
    private String nativeAdDialogBottom;
    private String nativeAdGameExitDialog;
    private String nativeAdSearchPage;
    private String bannerAdGameRunning;
    private String fullScreenVideoInsertion;
    private String fullScreenVideoInsertionHor;
    /**
     * Nested settings object, null until set or read; it is written last, after the 23 string
     * fields.
     */
    private AdPop adPop;

    /**
     * Leaves all 23 strings and adPop null, adPlate 0 and clicked false; callers fill the fields
     * through setters.
     */
    public AdId(){}

    /**
     * Getters return the stored reference as is, so any string that was never set or was read as
     * null comes back null.
     */
    public String getAdAppId() {
        return adAppId;
    }

    public int getAdPlate() {
        return adPlate;
    }

    /**
     * May return null when no AdPop was set or the Parcel carried a null entry in its slot.
     */
    public AdPop getAdPop() {
        return adPop;
    }

    public String getBannerAdGameRunning() {
        return bannerAdGameRunning;
    }

    public String getFirstSplashAd() {
        return firstSplashAd;
    }

    public String getFullScreenVideoInsertion() {
        return fullScreenVideoInsertion;
    }

    public String getFullScreenVideoInsertionHor() {
        return fullScreenVideoInsertionHor;
    }

    public String getGrowthStaffId() {
        return growthStaffId;
    }

    public String getInsertAdAfterGameReward() {
        return insertAdAfterGameReward;
    }

    public String getInsertAdAfterGameRewardHor() {
        return insertAdAfterGameRewardHor;
    }

    public String getInsertAdAfterSplash() {
        return insertAdAfterSplash;
    }

    public String getInsertAdGamaLoadSuccess() {
        return insertAdGamaLoadSuccess;
    }

    public String getInsertAdGamaLoadSuccessHor() {
        return insertAdGamaLoadSuccessHor;
    }

    public String getInsertAdGameCheckPoint() {
        return insertAdGameCheckPoint;
    }

    public String getInsertAdGameCheckPointHor() {
        return insertAdGameCheckPointHor;
    }

    public String getNativeAdChatRoom() {
        return nativeAdChatRoom;
    }

    public String getNativeAdDialogBottom() {
        return nativeAdDialogBottom;
    }

    public String getNativeAdFindPage() {
        return nativeAdFindPage;
    }

    public String getNativeAdForumSquare() {
        return nativeAdForumSquare;
    }

    public String getNativeAdGameExitDialog() {
        return nativeAdGameExitDialog;
    }

    public String getNativeAdGameLoading() {
        return nativeAdGameLoading;
    }

    public String getNativeAdSearchPage() {
        return nativeAdSearchPage;
    }

    public String getRewardAd() {
        return rewardAd;
    }

    public String getRewardAdHor() {
        return rewardAdHor;
    }

    public String getSplashAd() {
        return splashAd;
    }

    /**
     * Reflects the last setClicked call or the flag read from a Parcel; it changes nothing else in
     * the object.
     */
    public boolean isClicked() {
        return clicked;
    }

    /**
     * Refills this existing instance from a Parcel rather than building a new one, using the same
     * read order as the Parcel constructor. Every field is overwritten, so values set earlier
     * through setters are lost.
     */
    public void readFromParcel(Parcel source) {
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel comes back as
        // true or false.
        clicked = source.readByte() != 0;
        adPlate = source.readInt();
        adAppId = source.readString();
        growthStaffId = source.readString();
        firstSplashAd = source.readString();
        splashAd = source.readString();
        rewardAd = source.readString();
        rewardAdHor = source.readString();
        insertAdAfterSplash = source.readString();
        insertAdGamaLoadSuccess = source.readString();
        insertAdGamaLoadSuccessHor = source.readString();
        insertAdGameCheckPoint = source.readString();
        insertAdGameCheckPointHor = source.readString();
        insertAdAfterGameReward = source.readString();
        insertAdAfterGameRewardHor = source.readString();
        nativeAdForumSquare = source.readString();
        nativeAdChatRoom = source.readString();
        nativeAdGameLoading = source.readString();
        nativeAdFindPage = source.readString();
        nativeAdDialogBottom = source.readString();
        nativeAdGameExitDialog = source.readString();
        nativeAdSearchPage = source.readString();
        bannerAdGameRunning = source.readString();
        fullScreenVideoInsertion = source.readString();
        fullScreenVideoInsertionHor = source.readString();
        // AdPop's own class loader lets the nested object be found and built through
        // AdPop.CREATOR.
        adPop = source.readParcelable(AdPop.class.getClassLoader());
    }

    /**
     * Setters store the argument directly, including null, which writeString accepts and
     * readString returns as null.
     */
    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdPlate(int adPlate) {
        this.adPlate = adPlate;
    }

    /**
     * Passing null is allowed: writeToParcel then records a null slot and the reader sets adPop
     * back to null.
     */
    public void setAdPop(AdPop adPop) {
        this.adPop = adPop;
    }

    public void setBannerAdGameRunning(String bannerAdGameRunning) {
        this.bannerAdGameRunning = bannerAdGameRunning;
    }

    /**
     * Only changes the flag. It is included in both the Parcel and the toString text.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setFirstSplashAd(String firstSplashAd) {
        this.firstSplashAd = firstSplashAd;
    }

    public void setFullScreenVideoInsertion(String fullScreenVideoInsertion) {
        this.fullScreenVideoInsertion = fullScreenVideoInsertion;
    }

    public void setFullScreenVideoInsertionHor(String fullScreenVideoInsertionHor) {
        this.fullScreenVideoInsertionHor = fullScreenVideoInsertionHor;
    }

    public void setGrowthStaffId(String growthStaffId) {
        this.growthStaffId = growthStaffId;
    }

    public void setInsertAdAfterGameReward(String insertAdAfterGameReward) {
        this.insertAdAfterGameReward = insertAdAfterGameReward;
    }

    public void setInsertAdAfterGameRewardHor(String insertAdAfterGameRewardHor) {
        this.insertAdAfterGameRewardHor = insertAdAfterGameRewardHor;
    }

    public void setInsertAdAfterSplash(String insertAdAfterSplash) {
        this.insertAdAfterSplash = insertAdAfterSplash;
    }

    public void setInsertAdGamaLoadSuccess(String insertAdGamaLoadSuccess) {
        this.insertAdGamaLoadSuccess = insertAdGamaLoadSuccess;
    }

    public void setInsertAdGamaLoadSuccessHor(String insertAdGamaLoadSuccessHor) {
        this.insertAdGamaLoadSuccessHor = insertAdGamaLoadSuccessHor;
    }

    public void setInsertAdGameCheckPoint(String insertAdGameCheckPoint) {
        this.insertAdGameCheckPoint = insertAdGameCheckPoint;
    }

    public void setInsertAdGameCheckPointHor(String insertAdGameCheckPointHor) {
        this.insertAdGameCheckPointHor = insertAdGameCheckPointHor;
    }

    public void setNativeAdChatRoom(String nativeAdChatRoom) {
        this.nativeAdChatRoom = nativeAdChatRoom;
    }

    public void setNativeAdDialogBottom(String nativeAdDialogBottom) {
        this.nativeAdDialogBottom = nativeAdDialogBottom;
    }

    public void setNativeAdFindPage(String nativeAdFindPage) {
        this.nativeAdFindPage = nativeAdFindPage;
    }

    public void setNativeAdForumSquare(String nativeAdForumSquare) {
        this.nativeAdForumSquare = nativeAdForumSquare;
    }

    public void setNativeAdGameExitDialog(String nativeAdGameExitDialog) {
        this.nativeAdGameExitDialog = nativeAdGameExitDialog;
    }

    public void setNativeAdGameLoading(String nativeAdGameLoading) {
        this.nativeAdGameLoading = nativeAdGameLoading;
    }

    public void setNativeAdSearchPage(String nativeAdSearchPage) {
        this.nativeAdSearchPage = nativeAdSearchPage;
    }

    public void setRewardAd(String rewardAd) {
        this.rewardAd = rewardAd;
    }

    public void setRewardAdHor(String rewardAdHor) {
        this.rewardAdHor = rewardAdHor;
    }

    public void setSplashAd(String splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, from clicked through
        // bannerAdGameRunning. fullScreenVideoInsertion, fullScreenVideoInsertionHor and adPop are
        // not included in the text, so they will not show in any output built from it.
        return "\n" +
                "{\n" +
                " clicked=" + clicked +
                ",\n adPlate=" + adPlate +
                ",\n adAppId=" + adAppId +
                ",\n growthStaffId=" + growthStaffId +
                ",\n firstSplashAd=" + firstSplashAd +
                ",\n splashAd=" + splashAd +
                ",\n rewardAd=" + rewardAd +
                ",\n rewardAdHor=" + rewardAdHor +
                ",\n insertAdAfterSplash=" + insertAdAfterSplash +
                ",\n insertAdGamaLoadSuccess=" + insertAdGamaLoadSuccess +
                ",\n insertAdGamaLoadSuccessHor=" + insertAdGamaLoadSuccessHor +
                ",\n insertAdGameCheckPoint=" + insertAdGameCheckPoint +
                ",\n insertAdGameCheckPointHor=" + insertAdGameCheckPointHor +
                ",\n insertAdAfterGameReward=" + insertAdAfterGameReward +
                ",\n insertAdAfterGameRewardHor=" + insertAdAfterGameRewardHor +
                ",\n nativeAdForumSquare=" + nativeAdForumSquare +
                ",\n nativeAdChatRoom=" + nativeAdChatRoom +
                ",\n nativeAdGameLoading=" + nativeAdGameLoading +
                ",\n nativeAdFindPage=" + nativeAdFindPage +
                ",\n nativeAdDialogBottom=" + nativeAdDialogBottom +
                ",\n nativeAdGameExitDialog=" + nativeAdGameExitDialog +
                ",\n nativeAdSearchPage=" + nativeAdSearchPage +
                ",\n bannerAdGameRunning=" + bannerAdGameRunning +
                "\n}";
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcel framework that no file descriptors are carried; all fields are
        // primitives, strings or another Parcelable.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stream order is 1 byte, 1 int, 23 strings, then the AdPop. Inserting, removing or
        // reordering any write here without the same change in the constructor and readFromParcel
        // shifts every later value into the wrong field.
        dest.writeByte(this.clicked ? (byte) 1 : (byte) 0);
        // adPlate comes right after the flag byte so that both readers can take it with readInt
        // before the strings begin.
        dest.writeInt(this.adPlate);
        // The strings follow in declaration order, from adAppId to fullScreenVideoInsertionHor.
        dest.writeString(this.adAppId);
        dest.writeString(this.growthStaffId);
        dest.writeString(this.firstSplashAd);
        dest.writeString(this.splashAd);
        dest.writeString(this.rewardAd);
        dest.writeString(this.rewardAdHor);
        dest.writeString(this.insertAdAfterSplash);
        dest.writeString(this.insertAdGamaLoadSuccess);
        dest.writeString(this.insertAdGamaLoadSuccessHor);
        dest.writeString(this.insertAdGameCheckPoint);
        dest.writeString(this.insertAdGameCheckPointHor);
        dest.writeString(this.insertAdAfterGameReward);
        dest.writeString(this.insertAdAfterGameRewardHor);
        dest.writeString(this.nativeAdForumSquare);
        dest.writeString(this.nativeAdChatRoom);
        dest.writeString(this.nativeAdGameLoading);
        dest.writeString(this.nativeAdFindPage);
        dest.writeString(this.nativeAdDialogBottom);
        dest.writeString(this.nativeAdGameExitDialog);
        dest.writeString(this.nativeAdSearchPage);
        dest.writeString(this.bannerAdGameRunning);
        dest.writeString(this.fullScreenVideoInsertion);
        dest.writeString(this.fullScreenVideoInsertionHor);
        // Delegates to AdPop.writeToParcel, passing on the same flags; a null adPop is written as
        // a null entry.
        dest.writeParcelable(this.adPop, flags);
    }

    /**
     * Used by CREATOR to rebuild an AdId on the receiving side. It must mirror writeToParcel one
     * call at a time, for example reading the byte before the int, or adPlate would take the flag
     * byte plus the start of the first string.
     */
    protected AdId(Parcel in) {
        // Same rule as readFromParcel: a byte of 1 gives true and a byte of 0 gives false.
        this.clicked = in.readByte() != 0;
        this.adPlate = in.readInt();
        this.adAppId = in.readString();
        this.growthStaffId = in.readString();
        this.firstSplashAd = in.readString();
        this.splashAd = in.readString();
        this.rewardAd = in.readString();
        this.rewardAdHor = in.readString();
        this.insertAdAfterSplash = in.readString();
        this.insertAdGamaLoadSuccess = in.readString();
        this.insertAdGamaLoadSuccessHor = in.readString();
        this.insertAdGameCheckPoint = in.readString();
        this.insertAdGameCheckPointHor = in.readString();
        this.insertAdAfterGameReward = in.readString();
        this.insertAdAfterGameRewardHor = in.readString();
        this.nativeAdForumSquare = in.readString();
        this.nativeAdChatRoom = in.readString();
        this.nativeAdGameLoading = in.readString();
        this.nativeAdFindPage = in.readString();
        this.nativeAdDialogBottom = in.readString();
        this.nativeAdGameExitDialog = in.readString();
        this.nativeAdSearchPage = in.readString();
        this.bannerAdGameRunning = in.readString();
        this.fullScreenVideoInsertion = in.readString();
        this.fullScreenVideoInsertionHor = in.readString();
        // Returns null when a null AdPop was written; otherwise CREATOR rebuilds it from the nine
        // ints.
        this.adPop = in.readParcelable(AdPop.class.getClassLoader());
    }

    /**
     * Group of nine int settings tied to an AdId, parceled as nine consecutive ints. Its only
     * declared constructor reads from a Parcel, so Java provides no implicit no-argument
     * constructor.
     */
    public static class AdPop implements Parcelable {

        /**
         * Each field is a plain int and is 0 unless a setter or the Parcel gives it a value.
         */
        private int id;
        private int adt;
        private int countdownSeconds;
        private int intervalSeconds;
        private int maxPop;
        private int max;
        private int min;
        private int popType;
        private int userType;

        public int getAdt() {
            return adt;
        }

        public int getCountdownSeconds() {
            return countdownSeconds;
        }

        public int getId() {
            return id;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }

        public int getMax() {
            return max;
        }

        public int getMaxPop() {
            return maxPop;
        }

        public int getMin() {
            return min;
        }

        public int getPopType() {
            return popType;
        }

        public int getUserType() {
            return userType;
        }

        public void setAdt(int adt) {
            this.adt = adt;
        }

        public void setCountdownSeconds(int countdownSeconds) {
            this.countdownSeconds = countdownSeconds;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntervalSeconds(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMaxPop(int maxPop) {
            this.maxPop = maxPop;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setPopType(int popType) {
            this.popType = popType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly nine ints in a fixed order; the Parcel constructor below reads them
            // back in the same order.
            dest.writeInt(this.id);
            dest.writeInt(this.adt);
            dest.writeInt(this.countdownSeconds);
            dest.writeInt(this.intervalSeconds);
            // maxPop is written before max and min. Swapping these writes without swapping the
            // reads would silently exchange their values, because all three are ints and no type
            // check catches it.
            dest.writeInt(this.maxPop);
            dest.writeInt(this.max);
            dest.writeInt(this.min);
            dest.writeInt(this.popType);
            dest.writeInt(this.userType);
        }

        /**
         * Reads the nine ints in the order writeToParcel wrote them, for example id, adt and
         * countdownSeconds as the first three.
         */
        protected AdPop(Parcel in) {
            this.id = in.readInt();
            this.adt = in.readInt();
            this.countdownSeconds = in.readInt();
            this.intervalSeconds = in.readInt();
            this.maxPop = in.readInt();
            this.max = in.readInt();
            this.min = in.readInt();
            this.popType = in.readInt();
            this.userType = in.readInt();
        }

        /**
         * The Parcelable contract requires this static field. AdId's readParcelable calls locate
         * it through AdPop's class loader.
         */
        public static final Creator<AdPop> CREATOR = new Creator<AdPop>() {

            @Override
            public AdPop createFromParcel(Parcel source) {
                // Each call takes the next nine ints from the current Parcel position.
                return new AdPop(source);
            }

            @Override
            public AdPop[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the framework to fill when
                // reading typed arrays.
                return new AdPop[size];
            }
        };
    }

    /**
     * Public static CREATOR that the Parcel framework looks up to rebuild AdId objects, for
     * example from Intent extras or Bundles.
     */
    public static final Creator<AdId> CREATOR = new Creator<AdId>() {

        @Override
        public AdId createFromParcel(Parcel source) {
            // Goes through the Parcel constructor, which reads all 26 fields, including the nested
            // AdPop.
            return new AdId(source);
        }

        @Override
        public AdId[] newArray(int size) {
            // Returns a new array holding only nulls; the framework fills each slot afterwards by
            // calling createFromParcel.
            return new AdId[size];
        }
    };
}
