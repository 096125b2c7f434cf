/*
 * Fills the sales_summ_list row layout with one ProductListModel per row, showing serial number,
 * product name, quantity, amount, GST and total. Each holder looks up its six text views once,
 * when it is created. onBindViewHolder copies the model's six strings into them unchanged, so any
 * formatting must already be in the model. The list given to the constructor is kept by reference,
 * and its size is the item count.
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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ExampleViewHolder> {
    /**
     * Kept by reference; changes the caller makes to this list appear only after a notify is
     * called on this adapter.
     */
    private ArrayList<ProductListModel> mExampleList;
    private Context mContext;

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView mSrno,mName,mAmt,mQty,mGst,mTotal;


        /**
         * View lookups happen once per holder, not on each bind, so binding only sets text.
         */
        public ExampleViewHolder(View itemView) {
            super(itemView);
            mSrno    = itemView.findViewById(R.id.tvsnotxt );
            mName    = itemView.findViewById(R.id.tvproducttxt);
            mAmt   = itemView.findViewById(R.id.tvamttxt);
            mQty  = itemView.findViewById(R.id.tvqtytxt);
            mGst=itemView.findViewById(R.id.tvgsttxt);
            mTotal=itemView.findViewById(R.id.tvtotaltxt);
        }
    }

    public ProductListAdapter(Context context, ArrayList<ProductListModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sales_summ_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        // All six values are strings used as they are; a null value shows as empty text in a
        // TextView.
        ProductListModel currentItem = mExampleList.get(position);

        String Srno = currentItem.getSno();
        String mNAME=currentItem.getProductname();
        String mQTY = currentItem.getQty();
        String mAMOUNT = currentItem.getAmount();
        String mGST = currentItem.getGst();
        String mTOTAL=currentItem.getTotal();

        holder.mSrno.setText(Srno);
        holder.mName.setText(mNAME);
        holder.mQty.setText(mQTY);
        holder.mAmt.setText(mAMOUNT);
        holder.mGst.setText(mGST);
        holder.mTotal.setText(mTOTAL);
    }


    /**
     * Reads the current list size on each call, so rows added to the shared list are counted once
     * a notify runs.
     */
    @Override
    public int getItemCount() {
        return mExampleList.size();
    }
}
