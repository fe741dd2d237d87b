/*
 * Holds one group as received from the API, with its budget, state, premium flags and participant
 * list, and passes it between Android components as a Parcelable. updateFromGroup refreshes an
 * existing instance in place, and compareTo orders groups by creation time. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.dorrolor.amigoinvisible22.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Group implements Parcelable, Comparable<Group> {
    private float budget_max;
    private float budget_min;
    private boolean current_user_in_group;
    private boolean current_user_is_admin;
    private String date;
    private int id;
    private String message;
    private String name;
    private String share_id;
    private String state;
    /**
     * Initialized here so that the Parcel constructor can read participants into it and
     * updateFromGroup can refill it without a null check.
     */
    private List<User> participations = new ArrayList<>();
    private String budget_text;
    private Date created_at;
    private boolean premium;
    private String store_transaction_id;

    /**
     * Actualiza los datos locales con los de otro grupo.
     */
    public void updateFromGroup(Group group) {
        this.budget_max = group.budget_max;
        this.budget_min = group.budget_min;
        this.budget_text = group.budget_text;
        this.current_user_in_group = group.current_user_in_group;
        this.current_user_is_admin = group.current_user_is_admin;
        this.date = group.date;
        this.id = group.id;
        this.message = group.message;
        this.name = group.name;
        this.share_id = group.share_id;
        this.state = group.state;
        this.created_at = group.created_at;
        this.premium = group.premium;
        this.store_transaction_id = group.store_transaction_id;

        this.participations.clear();
        this.participations.addAll(group.getParticipations());
    }

    public float getBudget_max() {
        return budget_max;
    }

    public void setBudget_max(float budget_max) {
        this.budget_max = budget_max;
    }

    public float getBudget_min() {
        return budget_min;
    }

    public void setBudget_min(float budget_min) {
        this.budget_min = budget_min;
    }

    public boolean isCurrent_user_in_group() {
        return current_user_in_group;
    }

    public void setCurrent_user_in_group(boolean current_user_in_group) {
        this.current_user_in_group = current_user_in_group;
    }

    public boolean isCurrent_user_is_admin() {
        return current_user_is_admin;
    }

    public void setCurrent_user_is_admin(boolean current_user_is_admin) {
        this.current_user_is_admin = current_user_is_admin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getState() {
        return state;
    }

    /**
     * Indica si el sorteo se ha realizado.
     */
    public boolean isRandomized() {
        // The comparison ignores case, so a state of "RANDOMIZED" also counts, and any other
        // state, such as "opened", returns false.
        return this.getState().equalsIgnoreCase("randomized");
    }

    /**
     * Indica si el sorteo esta abierto
     */
    public boolean isOpened() {
        // Case-insensitive like isRandomized, so "Opened" and "opened" both return true.
        return this.getState().equalsIgnoreCase("opened");
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<User> getParticipations() {
        return participations;
    }

    /**
     * Replaces the list reference, unlike updateFromGroup, which keeps the existing list and
     * changes its contents.
     */
    public void setParticipations(List<User> participations) {
        this.participations = participations;
    }

    public String getBudget_text() {
        return budget_text;
    }

    public void setBudget_text(String budget_text) {
        this.budget_text = budget_text;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getStore_transaction_id() {
        return store_transaction_id;
    }

    public void setStore_transaction_id(String store_transaction_id) {
        this.store_transaction_id = store_transaction_id;
    }

    /**
     * Compares created_at values, so sorting a list puts the earliest created group first.
     */
    @Override
    public int compareTo(Group group) {
        return this.created_at.compareTo(group.getCreated_at());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format, and the Parcel constructor reads the same sequence,
     * so adding or reordering a field means changing both. Each boolean goes as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.budget_max);
        dest.writeFloat(this.budget_min);
        dest.writeString(this.budget_text);
        dest.writeByte(this.current_user_in_group ? (byte) 1 : (byte) 0);
        dest.writeByte(this.current_user_is_admin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeString(this.message);
        dest.writeString(this.name);
        dest.writeString(this.share_id);
        dest.writeString(this.state);
        // A null date is written as -1 and read back as null; any other date is written as its
        // millisecond time, so a time of exactly -1 would also come back as null.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        dest.writeString(this.store_transaction_id);
        dest.writeString(this.date);
        // Each participant is written with User's own writeToParcel.
        dest.writeTypedList(this.participations);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
     * every later value.
     */
    protected Group(Parcel in) {
        this.budget_max = in.readFloat();
        this.budget_min = in.readFloat();
        this.budget_text = in.readString();
        this.current_user_in_group = in.readByte() != 0;
        this.current_user_is_admin = in.readByte() != 0;
        this.id = in.readInt();
        this.message = in.readString();
        this.name = in.readString();
        this.share_id = in.readString();
        this.state = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        this.premium = in.readByte() != 0;
        this.store_transaction_id = in.readString();
        this.date = in.readString();
        // readTypedList fills the list already created by the field initializer, which runs before
        // this constructor body, and uses User.CREATOR for each entry.
        in.readTypedList(this.participations, User.CREATOR);
    }

    /**
     * Required by Parcelable so that Android can rebuild groups, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
