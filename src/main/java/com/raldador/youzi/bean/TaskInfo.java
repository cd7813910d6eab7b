/*
 * Holds a task list response as nested value objects and flattens the nested part into an Android
 * Parcel. TaskInfo owns a list of TasksBean, each TasksBean owns TaskItem groups, each TaskItem
 * owns TaskVosBean subtasks, and each subtask owns PrizesBean prizes. On each level writeToParcel
 * writes its own scalars and then hands the child list to writeTypedList, which calls each child's
 * writeToParcel in turn. Reading runs the same chain through each CREATOR and the Parcel
 * constructors, so every reader has to consume values in exactly the order its writer produced
 * them. OfferPrizeBean and CommonDTO are held as plain fields and take no part in parceling.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only tasks and after7 are parceled, so a TaskInfo built from a Parcel has fl at 0 and
 * offerPrizes and common at null.
 */
public class TaskInfo implements Parcelable{

    /**
     * tasks : [{"total":0,"ad":0,"loginTimes":0,"step":0,"id":1469,"activityType":0,"freshYmd":"","taskVos":[{"id":0,"type":0,"number":0,"step":0,"name":"","offer":false,"prizes":[{"id":0,"type":0,"name":"","count":0,"expireDays":0,"bigImage":"","smallImage":"","parameter":0}],"activityType":0,"updateDt":0}]}]
     * after7 : false
     */

    private ArrayList<TasksBean> tasks;
    private boolean after7;
    private long fl;
    /**
     * OfferPrizeBean does not implement Parcelable, so this list cannot be handed to
     * writeTypedList, whose element type has to be Parcelable.
     */
    private List<OfferPrizeBean> offerPrizes;
    private CommonDTO common;

    /**
     * Returns the stored object itself, so changes a caller makes to it are seen by this TaskInfo
     * as well.
     */
    public CommonDTO getCommon() {
        return common;
    }

    public long getFl() {
        return fl;
    }

    public void setFl(long fl) {
        this.fl = fl;
    }

    public List<OfferPrizeBean> getOfferPrizes() {
        return offerPrizes;
    }

    public void setOfferPrizes(List<OfferPrizeBean> offerPrizes) {
        this.offerPrizes = offerPrizes;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    /**
     * Leaves both lists and common at null, after7 at false and fl at 0, so an instance can be
     * built empty and filled through the setters.
     */
    public TaskInfo() {
    }

    public ArrayList<TasksBean> getTasks() {
        return tasks;
    }

    public boolean isAfter7() {
        return after7;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits through either reference
     * are seen by both.
     */
    public void setTasks(ArrayList<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public void setAfter7(boolean after7) {
        this.after7 = after7;
    }

    /**
     * Prize description held on the whole response rather than on one subtask; its boxed Integer
     * fields stay null when unset, while taskType and activityType default to 0.
     */
    public static class OfferPrizeBean {

        private String name;
        private Integer type;
        private Integer parentId;
        private String detail;
        private Integer id;
        private int taskType;
        private String bigImage;
        private String smallImage;
        private int activityType;
        private Integer parameter;

        public String getName() {
            return name;
        }

        public Integer getType() {
            return type;
        }

        public Integer getParentId() {
            return parentId;
        }

        public String getDetail() {
            return detail;
        }

        public Integer getId() {
            return id;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getBigImage() {
            return bigImage;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getActivityType() {
            return activityType;
        }

        public Integer getParameter() {
            return parameter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setParameter(Integer parameter) {
            this.parameter = parameter;
        }
    }

    /**
     * One prize of a subtask. Its Parcel layout is eight values in this order: id, type, name,
     * expireDays, bigImage, smallImage, count, parameter; writeToParcel, readFromParcel and the
     * Parcel constructor must all keep that order.
     */
    public static class PrizesBean implements Parcelable{

        private int id;
        private int type;
        private String name;
        private int expireDays;
        private String bigImage;
        private String smallImage;
        private Integer count;
        private Integer parameter;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getExpireDays() {
            return expireDays;
        }

        public String getBigImage() {
            return bigImage;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public Integer getCount() {
            return count;
        }

        public Integer getParameter() {
            return parameter;
        }

        public PrizesBean() {
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExpireDays(int expireDays) {
            this.expireDays = expireDays;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setParameter(Integer parameter) {
            this.parameter = parameter;
        }

        /**
         * Refills this existing instance from a Parcel positioned at the start of a prize record,
         * repeating the constructor's reads so both follow writeToParcel's order.
         */
        public void readFromParcel(Parcel source) {
            id = source.readInt();
            type = source.readInt();
            name = source.readString();
            expireDays = source.readInt();
            bigImage = source.readString();
            smallImage = source.readString();
            // readValue returns Object, so the result is cast back to Integer; the class loader
            // argument is used to resolve the type of the stored value.
            count = (Integer) source.readValue(Integer.class.getClassLoader());
            parameter = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // If a value is inserted or moved here, it has to be moved identically in both
            // readers; otherwise every later field is read from the wrong position in the Parcel.
            dest.writeInt(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeInt(this.expireDays);
            dest.writeString(this.bigImage);
            dest.writeString(this.smallImage);
            // count and parameter are boxed, and writeInt would unbox them and throw
            // NullPointerException on null, so writeValue takes the objects as they are and
            // readValue returns them.
            dest.writeValue(this.count);
            dest.writeValue(this.parameter);
        }

        /**
         * Called only through CREATOR; being protected, outside code builds prizes through the
         * no-argument constructor and setters instead.
         */
        protected PrizesBean(Parcel in) {
            this.id = in.readInt();
            this.type = in.readInt();
            this.name = in.readString();
            this.expireDays = in.readInt();
            this.bigImage = in.readString();
            this.smallImage = in.readString();
            this.count = (Integer) in.readValue(Integer.class.getClassLoader());
            this.parameter = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * The Parcelable contract needs this public static field named CREATOR; TaskVosBean passes
         * it to createTypedArrayList to rebuild each prize.
         */
        public static final Creator<PrizesBean> CREATOR = new Creator<PrizesBean>() {
            @Override
            public PrizesBean createFromParcel(Parcel source) {
                return new PrizesBean(source);
            }

            @Override
            public PrizesBean[] newArray(int size) {
                return new PrizesBean[size];
            }
        };
    }

    /**
     * A single subtask with its prizes. Its Parcel layout is id, type, number, step, name, offer
     * as one byte, activityType, updateDt as a long, then the prizes list.
     */
    public static class TaskVosBean implements Parcelable{

        /**
         * id : 0
         * type : 0
         * number : 0
         * step : 0
         * name :
         * offer : false
         * prizes : [{"id":0,"type":0,"name":"","count":0,"expireDays":0,"bigImage":"","smallImage":"","parameter":0}]
         * activityType : 0
         * updateDt : 0
         */

        private int id;
        private int type;
        private int number;
        private int step;
        private String name;
        private boolean offer;
        private int activityType;
        /**
         * Parceled with writeLong and readLong, eight bytes, unlike the int fields around it;
         * mixing in readInt here would shift every later read.
         */
        private long updateDt;
        /**
         * Each element is parceled through PrizesBean.writeToParcel by writeTypedList and rebuilt
         * as a new object with PrizesBean.CREATOR.
         */
        private ArrayList<PrizesBean> prizes;
        /**
         * Not written by writeToParcel, so complete, suppIsComplete and prizesSupp come back as
         * false, false and null after a Parcel round trip.
         */
        private boolean complete;
        private boolean suppIsComplete;
        private ArrayList<PrizesBean> prizesSupp;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getNumber() {
            return number;
        }

        public int getStep() {
            return step;
        }

        public String getName() {
            return name;
        }

        public boolean isOffer() {
            return offer;
        }

        public int getActivityType() {
            return activityType;
        }

        public long getUpdateDt() {
            return updateDt;
        }

        public ArrayList<PrizesBean> getPrizes() {
            return prizes;
        }

        public TaskVosBean() {
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOffer(boolean offer) {
            this.offer = offer;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setUpdateDt(long updateDt) {
            this.updateDt = updateDt;
        }

        public void setPrizes(ArrayList<PrizesBean> prizes) {
            this.prizes = prizes;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        /**
         * Whether the supplementary prize has already been collected.
         */
        public boolean isSuppIsComplete() {
            return suppIsComplete;
        }

        public void setSuppIsComplete(boolean suppIsComplete) {
            this.suppIsComplete = suppIsComplete;
        }

        /**
         * Supplementary prizes offered on top of prizes, for example for watching a video after
         * the claim.
         */
        public ArrayList<PrizesBean> getPrizesSupp() {
            return prizesSupp;
        }

        public void setPrizesSupp(ArrayList<PrizesBean> prizesSupp) {
            this.prizesSupp = prizesSupp;
        }


        /**
         * Refills this instance in the same order writeToParcel uses; it does not reset complete,
         * suppIsComplete or prizesSupp, so those keep whatever they held before the call.
         */
        public void readFromParcel(Parcel source) {
            id = source.readInt();
            type = source.readInt();
            number = source.readInt();
            step = source.readInt();
            name = source.readString();
            // The offer byte is decoded by comparing with 0: 1 gives true, 0 gives false, and any
            // other nonzero byte would also give true.
            offer = source.readByte() != 0;
            activityType = source.readInt();
            updateDt = source.readLong();
            prizes = source.createTypedArrayList(PrizesBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.type);
            dest.writeInt(this.number);
            dest.writeInt(this.step);
            dest.writeString(this.name);
            // A boolean takes one byte in this layout: true is written as 1 and false as 0, which
            // the readers decode with != 0.
            dest.writeByte(this.offer ? (byte) 1 : (byte) 0);
            dest.writeInt(this.activityType);
            dest.writeLong(this.updateDt);
            // The reading side pairs this with createTypedArrayList(PrizesBean.CREATOR), which
            // returns a new ArrayList rather than filling the old one.
            dest.writeTypedList(this.prizes);
        }

        protected TaskVosBean(Parcel in) {
            this.id = in.readInt();
            this.type = in.readInt();
            this.number = in.readInt();
            this.step = in.readInt();
            this.name = in.readString();
            this.offer = in.readByte() != 0;
            this.activityType = in.readInt();
            this.updateDt = in.readLong();
            this.prizes = in.createTypedArrayList(PrizesBean.CREATOR);
        }

        /**
         * TaskItem passes this to createTypedArrayList to rebuild each subtask in its list.
         */
        public static final Creator<TaskVosBean> CREATOR = new Creator<TaskVosBean>() {
            @Override
            public TaskVosBean createFromParcel(Parcel source) {
                return new TaskVosBean(source);
            }

            @Override
            public TaskVosBean[] newArray(int size) {
                return new TaskVosBean[size];
            }
        };
    }

    /**
     * A named group of subtasks shown as one row; TasksBean.taskVos holds these.
     */
    public static class TaskItem implements Parcelable {

        private String taskName;
        private int taskType;
        private ArrayList<TaskVosBean> taskVos;

        public String getTaskName() {
            return taskName;
        }

        public int getTaskType() {
            return taskType;
        }

        public ArrayList<TaskVosBean> getTaskVos() {
            return taskVos;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setTaskVos(ArrayList<TaskVosBean> taskVos) {
            this.taskVos = taskVos;
        }

        public TaskItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes taskName, taskType and then the subtask list; TaskItem has no readFromParcel, so
         * it can only be rebuilt as a new object through its CREATOR and the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.taskName);
            dest.writeInt(this.taskType);
            dest.writeTypedList(this.taskVos);
        }

        /**
         * Reads the three values in the order writeToParcel wrote them; the subtask list is
         * decoded through TaskVosBean.CREATOR, which in turn decodes each prize.
         */
        protected TaskItem(Parcel in) {
            this.taskName = in.readString();
            this.taskType = in.readInt();
            this.taskVos = in.createTypedArrayList(TaskVosBean.CREATOR);
        }

        public static final Creator<TaskItem> CREATOR = new Creator<TaskItem>() {
            @Override
            public TaskItem createFromParcel(Parcel source) {
                return new TaskItem(source);
            }

            @Override
            public TaskItem[] newArray(int size) {
                return new TaskItem[size];
            }
        };
    }

    /**
     * One task entry; its taskVos list holds TaskItem groups rather than TaskVosBean, so the
     * subtasks sit one level deeper, under each TaskItem.
     */
    public static class TasksBean implements Parcelable{

        /**
         * total : 0
         * ad : 0
         * loginTimes : 0
         * step : 0
         * id : 1469
         * activityType : 0
         * freshYmd :
         * taskVos : [{"id":0,"type":0,"number":0,"step":0,"name":"","offer":false,"prizes":[{"id":0,"type":0,"name":"","count":0,"expireDays":0,"bigImage":"","smallImage":"","parameter":0}],"activityType":0,"updateDt":0}]
         */

        private int total;
        private int ad;
        private int loginTimes;
        private int step;
        private int id;
        private int activityType;
        private String freshYmd;
        private ArrayList<TaskItem> taskVos;

        public int getTotal() {
            return total;
        }

        public int getAd() {
            return ad;
        }

        public int getLoginTimes() {
            return loginTimes;
        }

        public int getStep() {
            return step;
        }

        public int getId() {
            return id;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getFreshYmd() {
            return freshYmd;
        }

        public ArrayList<TaskItem> getTaskVos() {
            return taskVos;
        }

        public TasksBean() {
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public void setLoginTimes(int loginTimes) {
            this.loginTimes = loginTimes;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setFreshYmd(String freshYmd) {
            this.freshYmd = freshYmd;
        }

        public void setTaskVos(ArrayList<TaskItem> taskVos) {
            this.taskVos = taskVos;
        }

        /**
         * Reads the seven scalar fields and then the TaskItem list, matching writeToParcel; the
         * list is rebuilt as new objects through TaskItem.CREATOR and replaces whatever list this
         * instance held.
         */
        public void readFromParcel(Parcel source){
            total = source.readInt();
            ad = source.readInt();
            loginTimes = source.readInt();
            step = source.readInt();
            id = source.readInt();
            activityType = source.readInt();
            freshYmd = source.readString();
            taskVos = source.createTypedArrayList(TaskItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six ints, the freshYmd string and the TaskItem list, in this order; writeTypedList
            // recurses into TaskItem and from there into TaskVosBean and PrizesBean.
            dest.writeInt(this.total);
            dest.writeInt(this.ad);
            dest.writeInt(this.loginTimes);
            dest.writeInt(this.step);
            dest.writeInt(this.id);
            dest.writeInt(this.activityType);
            dest.writeString(this.freshYmd);
            dest.writeTypedList(this.taskVos);
        }

        protected TasksBean(Parcel in) {
            this.total = in.readInt();
            this.ad = in.readInt();
            this.loginTimes = in.readInt();
            this.step = in.readInt();
            this.id = in.readInt();
            this.activityType = in.readInt();
            this.freshYmd = in.readString();
            this.taskVos = in.createTypedArrayList(TaskItem.CREATOR);
        }


        /**
         * TaskInfo passes this to createTypedArrayList to rebuild its tasks list.
         */
        public static final Creator<TasksBean> CREATOR = new Creator<TasksBean>() {
            @Override
            public TasksBean createFromParcel(Parcel source) {
                return new TasksBean(source);
            }

            @Override
            public TasksBean[] newArray(int size) {
                return new TasksBean[size];
            }
        };
    }

    /**
     * Overwrites only tasks and after7, in the order writeToParcel writes them; fl, offerPrizes
     * and common keep their current values.
     */
    public void readFromParcel(Parcel source){
        tasks = source.createTypedArrayList(TasksBean.CREATOR);
        after7 = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tasks list goes first, so the after7 byte lies after every nested task, subtask and
        // prize record, and a reader has to consume the whole list before it reaches after7.
        dest.writeTypedList(this.tasks);
        dest.writeByte(this.after7 ? (byte) 1 : (byte) 0);
    }

    protected TaskInfo(Parcel in) {
        this.tasks = in.createTypedArrayList(TasksBean.CREATOR);
        this.after7 = in.readByte() != 0;
    }

    /**
     * Entry point the framework uses to rebuild a TaskInfo from a Parcel; it starts the chain down
     * through the TasksBean, TaskItem, TaskVosBean and PrizesBean creators.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
