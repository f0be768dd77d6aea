/*
 * Click handler for one image cell that passes its fixed adapter position and the clicked view to
 * the adapter's onItemClick. It is made only through create.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.view.View;

final class ImageItemClickListener implements View.OnClickListener {
    private final ImageListAdapter adapter;
    private final int position;

    private ImageItemClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ImageListAdapter adapter, int position) {
        return new ImageItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(position, v);
    }
}
