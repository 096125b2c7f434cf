/*
 * Binds a list of payment mode and amount pairs to rows inflated from amount_add_list, each with a
 * remove icon. The list is held by reference from the caller, so changes the caller makes to it
 * need a notify call before they show. updateList empties it in place. A tap on a remove icon
 * reaches the optional listener as that row's adapter position.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class AddAmountAdapter extends RecyclerView.Adapter<AddAmountAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<AddAmountModel> mExampleList;

    private OnItemClickListener mListener;

    /**
     * Receives the position of the row whose remove icon was tapped; removing the item and
     * notifying the adapter are left to the listener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView mPaymentmode,mAmt;
        public ImageView mRemove;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            mPaymentmode = itemView.findViewById(R.id.tvmodename);
            mAmt = itemView.findViewById(R.id.tvAmount);
            mRemove = itemView.findViewById(R.id.ivremove);

            mRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition takes pending updates into account and is NO_POSITION
                        // while the row is being removed, so such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public AddAmountAdapter(Context context, ArrayList<AddAmountModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.amount_add_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        AddAmountModel currentItem = mExampleList.get(position);

        String payment_mode = currentItem.getPaymentmode();
        String amount = currentItem.getAmount();

        holder.mPaymentmode.setText(payment_mode);
        holder.mAmt.setText(amount);

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }
    /**
     * Clears the caller's own list rather than a copy, then redraws, leaving zero rows.
     */
    public void updateList() {
        mExampleList.clear();
        notifyDataSetChanged();
    }
}
