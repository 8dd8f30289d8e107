/*
 * Binds a list of Weather objects to rows that show city name, temperature and an icon, with a
 * delete button that appears only in edit mode. The owning activity sets the list, the edit flag
 * and both click listeners, and must call notifyDataSetChanged afterwards for the rows to refresh.
 * Each ViewHolder gets its views through xUtils injection.
 */
package com.tj.shz.ui.weather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Weather;
import com.tj.shz.ui.weather.activity.WeatherListActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：主要用来存放从网络或者缓存等地方拿到的数据，用于给适配器提供数据，当数据改变的时候（删除城市，添加城市），
 *     需要调用setCityList（）方法进行更新，然后再调用notifyDataSetChanged（）方法进行数据刷新
 */
public class WeatherListAdapter extends RecyclerView.Adapter {

    private WeatherListActivity.DeleteClickListener deleteListener;

    private WeatherListActivity.ItemOnClickListener itemListener;

    private LayoutInflater inflater;//布局装载器对象

    /**
     * This holds a reference to the caller's list, not a copy, so changes the caller makes to the
     * list appear on the next refresh.
     */
    private List<Weather> weatherList;//城市天气数据

    private Context context;
    /**
     * Read only during binding, so changing it has no visible effect until the rows are rebound.
     */
    private boolean isEditable;
    public void setCityList(List<Weather> cityList){
        this.weatherList = cityList;
    }

    public WeatherListAdapter(Context context) {
        this.context = context;
        //初始化布局装载器
        this.inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.weather_more_list_item, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        Weather weather = weatherList.get(position);
        holder.city_name.setText(weather.getCity());
        holder.temperature.setText(weather.getTemp1() + "°");
        // The icon's drawable is looked up by name, built from "shinyv" plus the entry's code1
        // value, under mipmap in the package named in the call; a name with no match gives id 0,
        // and a background resource of 0 removes the background.
        holder.city_icon.setBackgroundResource(context
                .getResources().
                        getIdentifier("shinyv" + weatherList.get(position).getCode1(),
                                "mipmap", "com.shinyv.am"));

        // The tag stores the bind position; the activity's listeners read it back as the list
        // index, so it stays correct only if rows are rebound after each removal.
        holder.item.setTag(position);
        holder.item.setOnClickListener(itemListener);

        // The delete button's tag and listener are set only in edit mode; outside edit mode the
        // button is hidden and its old tag is left unused.
        if (isEditable) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(position);
            if (weather != null) {
                holder.delete.setOnClickListener(deleteListener);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, so binding never runs before setCityList
        // is called.
        return weatherList != null ? weatherList.size() : 0;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public void setDeleteListener(WeatherListActivity.DeleteClickListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public void setItemListener(WeatherListActivity.ItemOnClickListener itemListener) {
        this.itemListener = itemListener;
    }



    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.item)
        private RelativeLayout item;
        @ViewInject(R.id.weather_city_name)
        private TextView city_name;
        @ViewInject(R.id.weather_icon_name)
        private ImageView city_icon;
        @ViewInject(R.id.weather_more_list_item_temperature)
        private TextView temperature;
        @ViewInject(R.id.weather_more_list_item_delete)
        private TextView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields annotated with @ViewInject from the inflated row, so the holder's
            // views are ready before the first bind.
            x.view().inject(this, itemView);
        }
    }

}
