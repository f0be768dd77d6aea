/*
 * Shows local images in a grid, with an optional camera cell at position 0. When the camera cell
 * is shown, every image sits one position later than its index in medias, and bind subtracts that
 * offset. Clicks on the camera and on image cells reach the registered action listener through
 * small click handlers. Both are ignored while no listener is set.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types: the camera cell and an image cell.
     */
    public static final int TYPE_CAMERA = 0x1;
    public static final int TYPE_ITEM = 0x2;

    private Context context;

    private int maxCount;
    private ImageListActionListener actionListener;

    private boolean showCamera = true;
    private boolean showPreview = true;
    /**
     * The default is replaced by the constructor's value. Mode 2 hides each cell's check mark.
     */
    private int selectMode = 2;

    /**
     * Starts as an empty list, so the count works before setMedia is called.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    public ImageListAdapter(Context context, int maxCount, int selectMode,
                            boolean showCamera, boolean showPreview) {
        super();
        this.context = context;
        this.selectMode = selectMode;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.showPreview = showPreview;
    }

    public void setMedia(List<LocalMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only when the camera is enabled, is the camera cell.
        if (showCamera && position == 0) {
            return ImageListAdapter.TYPE_CAMERA;
        }
        return ImageListAdapter.TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ImageListAdapter.TYPE_CAMERA) {
            View representationView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recyclerview_album_camera, parent, false);
            viewHolder = new CameraViewHolder(representationView);
        } else {
            View representationView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recyclerview_album_list, parent, false);
            viewHolder = new ImageViewHolder(representationView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == ImageListAdapter.TYPE_CAMERA) {
            ((CameraViewHolder) holder).cameraView.setOnClickListener(ImageCameraClickListener.create(this));
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // With the camera shown, adapter position 3 maps to medias index 2. Without it, the
            // two are equal.
            LocalMedia media = showCamera ? medias.get(i - 1) : medias.get(i);
            imageHolder.rootView.setTag(media);
            Picasso.with(context).load(new File(media.getPath())).error(R.drawable.settings_photo_default_error)
                    .placeholder(R.drawable.settings_photo_default_error).resizeDimen(R.dimen.margin70, R.dimen.margin70)
                    .centerCrop().into(imageHolder.pictureImage);
            // Only mode 2 touches the check mark. Other modes leave it as the layout or the last
            // bind left it.
            if (selectMode == 2) {
                imageHolder.checkImage.setVisibility(View.GONE);
            }
            // The listener gets the adapter position, not the medias index, so with the camera
            // shown a receiver must subtract one.
            imageHolder.rootView.setOnClickListener(ImageItemClickListener.create(this, i));
        }
    }

    void onCameraClick(View view) {
        if (actionListener != null) {
            actionListener.onCameraClicked();
        }
    }

    void onItemClick(int position, View view) {
        if (actionListener != null) {
            actionListener.onItemClicked(view, position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the camera cell, so 5 images give a count of 6.
        return showCamera ? medias.size() + 1 : medias.size();
    }

    public void setOnActionListener(ImageListActionListener listener) {
        this.actionListener = listener;
    }

    // view holders
    class CameraViewHolder extends RecyclerView.ViewHolder {
        View cameraView;

        public CameraViewHolder(View root) {
            super(root);
            this.cameraView = root;
        }
    }

    // view holders
    class ImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        ImageView pictureImage, checkImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            pictureImage = (ImageView) itemView.findViewById(R.id.picture);
            checkImage = (ImageView) itemView.findViewById(R.id.check);
        }
    }

    public interface ImageListActionListener {
        void onCameraClicked();

        void onItemClicked(View view, int position);

        void onSelectionChanged(List<LocalMedia> selected);
    }
}
