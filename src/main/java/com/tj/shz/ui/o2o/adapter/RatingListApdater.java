/*
 * Feeds a RecyclerView of user ratings that can grow page by page. setRatingList either adopts the
 * first list or appends later ones. onBindViewHolder fills the avatar, name, stars, score text,
 * time and an optional comment. RatingListHolder binds its fields through xUtils view injection.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.adapter.UViewHolder;
import com.tj.shz.ui.o2o.bean.UserRatingItem;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RatingListApdater extends RecyclerView.Adapter<RatingListApdater.RatingListHolder> implements ImageLoaderInterface {

  private   List<UserRatingItem> ratingList = new ArrayList<>();
  private   LayoutInflater inflater;
    /**
     * While the current list has items, the new items are appended; otherwise the passed list
     * object itself becomes the backing list, so later appends go into that caller's list. Setting
     * 10 items and then 10 more yields 20 rows, but after removeRatingList the next call starts
     * over with only the new list. No notify is issued here.
     */
    public void setRatingList(List<UserRatingItem> ratingList) {
        if (this.ratingList != null && this.ratingList.size() > 0) {
            this.ratingList.addAll(ratingList);
        }else {
            this.ratingList = ratingList;
        }
    }

    public RatingListApdater(Context context){
       inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }
    /**
     * Empties the list in place, so the next setRatingList call replaces the list rather than
     * appending to it.
     */
    public void removeRatingList(){
        this.ratingList.clear();
    }

    /**
     * Positions at or past the end give null instead of throwing, and onBindViewHolder then leaves
     * the holder untouched.
     */
    public Object getItem(int position){
        if (position < this.ratingList.size())
            return this.ratingList.get(position);
        else
            return null;
    }

    @Override
    public RatingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ratinglist, parent, false);
        return new RatingListHolder(view);
    }

    @Override
    public void onBindViewHolder(RatingListHolder holder, int position) {
        UserRatingItem item = (UserRatingItem) getItem(position);
        if (item != null) {
            // The avatar is skipped until the loader is initialised.
            if (imageLoader.isInited()) {
                imageLoader.displayImage(item.getAvatar(), holder.userImage, optionsPhoto);
            }
            holder.userNike.setText(item.getMembername());
            holder.userRating.setRating(item.getAmountScore());
            holder.userRatingscore.setText(item.getAmountScore() + "分");
            holder.userTime.setText(item.getAddtime());

            // A comment of only whitespace counts as empty and hides the text view; both branches
            // set visibility, so recycled rows are reset.
            if (TextUtils.isEmpty(item.getComment().trim())) {
                holder.userRatingword.setVisibility(View.GONE);
            } else {
                holder.userRatingword.setVisibility(View.VISIBLE);
                holder.userRatingword.setText(item.getComment());
            }
        }
    }

    @Override
    public int getItemCount() {
        if(this.ratingList == null) return 0;
        return this.ratingList.size();
    }

    public class RatingListHolder extends UViewHolder {
        @ViewInject(R.id.item_ratinglist_user_image)
        private RoundImageView userImage;
        @ViewInject(R.id.item_ratinglist_user_nike)
        private TextView userNike;
        @ViewInject(R.id.item_ratinglist_user_rating)
        private RatingBar userRating;
        @ViewInject(R.id.item_ratinglist_user_ratingscore)
        private TextView userRatingscore;
        @ViewInject(R.id.item_ratinglist_user_time)
        private TextView userTime;
        @ViewInject(R.id.item_ratinglist_user_ratingword)
        private TextView userRatingword;

        public RatingListHolder(View view) {
            this(view, true);

        }

        /**
         * Passing false skips x.view().inject, leaving the annotated fields unbound by this class.
         */
        public RatingListHolder(View view, boolean bindViews) {
            super(view);
            if (bindViews) {
                x.view().inject(this, view);
            }
        }
    }
}
