/*
 * Lays out media as list rows: for each non-empty picture collection a title row followed by rows
 * of up to two picture thumbnails, then, if there are videos, one video title row followed by rows
 * of up to two video thumbnails. setPictureCollections and setVideos each store their list and
 * call rebuildRows, which fills the rows table mapping row index to a MediaRowInfo. getCount,
 * getItemViewType, getView and onClick all read that table, so it must be rebuilt whenever either
 * list changes. Each thumbnail carries a "slot,row" tag that onClick parses to open either the
 * video in an external player or the picture detail screen.
 */
package com.dalnetix.events.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.PictureDetailsFragmentActivity;
import com.dalnetix.events.android.model.entities.Picture;
import com.dalnetix.events.android.model.entities.PictureCollection;
import com.dalnetix.events.android.model.entities.Video;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MediaAdapter extends BaseAdapter implements View.OnClickListener
{

    private static final String TAG = MediaAdapter.class.getSimpleName();

    private Context context;
    /**
     * Number of entries in rows; starts at 0, so the list is empty until a setter has run.
     */
    private int                     rowCount;
    /**
     * Maps row index to row descriptor; keys run without gaps from 0 to rowCount - 1. Type codes
     * are 0 video title, 1 video row, 2 collection title, 3 picture row.
     */
    private SparseArray<MediaRowInfo> rows;

    private ArrayList<PictureCollection> pictureCollections;
    private ArrayList<Video>             videos;


    public MediaAdapter(final Context aContext)
    {
        context = aContext;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return this.rowCount;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position)
    {
        // Rows are described by the rows table rather than by an item object, so this and
        // getItemId carry no data.
        return null;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position)
    {
        return 0;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(final int position)
    {
        // Falls back to type 0 when rows is unset or has no entry; with rows unset the count is 0,
        // so no view is requested.
        int returnValue = 0;
        if (this.rows != null)
        {
            final MediaRowInfo rowInfo = this.rows.get(position);
            if (rowInfo != null)
            {
                returnValue = rowInfo.type;
            }
        }

        return returnValue;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount()
    {
        // Must cover every type code rebuildRows assigns, 0 to 3, since the list keeps a separate
        // recycling pool per type.
        return 4;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(final int position)
    {
        // Rows are never selectable; only the thumbnail ImageViews react to taps.
        return false;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("CutPasteId")
    @Override
    public View getView (final int position, View convertView, final ViewGroup parent)
    {
        int resId;
        final int viewType = getItemViewType(position);

        // A recycled convertView comes from the same view type, so only a fresh row needs its
        // layout chosen here; both title types share one layout and both thumbnail types share
        // another.
        if (convertView == null)
        {
            final LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (viewType)
            {
            case 0:
                resId = R.layout.medias_pictures_title_line;
                break;
            case 1:
                resId = R.layout.medias_pictures_line;
                break;
            case 2:
                resId = R.layout.medias_pictures_title_line;
                break;
            case 3:
                resId = R.layout.medias_pictures_line;
                break;
            default:
                // Unreachable for the codes 0 to 3 that rebuildRows produces.
                return null;
            }

            convertView = inflater.inflate(resId, null);

        }

        switch (viewType)
        {
        case 0: {
                final TextView textView = (TextView) convertView.findViewById(R.id.PictureTitleTextView);
                textView.setTypeface(FontUtils.getPrimaryTypeface(parent.getContext()));
                textView.setText(parent.getContext().getString(R.string.videos).toUpperCase(Locale.getDefault()));
                }
                break;
        case 1: {

                bindVideoRow(position, convertView);
                }
                break;
        case 2: {
                final MediaRowInfo rowInfo = this.rows.get(position);
                final TextView textView = (TextView) convertView.findViewById(R.id.PictureTitleTextView);
                textView.setTypeface(FontUtils.getPrimaryTypeface(parent.getContext()));
                // For a collection title row, itemIndex holds the collection's position, as set in
                // rebuildRows.
                textView.setText(this.pictureCollections.get(rowInfo.itemIndex).getTitle().toUpperCase(Locale.getDefault()));
                }
                break;
        case 3: {
                bindPictureRow(position, convertView);
                }
                break;
        default:
            break;
        }

        return convertView;
    }


    /**
     * @param position
     * @param parentView
     */
    private void bindPictureRow(final int position, final View parentView)
    {
        final MediaRowInfo rowInfo = this.rows.get(position);
        // sectionIndex selects the collection and itemIndex the first picture shown in this row.
        final PictureCollection pictureCollection = this.pictureCollections.get(rowInfo.sectionIndex);

        // Counts the pictures left from this row's first one: with 3 pictures, the row starting at
        // 2 gets 1, so only the first slot is filled.
        final int numViews = pictureCollection.getPictures().size() - rowInfo.itemIndex;

        int width = (int) parentView.getContext().getResources().getDimension(R.dimen.medias_image_thumbnail_image_size);
        int height = (int) parentView.getContext().getResources().getDimension(R.dimen.medias_image_thumbnail_image_size);


        ImageView imageView = (ImageView) parentView.findViewById(R.id.FirstViewThumbnail);
        // The tag "slot,row", e.g. "0,5", tells onClick which of the two thumbnails was tapped and
        // in which row.
        imageView.setTag("0," + position);
        imageView.setOnClickListener(this);

        // Copies the pictures into a list so they can be read by index.
        ArrayList<Picture> pictureList = new ArrayList<Picture>(pictureCollection.getPictures());


        // Asks for an image resized to the thumbnail dimension; Picasso shows the grey placeholder
        // until it loads.
        String thumbnailUrl = UrlUtils.getResizedImageUrl(pictureList.get(rowInfo.itemIndex).getUrl(), width, height);
        Picasso.with(this.context)
                .load(thumbnailUrl)
                .placeholder(R.color.grey_light_dassault)
                .into(imageView);

        imageView = (ImageView) parentView.findViewById(R.id.SecondViewThumbnail);
        imageView.setTag("1," + position);
        imageView.setOnClickListener(this);
        if (numViews > 1)
        {
            imageView.setVisibility(View.VISIBLE);
            thumbnailUrl = UrlUtils.getResizedImageUrl(pictureList.get(rowInfo.itemIndex + 1).getUrl(), width, height);
            Picasso.with(this.context)
                    .load(thumbnailUrl)
                    .placeholder(R.color.grey_light_dassault)
                    .into(imageView);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row; the reset
            // matters because a recycled row may have shown a picture there.
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * @param position
     * @param convertView
     */
    private void bindVideoRow(final int position, final View convertView)
    {
        final MediaRowInfo rowInfo = this.rows.get(position);
        final Video video = this.videos.get(rowInfo.itemIndex);
        // Counts the videos left from this row's first one: with 3 videos, the row starting at 2
        // gets 1 and hides the second slot.
        final int numViews = this.videos.size() - rowInfo.itemIndex;

        // Set the adjacent generic views
        int width = (int) convertView.getContext().getResources().getDimension(R.dimen.medias_video_thumbnail_image_size_width);
        int height = (int) convertView.getContext().getResources().getDimension(R.dimen.medias_video_thumbnail_image_size_height);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.FirstViewThumbnail);
        imageView.setTag("0," + position);
        imageView.setOnClickListener(this);
        String thumbnailUrl = UrlUtils.getResizedImageUrl(video.getThumbnail(), width, height);
        if (EnvironmentConfig.verboseLogging)
        {
            Log.d(TAG, "handleVideoLine url = " + thumbnailUrl);
        }
        Picasso.with(this.context)
                .load(thumbnailUrl)
                .placeholder(R.color.grey_light_dassault)
                .into(imageView);

        imageView = (ImageView) convertView.findViewById(R.id.SecondViewThumbnail);
        imageView.setTag("1," + position);
        imageView.setOnClickListener(this);
        if (numViews > 1)
        {
            convertView.findViewById(R.id.SecondViewThumbnail).setVisibility(View.VISIBLE);
            thumbnailUrl = UrlUtils.getResizedImageUrl(this.videos.get(rowInfo.itemIndex + 1).getThumbnail(), width, height);
            Picasso.with(this.context)
                    .load(thumbnailUrl)
                    .placeholder(R.color.grey_light_dassault)
                    .into(imageView);
        }
        else
        {
            convertView.findViewById(R.id.SecondViewThumbnail).setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Replaces the video list and rebuilds every row, since row indexes depend on both lists.
     */
    public void setVideos(final ArrayList<Video> videos)
    {
        this.videos = videos;
        rebuildRows();
    }


    public void setPictureCollections(final ArrayList<PictureCollection> pictureCollections)
    {
        this.pictureCollections = pictureCollections;
        // Rebuilding also renumbers the video rows, because they follow all picture rows.
        rebuildRows();
    }


    /**
     * Rebuilds the row table: picture collections first, then videos.
     */
    private void rebuildRows()
    {
        // count and index advance together, so rowCount ends equal to the number of keys written.
        // Example: one collection of 3 pictures plus 3 videos give row 0 collection title, 1
        // pictures 0-1, 2 picture 2, 3 video title, 4 videos 0-1, 5 video 2, so rowCount is 6.
        int count = 0;
        int index = 0;

        this.rows = new SparseArray<MediaRowInfo>();

        int sectionIndex = 0;

        // Add pictures
        if (this.pictureCollections != null)
        {
            for (final PictureCollection pictureCatalog : this.pictureCollections)
            {
                // Compute the number of picture line
                final int numViews = pictureCatalog.getPictures().size();

                // An empty collection gets no rows, but sectionIndex still advances so it keeps
                // matching the collection's position in the list.
                if ((numViews > 0))
                {
                    // Add the picture title
                    MediaRowInfo rowInfo = new MediaRowInfo(this, 2, sectionIndex);
                    this.rows.put(index, rowInfo);
                    count++;
                    index++;

                    // Every row has two picture, so only deal with 50% of the images
                    for (int i = 0; i < numViews; i += 2)
                    {
                        // section holds the collection's position found by indexOf and is read by
                        // onClick; sectionIndex holds the loop counter and is read by
                        // bindPictureRow.
                        rowInfo = new MediaRowInfo(this, 3, this.pictureCollections.indexOf(pictureCatalog), i, sectionIndex);
                        this.rows.put(index, rowInfo);
                        count++;
                        index++;
                    }

                }
                sectionIndex++;
            }
        }


        // Add videos
        if (this.videos != null)
        {
            // compute the number of video lines
            final int numViews = this.videos.size();

            if ((numViews > 0))
            {
                // Add the video title
                MediaRowInfo rowInfo = new MediaRowInfo(this, 0, index);
                this.rows.put(index, rowInfo);
                count++;
                index++;
            }

            // Every row has two videos, so only deal with 50% of the videos
            for (int i = 0; i < numViews; i += 2)
            {
                // Uses the three-argument constructor, so section and sectionIndex stay 0; only
                // itemIndex, the row's first video, is read.
                final MediaRowInfo rowInfo = new MediaRowInfo(this, 1, i);
                this.rows.put(index, rowInfo);
                count++;
                index++;
            }

        }
        this.rowCount = count;
    }

    /**
     * Records the view for analytics, then hands the URL to an app that handles video MIME types
     * through an ACTION_VIEW intent; startActivity throws ActivityNotFoundException if no such app
     * is installed.
     */
    private void launchVideo(final Context context, final String videoUrlString) {

        AnalyticsTracker.getInstance(context.getApplicationContext()).tagVideo();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrlString), "video/*");

        context.startActivity(intent);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // Tag format: "<position in row>,<row index>"
        final String s = (String) v.getTag();
        final int index = s.indexOf(",");
        // For tag "1,4" this gives slot 1 and row 4, so if row 4 starts at video 0 the tapped
        // video is index 1.
        final int viewIndex = Integer.parseInt(s.substring(0, index));
        final int lineIndex = Integer.parseInt(s.substring(index + 1));

        MediaRowInfo mediaRowInfo = this.rows.get(lineIndex);

        // Only video rows (type 1) and picture rows (type 3) attach this listener, so anything
        // other than a video row here is a picture row.
        if (mediaRowInfo.type == 1) {

            final String urlVideo = UrlUtils.getEncodedServerUrl(this.videos.get(mediaRowInfo.itemIndex + viewIndex).getVideoUrl());

            if (EnvironmentConfig.verboseLogging)
            {
                Log.d(TAG, "onClick urlVideo=" + urlVideo);
            }

            launchVideo(v.getContext(), urlVideo);

        } else {
            AnalyticsTracker.getInstance(context.getApplicationContext()).tagImages();
            final int pictureIndex = viewIndex + mediaRowInfo.itemIndex;
            final Intent intent = new Intent(v.getContext(), PictureDetailsFragmentActivity.class);
            // The detail screen receives the collection's title and id plus the tapped picture's
            // index within that collection, e.g. a row starting at 2, slot 1, gives 3.
            intent.putExtra("key_title", this.pictureCollections.get(mediaRowInfo.section).getTitle());
            intent.putExtra("picturecollection_id", this.pictureCollections.get(mediaRowInfo.section).getId());
            intent.putExtra("initial_picture", pictureIndex);
            v.getContext().startActivity(intent);
        }
    }


}
