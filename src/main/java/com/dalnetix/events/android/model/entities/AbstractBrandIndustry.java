/*
 * Shares two persisted string fields among subclasses. Gson fills them through @Expose and
 * @SerializedName, and ORMLite stores them as columns; outside code can only read them. The id
 * constructor just forwards to AbstractEntity.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * Common base of the session categories (brand, industry, business, partner type): a title and a
 * colour string for Color.parseColor.
 */
public abstract class AbstractBrandIndustry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    @SerializedName(value = "title")
    @Expose
    private String title;

    /**
     * Not checked here; Color.parseColor throws IllegalArgumentException on a malformed value.
     */
    @DatabaseField
    @SerializedName(value = "color")
    @Expose
    private String color;

    public AbstractBrandIndustry() {
        super();
    }

    public AbstractBrandIndustry(String id) {
        super(id);
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
