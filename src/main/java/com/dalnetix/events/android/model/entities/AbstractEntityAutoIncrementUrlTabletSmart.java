/*
 * Adds a tablet URL and a smartphone URL, each stored in a column and read from JSON, on top of
 * the auto-increment base entity; getUrl returns whichever one matches the device.
 */
package com.dalnetix.events.android.model.entities;

import android.content.Context;

import com.dalnetix.events.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public abstract class AbstractEntityAutoIncrementUrlTabletSmart extends AbstractEntityAutoIncrement {
    @DatabaseField
    @SerializedName(value = "url_tablet")
    @Expose
    private String urlTablet;

    @DatabaseField
    @SerializedName(value = "url_smartphone")
    @Expose
    private String urlSmartphone;

    public String getUrlTablet() {
        return urlTablet;
    }

    public void setUrlTablet(String urlTablet) {
        this.urlTablet = urlTablet;
    }

    public String getUrlSmartphone() {
        return urlSmartphone;
    }

    public void setUrlSmartphone(String urlSmartphone) {
        this.urlSmartphone = urlSmartphone;
    }

    /**
     * Picks the field from the R.bool.isTablet resource. There is no fallback, so it returns null
     * when the chosen field is unset, even if the other one is filled.
     */
    public String getUrl(Context context) {
        String url =
                context.getResources().getBoolean(R.bool.isTablet) ?
                        urlTablet : urlSmartphone;
        return url;
    }
}
