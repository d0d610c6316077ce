/*
 * Shows one row per participant with a name, that participant's share and a currency, read from
 * the adapter's own copy of the list given to the constructor. changeAmount writes a single value
 * into every participant and redraws all rows.
 */
package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.ParticipantTest;

import java.util.ArrayList;
import java.util.List;

/**
 * this adapter shows each participant's part of an expense
 */
public class ParticipantsPartAdapter extends RecyclerView.Adapter<ParticipantsPartAdapter.MyHolder> {

    private Context context;
    private List<ParticipantTest> listTest;

    //constructor
    public ParticipantsPartAdapter(Context context, List<ParticipantTest> listTest) {

        this.context = context;
        // Only the references are copied into the new list. Adding to or removing from the
        // caller's list does not change the rows, but the ParticipantTest objects are shared, so
        // changeAmount alters them for the caller too.
        this.listTest = new ArrayList<>();
        this.listTest.addAll(listTest);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //using custom layout for the recyclerview items
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_part_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        String name = listTest.get(position).getName();
        double part = listTest.get(position).getAmount_part();
        String currency = listTest.get(position).getCurrency();

        holder.bind(name, part, currency);

    }

    @Override
    public int getItemCount() {
        return listTest.size();
    }


    //updating the amount in each participant expense
    public void changeAmount(double amount) {

        // Every participant gets the same full amount, not a divided one. For example,
        // changeAmount(30.0) on three entries makes each of the three rows show 30.0.
        for (ParticipantTest pt : listTest) {

            pt.setAmount_part(amount);

        }

        notifyDataSetChanged();
    }

    //custom viewholder for the recyclerview
    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView participantName;
        private TextView participantPart;
        private TextView currency;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            participantName = itemView.findViewById(R.id.pp_name);
            participantPart = itemView.findViewById(R.id.part_value);
            currency = itemView.findViewById(R.id.currency_name);

        }


        public void bind(String s, double part, String amount_currency) {

            participantName.setText(s);
            // String.valueOf prints the double in Java's default form, so 30 shows as 30.0, with
            // no rounding or currency formatting.
            participantPart.setText(String.valueOf(part));
            currency.setText(amount_currency);

        }
    }

}
