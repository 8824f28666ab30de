/*
 * Loads a list of ORMLite entities in the background, using the prepared query when one is given
 * and every row of the table otherwise.
 */
package com.dalnetix.events.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

public class ListLoader<D, ID> extends AsyncTaskLoader<List<D>> {
	private static final String TAG = ListLoader.class.getSimpleName();
	private final Dao<D, ID> dao;

	private final PreparedQuery<D> query;

	public ListLoader(Context context, Dao<D, ID> dao, PreparedQuery<D> query) {
		super(context);
		this.dao = dao;
		this.query = query;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "ORMLiteListLoader");
		}
	}

	@Override
	public List<D> loadInBackground() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "loadInBackground");
		}
		// Null, not an empty list, is returned when there is no dao or the query fails; an empty
		// table yields an empty list.
		List<D> d = null;
		if (dao != null) {
			try {
				if (query != null) {
					d = dao.query(query);
				} else {
					// A null query means no filtering, so every row is loaded.
					d = dao.queryForAll();
				}
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "loadInBackground - " + e.getMessage());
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
		// Runs the query again on every start, so changed data is picked up when the loader
		// restarts.
		forceLoad();
	}
}
