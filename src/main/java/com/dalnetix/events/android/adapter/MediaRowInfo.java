/*
 * Describes one row of MediaAdapter: its type code, the collection it belongs to, and the first
 * item it shows. The three-argument form leaves section and sectionIndex at 0, which video and
 * title rows do not read.
 */
package com.dalnetix.events.android.adapter;

class MediaRowInfo
{
    int                      type;
    int                      section;
    int itemIndex;
    int                      sectionIndex;
    private final MediaAdapter owner;

    public MediaRowInfo(final MediaAdapter pMediaAdapter, final int pType, final int pSection, final int pKey, final int pSectionIndex)
    {
        this.owner = pMediaAdapter;
        this.type = pType;
        this.section = pSection;
        this.itemIndex = pKey;
        this.sectionIndex = pSectionIndex;
    }


    public MediaRowInfo(final MediaAdapter pMediaAdapter, final int pType, final int pKey)
    {
        this.owner = pMediaAdapter;
        this.type = pType;
        this.itemIndex = pKey;
    }
}
