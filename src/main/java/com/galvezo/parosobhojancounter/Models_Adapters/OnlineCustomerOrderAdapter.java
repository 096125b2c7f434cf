/*
 * Shows online customer orders as rows in a RecyclerView, one inflated row per
 * OnlineCustomerOrderModel, and reports button taps back to a single listener. onBindViewHolder
 * copies the model's strings into the row and picks the button state from the KOT id and the delay
 * flag. Each ViewHolder wires three buttons that report the row position plus an action string:
 * "generate", "delivered", "viewitems" or "print". The adapter keeps a reference to the caller's
 * list rather than a copy, and the update methods change that shared list in place before asking
 * the view to redraw.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class OnlineCustomerOrderAdapter extends RecyclerView.Adapter<OnlineCustomerOrderAdapter.ExampleViewHolder> {

    /**
     * Holds the caller's list object, not a copy, so outside changes to it show here after the
     * next notify call, and the update methods below change the caller's list too.
     */
    private ArrayList<OnlineCustomerOrderModel> mExampleList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and every click handler ignores taps
     * while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row and one of "generate", "delivered",
         * "viewitems" or "print", so a single callback can serve all three buttons.
         */
        void onItemClick(int position, String value);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public OnlineCustomerOrderAdapter(Context context, ArrayList<OnlineCustomerOrderModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.onlinecustomer_list, viewGroup, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int i) {

        OnlineCustomerOrderModel currentItem = mExampleList.get(i);

        String order_no = currentItem.getTt_order_id();
        String customer_name = currentItem.getTt_customer_name();
        String customer_mobile = currentItem.getTt_customer_mobile();
        String date = currentItem.getTt_order_date();
        String total_value = currentItem.getTt_total_value();
        String key_value = currentItem.getKey_value();
        String isdelay = currentItem.getTt_IsDelay();
        String duration = currentItem.getTt_DelayDuration();
        String ordertype = currentItem.getTt_order_type();
        String kotid = currentItem.getKotid();
        String check = currentItem.getCheck();

        // Rows are recycled, so both buttons are reset here and set again below; otherwise a row
        // could keep the print button from an earlier order.
        holder.btgeneratekot.setVisibility(View.VISIBLE);
        holder.btprintkot.setVisibility(View.GONE);

        // A KOT id of "0", compared ignoring case, means no KOT yet, so the button offers
        // "Generate KOT" and print stays hidden. Any other id, such as "12", shows "Delivered" and
        // the print button. A null id throws a NullPointerException here.
        if(kotid.equalsIgnoreCase("0")) {
            holder.btgeneratekot.setText("Generate KOT");
            holder.btprintkot.setVisibility(View.GONE);
        }
        else {
            holder.btgeneratekot.setText("Delivered");
            holder.btprintkot.setVisibility(View.VISIBLE);
        }

        Log.d("ordertype",ordertype);

        holder.tt_customer_name.setText("Customer Name:");
        holder.tt_order_no.setText("KOT No:");
        holder.customer_name.setText(customer_name);
        holder.customer_mobile.setText(customer_mobile);
        holder.order_no.setText(order_no);


        holder.tt_mobile_number.setText("Mobile No:");
        holder.tt_order_no.setText("Order No:");


        // Only a flag equal to "true", ignoring case, shows the delay label and the duration text;
        // any other value hides both, so a recycled row never keeps a stale delay.
        if(isdelay.equalsIgnoreCase("true")) {
            holder.tt_delay.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setText(duration);

        }else{
            holder.tt_delay.setVisibility(View.GONE);
            holder.tt_delay_time.setVisibility(View.GONE);
        }

        holder.order_no.setText(order_no);
        holder.customer_name.setText(customer_name);
        holder.customer_mobile.setText(customer_mobile);
        holder.date.setText(date);
        // Prefixes the rupee sign and a space, so a stored total of "250" is shown as "₹ 250". The
        // total is shown as given, with no number formatting.
        holder.total_value.setText("\u20B9"+" "+total_value);

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    /**
     * An inner (non-static) class, so its click handlers can read the adapter's current mListener
     * at tap time.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView order_no;
        public TextView customer_name;
        public TextView customer_mobile;
        public TextView row_id;
        public TextView date;
        public TextView total_value;

        public TextView btgeneratekot;
        public TextView btprintkot;
        public TextView btviewitems;
        public TextView tt_order_no;
        public TextView tt_customer_name;

        public TextView tt_mobile_number;
        public TextView tt_delay;
        public TextView tt_delay_time;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            order_no = itemView.findViewById(R.id.tt_order_value);
            customer_name = itemView.findViewById(R.id.tt_customer_name_value);
            customer_mobile = itemView.findViewById(R.id.tt_mobile_number_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);

            btgeneratekot = itemView.findViewById(R.id.btgeneratekot);
            btprintkot = itemView.findViewById(R.id.btprintkot);
            btviewitems = itemView.findViewById(R.id.btviewitems);

            tt_order_no = itemView.findViewById(R.id.tt_order_no);
            tt_customer_name = itemView.findViewById(R.id.tt_customer_name);

            tt_mobile_number = itemView.findViewById(R.id.tt_mobile_number);
            tt_delay = itemView.findViewById(R.id.tt_delay);
            tt_delay_time = itemView.findViewById(R.id.tt_delay_time);

            // The action is chosen from the button's current text, which onBindViewHolder set from
            // the KOT id: "Generate KOT" sends "generate" and anything else, such as "Delivered",
            // sends "delivered".
            btgeneratekot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value;
                        if(btgeneratekot.getText().toString().equalsIgnoreCase("Generate KOT"))
                        {
                            value = "generate";
                        }
                        else
                        {
                            value ="delivered";
                        }
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // rebound, and such taps are dropped rather than sent with an invalid
                        // index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });

            // Always sends "viewitems", whatever the KOT state of the row.
            btviewitems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "viewitems";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });

            // Sends "print". The button can only be tapped when visible, which onBindViewHolder
            // allows only for rows with a non-"0" KOT id.
            btprintkot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "print";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });




        }
    }

    /**
     * Reads from whichever list is current, including one installed by setFilter; an index outside
     * it throws IndexOutOfBoundsException.
     */
    public OnlineCustomerOrderModel getItem(int pos) {
        return mExampleList.get(pos);

    }

    /**
     * Replaces the held list with the caller's list object, so later updateList or updateListAdd
     * calls change that list, not the one given to the constructor.
     */
    public void setFilter(ArrayList<OnlineCustomerOrderModel> filterdNames) {
        this.mExampleList = filterdNames;

        notifyDataSetChanged();
    }

    public void updateList(ArrayList<OnlineCustomerOrderModel> itemList) {
        // Clears first and then copies, so passing the adapter's own list object leaves it empty.
        mExampleList.clear();
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void updateListAdd(ArrayList<OnlineCustomerOrderModel> itemList) {
        // Appends without checking for duplicates, so adding the same orders twice shows them
        // twice.
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }
}
