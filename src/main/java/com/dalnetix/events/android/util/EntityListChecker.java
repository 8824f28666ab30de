/*
 * Looks up whether a list of entities holds one with a given id, logging the outcome when verbose
 * logging is on.
 */
package com.dalnetix.events.android.util;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.AbstractEntity;

import java.util.List;

/**
 * Util to check entities in list by ids.
 */
public class EntityListChecker {

    private static final String tag = EntityListChecker.class.getSimpleName();

    /**
     * Linear scan that returns true at the first match; an empty list gives false, and a null list
     * throws on iteration.
     */
    public static boolean containsId(List<? extends AbstractEntity> entities, int id) {
        for (AbstractEntity entity : entities) {
            if (entity.getId() == id) {
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(tag, "isIdAlreadyInList id=" + id + " true");
                }
                return true;
            }
        }
        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "isIdAlreadyInList id=" + id + " false");
        }
        return false;
    }

}
