/*
 * Shows PrintBillModel entries in the printsalebill_list row layout and reports taps on each row's
 * print button. The holder wires the button once; a tap sends the current adapter position and a
 * fixed tag to the listener set by setOnItemClickListener. Binding copies the invoice number,
 * customer name and mobile, date and a rupee-prefixed total into the row. The backing list is the
 * caller's own list, which setFilter swaps out and updateList and updateListAdd edit in place
 * before a full refresh.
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

public class PrintBillAdapter extends RecyclerView.Adapter<PrintBillAdapter.ExampleViewHolder> {
    /**
     * Kept by reference, so the caller's list and this adapter see the same edits.
     */
    private ArrayList<PrintBillModel> mExampleList;
    private Context mContext;
    /**
     * Null until set; taps are dropped while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView row_id,taxinvoice_no,customer_name,customer_mobile,date,total_value;
        public TextView btprint;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            taxinvoice_no=itemView.findViewById(R.id.tt_taxinvoice_no_value);
            customer_name=itemView.findViewById(R.id.tt_customer_name_value);
            customer_mobile=itemView.findViewById(R.id.tt_customer_mobile_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btprint=itemView.findViewById(R.id.btprint);


            // Reads the adapter position at tap time and skips NO_POSITION, so a row with no
            // current adapter position reports nothing.
            btprint.setOnClickListener(new View.OnClickListener() {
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

    public PrintBillAdapter(Context context, ArrayList<PrintBillModel> exampleList) {

        mContext = context;
        mExampleList = exampleList;
    }



    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.printsalebill_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        PrintBillModel currentItem = mExampleList.get(position);
        String taxinvoice_no=currentItem.getTaxinvoice_number();
        String date=currentItem.getDate();
        String customer_name=currentItem.getCustomer_name();
        String customer_mobile=currentItem.getCustomer_mobile();
        String total_value=currentItem.getTotal_value();




        // Every bind sets all five text views, so a reused holder shows no text left over from
        // another bill.
        holder.taxinvoice_no.setText(taxinvoice_no);
        holder.customer_name.setText(customer_name);
        holder.date.setText(date);
        holder.customer_mobile.setText(customer_mobile);
        // The total is printed as stored after a rupee sign; for example, "350" becomes "₹ 350".
        holder.total_value.setText("₹ "+total_value);
    }


    @Override
    public int getItemCount() {
        return mExampleList.size();


    }
    /**
     * Returning the position gives each row its own view type. RecyclerView then reuses a holder
     * only for the same position, and onCreateViewHolder runs for each new position it lays out.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Maps a position reported by the listener back to its model; throws for an out-of-range
     * position.
     */
    public PrintBillModel getItem(int position) {
        return mExampleList.get(position);

    }

    /**
     * Swaps in the given list without copying it; later updateList and updateListAdd calls modify
     * that list.
     */
    public void setFilter(ArrayList<PrintBillModel> filterdNames) {
        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the current list in place, so callers holding that list see the change.
     * If itemList is the same list, it ends up empty.
     */
    public void updateList(ArrayList<PrintBillModel> itemList) {
        mExampleList.clear();
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }
    /**
     * Appends to the current list without removing or de-duplicating rows, then redraws
     * everything.
     */
    public void updateListAdd(ArrayList<PrintBillModel> itemList)
    {
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }

}
