/*
 * Extends the user rows with a visible remove button on each row. getView lets the parent build or
 * rebind the row, then reveals the button and tags it with the row's position. Clicks come back to
 * onClick, which passes that position to the remove listener.
 */
package com.lordabex.instasave.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordabex.instasave.R;
import com.lordabex.instasave.ProgressListener;

import java.util.List;

public class RemovableAdapter extends UserAdapter implements View.OnClickListener {
    private ProgressListener removeListener;

    public RemovableAdapter(Context ctx, ProgressListener removeListener, List items, int itemSize) {
        super(ctx, items, itemSize);
        this.removeListener = removeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        ImageView ivRemove = (ImageView) convertView.findViewById(R.id.ivRemove);
        ivRemove.setVisibility(View.VISIBLE);
        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        ivRemove.setTag(position);
        ivRemove.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivRemove) {
            removeListener.onProgress((Integer)v.getTag());
        }
    }
}
