/*
 * Shows a full-screen popup listing local media folders in a vertical RecyclerView with dividers,
 * over a translucent black backdrop. Folder data and the selection callback go straight to its
 * ImageFolderAdapter. Showing it slides the list in with an enter animation. Dismissing plays an
 * exit animation first and closes the window only when that animation ends; the dismissing flag
 * stops a second call from starting another.
 */
package com.syvodor.www.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.LocalMediaFolder;
import com.syvodor.www.app.ui.user.adapter.ImageFolderAdapter;
import com.syvodor.www.app.util.ScreenUtil;
import com.syvodor.www.app.widget.recyclerview.decorator.HorizontalDividerItemDecoration;

import java.util.List;

public class ImageFolderPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private ImageFolderAdapter folderAdapter;

    public ImageFolderPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_popup_image_folder, null);
        setContentView(contentView);
        // The window covers the whole screen, so the backdrop dims everything behind the list.
        setWidth(ScreenUtil.getScreenWidth(this.context));
        setHeight(ScreenUtil.getScreenHeight(this.context));
        setOutsideTouchable(true);
        update();
        // Alpha 135 of 255 is black at about 53% opacity.
        setBackgroundDrawable(new ColorDrawable(Color.argb(135, 0, 0, 0)));
        initViews();
    }

    private void initViews() {
        // The view_popup_image_folder layout must contain a RecyclerView with id recyclerView, or
        // this cast or the calls after it fail.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        folderAdapter = new ImageFolderAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(folderAdapter);
        // Draws a divider between rows, sized by margin1px, in the splite_line_color color.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(context.getResources().getColor(R.color.splite_line_color)).sizeResId(R.dimen.margin1px).build());
    }

    /**
     * The folder list goes straight to the adapter, which owns what the list shows.
     */
    public void setFolders(List<LocalMediaFolder> folders) {
        folderAdapter.setFolders(folders);
    }

    public void setOnFolderSelectListener(ImageFolderAdapter.OnFolderSelectListener onFolderSelectListener) {
        folderAdapter.setOnFolderSelectListener(onFolderSelectListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The window is shown first, so the enter animation runs on content that is already
        // attached.
        super.showAsDropDown(anchor);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_bottom_enter);

        if (animation != null) {
            recyclerView.clearAnimation();
            recyclerView.startAnimation(animation);
        }
    }

    /**
     * Guards against re-entry. A second dismiss() while the exit animation runs returns at once,
     * and so does a dismiss() while the popup is not showing.
     */
    boolean dismissing = false;

    @Override
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }

        dismissing = true;

        // The window stays open while this exit animation plays; it closes only in onAnimationEnd.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_bottom_exit);

        if (animation != null) {
            recyclerView.clearAnimation();
            recyclerView.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is cleared so a later show and dismiss can animate again.
                    // ImageFolderPopup.super.dismiss() closes the window through PopupWindow
                    // itself, because calling dismiss() here would re-enter this override and
                    // start the exit animation again.
                    dismissing = false;
                    ImageFolderPopup.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
