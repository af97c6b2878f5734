package com.jaltevel.zhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Condition implements Parcelable {

    private String name; //设备名称
    private String node; //节点id
    private String attrname; //属性名称
    private String strvalue; //属性值

    private String checkflag; //选择标志
    /**
     * An int despite being read through an is-prefixed getter, so callers compare numbers rather
     * than test a boolean.
     */
    private int incheck;

    public Condition() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public String getStrvalue() {
        return strvalue;
    }

    public void setStrvalue(String strvalue) {
        this.strvalue = strvalue;
    }

    public String getCheckflag() {
        return checkflag;
    }

    public void setCheckflag(String checkflag) {
        this.checkflag = checkflag;
    }

    /**
     * Returns the raw int, not a boolean.
     */
    public int isIncheck() {
        return incheck;
    }

    public void setIncheck(int incheck) {
        this.incheck = incheck;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, node, attrname, strvalue, checkflag, then incheck.
        // createFromParcel must read in exactly this order, or strings land in the wrong fields
        // and the final readInt misreads its value.
        dest.writeString(this.name);
        dest.writeString(this.node);
        dest.writeString(this.attrname);
        dest.writeString(this.strvalue);
        dest.writeString(this.checkflag);
        dest.writeInt(this.incheck);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Condition objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<Condition> CREATOR = new Parcelable.Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            // The anonymous class is nested in Condition, so it can assign the private fields
            // directly after the no-argument constructor runs.
            Condition condition = new Condition();
            condition.name = source.readString();
            condition.node = source.readString();
            condition.attrname = source.readString();
            condition.strvalue = source.readString();
            condition.checkflag = source.readString();
            condition.incheck = source.readInt();
            return condition;
        }

        @Override
        public Condition[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays expect.
            return new Condition[size];
        }
    };

    @Override
    public String toString() {
        return "Condition{" +
                "name='" + name + '\'' +
                ", node='" + node + '\'' +
                ", attrname='" + attrname + '\'' +
                ", strvalue='" + strvalue + '\'' +
                ", checkflag='" + checkflag + '\'' +
                ", incheck=" + incheck +
                '}';
    }
}
