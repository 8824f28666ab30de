/*
 * Gives every persisted entity an integer id that serves as both the ORMLite primary key and the
 * JSON "uid", plus deleted and hidden int flags read from the payload. Identity rests on the id
 * alone: equals requires the same concrete class and the same id, and hashCode returns the id, so
 * entities behave consistently in sets and maps. clearDeletedAndHidden and isDeletedOrHidden apply
 * the same test, a flag equal to exactly 1, to filter entities out before use.
 */
package com.dalnetix.events.android.model.entities;

import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Store common parameters between entities.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** Entity's identifier */
	@DatabaseField(id = true, index = true)
	@SerializedName(value = "uid")
	@Expose
	protected int id;

    /** isDeleted flag */
    @DatabaseField
    @SerializedName(value = "deleted")
    @Expose
    protected int deleted;

    /** isHidden flag */
    @DatabaseField
    @SerializedName(value = "hidden")
    @Expose
    protected int hidden;

	public AbstractEntity() {
		super();
	}
	
	/**
	 * Parses a string id. A null or empty value, or the literal text "null", yields 0, while any
	 * other non-numeric text makes parseInt throw NumberFormatException; for example "42" gives id
	 * 42.
	 */
	public AbstractEntity(String id) {
		super();
		if (!TextUtils.isEmpty(id) && !id.equals("null")) {
			this.id = Integer.parseInt(id);
		} else {
			this.id = 0;
		}
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    private static final String TAG = AbstractEntity.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Removes entries in place through the iterator, so the list must support Iterator.remove and
     * must hold no null elements. A null or empty list is left untouched, and only the value 1
     * counts, so a flag of 2 keeps the entity.
     */
    public static void clearDeletedAndHidden(List<? extends AbstractEntity> entities) {
        if (entities != null && entities.size() > 0) {
            Iterator<? extends AbstractEntity> iter = entities.iterator();
            while (iter.hasNext()) {
                AbstractEntity ae = iter.next();
                if (ae.getDeleted() == 1 || ae.getHidden() == 1) {
                    if (EnvironmentConfig.verboseLogging) Log.d(TAG, "clearDeletedAndHidden ae id =" + ae.getId() + " class="+ae.getClass().getSimpleName());
                    iter.remove(); // remove content from the list
                }
            }
        }
    }

    public boolean isDeletedOrHidden() {
        return (this.getDeleted() == 1 || this.getHidden() == 1);
    }

    @Override
    public boolean equals(Object obj) {
        // compare two entities against their Id = both contain and top level entity with the same ID
        boolean isEqual = true;
        if (this != obj) {
            // Comparing concrete classes keeps a Company and a Speaker with the same id unequal.
            if (obj != null && this.getClass().equals(obj.getClass())) {
                AbstractEntity entity = (AbstractEntity) obj;
                isEqual = (this.id == entity.id);
            } else {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
