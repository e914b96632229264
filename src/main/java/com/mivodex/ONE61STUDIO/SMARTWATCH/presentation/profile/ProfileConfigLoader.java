/*
 * Parses the profile_config XML resource into a list of profile items, one per start tag other
 * than the Items wrapper. Key and unit come from resource attributes, and the numeric attributes
 * fall back to defaults when absent. Each call builds and returns a new list, which is also kept
 * in a static field.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo.UserItem;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo.UserItemType;

import java.io.IOException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class ProfileConfigLoader {
    private static LinkedList<UserItem> mUserItemList = null;
    private static final String XML_TAG_ITEMS = "Items";
    private static final String XML_ATTR_KEY = "key";
    private static final String XML_ATTR_UNIT = "unit";
    private static final String XML_ATTR_MIN_VALUE = "min_value";
    private static final String XML_ATTR_MAX_VALUE = "max_value";
    private static final String XML_ATTR_INTERVAL = "interval";
    private static final String XML_ATTR_VALUE = "value";

    /*************
     *
     * 解析 Profile的属性
     *
     * ***********/

    public static LinkedList<UserItem> load(Context context) {
        UserItem item = null;
        // A new list is made on every call, so a list returned earlier is not changed by a later
        // load.
        mUserItemList = new LinkedList<>();
        XmlResourceParser xrp = context.getResources().getXml(R.xml.profile_config);
        try {
            // getEventType reads the current event and xrp.next at the end of the body advances
            // it, so every event is visited until END_DOCUMENT.
            while (XmlPullParser.END_DOCUMENT != xrp.getEventType()) {
                if (XmlPullParser.START_TAG == xrp.getEventType()
                        && !XML_TAG_ITEMS.equals(xrp.getName())) {
                    // Tag names that UserItemType does not recognise come back as INVALID and get
                    // no new item built.
                    UserItemType itemType = UserItemType.fromString(xrp.getName());
                    if (UserItemType.INVALID != itemType) {
                        item = new UserItem();
                        item.setType(itemType);
                        // The key is stored as a resource id, with android.R.id.empty used when
                        // the attribute is missing.
                        item.setKey(xrp.getAttributeResourceValue(null, XML_ATTR_KEY, android.R.id.empty));
                        item.setUnit(context.getResources().getString(xrp.getAttributeResourceValue(null, XML_ATTR_UNIT, android.R.id.empty)));
                        // A missing min_value, max_value or value defaults to 0, and a missing
                        // interval defaults to 1.
                        item.setMinValue(xrp.getAttributeIntValue(null, XML_ATTR_MIN_VALUE, 0));
                        item.setMaxValue(xrp.getAttributeIntValue(null, XML_ATTR_MAX_VALUE, 0));
                        item.setInterval(xrp.getAttributeIntValue(null, XML_ATTR_INTERVAL, 1));
                        item.setValue(xrp.getAttributeIntValue(null, XML_ATTR_VALUE, 0));
                    }
                    mUserItemList.add(item);
                }
                xrp.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error only logs. The list returned then holds whatever items were added
            // before the error.
            Timber.e("Load the default profile failed: " + e.getMessage());
        } catch (IOException e) {
            Timber.e("Load the default profile failed: " + e.getMessage());
        } finally {
            // Runs on success and on either caught error, so the resource parser is always
            // released.
            xrp.close();
        }
        return mUserItemList;
    }
}
