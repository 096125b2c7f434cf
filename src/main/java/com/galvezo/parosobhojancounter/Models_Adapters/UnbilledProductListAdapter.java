/*
 * Renders UnbilledProductListModel entries into sales_summ_unbilledlist rows, each showing serial
 * number, product name, quantity and amount exactly as the model's strings hold them. The adapter
 * shares the caller's ArrayList by reference, so the row count and bound values always follow that
 * list. Changes the caller makes later only appear after the adapter is notified. The holder
 * caches four TextViews per row view so that binding only sets their text.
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

public class UnbilledProductListAdapter extends RecyclerView.Adapter<UnbilledProductListAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<UnbilledProductListModel> mExampleList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public UnbilledProductListAdapter(Context context, ArrayList<UnbilledProductListModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself;
        // the parent is still passed so the layout's root params are resolved against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.sales_summ_unbilledlist, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        // RecyclerView only requests positions below getItemCount, so with an empty list this is
        // not called at all.
        UnbilledProductListModel currentItem = mExampleList.get(position);
        String Srno = currentItem.getSno();
        String productname = currentItem.getProductname();
        String qty = currentItem.getQty();
        String amt = currentItem.getAmount();

        holder.mSrno.setText(Srno);
        holder.mName.setText(productname);
        holder.mQty.setText(qty);
        holder.mAmt.setText(amt);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView mSrno, mName, mAmt, mQty;

        /**
         * Each lookup needs its ID to exist in sales_summ_unbilledlist; a missing ID leaves the
         * field null and the matching setText in onBindViewHolder throws.
         */
        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            mSrno = itemView.findViewById(R.id.tvsnotxt);
            mName = itemView.findViewById(R.id.tvproducttxt);
            mAmt = itemView.findViewById(R.id.tvamttxt);
            mQty = itemView.findViewById(R.id.tvqtytxt);
        }
    }
}
