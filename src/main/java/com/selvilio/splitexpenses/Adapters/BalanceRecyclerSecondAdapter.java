/*
 * Lists OwesDataObject entries and reports a tapped row's entry. setData copies entries into the
 * adapter's list, and onBindViewHolder binds each one by position. Every holder keeps its own copy
 * of the entry it shows, so onClick can pass that copy to the Listener given through setListener.
 */
package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per OwesDataObject, showing two participants, an amount and a currency. Row clicks
 * reach the Listener.
 */
public class BalanceRecyclerSecondAdapter extends RecyclerView.Adapter<BalanceRecyclerSecondAdapter.MyHolder> {
    private Context context;
    private List<OwesDataObject> list;
    private  Listener listener;

    public BalanceRecyclerSecondAdapter(Context context){
        this.context=context;
        list=new ArrayList<>();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balance_recycler_second_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        OwesDataObject owesDataObject=list.get(position);
        holder.bind(owesDataObject);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Clears and then copies, so passing the list returned by getArrayList would empty that same
     * list first and leave the adapter with no rows.
     */
    public void setData(List<OwesDataObject> list){
        this.list.clear();
        this.list.addAll(list);
    }
    public void setListener(Listener listener){
        this.listener=listener;
    }
    /**
     * Returns the live list, not a copy, so changes made through it show up in what the adapter
     * binds.
     */
    public List<OwesDataObject>getArrayList(){
        return list;
    }
    public class MyHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView participant1;
        private TextView participant2;
        private TextView toatal;
        private TextView currency;
        /**
         * A fresh copy built in bind, so the object handed to the listener is separate from the
         * one in the adapter's list.
         */
        private OwesDataObject owesDataObject;


        public MyHolder(View itemView) {
            super(itemView);
            participant1=itemView.findViewById(R.id.participant_1_recycler_second_item);
            participant2=itemView.findViewById(R.id.participant_2_recycler_second_item);
            toatal=itemView.findViewById(R.id.participant_total_recycler_first_item);
            currency=itemView.findViewById(R.id.currency_recycler_first_item);
            // The holder is the row's click handler, so a tap anywhere on the row runs onClick.
            itemView.setOnClickListener(this);
        }

        public void bind(OwesDataObject owesDataObject){
            participant1.setText(owesDataObject.getFirstParticipant());
            participant2.setText(owesDataObject.getSecondParticipant());
            toatal.setText(String.format("%.2f", owesDataObject.getAmount()));
            currency.setText(owesDataObject.getCurrency());
            this.owesDataObject=new OwesDataObject(owesDataObject.getFirstParticipant(),owesDataObject
                    .getSecondParticipant(),owesDataObject.getAmount(),owesDataObject.getCurrency());
        }
        @Override
        public void onClick(View view) {
            // setListener must have been called before any tap, because the listener is called
            // without a null check.
            listener.load(owesDataObject);
        }
    }

    public interface Listener{
        void load(OwesDataObject owesDataObject);
    }
}
