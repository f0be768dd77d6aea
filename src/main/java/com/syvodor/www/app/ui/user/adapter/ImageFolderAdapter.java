/*
 * Lists image folders, each with a cover image, name, image count and a selected marker. The
 * selected index lives in the adapter. A folder click moves the marker, redraws every row and then
 * tells the registered listener. Clicks go from each row's FolderItemClickListener to
 * onFolderClicked.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.LocalMediaFolder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LocalMediaFolder> folders;
    private OnFolderSelectListener folderClickListener;
    /**
     * Starts at 0, so the first folder shows as selected before any click.
     */
    private int selectedIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindFolderHolder((FolderViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFolderHolder(viewGroup, viewType);
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public FolderViewHolder createFolderHolder(ViewGroup viewGroup, int viewType) {
        // The context is captured from the parent when a holder is made, and bind uses it for
        // Picasso and string lookups. Bind therefore depends on at least one holder having been
        // created.
        this.context = viewGroup.getContext();
        View folderView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_album_folder, viewGroup, false);
        return new FolderViewHolder(folderView);
    }

    public void bindFolderHolder(FolderViewHolder viewHolder, int i) {
        LocalMediaFolder folder = folders.get(i);
        viewHolder.itemView.setTag(folder);
        // The folder's first image is loaded from disk, resized to a margin70 square and
        // center-cropped. A failed load shows the error drawable.
        Picasso.with(context).load(new File(folder.getFirstImagePath())).error(R.drawable.settings_photo_default_error)
                .resizeDimen(R.dimen.margin70, R.dimen.margin70).centerCrop().into(viewHolder.folderImage);
        viewHolder.nameText.setText(folder.getName());
        viewHolder.sizeText.setText(context.getString(R.string.image_unit, folder.getCount()));
        // Only the row whose index equals selectedIndex shows the indicator, so redrawing all rows
        // moves it.
        viewHolder.checkIndicator.setVisibility(selectedIndex == i ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(FolderItemClickListener.create(this, i));
    }

    void onFolderClicked(int position, View view) {
        // With no listener set, a click does not change the selection at all.
        if (folderClickListener != null) {
            selectedIndex = position;
            // The whole list is redrawn because both the old and the new selected rows must
            // change.
            notifyDataSetChanged();
            folderClickListener.onFolderClicked(view, position);
        }
    }

    @Override
    public int getItemCount() {
        // folders has no default, so setFolders must be called before the list asks for a count.
        return folders.size();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.folderClickListener = listener;
    }

    public interface OnFolderSelectListener {
        void onFolderClicked(View view, int position);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView folderImage;
        RadioButton checkIndicator;
        TextView nameText, pathText, sizeText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderImage = (ImageView) itemView.findViewById(R.id.iv_folder);
            checkIndicator = (RadioButton) itemView.findViewById(R.id.rb_indicator);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            pathText = (TextView) itemView.findViewById(R.id.tv_path);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }
}
