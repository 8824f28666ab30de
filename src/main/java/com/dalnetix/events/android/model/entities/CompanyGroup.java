/*
 * Persists a group of companies. companies is ORMLite's lazy collection of the Company rows whose
 * companyGroup column holds this group's id, and the same group object is what Company.getGroup
 * returns for sorting.
 */
package com.dalnetix.events.android.model.entities;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class CompanyGroup extends AbstractGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = CompanyGroup.class.getSimpleName();
	private static final boolean DEBUG = true;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<Company> companies;

    public CompanyGroup() {
		super();
	}
	
	/**
	 * Logs the raw id only when verbose logging is enabled in EnvironmentConfig.
	 */
	public CompanyGroup(String id) {
		super(id);
        if (EnvironmentConfig.verboseLogging) Log.d(TAG,"CompanyGroup id="+id);
	}

	public ForeignCollection<Company> getCompanies() {
		return companies;
	}

	public void setCompanies(ForeignCollection<Company> companies) {
		this.companies = companies;
	}
}
