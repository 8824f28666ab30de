/*
 * Holds one forum and a timestamp, which Gson fills from a JSON response, and lets the caller
 * prune them before use. clearDeletedAndHidden either drops the whole forum or hands the pruning
 * on to the forum itself.
 */
package com.dalnetix.events.android.model.parsing;

import com.dalnetix.events.android.model.entities.Forum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ForumDetailResponse implements Serializable {

    private static final boolean DEBUG = false;

    private static final String TAG = ForumDetailResponse.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "forum")
    private Forum mForum;
    @Expose
    @SerializedName(value = "timestamp")
    private long mTimestamp;

    public Forum getForum() {
        return mForum;
    }

    public void setForum(Forum forum) {
        mForum = forum;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }


    /**
     * Drops the forum if it is deleted or hidden, otherwise cleans its content
     */
    public void clearDeletedAndHidden() {
        if (mForum != null){
            if (mForum.isDeletedOrHidden()){
                // After this, getForum returns null, so callers must treat a dropped forum the
                // same as a response that had no forum.
                mForum = null;
            }
            else {
                mForum.clearDeletedAndHidden();
            }
        }
    }

}
