/*
 * Shows DelayModel rows in a RecyclerView, each built from the delay_list layout. onBindViewHolder
 * picks labels and values by order type: rows typed online show partner details, and all others
 * show customer details. Every row shows its delay time. Each row has three tappable views, and a
 * tap sends the row position plus a fixed action word to the listener set through
 * setOnItemClickListener, which decides what the word means. setFilter swaps in the caller's list,
 * while updateList and updateListAdd change the held list in place.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class DelayAdapter extends RecyclerView.Adapter<DelayAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<DelayModel> mExampleList;
    /**
     * Stays null until set; taps on any of the three views are ignored while it is null.
     */
    private DelayAdapter.OnItemClickListener mListener;


    public void setOnItemClickListener(DelayAdapter.OnItemClickListener listener) {

        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * value is "delivered", "cancel" or "time", depending on which view was tapped.
         */
        void onItemClick(int position, String value);
    }

    public DelayAdapter(Context context, ArrayList<DelayModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public DelayAdapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.delay_list, parent, false);
        return new DelayAdapter.ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DelayAdapter.ExampleViewHolder holder, int position) {
        DelayModel currentItem = mExampleList.get(position);


        // The displayed order number is the customer order id, not tt_order_id.
        String order_no = currentItem.getTt_customerorder_id();
        String customer_name = currentItem.getTt_customer_name();
        String customer_mobile = currentItem.getTt_customer_mobile();
        String Type = currentItem.getTt_order_type();
        String patrner_name = currentItem.getTt_patrner_name();
        String patrner_no = currentItem.getTt_partner_no();
        String date = currentItem.getTt_order_date();
        String total_value = currentItem.getTt_total_value();
        String delay_duration = currentItem.getTt_DelayDuration();
        String customerapplicable = currentItem.getCustomerapplicable();


        // Type must be non-null; equalsIgnoreCase matches any case, so "Online" and "ONLINE" both
        // take the partner branch.
        if (Type.equalsIgnoreCase("online")) {
            // Both branches set every label and value they share, so a recycled row never keeps
            // text from a row of the other type.
            holder.tt_customer_name.setText("Partner name:");
            holder.tt_order_no.setText("KOT No:");
            holder.customer_name.setText(patrner_name);
            // In the online branch the mobile slot shows the partner number, under the label
            // "Partner Order no:".
            holder.customer_mobile.setText(patrner_no);
            holder.order_no.setText(order_no);
            holder.tt_mobile_number.setText("Partner Order no:");
        } else {
            holder.tt_customer_name.setText("Customer Name:");
            holder.tt_order_no.setText("KOT No:");
            holder.customer_name.setText(customer_name);
            holder.customer_mobile.setText(customer_mobile);
            holder.order_no.setText(order_no);
            holder.tt_mobile_number.setText("Mobile No:");

        }
        // Made visible on every bind; the model's tt_IsDelay value is not consulted here.
        holder.tt_delay.setVisibility(View.VISIBLE);
        holder.tt_delay_time.setVisibility(View.VISIBLE);
        holder.tt_delay_time.setText(delay_duration);
        holder.date.setText(date);
        // Puts the rupee sign and a space before the total: "250" shows as "₹ 250".
        holder.total_value.setText("₹ " + total_value);
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView btwait, row_id, order_no, customer_name, customer_mobile, date, total_value, btdelivered, tt_order_no, tt_customer_name, btcancel, tt_delay, tt_delay_time, tt_mobile_number;


        public ExampleViewHolder(View itemView) {
            super(itemView);
            order_no = itemView.findViewById(R.id.tt_order_value);
            customer_name = itemView.findViewById(R.id.tt_customer_name_value);
            customer_mobile = itemView.findViewById(R.id.tt_mobile_number_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btdelivered = itemView.findViewById(R.id.btdelivered);
            tt_order_no = itemView.findViewById(R.id.tt_order_no);
            tt_customer_name = itemView.findViewById(R.id.tt_customer_name);
            btcancel = itemView.findViewById(R.id.btcancel);
            tt_delay = itemView.findViewById(R.id.tt_delay);
            tt_delay_time = itemView.findViewById(R.id.tt_delay_time);
            tt_mobile_number = itemView.findViewById(R.id.tt_mobile_number);


            // Each tap listener is wired once per holder and reads its row through
            // getAdapterPosition when tapped, so it follows the holder as it is rebound.
            btdelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "delivered";
                        // NO_POSITION means the row is being removed or is not laid out yet, so
                        // the tap is dropped.
                        if (position != RecyclerView.NO_POSITION) {

                            mListener.onItemClick(position, value);
                        }
                    }
                }
            });

            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "cancel";
                        if (position != RecyclerView.NO_POSITION) {

                            mListener.onItemClick(position, value);
                        }
                    }
                }
            });

            // The delay time text itself is tappable and reports "time".
            tt_delay_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "time";
                        if (position != RecyclerView.NO_POSITION) {

                            mListener.onItemClick(position, value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads from the currently held list, filtered or not.
     */
    public DelayModel getItem(int position) {
        return mExampleList.get(position);
    }

    /**
     * Holds the caller's list object from now on, so later in-place updates change that list.
     */
    public void setFilter(ArrayList<DelayModel> filterdNames) {

        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, then redraws all rows.
     */
    public void updateList(ArrayList<DelayModel> itemList) {
        this.mExampleList.clear();
        this.mExampleList.addAll(itemList);

        this.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, then redraws all rows.
     */
    public void updateListAdd(ArrayList<DelayModel> itemList) {

        this.mExampleList.addAll(itemList);
        this.notifyDataSetChanged();
    }


}
