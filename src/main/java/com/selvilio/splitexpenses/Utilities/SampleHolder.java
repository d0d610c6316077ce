/*
 * RecyclerView view holder that only wraps the given item view and adds no fields or binding.
 */
package com.selvilio.splitexpenses.Utilities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SampleHolder extends RecyclerView.ViewHolder{

    public SampleHolder(View itemView) {
        super(itemView);
    }
}
