/*
 * Holds a list of forums, a timestamp and a Configuration, which Gson fills from a JSON response.
 * clearDeletedAndHidden prunes the list in place and removes only whole forums that report
 * themselves deleted or hidden. Unlike the detail response, the forums that stay are not asked to
 * clean their own content.
 */
package com.dalnetix.events.android.model.parsing;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.Forum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class ForumsListResponse implements Serializable {

    private static final boolean DEBUG = true;

    private static final String TAG = ForumsListResponse.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "forums")
    private ArrayList<Forum> mForums;
    @Expose
    @SerializedName(value = "timestamp")
    private long mTimestamp;
    @Expose
    @SerializedName(value = "config")
    private Configuration mConfiguration;

    public ForumsListResponse() {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "ForumsListResponse");
        }

    }

    public ArrayList<Forum> getForums() {
        return mForums;
    }

    public void setForums(ArrayList<Forum> forums) {
        mForums = forums;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public void setConfiguration(Configuration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Removes the deleted or hidden forums from the list
     */
    public void clearDeletedAndHidden() {
        int deleteCount = 0;
        // A null or empty list is left as it is, and the log reports deleteCount=0.
        if (mForums != null && mForums.size() > 0) {
            Iterator<Forum> iterator = mForums.iterator();
            while (iterator.hasNext()) {
                Forum forum = iterator.next();
                if (forum.isDeletedOrHidden()) {
                    deleteCount++;
                    // Removing through the iterator keeps the loop valid, where mForums.remove
                    // would make the next iterator call throw ConcurrentModificationException. For
                    // example, five forums with two hidden leave three and log deleteCount=2.
                    iterator.remove();
                }
            }
        }
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "clearDeletedAndHidden deleteCount=" + deleteCount);
        }
    }
}
