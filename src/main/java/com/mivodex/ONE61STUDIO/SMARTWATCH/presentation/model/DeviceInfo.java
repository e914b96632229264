/*
 * Turns a stored device entity into what the screens show, which is only a display name. The scan
 * list also calls nameOf on its own, so a nameless device is shown with the same fallback there
 * too.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model;

import android.content.Context;
import android.text.TextUtils;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository.DeviceEntity;

/**
 * The paired device as the screens show it.
 */
public class DeviceInfo {

    private String mName;

    public static DeviceInfo fromEntity(Context context, DeviceEntity entity) {
        DeviceInfo info = new DeviceInfo();
        info.mName = nameOf(context, entity.name);
        return info;
    }

    /**
     * A device without a name is named after the app.
     */
    public static String nameOf(Context context, String name) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the app name.
        return TextUtils.isEmpty(name) ? context.getString(R.string.app_name) : name;
    }

    public String getName() {
        return mName;
    }
}
