/*
 * Lists ReturnModel orders in the returnorder_list row layout and reports taps on each row's
 * return button. A tap sends the holder's current position and the tag "return" to the listener
 * set through setOnItemClickListener. Binding fills the order number, KOT number, customer name,
 * date and a rupee-prefixed total. The caller's list is kept by reference: setFilter swaps it,
 * while updateList and updateListAdd change it in place, and each of them ends with a full
 * refresh.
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

public class ReturnAdapter extends RecyclerView.Adapter<ReturnAdapter.ExampleViewHolder> {
    private ArrayList<ReturnModel> mExampleList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; taps made before then are dropped.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every field here, the three buttons included, is a TextView from the row layout.
         */
        public TextView row_id,order_no,customer_name,KOT_no,date,total_value,btdelivered,btreturn,btviewitems;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            order_no=itemView.findViewById(R.id.tt_online_order_number_value);
            customer_name=itemView.findViewById(R.id.tt_customer_name_value);
            KOT_no=itemView.findViewById(R.id.tt_kot_no_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btdelivered=itemView.findViewById(R.id.btdelivered);
            btreturn=itemView.findViewById(R.id.btreturnorder);
            btviewitems=itemView.findViewById(R.id.btviewitems);

            // Only the return button reports taps. The position is taken at click time, and
            // NO_POSITION is ignored.
            btreturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value="return";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });
        }
    }

    public ReturnAdapter(Context context, ArrayList<ReturnModel> exampleList) {

        mContext = context;
        mExampleList = exampleList;
    }



    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.returnorder_list, parent, false);
        return new ExampleViewHolder(v);
    }

    /**
     * Turns a reported position back into its model; throws if the position is out of range.
     */
    public ReturnModel getItem(int position) {
        return mExampleList.get(position);

    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        ReturnModel currentItem = mExampleList.get(position);
        String order_no=currentItem.getTt_order_id();
        String kot_no=currentItem.getTt_kot_id();
        String customer_name=currentItem.getTt_customer_name();
        String date=currentItem.getTt_order_date();
        String total_value=currentItem.getTt_total_value();
        String key = currentItem.getKey_value();




        // Each bind sets every displayed text view, so a recycled row never keeps text from an
        // earlier order.
        holder.order_no.setText(order_no);
        holder.customer_name.setText(customer_name);
        holder.date.setText(date);
        holder.KOT_no.setText(kot_no);
        // The total is shown as stored after a rupee sign; for example, "99.00" becomes "₹ 99.00".
        holder.total_value.setText("₹ "+total_value);
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();


    }

    /**
     * Swaps the backing list without copying it; after this, updateList clears and refills the
     * filtered list.
     */
    public void setFilter(ArrayList<ReturnModel> filterdNames) {
        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Edits the current list in place. If itemList is that same list, clear empties it first and
     * nothing is added back.
     */
    public void updateList(ArrayList<ReturnModel> itemList) {
        mExampleList.clear();
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }
    /**
     * Appends to the end without removing or de-duplicating rows, then redraws everything.
     */
    public void updateListAdd(ArrayList<ReturnModel> itemList)
    {
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }

}
