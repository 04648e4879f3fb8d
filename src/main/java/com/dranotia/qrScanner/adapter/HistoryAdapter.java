/*
 * Feeds a list of HistoryItem records into list rows, each showing the content text, a relative
 * scan time and an icon. getView inflates a row once, caches its child views in a ViewHolder kept
 * as the row's tag, and on reuse reads the holder back from the tag. The icon comes from wrapping
 * the item's text in a zxing Result and asking ResultHandlerFactory for a ResultInfo.
 */
package com.dranotia.qrScanner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.util.QrTypeNames;
import com.dranotia.qrScanner.util.TimeFormatter;
import com.elrarix.ResultHandlerFactory;
import com.elrarix.ResultInfo;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument; rows read that list
     * itself, not a copy.
     */
    ArrayList<HistoryItem> items = new ArrayList<>();
    HistoryItem item = new HistoryItem();
    LayoutInflater inflater;
    Context context;
    ViewHolder holder;
    Activity activity;
    QrTypeNames typeNames = new QrTypeNames();

    public class ViewHolder {
        TextView title, time;
        LinearLayout container;
        ImageView icon;
    }

    public HistoryAdapter(Activity act, Context context, ArrayList<HistoryItem> items) {
        activity = act;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.raw_history, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.raw_history_iv_image);
            holder.title = (TextView) convertView.findViewById(R.id.raw_history_tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.raw_history_tv_time);
            holder.container = (LinearLayout) convertView.findViewById(R.id.llmain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = items.get(position);

        // Both branches set a color because a recycled row keeps the background of whatever item
        // it showed before.
        if(item.isFavorite())
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.app_blue_thirty_opacity)); else
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // Only the text is carried: raw bytes, result points and format are null and the timestamp
        // 0, so the Result the factory receives holds nothing but the content.
        Result result = new Result(item.getContent(), null, null, null, 0L);
        ResultInfo resultInfo = ResultHandlerFactory.create(activity,result);
        holder.title.setText(item.getContent());
        holder.time.setText(TimeFormatter.relativeTime(item.getTimestamp(), context));
        holder.icon.setImageResource(resultInfo.getIconRes());

        return convertView;
    }
}
