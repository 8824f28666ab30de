/*
 * Wraps a Speaker with a selected flag, for lists where speakers can be picked, and supplies a
 * comparator that orders items by the speaker entity's own ordering.
 */
package com.dalnetix.events.android.adapter;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.AbstractSpeakerCompanyEntity;
import com.dalnetix.events.android.model.entities.Speaker;

import java.io.Serializable;
import java.util.Comparator;

public class SpeakerItem implements Serializable
{
    /**
     * Created on the first call to getComparator and shared by all later callers.
     */
    private static Comparator<SpeakerItem> comparator;

    static final String                    TAG = SpeakerItem.class.getSimpleName();
    private Speaker                        speaker;
    private boolean                        selected;


    /**
     * @return the speaker
     */
    public Speaker getSpeaker()
    {
        return this.speaker;
    }


    /**
     * @param speaker
     *            the speaker to set
     */
    public void setSpeaker(final Speaker speaker)
    {
        this.speaker = speaker;
    }


    /**
     * @return the selected
     */
    public boolean isSelected()
    {
        return this.selected;
    }


    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }


    /**
     * @return a comparator ordering items by their speaker
     */
    public static Comparator<SpeakerItem> getComparator()
    {
        if (comparator == null)
        {
            // Holds no state, so the single cached instance can serve every sort.
            comparator = new Comparator<SpeakerItem>()
            {

                @Override
                public int compare(final SpeakerItem lhs, final SpeakerItem rhs)
                {
                    final int result;

                    if (EnvironmentConfig.verboseLogging)
                    {
                        Log.d(TAG, "compare lhs=" + lhs + " rhs=" + rhs);
                    }

                    // Delegates to AbstractSpeakerCompanyEntity's comparator on the wrapped
                    // speakers, so items sort exactly as their Speaker objects would; the selected
                    // flag plays no part.
                    result = AbstractSpeakerCompanyEntity.getComparator().compare(lhs.getSpeaker(), rhs.getSpeaker());

                    return result;
                }
            };
        }

        return comparator;
    }

}
