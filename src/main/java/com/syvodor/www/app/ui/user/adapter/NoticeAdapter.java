/*
 * Shows notice rows for the notice screen on top of the shared RecyclerView base adapter. Each row
 * shows the text and the formatted time, a dot while the notice is unread, and an arrow when the
 * notice's extra JSON holds a non-empty url. Any extra that is empty, the literal text null,
 * missing url, or malformed hides the arrow.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.util.DateUtils;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends BaseRecyclerViewAdapter<Notify, BaseViewHolder> {

    public NoticeAdapter(Context context, List<Notify> datas) {
        super(context, datas);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(inflater.inflate(R.layout.item_recyclerview_notice,
                parent, false));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Notify notify, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        viewHolder.contentText.setText(notify.getText());
        // The date is formatted as year-month-day and 24-hour time with minutes.
        viewHolder.timeText.setText((DateUtils.formatTime(notify.getDate(), "yyyy-MM-dd HH:mm")));
        if (notify.isRead()) {
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
            viewHolder.pointImage.setVisibility(View.INVISIBLE);
        } else viewHolder.pointImage.setVisibility(View.VISIBLE);
        try {
            if (!TextUtils.isEmpty(notify.getExtra())) {
                // The literal string null is checked before parsing and treated like no extra.
                if (notify.getExtra().equals("null")) {
                    viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                } else {
                    JSONObject jsonObject = new JSONObject(notify.getExtra());
                    if (!jsonObject.has("url")) {
                        viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.isEmpty(jsonObject.getString("url"))) {
                        viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                    } else viewHolder.arrowImage.setVisibility(View.VISIBLE);
                }
            } else viewHolder.arrowImage.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            // Unparseable extra also hides the arrow, so the row still binds.
            e.printStackTrace();
            viewHolder.arrowImage.setVisibility(View.INVISIBLE);
        }
    }

    class NoticeViewHolder extends BaseViewHolder {
        TextView contentText, timeText;
        ImageView pointImage, arrowImage;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content);
            timeText = (TextView) itemView.findViewById(R.id.time);
            pointImage = (ImageView) itemView.findViewById(R.id.point);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
