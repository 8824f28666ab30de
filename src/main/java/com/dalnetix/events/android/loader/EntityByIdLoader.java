/*
 * Loads a single ORMLite entity by id on a background thread through the support loader framework,
 * running the query again each time loading starts.
 */
package com.dalnetix.events.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class EntityByIdLoader<D, ID> extends AsyncTaskLoader<D> {
	private static final String TAG = EntityByIdLoader.class.getSimpleName();

	private final Dao<D, ID> dao;
	private final ID entityId;

	public EntityByIdLoader(Context context, Dao<D, ID> dao, ID itemId) {
		super(context);
		this.dao = dao;
		this.entityId = itemId;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "ORMLiteEntityByIDLoader");
		}
	}

	@Override
	public D loadInBackground() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "loadInBackground");
		}
		// Stays null when the dao or the id is missing, when no row matches, or when the query
		// throws, so callers cannot tell these cases apart.
		D d = null;
		if (dao != null) {
			if (entityId != null) {

				try {
					d = dao.queryForId(entityId);
				} catch (SQLException e) {
					if (EnvironmentConfig.errorLogging) {
						Log.e(TAG, "loadInBackground - " + e.getMessage());
						e.printStackTrace();
					}

				}
			}
		}
		return d;
	}

	@Override
	protected void onStartLoading() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "onStartLoading");
		}
		super.onStartLoading();
		// Forces a fresh query on every start; no earlier result is kept and delivered instead.
		forceLoad();
	}
}
