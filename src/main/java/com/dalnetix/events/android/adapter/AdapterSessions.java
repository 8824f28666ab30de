package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.model.entities.Session;

import java.util.List;

/**
 * Recycler adapter with two row kinds: Break items use the break layout, every other item uses the
 * session layout.
 */
public class AdapterSessions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AdapterSessions.class.getSimpleName();

    private final Context context;

    private List<AbstractBreakSession> sessions;

    private int color;

    private SessionClickListener listener;

    public AdapterSessions(Context context, List<AbstractBreakSession> sessions, SessionClickListener listener) {
        this.context = context;
        this.sessions = sessions;
        this.listener = listener;
        // Default stripe color, read once and used for sessions whose own color is 0.
        color = this.context.getResources().getColor(R.color.grey_blue_text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // getItemViewType only returns 0 or 1, so the null holder is never returned.
        if (viewType == 0) {
            final View v1 = LayoutInflater.from(context).inflate(R.layout.item_sessions, parent, false);
            vh = new AdapterSessions$SessionViewHolder(v1);
        } else if (viewType == 1) {
            final View v1 = LayoutInflater.from(context).inflate(R.layout.item_session_break, parent, false);
            vh = new AdapterSessions$BreakViewHolder(v1);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdapterSessions$SessionViewHolder) {
            final AdapterSessions$SessionViewHolder item = (AdapterSessions$SessionViewHolder) holder;
            // Any non-Break item is cast to Session; another AbstractBreakSession subtype would
            // throw here.
            final Session session = (Session) sessions.get(position);
            item.bindSession(context, session, color, listener, this);

        } else if (holder instanceof AdapterSessions$BreakViewHolder) {
            final AdapterSessions$BreakViewHolder item = (AdapterSessions$BreakViewHolder) holder;
            final Break session = (Break) sessions.get(position);
            item.bindBreak(context, session);
        }

    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for Break, 0 for anything else; onCreateViewHolder must handle exactly these values.
        AbstractBreakSession session = sessions.get(position);

        if (session instanceof Break)
            return 1;
        return 0;
    }

    public void setSessions(List<AbstractBreakSession> sessions) {
        // The list is kept by reference, then all rows rebind.
        this.sessions = sessions;
        notifyDataSetChanged();
    }

}
