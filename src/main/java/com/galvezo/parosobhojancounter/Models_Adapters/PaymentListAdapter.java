/*
 * Shows a summary list of payment modes in a RecyclerView, one row per PaymentListModel giving a
 * serial number, payment mode, amount and bill count. onCreateViewHolder inflates the row layout,
 * onBindViewHolder copies the four strings from the model into it unchanged, and each ViewHolder
 * sends taps on three of its four text views to one listener as a row position. The adapter keeps
 * the caller's list by reference, and getItem lets the listener map a reported position back to
 * its model.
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

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ExampleViewHolder> {

    /**
     * The caller's list object, not a copy; the adapter never changes it, and since it calls no
     * notify method the caller must notify after changing the list.
     */
    private ArrayList<PaymentListModel> mExampleList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * Only the row position is reported, not which text view was tapped, so the payment mode,
         * amount and bill count all lead to the same callback.
         */
        void onItemClick(int position);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public PaymentListAdapter(Context context, ArrayList<PaymentListModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies its layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.summ_report_list, viewGroup, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int i) {

        PaymentListModel currentItem = mExampleList.get(i);

        String Srno = currentItem.getSno();
        String payment_mode = currentItem.getPaymentmode();
        String amt = currentItem.getAmount();
        String billcount = currentItem.getBillcount();

        // The values are shown exactly as the model gives them, with no currency sign or number
        // formatting, unlike the online order list.
        holder.mSrno.setText(Srno);
        holder.mPaymentmode.setText(payment_mode);
        holder.mAmt.setText(amt);
        holder.mBillcount.setText(billcount);

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    /**
     * An inner (non-static) class, so its click handlers read the adapter's current mListener when
     * tapped.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView mSrno;
        public TextView mPaymentmode;
        public TextView mAmt;
        public TextView mBillcount;





        public ExampleViewHolder(View itemView) {
            super(itemView);


            mSrno=itemView.findViewById(R.id.tvsnotxt);
            mPaymentmode=itemView.findViewById(R.id.tvpaymodetxt);
            mAmt=itemView.findViewById(R.id.tvamttxt);
            mBillcount=itemView.findViewById(R.id.tvbillcounttxt);



            // The serial number view gets no listener, so tapping it reports nothing.
            mPaymentmode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION appears while the row is being removed or rebound, and such
                        // taps are dropped rather than sent with an invalid index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

            mAmt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

            mBillcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    /**
     * Used to turn a position from onItemClick back into its model; an index outside the list
     * throws IndexOutOfBoundsException.
     */
    public PaymentListModel getItem(int pos) {
        return mExampleList.get(pos);

    }


}
