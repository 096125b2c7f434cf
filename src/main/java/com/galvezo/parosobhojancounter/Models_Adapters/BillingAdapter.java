/*
 * Shows a list of BillingModel rows in a RecyclerView, one inflated billing_list view per row,
 * each with a checkbox. The holder looks up its views once and wires the checkbox, and
 * onBindViewHolder copies a model's strings into those views. A tick is stored back on the model
 * and passed, with the row position, to the listener set by setOnItemClickListener. The adapter
 * holds the caller's list object, so the update methods change that list in place before asking
 * for a full redraw.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<BillingModel> mExampleList;
    /**
     * Null until setOnItemClickListener is called; while it stays null a click only toggles the
     * box on screen.
     */
    private BillingAdapter.OnItemClickListener mListener;


    public void setOnItemClickListener(BillingAdapter.OnItemClickListener listener) {

        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the row's adapter position and the box's new state, true when ticked.
         */
        void onItemClick(int position, boolean value);
    }

    /**
     * Keeps the given list object itself, so changes the caller makes to it show after the next
     * notify call.
     */
    public BillingAdapter(Context context, ArrayList<BillingModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public BillingAdapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.billing_list, parent, false);
        return new BillingAdapter.ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BillingAdapter.ExampleViewHolder holder, int position) {
        BillingModel currentItem = mExampleList.get(position);


        String order_no = currentItem.getTt_order_id();
        String customer_name = currentItem.getTt_customer_name();
        String customer_mobile = currentItem.getTt_customer_mobile();
        String date = currentItem.getTt_order_date();
        String total_value = currentItem.getTt_total_value();

        holder.order_no.setText(order_no);
        holder.customer_name.setText(customer_name);
        holder.customer_mobile.setText(customer_mobile);
        holder.date.setText(date);
        holder.total_value.setText(total_value);
        // A recycled row shows the tick of the bill it now holds, not the last one it showed.
        holder.cb_checkbill.setChecked(currentItem.isChecked());
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView row_id, order_no, customer_name, customer_mobile, date, total_value, btgeneratekot, btprintkot, tt_order_no;
        CheckBox cb_checkbill;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            order_no = itemView.findViewById(R.id.tt_order_value);
            customer_name = itemView.findViewById(R.id.tt_customer_name_value);
            customer_mobile = itemView.findViewById(R.id.tt_mobile_number_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btgeneratekot = itemView.findViewById(R.id.btgeneratekot);
            btprintkot = itemView.findViewById(R.id.btprintkot);
            tt_order_no = itemView.findViewById(R.id.tt_order_no);
            cb_checkbill = itemView.findViewById(R.id.cb_checkbill);
            // Set once per holder, not on each bind, and finds its row through getAdapterPosition
            // at click time, so it still points at the right row after the holder is reused.
            cb_checkbill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the box has already toggled, so isChecked gives the
                    // new state: ticking an empty box yields true.
                    boolean value= false;
                    if (cb_checkbill.isChecked()){
                        value = true;
                    }else
                    {
                        value = false;
                    }
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // A row that is being removed or not yet laid out reports NO_POSITION, and
                        // the click is dropped; the model is only updated when a listener is set.
                        if (position != RecyclerView.NO_POSITION) {

                            // Saved on the model before the listener runs, so onBindViewHolder
                            // restores the tick when the row scrolls back into view.
                            mExampleList.get(position).setChecked(value);
                            mListener.onItemClick(position, value);
                        }
                    }
                }
            });


        }
    }
    /**
     * Indexes whatever list is currently held, so after setFilter a position refers to the
     * filtered list.
     */
    public BillingModel getItem(int position) {
        return mExampleList.get(position);
    }

    /**
     * Holds the caller's list object from now on, so later updateList and updateListAdd calls
     * clear or extend that list.
     */
    public void setFilter(ArrayList<BillingModel> filterdNames) {

        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object rather than replacing it, then redraws every row.
     */
    public void updateList(ArrayList<BillingModel> itemList) {
        this.mExampleList.clear();
        this.mExampleList.addAll(itemList);

        this.notifyDataSetChanged();
    }

    /**
     * Appends without clearing: 10 rows plus 5 new ones gives 15, all redrawn.
     */
    public void updateListAdd(ArrayList<BillingModel> itemList) {

        this.mExampleList.addAll(itemList);
        this.notifyDataSetChanged();
    }


}
