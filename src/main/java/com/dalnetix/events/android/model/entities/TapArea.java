/*
 * Holds one clickable rectangle of a map image, parsed from JSON with its target type, target uid
 * and stand, and linked to its Map in code. isInside converts the rectangle from image pixels to
 * screen coordinates, using the offset and scale at which the image is drawn, then tests the point
 * against it.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A rectangle of a map image (pixels of the image) that leads to a room or a company.
 */
@DatabaseTable
public class TapArea extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    @SerializedName(value = "x")
    @Expose
    private int x;

    @DatabaseField
    @SerializedName(value = "y")
    @Expose
    private int y;

    @DatabaseField
    @SerializedName(value = "width")
    @Expose
    private int width;

    @DatabaseField
    @SerializedName(value = "height")
    @Expose
    private int height;

    /** "room" or "company" */
    @DatabaseField
    @SerializedName(value = "target_type")
    @Expose
    private String targetType;

    /** uid of the room or company */
    @DatabaseField
    @SerializedName(value = "target_uid")
    @Expose
    private String targetUid;

    @DatabaseField
    @SerializedName(value = "stand")
    @Expose
    private String stand;

    /**
     * Not exposed to Gson, so callers must assign the map.
     */
    @DatabaseField(foreign = true)
    private Map map;

    public TapArea() {
        super();
    }

    public int getX() {
        return x;
    }

    /**
     * Setters exist only for the geometry; the target fields and the stand keep their parsed
     * values.
     */
    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getStand() {
        return stand;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * Whether a point of the screen falls on this area of a map image drawn at (posX, posY) with
     * the given scales.
     */
    public boolean isInside(float pointX, float pointY, float posX, float posY, float scaleX, float scaleY) {
        // For example, x=100 with scaleX=0.5 and posX=20 puts the left edge at 70; with width=40,
        // the right edge is at 70+20=90.
        float left = posX + x * scaleX;
        float top = posY + y * scaleY;
        // Both ends use >= and <=, so a point on the border counts as inside; a zero width or
        // height still matches points exactly on that line.
        return pointX >= left && pointX <= left + width * scaleX
                && pointY >= top && pointY <= top + height * scaleY;
    }
}
