/*
 * Persists a company with its address, stand, website and image, linked to a forum, a dashboard
 * and a CompanyGroup. getName and getGroup feed AbstractSpeakerCompanyEntity's comparator, which
 * orders by group rank, then group name, then accent-stripped lowercase name, and places companies
 * without a usable group after grouped ones. Related people come in two forms: lazy ORMLite
 * collections of NonSpeaker and Speaker rows, and raw UID strings from JSON that are not stored in
 * columns.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Company extends AbstractSpeakerCompanyEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * JSON key cat_company_uid maps to the group. The field is not auto-refreshed, so a company
	 * loaded from the database holds a CompanyGroup with only its id set until that group is
	 * refreshed through its DAO.
	 */
	@Expose
	@SerializedName(value = "cat_company_uid")
	@DatabaseField(foreign = true)
	private CompanyGroup companyGroup;
	
	@SerializedName(value = "name")
	@Expose
	@DatabaseField
	private String companyName;
	
	@SerializedName(value = "address")
	@Expose
	@DatabaseField
	private String address;
	
	@SerializedName(value = "city")
	@Expose
	@DatabaseField
	private String city;
	
	@SerializedName(value = "country")
	@Expose
	@DatabaseField
	private String country;
	
	@SerializedName(value = "description")
	@Expose
	@DatabaseField
	private String companyDescription;
	
	@SerializedName(value = "stand")
	@Expose
	@DatabaseField
	private String stand;
	
	@SerializedName(value = "website")
	@Expose
	@DatabaseField
	private String website;
	
	@SerializedName(value = "zipcode")
	@Expose
	@DatabaseField
	private String zipcode;
	
	@DatabaseField
	@SerializedName(value = "image")
	@Expose
	private String image;
	
	@DatabaseField(foreign = true)
	private Forum forum;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<NonSpeaker> nonspeakers;
	
	/**
	 * Both this collection and speakers hold Speaker rows, this one through the speaker's
	 * companyContact. Both are lazy and read from the database when iterated.
	 */
	@ForeignCollectionField(eager = false, foreignFieldName = "companyContact")
	private ForeignCollection<Speaker> speakerContacts;
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Speaker> speakers;
	
	@DatabaseField(foreign = true)
	private Dashboard dashboard;

    public CompanyGroup getCompanyGroup() {
        return companyGroup;
    }

    public void setCompanyGroup(CompanyGroup companyGroup) {
        this.companyGroup = companyGroup;
    }

    public Company() {
		super();
	}
	
	/**
	 * Unlike AbstractEntity(String), this parses the text directly, so null, empty, "null" or
	 * non-numeric text throws NumberFormatException instead of giving id 0.
	 */
	public Company(String id) {
		super(Integer.parseInt(id));
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getCompanyDescription() {
		return companyDescription;
	}
	
	public void setCompanyDescription(String companyDescription) {
		this.companyDescription = companyDescription;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public String getZipcode() {
		return zipcode;
	}
	
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getStand() {
		return stand;
	}
	
	public void setStand(String stand) {
		this.stand = stand;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getWebsite() {
		return website;
	}
	
	public void setWebsite(String website) {
		this.website = website;
	}
	
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public ForeignCollection<NonSpeaker> getNonspeakers() {
		return nonspeakers;
	}

	public void setNonspeakers(ForeignCollection<NonSpeaker> nonspeakers) {
		this.nonspeakers = nonspeakers;
	}

	public ForeignCollection<Speaker> getSpeakerContacts() {
		return speakerContacts;
	}

	public void setSpeakerContacts(ForeignCollection<Speaker> speakerContacts) {
		this.speakerContacts = speakerContacts;
	}

	public ForeignCollection<Speaker> getSpeakers() {
		return speakers;
	}

	public void setSpeakers(ForeignCollection<Speaker> speakers) {
		this.speakers = speakers;
	}

	public Dashboard getDashboard() {
		return dashboard;
	}

	public void setDashboard(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

    @Expose
    @SerializedName(value = "nonspeakers_uids")
    private String mJSONNonSpeakersUIDs;

    @Expose
    @SerializedName(value = "speakers_uids")
    private String mJSONSpeakersUIDs;

    @Expose
    @SerializedName(value = "speakercontacts_uids")
    private String mJSONSpeakersContactUIDs;

    public void setJSONNonSpeakersUIDs(String jSONNonSpeakersUIDs) {
        this.mJSONNonSpeakersUIDs = jSONNonSpeakersUIDs;
    }

    public String getJSONNonSpeakersUIDs() {
        return mJSONNonSpeakersUIDs;
    }

    public void setJSONSpeakersUIDs(String jSONSpeakersUIDs) {
        this.mJSONSpeakersUIDs = jSONSpeakersUIDs;
    }

    public String getJSONSpeakersUIDs() {
        return mJSONSpeakersUIDs;
    }

    public String getJSONSpeakersContactUIDs() {
        return mJSONSpeakersContactUIDs;
    }

    public void setJSONSpeakersContactUIDs(String jSONSpeakersContactUIDs) {
        this.mJSONSpeakersContactUIDs = jSONSpeakersContactUIDs;
    }

    /**
     * Joins the int id and the name with no separator: id 12 with name "Expo" gives "12Expo", and
     * a null name gives "12null".
     */
    @Override
    public String toString() {
        return  id + companyName;
    }

    // used for the sorted list view
    @Override
    public String getName() {
        return this.companyName;
    }

    /**
     * The comparator reads rank, name and id through AbstractGroup. A company with a null group
     * sorts after a company whose group has a non-zero id.
     */
    @Override
    public AbstractGroup getGroup() {
        return this.companyGroup;
    }
}
