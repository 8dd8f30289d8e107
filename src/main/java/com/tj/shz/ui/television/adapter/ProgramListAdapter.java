/*
 * Binds a day's list of Program rows for one channel into a RecyclerView and gives each row one of
 * four looks: a live row, a reservable upcoming row, or a watch or listen replay row, plus a bare
 * row when none applies. getItemViewType derives the look from the program's state, the stored
 * datePosition and the channel's type, and onBindViewHolder switches on it to set visibility,
 * colors, icons and click listeners. The setters for programs, channel, datePosition, current
 * index and the review and live flags only store state and never notify the RecyclerView, so
 * callers must refresh it after changing them. Reservation state is read from a ReservationDao
 * each time an upcoming row is bound.
 */
package com.tj.shz.ui.television.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Program;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProgramListAdapter extends RecyclerView.Adapter {
    private TVDetailActivity.LiveListener liveListener;
    private TVDetailActivity.ReviewListener reviewListener;
    private TVDetailActivity.ReservationListener resertListener;
    private List<Program> programs;
    private LayoutInflater inflater;
    /**
     * Row index that setCurrentVisiable highlights while isReview is true; the initial -1 matches
     * no position, so no replay row is marked current until setCureentIndex is called.
     */
    private int cureentIndex = -1;
    private Channel channel;
    /**
     * Only compared against 2: the upcoming and live looks are produced only when it equals 2,
     * otherwise such programs fall through to the replay or bare rule.
     */
    private int datePosition;
    /**
     * Decides whether a live row shows the current-play icon; true until setIsLive changes it.
     */
    private boolean isLive = true;
    /**
     * While false, setCurrentVisiable marks no replay row as current.
     */
    private boolean isReview = false;
    /**
     * Created once per adapter and queried on each bind of an upcoming row with the channel id and
     * the program's start time.
     */
    private ReservationDao dao;
    private Context context;

    public ProgramListAdapter(Context context, TVDetailActivity.LiveListener liveListener, TVDetailActivity.ReviewListener reviewListener, TVDetailActivity.ReservationListener resertListener) {
        this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.liveListener = liveListener;
        this.reviewListener = reviewListener;
        this.resertListener = resertListener;
        dao = new ReservationDao();
        this.context = context;
    }

    public void setCureentIndex(int cureentIndex) {
        this.cureentIndex = cureentIndex;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }


    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    /**
     * Values returned by getItemViewType and switched on in onBindViewHolder; the -1 returned when
     * no rule applies falls to the default branch.
     */
    private static final int TYPE_REVIEW = 0;
    private static final int TYPE_REVIEW_LISTEN = 1;
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_PREVIEW = 3;
    private static final int VIEW_TYPE_COUNT = 4;

    @Override
    public int getItemViewType(int position) {
        // Rules are tried in order, so a program that is both unplayed and playing gets the
        // upcoming look. A replay type then needs a non-empty id that parses to a nonzero integer,
        // and Integer.parseInt throws NumberFormatException for a non-numeric id. Example:
        // datePosition 1 and a playing program with id "42" skips the first two rules and gets a
        // replay type chosen by channel type.
        Program program = programs.get(position);
        if (program.isUnplayProgram() && datePosition == 2) {
            return TYPE_PREVIEW;
        } else if (program.isPlaying() && datePosition == 2) {
            return TYPE_LIVE;
        } else if (!TextUtils.isEmpty(program.getProgramid()) && (TextUtils.isEmpty(program.getProgramid()) || Integer.parseInt(program.getProgramid()) != 0)) {
            // channel type 1 is TV, anything else is radio
            if (channel.getChanneType() == 1)
                return TYPE_REVIEW;
            else
                return TYPE_REVIEW_LISTEN;
        } else
            return -1;

    }


    /**
     * Fields are filled by xUtils annotation injection; the two-argument constructor with
     * isInjectView false would leave them all null, and only the one-argument form is used here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.program_time)
        private TextView time;
        @ViewInject(R.id.program_title)
        private TextView title;
        @ViewInject(R.id.program_review)
        private TextView program_review;
        @ViewInject(R.id.program_review_listen)
        private TextView program_review_listen;
        @ViewInject(R.id.program_live)
        private TextView program_live;
        @ViewInject(R.id.current_play)
        private ImageView current_play;
        @ViewInject(R.id.program_preview)
        private TextView program_preview;
        @ViewInject(R.id.divider)
        private View divider;
        @ViewInject(R.id.right_state)
        private LinearLayout right_state;

        public ViewHolder(View view) {
            this(view, true);
        }
        public ViewHolder(View view, boolean isInjectView) {
            super(view);
            if (isInjectView) {
                x.view().inject(this, view);
                // The current-play icon is resolved by name from the active theme once per holder,
                // not on each bind.
                current_play.setImageResource(ViewUtils.getThemeImgResId(context, "program_current_play"));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types share one layout; the type only decides which of its child views are
        // shown.
        View view = inflater.inflate(R.layout.fragment_program_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Program program = programs.get(position);
        // Writes the row position onto the Program itself, so the object later carried as a view
        // tag knows its row.
        program.setIndex(position);
        // Each action view carries the bound Program as its tag, so the shared listeners, which
        // receive the clicked view, can reach the program of that row.
        holder1.program_live.setTag(program);
        holder1.program_review.setTag(program);
        holder1.program_review_listen.setTag(program);
        holder1.program_preview.setTag(program);
        // Branches set visibility explicitly because a recycled holder keeps whatever its previous
        // row left.
        switch (getItemViewType(position)) {
            case TYPE_REVIEW:
                setCurrentVisiable(position, holder1);
                holder1.program_review.setVisibility(View.VISIBLE);
                holder1.program_review_listen.setVisibility(View.GONE);
                // setAudioVisible runs after setCurrentVisiable and resets time and title to the
                // subtitle color, so from setCurrentVisiable only the current-play icon visibility
                // remains.
                setAudioVisible(holder1);
                break;
            case TYPE_REVIEW_LISTEN:
                setCurrentVisiable(position, holder1);
                holder1.program_review.setVisibility(View.GONE);
                holder1.program_review_listen.setVisibility(View.VISIBLE);
                setAudioVisible(holder1);
                break;
            case TYPE_LIVE:
                holder1.current_play.setVisibility(View.VISIBLE);
                holder1.program_review.setVisibility(View.GONE);
                holder1.program_review_listen.setVisibility(View.GONE);
                holder1.program_live.setVisibility(View.VISIBLE);
                holder1.program_preview.setVisibility(View.GONE);
                holder1.time.setTextColor(ViewUtils.getThemeColor(context).data);
                holder1.title.setTextColor(ViewUtils.getThemeColor(context).data);
                Drawable drawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_live"));
                // Drawables passed to setCompoundDrawables need explicit bounds, here the
                // drawable's own minimum size, or they are not drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder1.program_live.setCompoundDrawables(null, null, null, drawable);
                if (liveListener != null) {
                    holder1.program_live.setOnClickListener(liveListener);
                }
                // isLive overrides the visibility set at the top of this branch, so the icon
                // appears only while isLive is true.
                if (isLive)
                    holder1.current_play.setVisibility(View.VISIBLE);
                else
                    holder1.current_play.setVisibility(View.GONE);
                break;
            case TYPE_PREVIEW:
                holder1.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                holder1.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                holder1.program_review.setVisibility(View.GONE);
                holder1.current_play.setVisibility(View.GONE);
                holder1.program_review_listen.setVisibility(View.GONE);
                holder1.program_live.setVisibility(View.GONE);
                holder1.program_preview.setVisibility(View.VISIBLE);
                if (resertListener != null) {
                    holder1.program_preview.setOnClickListener(resertListener);
                }
                // Any exception from the start-time lookup or the reservation query is printed,
                // and the label keeps whatever text and icon the recycled holder last had.
                try {
                    long startTimeFormatMS = program.getStartTimeFormatMS();
                    // A null result from isReservated means no reservation exists for this channel
                    // and start time, so the plain label and icon are shown; otherwise the
                    // reserved label uses theme color and icon.
                    if (dao.isReservated(channel.getChannel_id(), startTimeFormatMS) == null) {
                        holder1.program_preview.setText("预约");
                        holder1.program_preview.setTextColor(context.getResources().getColor(R.color.title_color));
                        Drawable drawable_preview = context.getResources().getDrawable(R.mipmap.program_prview);
                        drawable_preview.setBounds(0, 0, drawable_preview.getMinimumWidth(), drawable_preview.getMinimumHeight());
                        holder1.program_preview.setCompoundDrawables(null, null, null, drawable_preview);
                    } else {
                        holder1.program_preview.setText("已预约");
                        holder1.program_preview.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                        Drawable drawable_yet = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_prviewed"));
                        drawable_yet.setBounds(0, 0, drawable_yet.getMinimumWidth(), drawable_yet.getMinimumHeight());
                        holder1.program_preview.setCompoundDrawables(null, null, null, drawable_yet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Rows with no recognised type hide the divider and right-hand action area but
                // keep their space, since INVISIBLE still takes room in layout.
                holder1.divider.setVisibility(View.INVISIBLE);
                holder1.right_state.setVisibility(View.INVISIBLE);
                break;
        }
        // Time and title are filled for every type, after the look has been applied.
        holder1.time.setText(program.getStartTime());
        holder1.title.setText(program.getName());

    }

    /**
     * Marks a replay row as current only when isReview is true and the position equals
     * cureentIndex. Example: isReview true and cureentIndex 3 gives row 3 the theme color and play
     * icon, while every other replay row gets the subtitle color and no icon.
     */
    private void setCurrentVisiable(int position, ViewHolder holder1) {
        if (isReview) {
            if (position == cureentIndex) {
                holder1.current_play.setVisibility(View.VISIBLE);
                holder1.time.setTextColor(ViewUtils.getThemeColor(context).data);
                holder1.title.setTextColor(ViewUtils.getThemeColor(context).data);
            } else {
                holder1.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                holder1.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                holder1.current_play.setVisibility(View.GONE);
            }
        } else {
            holder1.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            holder1.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            holder1.current_play.setVisibility(View.GONE);
        }

    }

    /**
     * Shared tail of both replay types: resets text color, hides the live and preview views and
     * points both replay buttons at the one reviewListener.
     */
    private void setAudioVisible(ViewHolder holder) {
        holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        holder.program_live.setVisibility(View.GONE);
        holder.program_preview.setVisibility(View.GONE);
        if (reviewListener != null) {
            holder.program_review.setOnClickListener(reviewListener);
            holder.program_review_listen.setOnClickListener(reviewListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null program list yields zero rows, so no bind runs before setPrograms.
        return programs != null ? programs.size() : 0;
    }


    public void setDatePosition(int datePosition) {
        this.datePosition = datePosition;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Returns 4, the number of named row types; the -1 bare type is not counted.
     */
    public static int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
