package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.tasks.SyncListener;

class AbstractForumWebFragment$1 implements SyncListener {
    final AbstractForumWebFragment fragment;
    AbstractForumWebFragment$1(AbstractForumWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Whether or not the sync succeeded, the forum is read again from the local database while
     * the fragment is still attached to its activity.
     */
    public void onSyncFinished(boolean success)
    {
        if (fragment.attached)
        {
            fragment.startLoadForum();
        }
    }
}
