/*
 * Click handler for one folder row that passes its fixed position and the clicked view to the
 * adapter's onFolderClicked. The adapter makes a new one on every bind, so the position matches
 * that bind.
 */
package com.syvodor.www.app.ui.user.adapter;

import android.view.View;

final class FolderItemClickListener implements View.OnClickListener {
    private final ImageFolderAdapter adapter;
    private final int position;

    private FolderItemClickListener(ImageFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ImageFolderAdapter adapter, int position) {
        return new FolderItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onFolderClicked(position, v);
    }
}
