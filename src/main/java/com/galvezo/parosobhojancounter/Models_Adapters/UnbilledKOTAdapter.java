/*
 * Shows UnbilledKOTModel entries in a RecyclerView, one unbilledkot_list row each with kot number,
 * authorization name, date and a rupee-prefixed total. Each row has two buttons that report back
 * through a single OnItemClickListener, passing the row position and an action string, "print" or
 * "viewitems", and getItem(position) turns that position back into its model. The list can be
 * swapped by reference with setFilter or refilled in place with updateList and updateListAdd. Each
 * of these ends with notifyDataSetChanged, which rebinds every visible row.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class UnbilledKOTAdapter extends RecyclerView.Adapter<UnbilledKOTAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<UnbilledKOTModel> mExampleList;
    private UnbilledKOTAdapter.OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * value is "print" from the print button and "viewitems" from the view-items button, so
         * one listener must compare it to choose the action.
         */
        void onItemClick(int position, String value);
    }

    public void setOnItemClickListener(UnbilledKOTAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public UnbilledKOTAdapter(Context context, ArrayList<UnbilledKOTModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }


    @NonNull
    @Override
    public UnbilledKOTAdapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.unbilledkot_list, parent, false);
        return new UnbilledKOTAdapter.ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UnbilledKOTAdapter.ExampleViewHolder holder, int position) {

        UnbilledKOTModel currentItem = mExampleList.get(position);
        String kot_no = currentItem.getTt_kot_no();
        String authorization_name = currentItem.getTt_authorization_name();
        String date = currentItem.getTt_kot_date();
        String total_value = currentItem.getTt_total_value();
        String key_value = currentItem.getKey_value();

        holder.kot_no.setText(kot_no);
        holder.authorization_name.setText(authorization_name);
        holder.date.setText(date);
        // Concatenation adds the rupee sign and a space, so a total of "250" shows as "₹ 250" and
        // a null total shows as "₹ null".
        holder.total_value.setText("₹ " + total_value);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    /**
     * Meant for positions handed to the click callback; ArrayList.get throws
     * IndexOutOfBoundsException for any position outside 0 to size minus 1.
     */
    public UnbilledKOTModel getItem(int position) {
        return mExampleList.get(position);
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView row_id, kot_no, authorization_name, date, total_value,btprintkot,btviewitem;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);

            kot_no = itemView.findViewById(R.id.tt_kot_value);
            authorization_name = itemView.findViewById(R.id.tt_authorization_name_value);
            date = itemView.findViewById(R.id.tt_date);
            total_value = itemView.findViewById(R.id.tt_total_value);
            btprintkot=itemView.findViewById(R.id.btprintkot);
            btviewitem=itemView.findViewById(R.id.btviewitems);

            btprintkot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time rather than at bind time because the
                        // holder is reused for other rows. It is NO_POSITION while the holder's
                        // position is not known, for example after its item is removed and before
                        // the next layout, and such clicks are dropped.
                        int position = getAdapterPosition();
                        String value="print";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });

            btviewitem.setOnClickListener(new View.OnClickListener() {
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
        }
    }
    /**
     * Replaces the list reference instead of copying it, so later updateList or updateListAdd
     * calls change the list passed in here, not the one given to the constructor.
     */
    public void setFilter(ArrayList<UnbilledKOTModel> filterdNames) {
        mExampleList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list in place, which also changes the caller's list that the
     * adapter shares. Passing that same list as itemList empties it before addAll runs, so no rows
     * remain.
     */
    public void updateList(ArrayList<UnbilledKOTModel> itemList){
        mExampleList.clear();
        mExampleList.addAll(itemList);
        notifyDataSetChanged();

    }

    /**
     * Appends without removing anything, so items already present that appear again in itemList
     * are shown twice.
     */
    public void updateListAdd(ArrayList<UnbilledKOTModel> itemList){
        mExampleList.addAll(itemList);
        notifyDataSetChanged();
    }

}
