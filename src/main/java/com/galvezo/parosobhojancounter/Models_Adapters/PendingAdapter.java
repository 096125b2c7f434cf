/*
 * Binds a list of PendingModel rows to the pending_list row layout in a RecyclerView and reports
 * taps on each row's four action buttons. Each holder wires its buttons once when it is created. A
 * tap reads the holder's current adapter position and passes it, with a fixed action tag
 * ("generate", "viewitems", "print" or "cancel"), to the one listener set through
 * setOnItemClickListener. onBindViewHolder picks field labels by order type, then button
 * visibility and the order label by key value, then shows or hides the delay fields. The backing
 * list is shared with whoever passed it in, and the three list methods either swap it or edit it
 * in place before a full refresh.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.ExampleViewHolder> {

    /**
     * Held by reference, not copied, so the caller's own edits show up after the next notify, and
     * updateList and updateListAdd change the caller's list too.
     */
    private ArrayList<PendingModel> mExampleList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; taps made before then are dropped.
     */
    private OnItemClickListener mListener;

    /**
     * Callbacks get the row position and a tag naming the tapped button, so one listener can serve
     * every button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView row_id,order_no,customer_name,customer_mobile,date,total_value,tt_order_no,tt_customer_name,tt_mobile_number,tt_delay,tt_delay_time;
        public TextView btgeneratekot,btprintkot,btviewitems,btcancel;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            order_no=itemView.findViewById(R.id.tt_order_value);
            customer_name=itemView.findViewById(R.id.tt_customer_name_value);
            customer_mobile=itemView.findViewById(R.id.tt_mobile_number_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btgeneratekot=itemView.findViewById(R.id.btgeneratekot);
            btprintkot=itemView.findViewById(R.id.btprintkot);
            btviewitems=itemView.findViewById(R.id.btviewitems);
            tt_order_no=itemView.findViewById(R.id.tt_order_no);
            tt_customer_name=itemView.findViewById(R.id.tt_customer_name);
            tt_mobile_number=itemView.findViewById(R.id.tt_mobile_number);
            btcancel=itemView.findViewById(R.id.btcancel);
            tt_delay=itemView.findViewById(R.id.tt_delay);
            tt_delay_time=itemView.findViewById(R.id.tt_delay_time);

            // The position is read at tap time, not bind time, so a row that has moved since
            // binding reports its current index. NO_POSITION, which a row reports while it is not
            // bound to a current adapter position, is ignored.
            btgeneratekot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (mListener != null) {
                    int position = getAdapterPosition();
                    String value="generate";
                    if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position,value);
                   }
                  }
                 }
             });

            btviewitems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value="viewitems";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                         }
                      }
                    }
             });

            btprintkot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value="print";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                    }
                }
            }
            });

            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value="cancel";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                     }
                    }
            });
        }
    }

    public PendingAdapter(Context context, ArrayList<PendingModel> exampleList) {

        mContext = context;
        mExampleList = exampleList;
    }



    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pending_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        PendingModel currentItem = mExampleList.get(position);
        String order_no=currentItem.getTt_order_id();
        String customer_name=currentItem.getTt_customer_name();
        String customer_mobile=currentItem.getTt_customer_mobile();
        String date=currentItem.getTt_order_date();
        String total_value=currentItem.getTt_total_value();
        String key=currentItem.getKey_value();
        String isdelay=currentItem.getTt_IsDelay();
        String duration=currentItem.getTt_DelayDuration();
        String ordertype=currentItem.getTt_order_type();

        // ordertype must be non-null: it is logged and then compared with equalsIgnoreCase, and
        // key and isdelay are compared the same way below.
        Log.d("ordertype",ordertype);

        // Online orders relabel the name and number fields as partner details and set no mobile
        // value here; the mobile text is still set at the end of the method.
        if(ordertype.equalsIgnoreCase("online"))
        {
            holder.tt_customer_name.setText("Partner name:");
            holder.tt_order_no.setText("Partner Order no:");
            holder.customer_name.setText(customer_name);
            holder.order_no.setText(order_no);
            holder.tt_mobile_number.setText("Partner Order no:");
        }
        else
        {
            holder.tt_customer_name.setText("Customer Name:");
            holder.tt_order_no.setText("KOT No:");
            holder.customer_name.setText(customer_name);
            holder.customer_mobile.setText(customer_mobile);
            holder.order_no.setText(order_no);
            holder.tt_mobile_number.setText("Mobile No:");
        }





        // Runs after the order-type branch, so for key "order" or "kot" its label replaces the one
        // set above; for example, an online row with key "kot" ends up showing "KOT No:". Any
        // other key keeps the order-type label and does not touch the visibility of either button.
        if(key.equalsIgnoreCase("order"))
        {
            holder.btprintkot.setVisibility(View.VISIBLE);
            holder.btgeneratekot.setVisibility(View.VISIBLE);
            holder.tt_order_no.setText("Order No:");
        }
        else if(key.equalsIgnoreCase("kot"))
        {
            holder.btprintkot.setVisibility(View.VISIBLE);
            holder.btgeneratekot.setVisibility(View.GONE);
            holder.tt_order_no.setText("KOT No:");
        }

        // The delay flag is a string matched case-insensitively against "true", so "TRUE" shows
        // the delay views with the duration text and any other value hides both.
        if(isdelay.equalsIgnoreCase("true"))
        {
            holder.tt_delay.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setVisibility(View.VISIBLE);
            holder.tt_delay_time.setText(duration);
        }
        else
        {
            holder.tt_delay.setVisibility(View.GONE);
            holder.tt_delay_time.setVisibility(View.GONE);
        }


        // Set for every row whatever the branches above chose, so these lines decide the final
        // number, name and mobile text.
        holder.order_no.setText(order_no);
        holder.customer_name.setText(customer_name);
        holder.customer_mobile.setText(customer_mobile);
        holder.date.setText(date);
        // The total is shown as stored, after a rupee sign, with no number formatting; for
        // example, "120.5" appears as "₹ 120.5".
        holder.total_value.setText("₹ "+total_value);
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();

    }

    /**
     * Lets the click listener turn a reported position back into its model; throws if the position
     * is out of range.
     */
    public PendingModel getItem(int position) {
        return mExampleList.get(position);

    }

    /**
     * Replaces the backing list with the given one without copying it; later updateList calls then
     * clear and refill this new list.
     */
    public void setFilter(ArrayList<PendingModel> filterdNames) {
        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the current backing list in place, so any outside reference to it sees
     * the change. If itemList is that same list, clear empties it first and the result is an empty
     * list.
     */
    public void updateList(ArrayList<PendingModel> itemList) {
        mExampleList.clear();
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, without removing or de-duplicating anything, then redraws
     * the whole list.
     */
    public void updateListAdd(ArrayList<PendingModel> itemList)
    {
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }
}
