package com.meldevan.justquit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Something the user wants to buy with the money saved by not smoking.
 */
public class WishListItem implements Parcelable {

    private int id;
    private String imagePath;
    private String name;
    private int cost;
    private boolean bought;

    public WishListItem() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imagePath);
        dest.writeString(name);
        dest.writeInt(cost);
        dest.writeInt(bought ? 1 : 0);
    }

    /**
     * Android looks up CREATOR by name when unparcelling, hence the unused suppression.
     */
    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public static final Creator<WishListItem> CREATOR = new Creator<WishListItem>() {

        @Override
        public WishListItem createFromParcel(Parcel in) {
            return new WishListItem(in);
        }

        @Override
        public WishListItem[] newArray(int size) {
            return new WishListItem[size];
        }
    };

    public WishListItem(Parcel in) {
        id = in.readInt();
        imagePath = in.readString();
        name = in.readString();
        cost = in.readInt();
        bought = in.readInt() == 1;
    }
}
