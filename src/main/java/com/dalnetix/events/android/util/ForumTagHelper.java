/*
 * Builds a forum's tag set: forum 7 gives {"forum_7"}, and a null forum gives an empty set.
 */
package com.dalnetix.events.android.util;

import com.dalnetix.events.android.model.entities.Forum;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates forum tag.
 */
public class ForumTagHelper {

    public static Set<String> getForumTags(Forum forum) {
        final Set<String> tags = new HashSet<>();
        if (forum != null) {
            tags.add("forum_" + forum.getId());
        }
        return tags;
    }


}
