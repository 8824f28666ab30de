/*
 * Backs a list of companies ordered by group. Each row shows its group name as a header where the
 * group changes, and a fast-scroll index is keyed by the first letter of each group name. The
 * constructor and updateCompanies both keep a private copy of the full list and call
 * buildSections. buildSections refreshes each company's group through the EventDataManager DAO and
 * fills sectionIndex and sectionTitles, which the SectionIndexer methods read. getView draws the
 * header, the upper-cased name and the Picasso-loaded logo for each row. The filter shows only
 * companies whose name contains the query, ignoring case, and always matches against the private
 * copy, so each query starts again from the full list.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter to display companies
 *
 */
public class CompanyAdapter extends CompatArrayAdapter<Company> implements SectionIndexer {

    private static final String LOG_TAG = CompanyAdapter.class.getSimpleName();
    private final Context context;
    private Filter filter;
    /**
     * Full, unfiltered list. buildSections and filterByName read it, while the rows on screen may
     * be a filtered subset held by the superclass.
     */
    private ArrayList<Company> companies;

    /**
     * Maps an upper-cased first letter of a group name to the position of the first company whose
     * group starts with that letter.
     */
    private HashMap<String, Integer> sectionIndex;
    /**
     * Keys of sectionIndex sorted alphabetically. The fast-scroll index uses their order as
     * section numbers.
     */
    private String[] sectionTitles;

    public CompanyAdapter(Context context, int resource, ArrayList<Company> companies) {
        super(context, resource, companies);
        this.context = context;
        // The shallow clone gives the adapter its own list object, so clearing or filtering the
        // displayed rows does not empty the list used for sections and filtering.
        this.companies = (ArrayList<Company>) companies.clone();

        // sectionIndex must exist before buildSections, which clears it first.
        sectionIndex = new HashMap<>();
        buildSections();

    }

    /**
     * Replaces the displayed rows, the private copy and the section index in one call. The private
     * copy is taken again so that later filtering matches against the new list.
     */
    public void updateCompanies(ArrayList<Company> companies) {
        clear();
        notifyDataSetChanged();
        super.addAllCompat(companies);

        notifyDataSetChanged();
        this.companies = (ArrayList<Company>) companies.clone();
        buildSections();
        notifyDataSetChanged();
    }

    private void buildSections() {
        // First build an index to have the section name and the correct position
        sectionIndex.clear();
        int position = 0;
        for (Company company : companies) {
            try {
                // The company group is refreshed from the database before its id and name are
                // read. On SQLException the company is logged and starts no section.
                EventDataManager.getInstance(context).getDbHelper().getCompanyGroupDao().refresh(company.getCompanyGroup());
                // Only companies with a group, its id other than 0 and a non-empty group name start
                // sections; every company counts toward positions, as each is a list row.
                if ((company.getCompanyGroup() != null) && (company.getCompanyGroup().getId() != 0) && !TextUtils.isEmpty(company.getCompanyGroup().getName())) {
                    // Example: groups "Beta", "alpha", "Beta" at positions 0, 1, 2 give keys
                    // "B"->0 and "A"->1.
                    String name = company.getCompanyGroup().getName().substring(0, 1).toUpperCase(Locale.getDefault());
                    // Section only put the first item
                    if (!sectionIndex.containsKey(name)) {
                        sectionIndex.put(name, position);
                    }
                }
            } catch (SQLException e) {
                if (EnvironmentConfig.errorLogging) {
                    Log.e(LOG_TAG, "createSections exception=" + e.getMessage());
                    e.printStackTrace();
                }
            }
            position++;
        }

        // Now create the list of names
        Set<String> sectionNames = sectionIndex.keySet();

        // create a list from the set to sort
        ArrayList<String> sectionList = new ArrayList<>(sectionNames);
        // Continuing the example, the sorted titles are ["A", "B"], so section 0 is "A" and leads
        // to position 1. Sorting is by String order, so upper-case letters sort before letters
        // with accents.
        Collections.sort(sectionList);
        sectionTitles = new String[sectionList.size()];
        sectionList.toArray(sectionTitles);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, any section number maps to position 0. Otherwise the section number
        // indexes sectionTitles, and the title's first position is read back from sectionIndex.
        return (sectionTitles.length > 0) ? sectionIndex.get(sectionTitles[section]) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns the same array that buildSections fills, so its order matches the section
        // numbers used by getPositionForSection.
        return sectionTitles;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.exhibitor_list_item, null);
        }
        Company company = getItem(position);

        // handle the separator
        // We put a separator on the first occurence of an item with the given group name

        TextView textView = (TextView) itemView.findViewById(R.id.item_speaker_TextView_separator_speakers);
        boolean putSeparator;
        // A separator is shown on the first row, and on any row whose group name differs from the
        // previous row's. If either group or name is null, no separator is shown.
        if (position > 0) {
            // If the group is the same, we don't add a separator
            Company previousCompany = getItem(position - 1);
            // Example: rows with groups "Gold", "Gold", "Silver" show headers on rows 0 and 2
            // only. The comparison is case-sensitive, so "gold" after "Gold" starts a new header.
            if ((company.getCompanyGroup() != null) && (company.getCompanyGroup().getName() != null)
                    && (previousCompany.getCompanyGroup() != null) && (previousCompany.getCompanyGroup().getName() != null)) {
                putSeparator = !previousCompany.getCompanyGroup().getName().equals(company.getCompanyGroup().getName());
            } else {
                putSeparator = false;
            }
        } else {
            putSeparator = true;
        }

        if (putSeparator) {
            if ((company.getCompanyGroup() != null) && (company.getCompanyGroup().getName() != null)) {
                textView.setText(company.getCompanyGroup().getName());
                textView.setVisibility(View.VISIBLE);
            } else {
                // Row 0 with no group or no group name hides the header instead of showing empty
                // text.
                textView.setVisibility(View.GONE);
            }
        } else {
            // The header is hidden explicitly because a recycled row may still show a header from
            // its previous position.
            textView.setVisibility(View.GONE);
        }

        TextView nameTextView = (TextView) itemView.findViewById(R.id.CompanyNameTextView);
        if (company != null) {
            if (company.getCompanyName() != null) {
                nameTextView.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setTypeface(FontUtils.getLightTypeface(getContext()));
            } else {
                // Clears text left from a recycled row. The typeface is set only when a name is
                // present.
                nameTextView.setText("");
            }

            ImageView companyLogo = (ImageView) itemView.findViewById(R.id.CompanyWebImageView);
            companyLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            if ((company.getImage() != null) && !company.getImage().equals("")) {
                Picasso.with(context).load(UrlUtils.getImageUrl(company.getImage())).into(companyLogo);
            } else {
                // Loading a placeholder replaces any logo a recycled row was still showing.
                Picasso.with(context).load(R.color.white).into(companyLogo);
            }
        }

        return itemView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The filter is created on first request and then reused for later queries.
            filter = new Filter() {

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    clear();
                    addAllCompat((List<Company>) filterResults.values);

                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Both the query and each company name are lower-cased with the default
                    // locale, which makes the match case-insensitive.
                    String filterString = charSequence.toString().toLowerCase(Locale.getDefault());
                    List<Company> filteredCompanies = filterByName(filterString);

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredCompanies;
                    filterResults.count = filteredCompanies.size();

                    return filterResults;
                }
            };
        }
        return filter;
    }

    /**
     * Returns the companies in their original order whose name contains filterString. An empty
     * string keeps every company, including those with no name. Otherwise companies with a null
     * name are left out.
     */
    private List<Company> filterByName(String filterString) {
        List<Company> filteredCompanies = new ArrayList<>();

        for (Company company : companies) {
            if (filterString.isEmpty() || (company.getCompanyName() != null && company.getCompanyName().toLowerCase(Locale.getDefault()).contains(filterString))) {
                filteredCompanies.add(company);
            }
        }
        return filteredCompanies;
    }
}
