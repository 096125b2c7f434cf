/*
 * Shows OnlineModel rows in a RecyclerView, each built from the onlinepartner_list layout, with
 * order number, KOT number, customer name, date and total. The delay views appear only when the
 * row's delay flag reads "true". Four tappable views per row send the row position and a fixed
 * action word to the listener set by setOnItemClickListener. setFilter swaps in the caller's list,
 * while updateList and updateListAdd change the held list in place. Each of the three then redraws
 * every row.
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

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<OnlineModel> mExampleList;
    /**
     * Null until set; taps are ignored while it stays null.
     */
    private OnlineAdapter.OnItemClickListener mListener;


    public void setOnItemClickListener(OnlineAdapter.OnItemClickListener listener){

        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * value is "delivered", "viewitems", "print" or "cancel", naming the tapped view.
         */
        void onItemClick(int position, String value);
    }

    public OnlineAdapter(Context context, ArrayList<OnlineModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public OnlineAdapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.onlinepartner_list, parent, false);
        return new OnlineAdapter.ExampleViewHolder(v);
    }
    /**
     * Reads from the held list, so after setFilter a position indexes the filtered list.
     */
    public OnlineModel getItem(int position) {
        return mExampleList.get(position);
    }

    @Override
    public void onBindViewHolder(OnlineAdapter.ExampleViewHolder holder, int position) {
        OnlineModel currentItem = mExampleList.get(position);


        // tt_order_id fills the online order number view, and tt_kot_id fills the KOT view.
        String order_no = currentItem.getTt_order_id();
        String kot_no= currentItem.getTt_kot_id();
        String customer_name = currentItem.getTt_customer_name();

        String date = currentItem.getTt_order_date();
        String total_value = currentItem.getTt_total_value();
        String key_value = currentItem.getKey_value();
        String isdelay = currentItem.getTt_IsDelay();
        String duration = currentItem.getTt_DelayDuration();
      String  tt_onlineCustomerMobileno =   currentItem.getTt_onlineCustomerMobileno();
      String  tt_onlineCustomername =   currentItem.getTt_onlineCustomername();
        // The flag is a string compared ignoring case, so "true" or "TRUE" shows the delay and any
        // other text hides it; it must not be null.
        if (isdelay.equalsIgnoreCase("true"))
        {
            holder.tt_delay.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setText(duration);
        }

        else
        {
            // Hiding on every other bind matters because holders are reused: a row that last
            // showed a delayed order would otherwise keep its delay views.
            holder.tt_delay.setVisibility(View.GONE);
            holder.tt_delay_time.setVisibility(View.GONE);
        }
        holder.order_no.setText(order_no);
        holder.customer_name.setText(customer_name);
        holder.date.setText(date);
        holder.KOT_no.setText(kot_no);
        // A total of "480" shows as "₹ 480".
        holder.total_value.setText("₹ "+total_value);
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView row_id, order_no, customer_name, KOT_no, date, total_value, btdelivered, btprint, btcancel, btviewitems, tt_delay, tt_delay_time;


        public ExampleViewHolder(View itemView) {
            super(itemView);
            order_no = itemView.findViewById(R.id.tt_online_order_number_value);
            customer_name = itemView.findViewById(R.id.tt_customer_name_value);
            KOT_no = itemView.findViewById(R.id.tt_kot_no_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btdelivered = itemView.findViewById(R.id.btdelivered);
            btprint = itemView.findViewById(R.id.btprint);
            btcancel = itemView.findViewById(R.id.btcancel);
            btviewitems = itemView.findViewById(R.id.btviewitems);
            tt_delay = itemView.findViewById(R.id.tt_delay);

            tt_delay_time = itemView.findViewById(R.id.tt_delay_time);
            // Listeners are set once per holder and look up their row at tap time through
            // getAdapterPosition, so they follow rebinding.
            btdelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "delivered";
                        // NO_POSITION marks a row that is being removed or is not yet laid out;
                        // the tap is dropped.
                        if (position != RecyclerView.NO_POSITION) {

                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });

            // Reports "viewitems" under the same position rules as the other buttons.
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

            btprint.setOnClickListener(new View.OnClickListener() {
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

            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "cancel";
                        if (position != RecyclerView.NO_POSITION) {

                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });
        }
    }


    /**
     * Keeps the caller's list object from here on, so later updates clear or extend that list.
     */
    public void setFilter(ArrayList<OnlineModel> filterdNames) {

        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list object rather than replacing it, then redraws every row.
     */
    public void updateList(ArrayList<OnlineModel> itemList) {
        this.mExampleList.clear();
        this.mExampleList.addAll(itemList);

        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows: 8 rows plus 3 new ones gives 11.
     */
    public void updateListAdd(ArrayList<OnlineModel> itemList) {

        this.mExampleList.addAll(itemList);
        this.notifyDataSetChanged();
    }
}
