/*
 * Holds one participant of a group as sent by the API, and passes it between Android components as
 * a Parcelable, as Group does for its participant list. The creation time is stored as text and
 * parsed each time it is read. Exclusions are stored as a comma-separated string and turned into
 * integers on request, and compareTo sorts participants by name regardless of case.
 */
package com.dorrolor.amigoinvisible22.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class User implements Parcelable, Comparable<User> {
    private int id;
    private int user_id;
    private int group_id;
    private String user_name_in_group;
    private boolean is_admin;
    private boolean is_current_user;
    /**
     * Kept as the raw text from the API and sent through a Parcel unchanged; getCreated_at parses
     * it each time it is called.
     */
    private String created_at;
    private boolean created_manually;
    private String user_email;
    private String exclusions;
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getUser_name_in_group() {
        return user_name_in_group;
    }

    public void setUser_name_in_group(String user_name_in_group) {
        this.user_name_in_group = user_name_in_group;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public boolean isIs_current_user() {
        return is_current_user;
    }

    public void setIs_current_user(boolean is_current_user) {
        this.is_current_user = is_current_user;
    }

    /**
     * Parses with the pattern dd/MM/yyyy HH:mm:ss in the default locale and time zone; text that
     * does not match falls back to the current time, so such a participant appears as just
     * created.
     */
    public Date getCreated_at() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        try {
            return formatter.parse(created_at);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public boolean isCreated_manually() {
        return created_manually;
    }

    public void setCreated_manually(boolean created_manually) {
        this.created_manually = created_manually;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getExclusions() {
        return exclusions;
    }

    public void setExclusions(String exclusions) {
        this.exclusions = exclusions;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Splits exclusions on commas and keeps the entries that parse as integers, so "4,9,x" gives
     * [4, 9]. An entry with a space, such as " 9", also fails parseInt and is dropped, and a null
     * string gives an empty list.
     */
    public ArrayList<Integer> getExclusionsAsArray() {
        ArrayList<Integer> res = new ArrayList<>();
        if (exclusions != null) {
            // Rellenamos las exclusiones
            String[] arr = exclusions.split(",");
            for (final String s : arr) {
                try {
                    res.add(Integer.parseInt(s));
                } catch (NumberFormatException nfe) {
                    //Not an integer
                }
            }
        }
        return res;
    }

    @Override
    public int compareTo(User user) {
        // Names are compared ignoring case, so "ana" and "Ana" compare equal and sort together.
        return user_name_in_group.compareToIgnoreCase(user.getUser_name_in_group());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so the two must change
     * together when a field is added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.group_id);
        dest.writeString(this.user_name_in_group);
        dest.writeByte(this.is_admin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_current_user ? (byte) 1 : (byte) 0);
        dest.writeString(this.created_at);
        dest.writeByte(this.created_manually ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_email);
        dest.writeString(this.exclusions);
        dest.writeString(this.state);
    }

    /**
     * Group's Parcel constructor uses this through readTypedList to rebuild each participant.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Follows writeToParcel's order exactly, and each boolean byte reads back as true when it is
     * non-zero.
     */
    protected User(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.group_id = in.readInt();
        this.user_name_in_group = in.readString();
        this.is_admin = in.readByte() != 0;
        this.is_current_user = in.readByte() != 0;
        this.created_at = in.readString();
        this.created_manually = in.readByte() != 0;
        this.user_email = in.readString();
        this.exclusions = in.readString();
        this.state = in.readString();
    }
}
