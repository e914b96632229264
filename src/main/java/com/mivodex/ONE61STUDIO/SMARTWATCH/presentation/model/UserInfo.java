/*
 * fromEntity starts from the items that ProfileConfigLoader reads from profile_config. It then
 * lays the stored name and avatar over them, and goal, height and weight where they are positive.
 * The three numbers live only inside their matching UserItem, which is found by a linear search on
 * its type, so the getters need profile_config to contain GOAL, HEIGHT and WEIGHT entries.
 * ProfileFragment edits the items in place through setValue, and toEntity reads them back for
 * saving.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model;

import android.content.Context;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository.UserEntity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile.ProfileConfigLoader;

import java.util.List;

/**
 * The user as the screens show it: name, avatar and the items of R.xml.profile_config.
 */
public class UserInfo {

    /**
     * Starts empty rather than null, so an unset name or avatar reads as "".
     */
    private String mName = "";
    private String mAvatar = "";
    /**
     * Filled only by fromEntity; a UserInfo built any other way has no item list.
     */
    private List<UserItem> mItems;

    /**
     * @param entity the stored user, or null; items it never set keep profile_config's values
     */
    public static UserInfo fromEntity(Context context, UserEntity entity) {
        UserInfo info = new UserInfo();
        info.mItems = ProfileConfigLoader.load(context);
        if (entity != null) {
            // A null name or avatar from storage becomes "", which keeps the empty-not-null rule.
            info.mName = entity.name == null ? "" : entity.name;
            info.mAvatar = entity.avatar == null ? "" : entity.avatar;
            info.setStored(UserItemType.GOAL, entity.goal);
            info.setStored(UserItemType.HEIGHT, entity.height);
            info.setStored(UserItemType.WEIGHT, entity.weight);
        }
        return info;
    }

    /**
     * Reads the numbers back out of the items, so edits made through getItems() and setValue are
     * what gets saved.
     */
    public UserEntity toEntity() {
        UserEntity entity = new UserEntity();
        entity.name = mName;
        entity.avatar = mAvatar;
        entity.goal = getGoal();
        entity.height = getHeight();
        entity.weight = getWeight();
        return entity;
    }

    private void setStored(UserItemType type, int value) {
        // Only positive values override. A stored goal of 0 or -1 leaves the configured value in
        // place, so storage can never set an item back to zero.
        if (value > 0) {
            getItem(type).setValue(value);
        }
    }

    private UserItem getItem(UserItemType type) {
        // Returns the first item of the type, so a later duplicate tag in profile_config is never
        // reached; returns null when no item matches.
        for (UserItem item : mItems) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    public List<UserItem> getItems() {
        return mItems;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public int getGoal() {
        return getItem(UserItemType.GOAL).getValue();
    }

    public int getHeight() {
        return getItem(UserItemType.HEIGHT).getValue();
    }

    public int getWeight() {
        return getItem(UserItemType.WEIGHT).getValue();
    }

    /**
     * The kinds of profile item; each is a tag name of profile_config.
     */
    public enum UserItemType {
        GOAL, HEIGHT, WEIGHT, INVALID;

        /**
         * Matches ignoring case, so the tags goal and Goal both give GOAL. INVALID is skipped in
         * the loop, so the tag invalid gets INVALID only by falling through, as any unknown tag
         * does.
         */
        public static UserItemType fromString(String tag) {
            for (UserItemType type : values()) {
                if (type != INVALID && type.name().equalsIgnoreCase(tag)) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    /**
     * One profile item: its label (a string resource), unit, range, step and value.
     */
    public static class UserItem {
        private UserItemType mType;
        private int mKey;
        private String mUnit;
        private int mMinValue;
        private int mMaxValue;
        /**
         * The step between picker values; editItem passes it to NumberPickerWindow together with
         * the min, the max and the current value.
         */
        private int mInterval;
        private int mValue;

        public UserItemType getType() {
            return mType;
        }

        public void setType(UserItemType type) {
            mType = type;
        }

        public int getKey() {
            return mKey;
        }

        public void setKey(int key) {
            mKey = key;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public int getMinValue() {
            return mMinValue;
        }

        public void setMinValue(int minValue) {
            mMinValue = minValue;
        }

        public int getMaxValue() {
            return mMaxValue;
        }

        public void setMaxValue(int maxValue) {
            mMaxValue = maxValue;
        }

        public int getInterval() {
            return mInterval;
        }

        public void setInterval(int interval) {
            mInterval = interval;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int value) {
            // Takes any int; no check against min and max is made here.
            mValue = value;
        }
    }
}
