package com.dalnetix.events.android.model.entities;

import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.util.TitleCaseUtils;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * A parent class for entities that one may potentially group by a custom group.
 * It is generally used in structured ListView (speakers, non-speakers, companies, etc.).
 *
 */
@DatabaseTable
public abstract class AbstractSpeakerCompanyEntity extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * The comparator calls getName and getGroup. Either may return null.
     */
    public abstract String getName();
    public abstract AbstractGroup getGroup();
	
	/**
	 * Sets the numeric id directly, skipping the string parsing in AbstractEntity.
	 */
	public AbstractSpeakerCompanyEntity(int id) {
		super();
		this.id = id;
	}
	
	public AbstractSpeakerCompanyEntity() {
		super();
	}

    private static Comparator<AbstractSpeakerCompanyEntity> mComparator;

    /**
     * Compare two structured entities. Entities are compared using their group position first,
     * then their name.
     */
    public static Comparator<AbstractSpeakerCompanyEntity> getComparator() {

        // Created once and shared by all callers.
        if (mComparator == null) {
            mComparator = new Comparator<AbstractSpeakerCompanyEntity>() {
                @Override
                public int compare(final AbstractSpeakerCompanyEntity lhs,
                                   final AbstractSpeakerCompanyEntity rhs) {
                    // Every branch below assigns comparison, so this starting value is never
                    // returned.
                    int comparison = -1;
                    String rhsName = null;

                    // With both groups present, a named group sorts before an empty or null name.
                    // When both names are empty, entities compare by accent-stripped, lower-cased
                    // name.
                    if (lhs.getGroup() != null && rhs.getGroup() != null) {
                        // one entity at least has a group attached and the other also
                        if (TextUtils.isEmpty(lhs.getGroup().getName()) ||
                                TextUtils.isEmpty(rhs.getGroup().getName())) {
                            // one of the groups is not valid
                            if (TextUtils.isEmpty(lhs.getGroup().getName()) &&
                                    TextUtils.isEmpty(rhs.getGroup().getName())) {
                                // compare names as both entities are in the non-groups
                                comparison = TitleCaseUtils.stripAccents(lhs.getName()).toLowerCase(Locale.getDefault())
                                        .compareTo(TitleCaseUtils.stripAccents(rhs.getName()).toLowerCase(Locale.getDefault()));
                            } else {
                                // one of the entities is not attached to a group
                                comparison = (TextUtils.isEmpty(lhs.getGroup().getName())) ? +1 : -1;
                            }
                        } else {
                            // if entities are assigned to a group look for the group position first
                            comparison = (Integer.valueOf(lhs.getGroup().getRank())).compareTo(rhs.getGroup().getRank());
                            // A rank tie falls back to the group name, compared case-sensitively
                            // and without stripping accents, unlike entity names.
                            if (comparison == 0) {
                                // both entities have the same group position. compare using the group name
                                comparison = lhs.getGroup().getName().compareTo(rhs.getGroup().getName());
                                if (comparison == 0) {
                                    // finally compare using the name. this is the most normal case
                                    comparison = TitleCaseUtils.stripAccents(lhs.getName()).toLowerCase(Locale.getDefault())
                                            .compareTo(TitleCaseUtils.stripAccents(rhs.getName()).toLowerCase(Locale.getDefault()));
                                }
                            }
                        }
                    } else if (lhs.getGroup() != null && lhs.getGroup().getId() != 0 && rhs.getGroup() == null) {
                        // one entity has a group while the other is not attached to a group.
                        // the one without group goes at the bottom, groups first, then non-groups.
                        comparison = -1;
                    } else if (lhs.getGroup() == null && rhs.getGroup() != null && rhs.getGroup().getId() != 0) {
                        // the entity without group goes after the grouped one
                        comparison = 1;
                    } else {
                        // compare names, no valid group decides the order
                        if (lhs.getName() != null ) {
                            // Reached when neither entity has a group, or when only one has one
                            // and its id is 0. Such a group counts as none here.
                            if (!TextUtils.isEmpty(rhs.getName())) {
                                rhsName = rhs.getName().toLowerCase(Locale.getDefault());
                            } else {
                                rhsName = rhs.getName();
                            }
                            comparison = TitleCaseUtils.stripAccents(lhs.getName()).toLowerCase(Locale.getDefault()).compareTo(TitleCaseUtils.stripAccents(rhsName));
                        } else if (rhs.getName() != null ) {
                            // A null lhs name sorts after a non-null rhs name.
                            comparison = 1;
                        } else {
                            comparison = 0;
                        }
                    }

                    // Runs on every comparison during a sort, so verbose logging writes one line
                    // per pair.
                    if (EnvironmentConfig.verboseLogging) Log.d(TAG, "compare lhs= "+lhs.getName()+" rhs= "+rhs.getName()+" comparison= "+comparison);
                    return comparison;
                }
            };
        }
        return mComparator;
    }
	
	static final String TAG = AbstractSpeakerCompanyEntity.class.getSimpleName();
	private static final boolean DEBUG = true;
}
