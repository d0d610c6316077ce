package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilio.splitexpenses.R;

import java.util.ArrayList;
import java.util.List;

/***
 * Adapter for the list of participant names
 */
public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantListAdapter.MyHolder> {


    private Context context;
    private List<String> participantsList;
    /**
     * Must be set before a name is clicked; onClick calls it without a null check.
     */
    private Loader loader;


    //constructor
    public ParticipantListAdapter(Context context) {

        this.context = context;
        participantsList = new ArrayList<>();

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        //inflate custom layout for the recyclerviews
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_item, parent, false);
        return new MyHolder(view);
        
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        String s = participantsList.get(position);
        holder.bind(s, position);
        
    }

    @Override
    public int getItemCount() {
        return participantsList.size();
    }


    //add new names to the recyclerview
    public void addNames(String newName) {
        // Duplicates are kept, each as its own row.
        participantsList.add(newName);
        notifyDataSetChanged();

    }

    //delete names from the recyclerview
    public void deleteName(int position) {
        // position must be between 0 and size-1, or List.remove throws IndexOutOfBoundsException.
        // The full refresh rebinds every row so each holder's stored position matches the
        // shortened list.
        participantsList.remove(position);
        notifyDataSetChanged();
    }

    //setting loader to the adapter after implementing the interface in the hosting activity
    public void setLoader(Loader loader) {
        this.loader = loader;
    }


    //custom viewholder class
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView participant_name;
        private int position;

        //constructor
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            participant_name = itemView.findViewById(R.id.participant_item_text);
            itemView.setOnClickListener(this);

        }


        public void bind(String newName, int position) {

            participant_name.setText(newName);
            // Refreshed on every bind so clicks report the current index after a removal.
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            loader.load(position);
        }
    }
    
    //interface to delete the names from the recyclerview
    public interface Loader {
        void load(int position);
    }
}
