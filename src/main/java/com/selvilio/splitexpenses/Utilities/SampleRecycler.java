package com.selvilio.splitexpenses.Utilities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder adapter with no rows, set on a RecyclerView until its real adapter is loaded.
 */
public class SampleRecycler extends RecyclerView.Adapter<SampleHolder> {

    @Override
    public SampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SampleHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(SampleHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
