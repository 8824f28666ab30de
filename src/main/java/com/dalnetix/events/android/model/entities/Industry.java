/*
 * ORMLite-mapped Serializable entity whose fields all come from AbstractBrandIndustry; both
 * constructors simply delegate to it.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Industry extends AbstractBrandIndustry implements Serializable {

	private static final long serialVersionUID = 1L;

	public Industry() {
        super();
    }
	
	public Industry (String id) {
		super(id);
	}
}
